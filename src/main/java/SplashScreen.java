/*
 * Shows a centered splash window with a background image and a progress bar that callers advance
 * through updateProgress or update. The window is built once in init, which calls initBar to
 * create both bars and the ImagePanel holding blank lines, the first bar and its label. A second
 * bar is attached lazily: addNewBar or toggleBarControl set newBar, after which updates drive the
 * second bar, and the first such update adds it to the panel and grows the window by bar2H.
 * closeBar2 removes it again, and reInit reuses the window for a new task centered over another
 * window. Escape, or the close button once setCancel was called, asks for confirmation and then
 * sets cancelled.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class SplashScreen extends JFrame implements KeyListener {
	JProgressBar progressBar, progressBar2;
	JLabel taskOutput, taskOutput2;
	Container c;
	JPanel panel;
	ImageIcon[] images;
	ImagePanel image;
	boolean percent, jar, inited = false;

	Thread thread;

	int winW, winH, bar2H;

	/**
	 * Count of blank label lines placed above the first bar; closeBar2 relies on it to find the
	 * second bar's index.
	 */
	int numSpaces = 13;

	int progress = 0, progress2 = 0, numStages;

	boolean substance, newBar = false, bar2added = false;
	boolean closeWhenDone, cancelled = false, bkgdsLoaded = false, toFront = true;
	String title;

	/**
	 * Builds no contents and marks the splash as already cancelled.
	 */
	public SplashScreen() {
		cancelled = true;
	}

	public SplashScreen(String title, int numOfStages, boolean jar, boolean percent,
			boolean closeWhenDone) {
		super(title);
		this.title = title;
		numStages = numOfStages;
		this.jar = jar;
		this.percent = percent;
		this.closeWhenDone = closeWhenDone;
		init();
		// loadBkgds runs later on the event dispatch thread, and bkgdsLoaded is set only after it
		// returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				loadBkgds();
				bkgdsLoaded = true;
			}
		});
	}

	public SplashScreen(String title, int numOfStages, boolean jar, boolean percent,
			ImageIcon[] images) {
		super(title);
		this.title = title;
		numStages = numOfStages;
		this.jar = jar;
		this.percent = percent;
		closeWhenDone = false;
		init();
		this.images = images;
	}

	void init() {
		inited = true;
		if (jar) this.setIconImage(new ImageIcon(getClass().getResource("icon16.png")).getImage());
		else this.setIconImage(new ImageIcon("icon16.png").getImage());
		c = this.getContentPane();
		c.setFocusable(true);
		c.addKeyListener(this);
		// progressBar is created only in initBar below, so the null check makes this call do
		// nothing here; initBar applies percent itself.
		showPercent(percent);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		initBar();
		// Must come before pack, because setUndecorated throws once the frame is displayable.
		if (FileReader.containsSubstring(this.getTitle(), "MovieFinder")
				|| this.getTitle().compareToIgnoreCase("Loading MovieFinder") == 0
				|| "Loading MovieFinder".compareToIgnoreCase(this.getTitle()) == 0)
			this.setUndecorated(true);
		this.setResizable(false);
		this.addKeyListener(this);
		this.pack();

		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on screen: with a 1280-wide screen and a 380-wide frame, x = (1280 - 380) / 2 =
		// 450.
		this.setLocation((((int) resolution.getWidth() - (int) this.getPreferredSize().getWidth()) / 2),
				(((int) resolution.getHeight() - (int) this.getPreferredSize().getHeight()) / 2));
	}

	void close() {
		try {
			this.dispose();
		} catch (Exception e) {
			cout("FAILED to dispose splash. caught.");
		}
	}

	void cancel() {
		int answer = this.popUpQuestion("Cancel Image Download?",
				"Are you sure you want to cancel the cover image download process?");
		if (answer == JOptionPane.YES_OPTION) {
			cancelled = true;
			this.dispose();
		}
	}

	/**
	 * The window uses DO_NOTHING_ON_CLOSE, so the close button does nothing until this listener is
	 * added.
	 */
	void setCancel() {
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				cancel();
			}
		});
	}

	int popUpQuestion(String title, String message) {
		return JOptionPane.showConfirmDialog(this, "\n\n " + message + "\n\n", title, JOptionPane.YES_NO_OPTION);
	}

	static void cout(String s) {
		System.out.println(s);
	}

	void showPercent(boolean showIt) {
		if (progressBar != null) progressBar.setStringPainted(showIt);
	}

	void initBar() {
		winW = 350;
		winH = 238;
		bar2H = 44;
		progressBar = new JProgressBar(0, numStages);
		progressBar.setValue(0);
		progressBar.setStringPainted(percent);
		progressBar.setPreferredSize(new Dimension(winW, 20));
		progressBar.setOpaque(false);
		progressBar.setBorderPainted(false);

		progressBar2 = new JProgressBar(0, numStages);
		progressBar2.setValue(0);
		progressBar2.setStringPainted(percent);
		progressBar2.setPreferredSize(new Dimension(winW, 20));
		progressBar2.setOpaque(false);
		progressBar2.setBorderPainted(false);
		taskOutput = new JLabel("loading");
		taskOutput2 = new JLabel("");
		if (FileReader.containsSubstring(this.getTitle(), "IMDb")) image = new ImagePanel(
				"splashIMDb.png", winW, winH, jar);
		else image = new ImagePanel("splash.png", winW, winH, jar);
		image.setFocusable(true);
		c.add(image);
		// From 350 x 238 these become 373 x 330, the size update and closeBar2 work from when
		// adding or removing bar2H.
		winW += 23;// wider width for label text
		winH += 92;
	}

	static void sleep(double s) {
		cout("sleeping - " + s);
		try {
			// Seconds are scaled to milliseconds and truncated, so 0.5 sleeps 500 ms.
			Thread.sleep((int) (s * 1000));
		} catch (InterruptedException e) {
			System.out.println("cant sleep");
			e.printStackTrace();
		}
	}

	static JLabel blankLine() {
		String s = "";
		// Twenty groups of five spaces give each label a 100-space width.
		for (int i = 0; i < 20; i++)
			s += "     ";
		return new JLabel(s);
	}

	class ImagePanel extends JPanel {
		ImageIcon icon;
		String picFile;

		public ImagePanel(String filename, int w, int h, boolean jar) {
			if (jar) icon = new ImageIcon(getClass().getResource(filename));
			else icon = new ImageIcon(filename);
			picFile = filename;
			this.setLayout(new FlowLayout());
			this.setPreferredSize(new Dimension(w + 15, h + 60));
			// Because && binds tighter than ||, the Java version test applies only to Windows XP,
			// not to Mac.
			if (SplashScreen.this.title.indexOf("nstall") >= 0
					&& (System.getProperty("os.name").indexOf("Mac") >= 0 || System.getProperty(
							"os.name").indexOf("Windows XP") >= 0
							&& Double.parseDouble(System.getProperty("java.specification.version")) <= 1.4)) {
				numSpaces--;
			} else
				if (SplashScreen.this.title.indexOf("nstall") < 0
						&& System.getProperty("os.name").indexOf("Vista") >= 0
						&& Double.parseDouble(System.getProperty("java.specification.version")) > 1.5) numSpaces--;
			// blank lines push the progress bar below the splash image
			for (int i = 0; i < numSpaces; i++)
				this.add(blankLine());
			this.add(progressBar);
			this.add(taskOutput);
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Children paint after paintComponent, so the bar and labels appear over the image
			// drawn at (8, 10).
			g.drawImage(icon.getImage(), 8, 10, this);
		}
	}

	void reInit(String title, int numOfStages, Window frame) {
		setTitle(title);
		cancelled = false;
		numStages = numOfStages;
		progressBar.setMaximum(numStages);
		progress = 0;
		progress2 = 0;
		if (bar2added || newBar) this.closeBar2();
		Point p = frame.getLocation();
		// Centers over the given window: a frame at x 100 that is 800 wide, with a 380-wide
		// splash, gives x = 100 + 210 = 310.
		int x = (int) p.getX() + ((int) (frame.getWidth() - getPreferredSize().getWidth()) / 2), y = (int) p
				.getY()
				+ ((int) (frame.getHeight() - getPreferredSize().getHeight()) / 2);
		setLocation(new Point(x, y));
		setVisible(true);
		toFront();
	}

	void loadBkgds() {}

	void splashMF() {
		changeSplash(0);
	}

	void splashIMDb() {
		changeSplash(1);
	}

	void splashAmazon() {
		changeSplash(2);
	}

	void splashDvdEmpire() {
		changeSplash(3);
	}

	void changeSplash(int index) {}

	void update() {
		if (newBar == false) {
			progress++;
			progressBar.setValue(progress);
			// The bar's maximum is numStages, so with 3 stages the window is disposed on the
			// fourth call, one past full.
			if (progress > numStages && closeWhenDone && this.isVisible()) this.dispose();
		} else {
			// The first update after newBar is set attaches the second bar and its label, so they
			// become the panel's last two children.
			if (bar2added == false) {
				image.add(progressBar2);
				image.add(taskOutput2);
				image.updateUI();
				bar2added = true;
				winH += bar2H;
				setSize(new Dimension(winW, winH));
			}
			progress2++;
			progressBar2.setValue(progress2);
		}
	}

	void updateProgressAddTotal(String update, int addToTotal) {
		if (newBar) {
			// Only the second bar's maximum changes here; numStages tracks the first bar alone.
			progressBar2.setMaximum(progress2 + addToTotal);
		} else {
			numStages += addToTotal;
			progressBar.setMaximum(progress + addToTotal);
		}
		updateProgress(update);
	}

	void addTotal(int increase) {
		if (newBar) {
			// Grows the second bar's current maximum, so repeated calls accumulate.
			progressBar2.setMaximum(progressBar2.getMaximum() + increase);
		} else {
			numStages += increase;
			progressBar.setMaximum(numStages);
		}
	}

	void resetProgress(String update) {
		progress = 0;
		progressBar.setValue(0);
		updateProgress(update);
	}

	void updateProgress(String update) {
		// The first progress message also makes the window visible, bringing it forward when
		// toFront is set.
		if (this.isVisible() == false) {
			this.setVisible(true);
			if (toFront) this.toFront();
		}
		if (newBar) {
			if (taskOutput2 != null) taskOutput2.setText(update);
		} else {
			if (taskOutput != null) taskOutput.setText(update);
		}
		update();
	}

	/**
	 * Sets the second bar's maximum; numStages stays unchanged. Later updates move the second bar.
	 */
	void addNewBar(int max) {
		newBar = true;
		progressBar2.setMaximum(max);
	}

	void updateProgress() {
		this.update();
	}

	void toggleBarControl(int max) {
		// Leaving second-bar mode clears its count and label so the next toggle starts empty;
		// entering only sets the maximum.
		if (newBar) {
			progress2 = 0;
			taskOutput2.setText("");
			progressBar2.setMaximum(max);
		} else {
			progressBar2.setMaximum(max);
		}
		newBar = !newBar;
	}

	void closeBar2() {
		if (bar2added) {
			progress2 = 0;
			bar2added = false;
			newBar = false;
			// second bar and its label are the last two components
			image.remove(numSpaces + 3);
			image.remove(numSpaces + 2);
			image.updateUI();
			winH -= bar2H;
			// The shrunken size is applied only when the current title contains "Loading".
			if (getTitle().indexOf("Loading") >= 0) setSize(new Dimension(winW, winH));
		}
	}

	public void keyTyped(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {
		// Escape opens the cancel confirmation; any other key is ignored.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) cancel();
	}
}
