/*
 * Builds a 13-movie library from the lib rows, saves it and starts the program through scripted
 * dialogs. The tests then drive the genre and selections tabs as a user would: clicks and picks
 * run on the event thread, and each check polls the four columns until they show the expected
 * rows. The tests share main, gui and both tabs and build on each other: filters are switched off
 * again at the end of a test, while the selections made in d carry into e and g.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Genre Searcher, Selections and Advanced Search as MovieGUI builds them, on a library of 13 movies
 * written by the program's own saveCollection. Methods run in name order: the append/new prompt
 * comes only before the first selection is made.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GenreTabTest {

	// title|entered|made|rating|stars|director|cast|genres|checked out to|media file
	static String[] lib = {
		"Alien|2024-03-10|1979|R|9|Ridley Scott|Sigourney Weaver;Tom Skerritt|scienceFiction suspense||alien.txt",
		"Amelie|2026-04-02|2001|R|8|Jean-Pierre Jeunet|Audrey Tautou|comedy romance foreign romanticComedy|Carol|",
		"Blade Runner|2024-11-20|1982|R|8|Ridley Scott|Harrison Ford;Rutger Hauer|scienceFiction drama mystery|Alice|",
		"Casablanca|2025-02-14|1942|PG|10|Michael Curtiz|Humphrey Bogart;Ingrid Bergman|classic drama romance war||",
		"Fargo|2025-06-05|1996|R|7|Joel Coen|Frances McDormand|crime comedy drama||fargo.txt",
		"Finding Nemo|2025-06-21|2003|G|6|Andrew Stanton|Albert Brooks|family comedy adventure|Bob|",
		"Godfather, The|2025-09-01|1972|R|10|Francis Ford Coppola|Marlon Brando;Al Pacino|crime drama classic||",
		"Jaws|2026-01-15|1975|PG|7|Steven Spielberg|Roy Scheider|suspense adventure||",
		"Raiders of the Lost Ark|2026-01-30|1981|PG|9|Steven Spielberg|Karen Allen;Harrison Ford|action adventure||raiders.txt",
		"Sound of Music, The|2026-05-09|1965|G|5|Robert Wise|Julie Andrews|musical family classic drama||",
		"Spider-Man|2026-12-01|2002|PG-13|7|Sam Raimi|Tobey Maguire|action adventure fantasy||",
		"Spirited Away|2026-08-12|2001|PG|9|Hayao Miyazaki|Rumi Hiiragi|fantasy family foreign custom||spirited.txt",
		"Unforgiven|2026-08-25|1992|R|8|Clint Eastwood|Gene Hackman;Clint Eastwood|western drama|Alice|"};
	/**
	 * Rows of the unfiltered view in shown's format: every title with its 1-based position in
	 * title order, the same order as lib.
	 */
	static final String ALL = "1-Alien|2-Amelie|3-Blade Runner|4-Casablanca|5-Fargo|6-Finding Nemo|7-Godfather, The|8-Jaws|9-Raiders of the Lost Ark|10-Sound of Music, The|11-Spider-Man|12-Spirited Away|13-Unforgiven";
	/**
	 * Set once in start and shared by every test, so each test begins from what the earlier ones
	 * left.
	 */
	static MovieList main;
	static MovieGUI gui;
	/**
	 * Both are GenreTab objects, the genre tab and the selections tab, so the same helpers read
	 * either one.
	 */
	static GenreTab genre, sel;

	@BeforeClass
	public static void start() throws Exception {
		Dialogs.clean();
		MovieList m = Dialogs.program();
		m.imageDir = "cover images/";
		m.assocDir = "associated files/";
		new File("associated files").mkdirs();
		m.customGenre = "Anime";
		m.initialSetupComplete = true;
		m.tutorialMode = false;
		m.autoUpdate = false;
		// Parental control with password secret: the last test lowers the setting to 3 and types
		// the password when R-rated Alien is opened.
		m.parentalControlled = true;
		m.parentalSetting = 4;
		m.userPassword = "secret";
		for(String line : lib){
			// The -1 limit keeps empty trailing fields, so every row gives ten entries:
			// Casablanca's row ends in two empty ones, meaning not checked out and no media file.
			String[] d = line.split("\\|", -1), ymd = d[1].split("-");
			Calendar cal = Calendar.getInstance();
			// Calendar months count from 0, so 2025-02-14 becomes year 2025, month 1, day 14, at
			// 12:00.
			cal.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), 12, 0);
			movie flic = new movie(cal.getTimeInMillis());
			flic.title = d[0];
			flic.yearProduced = Integer.parseInt(d[2]);
			flic.rating = d[3];
			flic.stars = Integer.parseInt(d[4]);
			flic.director = d[5];
			// The added ';' lets a one-name cast split like a two-name one: Audrey Tautou gives
			// one element and an empty cast2.
			String[] cast = (d[6] + ";").split(";");
			flic.cast1 = cast[0];
			flic.cast2 = cast.length > 1 ? cast[1] : "";
			// Each genre word names a boolean field of movie, set by reflection; an unknown word
			// throws NoSuchFieldException and start fails. Spirited Away's custom is the genre
			// shown as Anime.
			for(String g : d[7].split(" "))
				movie.class.getDeclaredField(g).setBoolean(flic, true);
			if(d[8].length() > 0)
				flic.setLocation(d[8]);
			if(d[9].length() > 0){
				// Creates an empty file and stores its absolute path, giving the four movies that
				// associatedFileCheck and openCheck use.
				File f = new File("associated files", d[9]).getAbsoluteFile();
				f.createNewFile();
				flic.filepath = f.getPath();
			}
			// Casablanca and Jaws are the selections saved with the library, the pair that
			// reloadSaved brings back.
			flic.selected = d[0].equals("Casablanca") || d[0].equals("Jaws");
			m.collection.addElement(flic);
		}
		assertTrue(m.saveCollection());
		Dialogs.answer("30 Day Free Trial", "Continue with Free Trial");
		Dialogs.answer("Legal Agreement", "Yes");	// a user with no settings of their own agrees first
		Dialogs.answer("Initializing Tutorial", "Skip");
		main = Dialogs.startProgram();
		// Polls until the window exists and reports loaded before keeping references to it.
		until(() -> main.go != null && main.go.loaded);
		gui = main.go;
		genre = gui.genreTab;
		sel = gui.selectionTab;
	}

	static void until(Callable<Boolean> c) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 s, then asserts once more, so a condition that
		// is still false fails the test.
		for(int i = 0; i < 100 && !c.call(); i++)
			Thread.sleep(100);
		assertTrue(c.call());
	}

	static void edt(Runnable r) throws Exception {
		// invokeAndWait blocks until r has run on the event thread, so the next step sees its
		// effect.
		SwingUtilities.invokeAndWait(r);
	}

	static void click(AbstractButton b) throws Exception {
		edt(() -> b.doClick());
	}

	/** The rows the four columns show, joined by "|". */
	static String shown(GenreTab t){
		// Rows with empty text are skipped, so a view with no movies gives "".
		String s = "";
		for(JList l : new JList[]{t.list1, t.list2, t.list3, t.list4}){
			ListModel m = l.getModel();
			for(int i = 0; i < m.getSize(); i++)
				if(m.getElementAt(i).toString().length() > 0)
					s += (s.length() > 0 ? "|" : "") + m.getElementAt(i);
		}
		return s;
	}

	/**
	 * Waits for the columns to show the given rows and keep them for 0.3 s: every filter runs later
	 * on the event thread, after the click that asked for it.
	 */
	static void shows(GenreTab t, String rows) throws Exception {
		// The first loop waits up to 5 s and the pause lets queued filters run; the second loop
		// waits again, so the rows must still match after the pause.
		for(int i = 0; i < 50 && !shown(t).equals(rows); i++)
			Thread.sleep(100);
		Thread.sleep(300);
		for(int i = 0; i < 50 && !shown(t).equals(rows); i++)
			Thread.sleep(100);
		assertEquals(rows, shown(t));
	}

	/** Clicks the row reading row in tab t's columns. */
	static void pick(GenreTab t, String row) throws Exception {
		// Every matching row is selected; what the selection then does depends on the check the
		// test set beforehand, such as selectionCheck, editCheck, posterCheck or openCheck.
		edt(() -> {
			for(JList l : new JList[]{t.list1, t.list2, t.list3, t.list4})
				for(int i = 0; i < l.getModel().getSize(); i++)
					if(l.getModel().getElementAt(i).equals(row))
						l.setSelectedIndex(i);
		});
	}

	@Test
	public void a_genreBoxesAreAnded() throws Exception {
		// every filter fills the columns on the event thread, one after another
		boolean[] offEventThread = {false};
		// |= keeps true once any model swap on list1 happens off the event thread.
		genre.list1.addPropertyChangeListener("model", e -> offEventThread[0] |= !SwingUtilities.isEventDispatchThread());
		// Each extra ticked box narrows the rows, from six to three to one, so a movie must have
		// every ticked genre.
		click(genre.boxes[6]);
		shows(genre, "1-Blade Runner|2-Casablanca|3-Fargo|4-Godfather, The|5-Sound of Music, The|6-Unforgiven");
		click(genre.boxes[2]);
		shows(genre, "1-Casablanca|2-Godfather, The|3-Sound of Music, The");
		click(genre.boxes[14]);
		shows(genre, "1-Casablanca");
		// Clicking the same three boxes again unticks them, so the custom-genre box is tested
		// alone.
		for(int i : new int[]{6, 2, 14})
			click(genre.boxes[i]);
		click(genre.boxes[5]);
		assertEquals(" Anime", genre.boxes[5].getText());
		shows(genre, "1-Spirited Away");
		click(genre.boxes[5]);
		shows(genre, ALL);
		assertFalse(offEventThread[0]);
		// the four columns fit in the tab
		java.awt.Rectangle r = SwingUtilities.convertRectangle(genre.scroller1.getParent(), genre.scroller1.getBounds().union(genre.scroller4.getBounds()), genre);
		assertTrue(r.toString(), r.x >= 0 && r.x + r.width <= genre.getWidth() && r.width > 900);
		// With all 13 rows, the first column runs from Alien to Casablanca and the last from
		// Spider-Man to Unforgiven; the headings show the first two letters of each end.
		assertEquals("'Al'  through  'Ca'", genre.col1.getText());
		assertEquals("'Sp'  through  'Un'", genre.col4.getText());
	}

	@Test
	public void b_entryDateBeforeDuringAfter() throws Exception {
		assertEquals(2024, main.oldestEntryYear);
		click(genre.singleMonthCheck);
		// Fargo and Finding Nemo, entered 2025-06-05 and 2025-06-21, are the only entries in the
		// chosen month and year.
		edt(() -> { genre.monthDropper.setSelectedIndex(5); genre.yearDropper.setSelectedIndex(1); });
		shows(genre, "1-Fargo|2-Finding Nemo");
		// The pre check adds the three entered earlier: Alien, Blade Runner and Casablanca.
		click(genre.preMonthCheck);
		shows(genre, "1-Alien|2-Blade Runner|3-Casablanca|4-Fargo|5-Finding Nemo");
		// The post check replaces pre rather than adding to it: the month's two rows plus the
		// eight movies entered later.
		click(genre.postMonthCheck);
		shows(genre, "1-Amelie|2-Fargo|3-Finding Nemo|4-Godfather, The|5-Jaws|6-Raiders of the Lost Ark|7-Sound of Music, The|8-Spider-Man|9-Spirited Away|10-Unforgiven");
		edt(() -> { genre.monthDropper.setSelectedIndex(0); genre.yearDropper.setSelectedIndex(0); });
	}

	@Test
	public void c_stockChoices() throws Exception {
		// The stock choices replace one another: nine without a borrower, four with one, four with
		// a media file, then all 13.
		click(genre.inStockCheck);
		shows(genre, "1-Alien|2-Casablanca|3-Fargo|4-Godfather, The|5-Jaws|6-Raiders of the Lost Ark|7-Sound of Music, The|8-Spider-Man|9-Spirited Away");
		click(genre.checkedOutCheck);
		shows(genre, "1-Amelie|2-Blade Runner|3-Finding Nemo|4-Unforgiven");
		click(genre.associatedFileCheck);
		shows(genre, "1-Alien|2-Fargo|3-Raiders of the Lost Ark|4-Spirited Away");
		click(genre.libraryCheck);
		shows(genre, ALL);
	}

	static boolean selected(String title){
		return main.collection.elementAt(main.searchTitle(title)).selected;
	}

	static void tab(int i) throws Exception {
		// Tab indexes as these tests use them: 0 genre, 1 selections, 2 movie entry, 4 cover
		// image.
		edt(() -> gui.tabbedPane.setSelectedIndex(i));
	}

	static void key(GenreTab t, int code) throws Exception {
		// Posted without waiting, with the letter as both key code and key char; callers then wait
		// on the rows or the frame.
		SwingUtilities.invokeLater(() -> t.dispatchEvent(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, code, (char) code)));
	}

	@Test
	public void d_addAndRemoveSelections() throws Exception {
		// Escape closes the question, so picking Amelie selects nothing.
		Dialogs.answer("Append List of Movie Selections?", "Escape");	// closing the question adds nothing
		click(genre.selectionCheck);
		pick(genre, "2-Amelie");
		assertFalse(selected("Amelie"));
		Dialogs.answer("Append List of Movie Selections?", "Start New Selections");
		pick(genre, "1-Alien");
		tab(1);
		shows(sel, "1-Alien");
		assertTrue(Dialogs.saw("Append List of Movie Selections?"));
		// the old list's flags go too, or saving would keep it
		assertTrue(selected("Alien") && !selected("Casablanca") && !selected("Jaws"));
		// With selectionCheck set on the selections tab, a pick removes that movie and clears its
		// flag.
		click(sel.selectionCheck);
		pick(sel, "1-Alien");
		shows(sel, "");
		assertTrue(!selected("Alien"));
		// rows shown without an index
		click(gui.optionsTab.noIndexR);
		tab(0);
		until(() -> shown(genre).startsWith("Alien|"));
		pick(genre, "Spider-Man");
		tab(1);
		shows(sel, "Spider-Man");
		click(gui.optionsTab.numIndexR);
		click(sel.editCheck);
		tab(0);
		click(genre.editCheck);
	}

	@Test
	public void e_addAllClearReload() throws Exception {
		click(genre.boxes[10]);
		shows(genre, "1-Amelie|2-Spirited Away");
		click(genre.addAll);
		click(genre.boxes[10]);
		tab(1);
		// Amelie and Spirited Away join Spider-Man, kept from d, in title order.
		shows(sel, "1-Amelie|2-Spider-Man|3-Spirited Away");
		click(sel.resetSelection);
		shows(sel, "");
		// reloadSaved restores the saved pair and resets the flags to match, dropping Amelie.
		click(sel.reloadSaved);
		shows(sel, "1-Casablanca|2-Jaws");
		assertTrue(selected("Casablanca") && selected("Jaws") && !selected("Amelie"));
		// a removal after a reload leaves the saved list as it was
		click(sel.selectionCheck);
		pick(sel, "1-Casablanca");
		shows(sel, "1-Jaws");
		click(sel.reloadSaved);
		shows(sel, "1-Casablanca|2-Jaws");
		click(sel.editCheck);
		// quick keys
		key(sel, 'C');
		shows(sel, "");
		key(sel, 'R');
		shows(sel, "1-Casablanca|2-Jaws");
		tab(0);
		click(genre.boxes[20]);
		shows(genre, "1-Unforgiven");
		key(genre, 'A');
		click(genre.boxes[20]);
		tab(1);
		shows(sel, "1-Casablanca|2-Jaws|3-Unforgiven");
		tab(0);
	}

	static AdvSearchFrame frame(){
		for(Window w : Window.getWindows())
			if(w instanceof AdvSearchFrame && w.isShowing())
				return (AdvSearchFrame) w;
		return null;
	}

	/** Opens Advanced Search (button, or key e), sets name/value pairs, then presses the last name's button. */
	static void criteria(boolean byKey, Object... set) throws Exception {
		// The opening is queued without waiting and the frame is found by polling; the values are
		// written on the event thread.
		if(byKey)
			key(genre, 'E');
		else
			SwingUtilities.invokeLater(() -> genre.advSearch.doClick());
		until(() -> frame() != null);
		AdvSearchFrame f = frame();
		edt(() -> {
			try{
				for(int i = 0; i < set.length; i += 2){
					Field field = AdvSearchFrame.class.getDeclaredField((String) set[i]);
					field.setAccessible(true);
					Object c = field.get(f);
					// Text fields take the value, combo boxes select it, buttons are clicked with
					// the value ignored, and the stars label gets a click at x equal to the value.
					if(c instanceof JTextField)
						((JTextField) c).setText((String) set[i + 1]);
					else if(c instanceof JComboBox)
						((JComboBox) c).setSelectedItem(set[i + 1]);
					else if(c instanceof AbstractButton)
						((AbstractButton) c).doClick();
					else	// the stars label: a click at x
						for(java.awt.event.MouseListener l : ((javax.swing.JLabel) c).getMouseListeners())
							l.mouseClicked(new MouseEvent((javax.swing.JLabel) c, MouseEvent.MOUSE_CLICKED, 0, 0, (Integer) set[i + 1], 5, 1, false));
				}
			}catch(ReflectiveOperationException e){
				// Runnable cannot throw checked exceptions, so a wrong field name is rethrown
				// unchecked.
				throw new RuntimeException(e);
			}
		});
		// The last pair must press a button that closes the frame (ok, cancel or reset), or this
		// wait fails.
		until(() -> frame() == null);
	}

	@Test
	public void f_advancedCriteria() throws Exception {
		// Matching ignores case and accepts part of a name: spielberg finds both of Steven
		// Spielberg's films. Each later call blanks the field set before.
		criteria(false, "directorField", "spielberg", "ok", null);
		shows(genre, "1-Jaws|2-Raiders of the Lost Ark");
		criteria(false, "directorField", "", "castField", "harrison ford", "ok", null);
		shows(genre, "1-Blade Runner|2-Raiders of the Lost Ark");
		criteria(false, "castField", "", "checkedOutField", "alice", "ok", null);
		shows(genre, "1-Blade Runner|2-Unforgiven");
		// Both year directions include the year itself: 1975 keeps Jaws, and after 1996 keeps
		// Fargo.
		criteria(false, "checkedOutField", "", "yearSearchDropper", " 1975", "ok", null);
		shows(genre, "1-Casablanca|2-Godfather, The|3-Jaws|4-Sound of Music, The");
		criteria(false, "yearDirection", "Show all movies produced after the year:", "yearSearchDropper", " 1996", "ok", null);
		shows(genre, "1-Amelie|2-Fargo|3-Finding Nemo|4-Spider-Man|5-Spirited Away");
		criteria(true, "reset", null);
		shows(genre, ALL);
		criteria(false, "ratingSearchDropper", " R", "ok", null);
		shows(genre, "1-Alien|2-Amelie|3-Blade Runner|4-Fargo|5-Godfather, The|6-Unforgiven");
		// Or lower with PG keeps the G and PG movies and leaves out PG-13 Spider-Man.
		criteria(false, "ratingDirection", "Show all movies with this rating or lower:", "ratingSearchDropper", " PG", "ok", null);
		shows(genre, "1-Casablanca|2-Finding Nemo|3-Jaws|4-Raiders of the Lost Ark|5-Sound of Music, The|6-Spirited Away");
		criteria(false, "reset", null);
		// The click at x 99 keeps the five movies with 9 or 10 stars; at x 73 with or lower, only
		// the 6- and 5-star ones remain.
		criteria(false, "starsLabel", 99, "ok", null);
		shows(genre, "1-Alien|2-Casablanca|3-Godfather, The|4-Raiders of the Lost Ark|5-Spirited Away");
		criteria(false, "personalRatingDirection", "Show all movies with this personal rating or lower:", "starsLabel", 73, "ok", null);
		shows(genre, "1-Finding Nemo|2-Sound of Music, The");
		// Cancel applies nothing: the rows stay and directorSearch stays empty.
		criteria(false, "directorField", "coen", "cancel", null);
		shows(genre, "1-Finding Nemo|2-Sound of Music, The");
		assertEquals("", genre.directorSearch);
		criteria(false, "reset", null);
		shows(genre, ALL);
	}

	@Test
	public void g_viewDetails() throws Exception {
		click(genre.boxes[4]);
		shows(genre, "1-Fargo|2-Godfather, The");
		// With editCheck set, a pick opens the entry tab on that movie, with currentV set to the
		// genre tab's genreV.
		click(genre.editCheck);
		pick(genre, "2-Godfather, The");
		until(() -> gui.tabbedPane.getSelectedIndex() == 2 && gui.entryTab.flic.title.equals("Godfather, The"));
		assertEquals(1, gui.entryTab.sourceDropper.getSelectedIndex());
		assertTrue(gui.entryTab.currentV == genre.genreV);
		tab(1);
		shows(sel, "1-Casablanca|2-Jaws|3-Unforgiven");
		pick(sel, "2-Jaws");
		until(() -> gui.tabbedPane.getSelectedIndex() == 2 && gui.entryTab.flic.title.equals("Jaws"));
		// Picked from the selections tab, the source dropper reads 3 instead of 1.
		assertEquals(3, gui.entryTab.sourceDropper.getSelectedIndex());
		tab(0);
		click(genre.boxes[4]);
	}

	@Test
	public void h_viewCoverImage() throws Exception {
		click(genre.boxes[2]);
		shows(genre, "1-Casablanca|2-Godfather, The|3-Sound of Music, The");
		// posterCheck makes a pick open the cover image tab, listing the three shown movies with
		// the picked one selected.
		click(genre.posterCheck);
		pick(genre, "2-Godfather, The");
		until(() -> gui.tabbedPane.getSelectedIndex() == 4 && gui.posterTab.flic != null && gui.posterTab.flic.title.equals("Godfather, The"));
		assertTrue(gui.posterTab.libraryGenreCheck.isSelected() && !gui.posterTab.libraryCheck.isSelected());
		assertEquals(3, gui.posterTab.theModel.getSize());
		assertEquals("Godfather, The", gui.posterTab.list.getSelectedValue());
		tab(0);
		click(genre.boxes[2]);
	}

	@Test
	public void i_openAssociatedFileAsksParentalPassword() throws Exception {
		main.parentalSetting = 3;	// R and above blocked
		Dialogs.type("Parental Controls", "secret", "Enter");
		Dialogs.answer("Cannot Open File", "OK");	// no program here opens a .txt
		// System.out is captured to catch the opening line and restored in finally even if a wait
		// fails.
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(log, true));
		try{
			shows(genre, ALL);
			click(genre.openCheck);
			pick(genre, "1-Alien");
			until(() -> log.toString().contains("opening: " + new File("associated files/alien.txt").getAbsolutePath()));
			assertTrue(Dialogs.saw("Parental Controls") && main.parentalUnlocked);

			// a title's own '-' stays: Spider-Man opens its file, not that of a film called Spider
			Dialogs.answer("No Associated File", "OK");
			movie spider = new movie();
			spider.title = "Spider";
			// Inserting Spider at Spider-Man's index keeps title order and moves Spider-Man to row
			// 12.
			main.collection.insertElementAt(spider, main.searchTitle("Spider-Man"));
			File man = new File("associated files/spider-man.txt").getAbsoluteFile();
			man.createNewFile();
			main.collection.elementAt(main.searchTitle("Spider-Man")).filepath = man.getPath();
			// The collection was changed directly, so the columns are refreshed explicitly.
			genre.updateGenres();
			until(() -> shown(genre).contains("12-Spider-Man"));
			pick(genre, "12-Spider-Man");
			until(() -> log.toString().contains("opening: " + man.getPath()));
		}finally{
			System.setOut(out);
		}
	}
}
