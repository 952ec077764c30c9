/*
 * Checks the cover-image tab's list, preview and keys through the GUI the program builds. Before
 * start it writes five movies with four red covers, one of them 900x1300, while Dune has none.
 * Tabs are switched by index on the tabbed pane: 0 for the genre searcher, 2 for movie details and
 * 4 for cover images. onEDT runs an action and then an empty task, so the events posted by that
 * action have run before anything is checked. No test order is fixed, so most tests choose the tab
 * and the list source themselves.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Cover Images tab as MovieGUI builds it, on a library of five movies (one without a cover). */
public class PosterTabTest {

	static MovieList main;
	static MovieGUI gui;
	static PosterTab tab;

	@BeforeClass
	public static void start() throws Exception {
		Dialogs.clean();
		new File("cover images").mkdirs();
		cover("alien.png", 300, 450);
		cover("brazil.png", 300, 450);
		// Taller than the tab, so full-size view needs scrolling.
		cover("casablanca.png", 900, 1300);
		cover("matrix.png", 300, 450);
		FileWriter f = new FileWriter("MovieFinder.dat");
		// Alien and Casablanca are the two selected movies; the end line carries no settings.
		f.write("MovieFinder release 16 ~~cover images~~true~~false~~false~~true~~false~~false~~associated files~~false~~\nDVD~~VHS~~\n"
				+ movie("Alien", "R", "alien.png", "selected") + movie("Brazil", "R", "brazil.png", "!selected")
				+ movie("Casablanca", "PG", "casablanca.png", "selected") + movie("Dune", "PG-13", "none", "!selected")
				+ movie("Matrix, The", "R", "matrix.png", "!selected")
				+ "end ~~2024-01-01~~-~~false~~3~~2008~~Custom~~Custom~~1960~~\nendExclusion~~\n");
		f.close();
		System.setProperty("http.proxyHost", "127.0.0.1");	// the update check stays on this machine
		System.setProperty("http.proxyPort", "9");
		// the library carries no settings, so they are made anew as for a new user
		Dialogs.answerFirstStart();
		Dialogs.answer("Settings Load Error", "OK");
		Dialogs.answer("Tutorial", "Skip");
		Dialogs.answer("Cover Images Missing", "OK");
		main = Dialogs.startProgram();
		gui = main.go;
		tab = gui.posterTab;
	}

