import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** IMDb lookup, cover download and Update Library against the web stand-in (stubs/web), started here. */
public class WebLookupTest {

	/**
	 * Shared by every test; lists such as failedV keep what earlier tests added unless a test
	 * clears them.
	 */
	static MovieList main;

	@BeforeClass
	public static void setUp() throws Exception {
		Dialogs.clean();
		Dialogs.webStandIn();
		Dialogs.answerFirstStart();
		Dialogs.answer("Update Available", "Remind");
		Dialogs.answer("Image Display", "OK");
		main = Dialogs.startProgram();
	}

	@Before
	public void defaults(){
		main.IMDbAccess = main.overrideFields = main.overrideTitle = true;
		main.overrideGenres = main.uncheckRomanticComedy = false;
		// A film counts as classic when its year is at or before classicYear (Casablanca, 1942, is
		// classic at 1942 and not at 1941), so this default leaves a 1999 film unmarked.
		main.classicYear = main.presentYear - 30;
	}

	static movie flic(String title){
		movie m = new movie();
		m.title = title;
		return m;
	}

	/** Waits for the dialog titled title, answers OK and gives its text. */
	static String report(String title) throws Exception {
		// Checks the showing windows up to 600 times at 100 ms, about a minute, because reports
		// appear only after the update work ends; titles match by contains.
		for(int i = 0; i < 600; i++, Thread.sleep(100))
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().contains(title)){
					String text = text((JDialog) w);
					final AbstractButton ok = Dialogs.button((JDialog) w, "OK");
					// Clicking through invokeAndWait closes the dialog on the event thread before
					// report returns.
					SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ ok.doClick(); }});
					return text;
				}
		throw new AssertionError("no dialog " + title);
	}

	static void says(String report, String... lines){
		for(String s : lines)
			assertTrue(report, report.contains(s));
	}

	/**
	 * Collects text depth first from text components only, so a report line is found only if it
	 * sits in a text component.
	 */
	static String text(Container c){
		String s = "";
		for(Component k : c.getComponents())
			s += k instanceof JTextComponent ? ((JTextComponent) k).getText() : k instanceof Container ? text((Container) k) : "";
		return s;
	}

	@Test
	public void genreLookupFillsAMovieFromTheBestMatchOrReportsItFailed(){
		movie m = flic("Matrix, The");
		assertTrue(new GenreLookup(main.go, m).found);
		// overrideTitle lets the IMDb title replace "Matrix, The", compared after the program's
		// own name capitalising.
		assertEquals(EntryTab.fixName("The Matrix", main.autoCapNames), m.title);
		assertEquals(1999, m.yearProduced);		//not The Matrix Reloaded
		assertEquals(136, m.mins);
		assertEquals("Lana Wachowski", m.director);
		assertEquals("Joe Pantoliano", m.cast5);
		assertEquals("R", m.rating);
		assertEquals("USA", m.country);
		assertEquals("http://www.imdb.com/title/tt0001001/", m.movieLink);
		assertTrue(m.plotSummary.startsWith("A hacker"));
		assertTrue(m.action && m.scienceFiction && !m.drama && !m.foreign && !m.classic);
		assertTrue(main.imdbUpdateV.contains(m));

		movie unknown = flic("Zzyzx Road Trip");
		assertFalse(new GenreLookup(main.go, unknown).found);
		assertTrue(main.failedV.contains(unknown) && unknown.director.isEmpty());
	}

	@Test
	public void genreLookupHonoursItsOptions(){
		// With both override flags off, filled fields (title, director, western) survive and only
		// empty ones such as cast1 are filled.
		main.overrideFields = main.overrideTitle = false;
		movie m = flic("life is beautiful");
		m.western = true;
		m.director = "Someone Else";
		new GenreLookup(main.go, m);
		assertEquals("life is beautiful", m.title);
		assertEquals("Someone Else", m.director);
		assertEquals("Roberto Benigni", m.cast1);
		assertTrue(m.western && m.comedy && m.war && m.foreign && !m.romanticComedy);

		// overrideFields replaces the director, and overrideGenres replaces the old genres, so
		// western is cleared.
		main.overrideFields = main.overrideGenres = true;
		m = flic("When Harry Met Sally");
		m.western = true;
		m.director = "Someone Else";
		new GenreLookup(main.go, m);
		assertEquals("Rob Reiner", m.director);
		assertTrue(!m.western && m.romanticComedy && m.romance && m.comedy);
		// A second lookup with uncheckRomanticComedy set keeps romantic comedy but clears romance
		// and comedy.
		main.uncheckRomanticComedy = true;
		new GenreLookup(main.go, m);
		assertTrue(m.romanticComedy && !m.romance && !m.comedy);

		m = flic("Casablanca");
		main.classicYear = 1942;
		new GenreLookup(main.go, m);
		assertTrue(m.classic);
		main.classicYear = 1941;
		new GenreLookup(main.go, m);
		assertFalse(m.classic);

		// Without IMDb access nothing is fetched: the lookup reports not found and yearProduced is
		// 1800.
		main.IMDbAccess = false;
		m = flic("Jaws");
		assertFalse(new GenreLookup(main.go, m).found);
		assertEquals(1800, m.yearProduced);
	}

	@Test
	public void imageFinderTriesDvdEmpireThenAmazonThenIMDb() throws Exception {
		// Cleared so that the exact-list checks below see only these four downloads.
		main.amazonV.clear();
		main.imdbV.clear();
		main.failedV.clear();
		ImageFinder finder = new ImageFinder(main.go, 0);
		movie dvd = flic("Matrix, The"), amazon = flic("Casablanca"), imdb = flic("Spirited Away"), none = flic("Hoop Dreams");
		finder.downloadCover(dvd, true);
		finder.downloadCover(amazon, false);
		finder.downloadCover(imdb, false);
		finder.downloadCover(none, false);
		assertTrue(dvd.picFile.startsWith(main.imageDir));
		assertEquals(120, ImageIO.read(new File(dvd.picFile)).getWidth());		//DVD Empire's small one
		assertEquals(500, ImageIO.read(new File(amazon.picFile)).getWidth());
		assertEquals(400, ImageIO.read(new File(imdb.picFile)).getWidth());
		assertEquals("", none.picFile);
		// A DVD Empire hit goes to neither list; a miss goes to failedV.
		assertEquals(Arrays.asList(amazon), main.amazonV);
		assertEquals(Arrays.asList(imdb), main.imdbV);
		assertEquals(Arrays.asList(none), main.failedV);

		// Without IMDb access, a film only IMDb carries fails rather than being added to imdbV
		// again.
		main.IMDbAccess = false;
		finder.downloadCover(imdb = flic("Spirited Away"), false);
		assertTrue(main.failedV.contains(imdb) && main.imdbV.size() == 1);
	}

	@Test
	public void updateLibraryFillsMissingFieldsReplacesCoversAndReports() throws Exception {
		// An empty file set as Casablanca's cover; the full update must replace it and delete it.
		File old = new File(main.imageDir + "old cover.jpg");
		old.createNewFile();
		movie casablanca = flic("Casablanca"), groundhog = flic("Groundhog Day"), spirited = flic("Spirited Away"), unknown = flic("Zzyzx Road Trip");
		// Casablanca is looked up first, so the update finds nothing to fill and counts it as No
		// update necessary; the other three give two successes and one failure.
		new GenreLookup(main.go, casablanca);
		casablanca.picFile = old.getPath();
		main.collection.clear();
		main.collection.addAll(Arrays.asList(casablanca, groundhog, spirited, unknown));

		Dialogs.answer("Update Library / Images?", "Update All Movies!");
		main.go.optionsTab.updateLibraryButton.doClick();
		says(report("Library Update -- Report"), "Total Attempts: 4 (of 4)", "No update necessary: 1", "Successfully Updated: 2", "Failed to Update: 1");
		// Casablanca comes from Amazon and Spirited Away from IMDb, as in the cover test, and the
		// unknown film fails, leaving Groundhog Day as the DVD Empire hit.
		says(report("Cover Images Update -- Report"), "Total Attempts: 4 (of 4)", "DVD Empire: 1", "Amazon: 1", "IMDb: 1", "Failed to Update: 1");
		assertEquals(1993, groundhog.yearProduced);
		assertEquals("Hayao Miyazaki", spirited.director);
		assertFalse(old.exists());
		assertTrue(new File(casablanca.picFile).exists() && new File(spirited.picFile).exists());

		String casablancaCover = casablanca.picFile, spiritedCover = spirited.picFile;
		// Starting at the typed title covers only Spirited Away and the unknown film, 2 of 4.
		// Casablanca's cover stays, and Spirited Away, already filled, only gets a fresh IMDb
		// cover, which replaces and deletes its old file.
		Dialogs.answer("Update Library / Images?", "Update Starting");
		Dialogs.type("Input Update Start Point", "Spirited Away", "Begin Update");
		main.go.optionsTab.updateLibraryButton.doClick();
		says(report("Library Update -- Report"), "Total Attempts: 2 (of 4)", "No update necessary: 1", "Successfully Updated: 0", "Failed to Update: 1");
		says(report("Cover Images Update -- Report"), "Total Attempts: 2 (of 4)", "DVD Empire: 0", "Amazon: 0", "IMDb: 1", "Failed to Update: 1");
		assertEquals(casablancaCover, casablanca.picFile);
		assertNotEquals(spiritedCover, spirited.picFile);
		assertFalse(new File(spiritedCover).exists());
	}

	@Test
	public void foreignUpdateLooksUpTheMoviesMarkedForeign() throws Exception {
		movie jaws = flic("Jaws"), spirited = flic("Spirited Away"), toy = flic("Toy Story");
		jaws.foreign = spirited.foreign = true;
		main.collection.clear();
		main.collection.addAll(Arrays.asList(jaws, spirited, toy));
		// Only Jaws and Spirited Away are marked foreign, hence 2 of 2. The lookup clears foreign
		// on Jaws and keeps it on Spirited Away, and Toy Story is never looked up, so its director
		// stays empty.
		main.updateForeignFields();
		says(report("Library Update -- Report"), "Total Attempts: 2 (of 2)", "No update necessary: 0", "Successfully Updated: 2");
		assertTrue(!jaws.foreign && spirited.foreign && toy.director.isEmpty());
	}
}
