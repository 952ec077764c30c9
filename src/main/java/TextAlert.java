import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog showing a scrollable message with one or two buttons. Construction blocks until the
 * dialog is dismissed.
 */
public class TextAlert extends JDialog implements KeyListener, PropertyChangeListener {

	String typedText = "cancelled";

	JTextField textField;
	JOptionPane optionPane;
	String enter = "Enter", cancel = "Cancel", cancelledText;
	JScrollPane scroller;
	int width, height, buttonSelected = -1;
	boolean tipShown = false;

	/**
	 * @param message - text displayed in the scrollable area
	 * @param firstButton - text of the first button
	 * @param secondButton - text of the second button; set to "null" to show only the first button
	 * @param w - width of window
	 * @param h - height of window
	 */
	public TextAlert(Frame aFrame, String title, String message, String firstButton, String secondButton,
			int w, int h) {
		super(aFrame, title, true);

		// Remains "-1" when the scroller is present, since only the text-field path sets it.
		typedText = "-1";
		width = w;
		height = h;

		// The newlines pad the space above and below the message.
		Object[] array = { "\n", null, "\n" };
		array[1] = getScroller(message);
		// An empty label keeps the default "Enter" or "Cancel".
		if (firstButton.length() > 0) enter = firstButton;
		if (secondButton.length() > 0) cancel = secondButton;

		Object[] options = { enter, cancel };
		// The text "null", in any case, removes the second button. cancel then holds "null", which
		// no button value matches.
		if (secondButton.compareToIgnoreCase("null") == 0) { // message
			options = new Object[] { enter };
			optionPane = new JOptionPane(array, JOptionPane.INFORMATION_MESSAGE,
					JOptionPane.YES_NO_OPTION, null, options, options[0]);
		} else optionPane = new JOptionPane(array, JOptionPane.INFORMATION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		// Returns only after the dialog closes, so getButton and getText already hold the result.
		init();
	}

	/**
	 * Text entry form: the message above a text field holding text (a password field, empty, when hidden).
	 * getText gives what was typed, or cancelledText when cancelled.
	 */
	public TextAlert(Frame aFrame, String title, String message, boolean hidden, String text,
			String cancelledText, String firstButton, String secondButton) {
		super(aFrame, title, true);

		this.cancelledText = cancelledText;
		typedText = cancelledText;
		textField = hidden ? new JPasswordField(20) : new JTextField(20);
		textField.setText(hidden ? "" : text);
		textField.addKeyListener(this);
		if (firstButton.length() > 0) enter = firstButton;
		if (secondButton.length() > 0) cancel = secondButton;

		Object[] array = { message, textField };
		Object[] options = { enter, cancel };
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,
				null, options, options[0]);
		init();
	}

	void init() {

		// The window's close button does nothing; the dialog is dismissed only by its buttons or
		// by Enter and Escape.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// ensure enter and escape work:
		addKeyListener(this);

		// react to the option pane's buttons
		optionPane.addPropertyChangeListener(this);

		setResizable(false);
		// focus the scroller, or the text field if there is none
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent ce) {
				if (scroller != null) scroller.requestFocus();
				else textField.requestFocusInWindow();
			}
		});

		setContentPane(optionPane);

		// pack() must come first so the preferred size used for centring reflects the content.
		pack();
		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((((int) resolution.getWidth() - (int) getPreferredSize().getWidth()) / 2),
				(((int) resolution.getHeight() - (int) getPreferredSize().getHeight()) / 2));
		// Modality is set before setVisible, which then blocks the caller.
		setModal(true);
		this.setVisible(true);
	}

	String getText() {
		return typedText;
	}

	int getButton() {
		return buttonSelected;
	}

	public void keyTyped(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}

	/** This method reacts to key presses */
	public void keyPressed(final KeyEvent e) {
		// Enter counts as the first button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			buttonSelected = 0;
			if (scroller == null) typedText = textField.getText();
			this.dispose();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape leaves buttonSelected at -1.
			if (scroller == null) typedText = cancelledText;
			this.dispose();
		}
	}

	public static void cout(String s) {
		System.out.println(s);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		if (this.isVisible() && (e.getSource() == optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {
			Object value = optionPane.getValue();

			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			// Values are matched by label text, so if both labels are equal only this branch can
			// run.
			if (enter.equals(value)) {
				if (scroller != null) buttonSelected = 0;
				else typedText = textField.getText();
				this.dispose();
			} else if (cancel.equals(value)) {
				// Cancel leaves buttonSelected at -1.
				if (scroller == null) typedText = cancelledText;
				this.dispose();
			}
		}
	}

	/**
	 * Also stores the scroller in the field, and reads width and height, so the constructor sets
	 * those first. For 550x450 the view is 500x330.
	 */
	JScrollPane getScroller(String text) {

		JTextArea details = new JTextArea();

		details.setBorder(null);
		details.setEditable(false);
		details.setCursor(null);
		details.setOpaque(false);
		details.setLineWrap(true);
		details.setWrapStyleWord(true);
		// Borrows a label's font so the message looks like label text.
		details.setFont(new JLabel("goo").getFont());
		details.setText(text);
		// Keeps the view scrolled to the top of the text.
		details.setCaretPosition(0);

		scroller = new JScrollPane(details);
		// the scroller takes the focus when shown, so Enter and Escape reach keyPressed through it
		scroller.addKeyListener(this);
		scroller.setBorder(BorderFactory.createEmptyBorder());
		scroller.getViewport().setOpaque(false);
		scroller.setPreferredSize(new Dimension(width - 50, height - 120));

		return scroller;
	}

	public static void main(String[] args) {

		JFrame frame = new JFrame("MovieFinder Load Error");
		TextAlert t = new TextAlert(
				frame,
				frame.getTitle(),
				" MovieFinder has encountered a load error (specific error information below).\n\n If the problem persists, try looking for a solution at www.filmsearch-help.example.\n\n\n Would you like to visit www.filmsearch-help.example for help?\n\n\n MovieFinder has encountered a load error (specific error information below).\n\n If the problem persists, try looking for a solution at www.filmsearch-help.example.\n\n\n Would you like to visit www.filmsearch-help.example for help?\n\n\n MovieFinder has encountered a load error (specific error information below).\n\n If the problem persists, try looking for a solution at www.filmsearch-help.example.\n\n\n Would you like to visit www.filmsearch-help.example for help?\n\n\n MovieFinder has encountered a load error (specific error information below).\n\n If the problem persists, try looking for a solution at www.filmsearch-help.example.\n\n\n Would you like to visit www.filmsearch-help.example for help?\n\n\n MovieFinder has encountered a load error (specific error information below).\n\n If the problem persists, try looking for a solution at www.filmsearch-help.example.\n\n\n Would you like to visit www.filmsearch-help.example for help?\n\n\n",
				"Go to www.filmsearch-help.example", "null", 550, 450);
		// Prints 0 if the single button or Enter was used, otherwise -1.
		cout("chose: " + t.buttonSelected);
		frame.dispose();
	}
}