	static void cover(String name, int w, int h) throws Exception {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = b.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, w, h);
		ImageIO.write(b, "png", new File("cover images", name));
	}

	/**
	 * Builds one library line; only the title, rating, cover name and selected status vary.
	 */
	static String movie(String title, String rating, String pic, String status){
		return title + "~~ date 1200000000000 1990 100 8 0 0 drama status " + status + " ~~null~~" + pic
				+ "~~null~~null~~null~~null~~null~~null~~null~~" + rating + "~~USA~~null~~null~~null~~null~~\n";
	}

	static void onEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// The event thread runs tasks in order, so this empty task returns only after the tasks
		// the first one posted.
		SwingUtilities.invokeAndWait(new Runnable(){ public void run(){} });	// the tab listener's events
	}

	static void showTab(final int i) throws Exception {
		onEDT(new Runnable(){ public void run(){ gui.tabbedPane.setSelectedIndex(i); } });
	}

	/**
	 * Calls keyPressed directly with a synthetic KEY_PRESSED event.
	 */
	static void key(final int code) throws Exception {
		onEDT(new Runnable(){ public void run(){
			tab.keyPressed(new KeyEvent(tab, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		} });
	}

	@Test
	public void directSwitchListsGenreSearcherMoviesAndKeysMove() throws Exception {
		showTab(0);
		// Going straight from the genre searcher to this tab makes the list follow the genre
		// searcher's source, which holds all 5 movies.
		showTab(4);
		assertTrue(tab.libraryGenreCheck.isSelected());
		assertEquals(5, tab.theModel.getSize());
		int i = tab.list.getSelectedIndex();
		key(KeyEvent.VK_DOWN);
		assertEquals(i + 1, tab.list.getSelectedIndex());
		// The arrow key moves the selection and shows that movie's title and cover.
		assertEquals(tab.theModel.get(i + 1), tab.title.getText());
		assertEquals(tab.flic.picFile, tab.poster.file);
		key(KeyEvent.VK_UP);
		assertEquals(i, tab.list.getSelectedIndex());
	}

	@Test
	public void viewCoverImageOnGenreSearcherShowsThatMovie() throws Exception {
		showTab(0);
		onEDT(new Runnable(){ public void run(){
			gui.genreTab.posterCheck.setSelected(true);
			// An entry in the genre searcher's "index-title" form.
			JList l = new JList(new String[]{"5-Matrix, The"});
			l.setSelectedIndex(0);
			gui.genreTab.listSelection(l);
		} });
		// With posterCheck on, a list selection opens the cover tab on that movie.
		assertEquals(4, gui.tabbedPane.getSelectedIndex());
		assertEquals("Matrix, The", tab.title.getText());
		assertEquals("Matrix, The", tab.list.getSelectedValue());
		assertTrue(tab.poster.file.endsWith("matrix.png"));
		assertNotNull(tab.poster.pic);
	}

	@Test
	public void sourceBoxesFullSizeAndFit() throws Exception {
		showTab(4);
		// Only the two selected movies remain.
		onEDT(new Runnable(){ public void run(){ tab.selectionCheck.doClick(); } });
		assertEquals(2, tab.theModel.getSize());
		onEDT(new Runnable(){ public void run(){ tab.list.setSelectedValue("Casablanca", true); tab.fullSizeCheck.doClick(); } });
		onEDT(new Runnable(){ public void run(){ tab.validate(); } });
		// Full size shows the image at its own 1300-pixel height.
		assertEquals(1300, tab.poster.getHeight());	// full size: scrolls
		onEDT(new Runnable(){ public void run(){ tab.fitCheck.doClick(); tab.validate(); } });
		assertTrue(tab.poster.getHeight() < 1300);	// fit: the window's size
		assertEquals(tab.poster.getParent().getHeight(), tab.poster.getHeight());
		// Changing the source keeps the movie that was selected.
		onEDT(new Runnable(){ public void run(){ tab.libraryCheck.doClick(); } });
		assertEquals(5, tab.theModel.getSize());
		assertEquals("Casablanca", tab.list.getSelectedValue());
	}

	@Test
	public void noCoverAndBlockedMoviesShowNoImage() throws Exception {
		showTab(4);
		onEDT(new Runnable(){ public void run(){ tab.libraryCheck.doClick(); tab.list.setSelectedValue("Dune", true); } });
		// Dune's cover is "none", so no image is loaded.
		assertNull(tab.poster.pic);
		main.parentalControlled = true;
		main.parentalSetting = 3;	// R and above
		onEDT(new Runnable(){ public void run(){ tab.list.setSelectedValue("Alien", true); } });
		// The flag is set only for the selection above and cleared at once, so other tests are
		// unaffected.
		main.parentalControlled = false;
		assertEquals("Alien", tab.title.getText());
		// A blocked movie still shows its title but has no file and no image.
		assertEquals("", tab.poster.file);
		assertNull(tab.poster.pic);
	}

	@Test
	public void fromMovieDetailsShowsItsSourceAndMovie() throws Exception {
		showTab(2);
		onEDT(new Runnable(){ public void run(){
			gui.entryTab.sourceDropper.setSelectedIndex(2);	// selections
			gui.entryTab.search.setText("Casablanca");
			gui.entryTab.search();
		} });
		showTab(4);
		// The cover tab takes its source and movie from the last search on the details tab.
		assertTrue(tab.selectionCheck.isSelected());
		assertEquals(2, tab.theModel.getSize());
		assertEquals("Casablanca", tab.list.getSelectedValue());
		assertTrue(tab.poster.file.endsWith("casablanca.png"));
	}

	@Test
	public void enterGoesToThatMoviesDetails() throws Exception {
		showTab(4);
		onEDT(new Runnable(){ public void run(){ tab.libraryCheck.doClick(); tab.list.setSelectedValue("Brazil", true); } });
		key(KeyEvent.VK_ENTER);
		// Enter opens the details tab on the listed movie.
		assertEquals(2, gui.tabbedPane.getSelectedIndex());
		assertEquals("Brazil", gui.entryTab.flic.title);
	}

	@Test
	public void helpTellsWhereLibraryAndSettingsAre(){
		String s = gui.helpTab.details.getText();
		// The help text gives the absolute library path and the settings file path.
		assertTrue(s.contains(new File("MovieFinder.dat").getAbsolutePath()));
		assertTrue(s.contains(main.userSettingsFile));
		assertTrue(s.contains("Cover Images"));
	}
}
