/*
 * Lets the user pick a Substance skin or colour theme plus a watermark, and shows each pick at
 * once by applying the theme again. The constructor saves the four appearance settings held on
 * MovieList, builds the modal dialog and then blocks in setVisible until the dialog is disposed.
 * After every change, actionPerformed copies the widgets into MovieList and defers
 * initSubstance(main) to a later event. Cancel restores the saved values and applies them again;
 * OK only closes the dialog.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalTheme;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.theme.SubstanceTheme;

/**
 * "Appearance Options": a skin or a colour theme, and a watermark, from MovieList's lists.
 * Each choice is applied at once and kept in the index fields the settings save;
 * initSubstance(main) applies them again at the next start.
 */
public class ColorChooser extends JDialog implements ActionListener {

	MovieGUI gui;
	MovieList main;
	JRadioButton skinR, themeR;
	JComboBox skinDropper, themeDropper, watermarkDropper;
	JButton okButton, cancelButton;
	/**
	 * The settings as they were when the dialog opened, restored by Cancel.
	 */
	int oldSkin, oldTheme, oldWatermark;
	boolean oldSkinTheme;
	
	
	
	
	public ColorChooser(MovieGUI gui){
		super(gui, "Appearance Options", true);
		this.gui = gui;
		main = gui.main;
		oldSkin = main.substanceSkin;
		oldTheme = main.substanceTheme;
		oldWatermark = main.substanceWatermark;
		oldSkinTheme = main.skinTheme;
		
		skinR = new JRadioButton(" Skin: ", main.skinTheme);
		themeR = new JRadioButton(" Color theme: ", !main.skinTheme);
		ButtonGroup g = new ButtonGroup();
		g.add(skinR);
		g.add(themeR);
		
		skinDropper = new JComboBox(main.skins);
		// substanceSkin counts from 1 while the drop-down counts from 0, so skin 8 is item 7;
		// themes and watermarks use their stored index directly.
		skinDropper.setSelectedIndex(main.substanceSkin - 1);
		themeDropper = new JComboBox(main.themes);
		themeDropper.setSelectedIndex(main.substanceTheme);
		watermarkDropper = new JComboBox(main.watermarks);
		watermarkDropper.setSelectedIndex(main.substanceWatermark);
		
		okButton = new JButton(" OK ");
		cancelButton = new JButton(" Cancel ");
		
		// Listeners are added only after the first selections are made, so building the dialog
		// fires no actionPerformed and applies nothing.
		skinR.addActionListener(this);
		themeR.addActionListener(this);
		skinDropper.addActionListener(this);
		themeDropper.addActionListener(this);
		watermarkDropper.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(okButton);
		buttons.add(cancelButton);
		
		ConstraintedJPanel panel = new ConstraintedJPanel();
		panel.constraints.anchor = GridBagConstraints.WEST;
		panel.addNewLine(new JLabel("Choose how MovieFinder looks. Each choice is shown at once."), 2, 10, 10);
		panel.addNewLine(skinR, 1, 10, 15);
		panel.addSameLine(skinDropper, 1, 10);
		panel.addNewLine(themeR, 1, 10, 5);
		panel.addSameLine(themeDropper, 1, 10);
		panel.addNewLine(new JLabel(" Watermark: "), 1, 10, 5);
		panel.addSameLine(watermarkDropper, 1, 10);
		panel.constraints.anchor = GridBagConstraints.CENTER;
		panel.addNewLine(buttons, 2, 10, 15);
		panel.verticalSpace(10);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 20));
		
		setContentPane(panel);
		pack();
		setLocationRelativeTo(gui);
		// The dialog is modal, so this call returns only after OK or Cancel has disposed it.
		setVisible(true);
	}
	
	
	
	
	public void actionPerformed(ActionEvent e){
		// The choices are already stored in MovieList and applied, so OK has nothing left to do
		// but close.
		if(e.getSource() == okButton){
			dispose();
			return;
		}
		
		if(e.getSource() == cancelButton){
			main.substanceSkin = oldSkin;
			main.substanceTheme = oldTheme;
			main.substanceWatermark = oldWatermark;
			main.skinTheme = oldSkinTheme;
			initSubstance(main);
			dispose();
			return;
		}
		
		// Picking from a drop-down switches the radio group to match it; setSelected fires no
		// ActionEvent, so this does not call the method again.
		if(e.getSource() == skinDropper)
			skinR.setSelected(true);
		else if(e.getSource() == themeDropper)
			themeR.setSelected(true);
		
		// Any other event (a radio button or any drop-down) writes all four settings from the
		// widgets, so MovieList always matches what the dialog shows.
		main.skinTheme = skinR.isSelected();
		main.substanceSkin = skinDropper.getSelectedIndex() + 1;
		main.substanceTheme = themeDropper.getSelectedIndex();
		main.substanceWatermark = watermarkDropper.getSelectedIndex();
		
		//after the drop-down's own event, whose look and feel is about to be replaced
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				initSubstance(main);
			}
		});
	}
	
	
	
	
	//installs the Substance look and feel
	static void initSubstance(){
		try{
			UIManager.setLookAndFeel(new SubstanceLookAndFeel());
		}catch(UnsupportedLookAndFeelException e){
			// Failing to install the look and feel is turned into an unchecked exception rather
			// than handled here.
			throw new IllegalStateException(e);
		}
	}
	
	
	//applies the user's skin or theme (the stand-in draws every watermark as the plain background)
	static void initSubstance(MovieList main){
		main.substanceLookAndFeel = true;
		main.javaLookAndFeel = true;
		// The look and feel is installed only once; later calls change only its current theme.
		if(!(UIManager.getLookAndFeel() instanceof SubstanceLookAndFeel))
			initSubstance();
		
		MetalTheme theme;
		// When skinTheme is false the colour-theme drop-down decides; otherwise the skin name
		// picks either the built-in blue skin or a named SubstanceTheme.
		if(!main.skinTheme)
			theme = new SubstanceTheme(main.themes[main.substanceTheme]);
		else if(main.skins[main.substanceSkin - 1].equals("MovieFinder Blue"))	//substanceSkin counts from 1: 8 is MovieFinder Blue, as MovieGUI sets it
			theme = MovieFinderBlueSkin();
		else
			theme = new SubstanceTheme(main.skins[main.substanceSkin - 1]);
		SubstanceLookAndFeel.setCurrentTheme(theme);
	}
	
	
	/**
	 * A theme with a fixed blue, RGB 74, 127, 193.
	 */
	static MetalTheme MovieFinderBlueSkin(){
		return new SubstanceTheme("MovieFinder Blue", new Color(74, 127, 193));
	}
}
