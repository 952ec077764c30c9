/*
 * Drives the program's handling of newly found movies from end to end. Before start it writes a
 * one-movie library, a stray cover image and two associated files, so the program opens with three
 * new movies waiting on the entry tab. Later tests import more folders and use the new-movie tab.
 * Tests run in name order and share one program, so each test's collection count (3, 5, 6, then 7)
 * rests on the tests before it. Each dialog is answered through Dialogs before the click that
 * raises it, and until polls for results that arrive later.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Auto-detected new movies (found at start, then imported) and Add New Movie, against the web stand-in (tests in name order). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewMoviesTest {

	/**
	 * The one running program, shared by every test in name order.
	 */
	static MovieList main;
	static EntryTab tab;

	@BeforeClass
	public static void start() throws Exception {
		Dialogs.clean();
		Dialogs.webStandIn();
		new File("cover images").mkdir();
		// A 20x30 cover image that matches no movie in the library.
		ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", new File("cover images/jaws.png"));
		// One plain video file and one DVD folder layout, both under the associated-files folder
		// named in the settings line below.
		file("associated files/groundhog.day.avi");
		file("associated files/Toy Story/VIDEO_TS/VIDEO_TS.IFO");
		PrintWriter w = new PrintWriter("MovieFinder.dat");
		w.println("MovieFinder release 16 ~~cover images~~false~~true~~false~~true~~false~~false~~associated files~~false~~");
		w.println("DVD~~Blu-Ray~~HD-DVD~~.avi/.mpg/etc.~~VHS~~");
		// Heat is the only library movie, so the count after two submissions is 3.
		w.println("Heat~~ date 1600000000000 1995 170 0 0 0 crime status !selected ~~1~~null~~null~~null~~null~~null~~null~~null~~null~~R~~null~~null~~null~~null~~null~~");
		w.println("end ~~Jan 1, 2020~~" + new MovieList(false).encodeRegistration("none") + "~~false~~4~~2020~~Custom Genre!~~Custom Rating!~~1990~~");
		w.println("endExclusion~~");
		w.close();
		Dialogs.answerFirstStart();
		Dialogs.answer("Settings Load Error", "OK");
		Dialogs.answer("Update Available", "Remind");
		// Manually keeps each found movie waiting on the entry tab instead of submitting it.
		Dialogs.answer("New Movie", "Manually");
		main = Dialogs.startProgram();
		tab = main.go.entryTab;
	}

	static void file(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		new PrintWriter(path).close();
	}

	/**
	 * Polls up to 300 times at 100 ms, about 30 seconds, then asserts once more, so a condition
	 * that never holds fails as an assertion.
	 */
	static void until(Callable<Boolean> c) throws Exception {
		for(int i = 0; i < 300 && !c.call(); i++)
			Thread.sleep(100);
		assertTrue(c.call());
	}

	static void click(final javax.swing.JButton b) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ b.doClick(); } });
	}

	@Test
	public void aManualSubmitAndDiscardOneByOne() throws Exception {
		// After the queue empties the dropper holds 4 items, so the new-movies source is index 4
		// and exists only while movies wait.
		assertEquals(4, tab.sourceDropper.getSelectedIndex());
		assertEquals(3, tab.newV.size());
		movie first = tab.flic;
		click(tab.submit);
		until(() -> tab.newV.size() == 2);
		assertTrue(main.collection.contains(first));
		// The year and director come filled in, though the found file gave only a name.
		assertTrue(first.yearProduced > 1800 && first.director.length() > 0);

		movie second = tab.flic;
		Dialogs.answer("Discard Movie?", "Discard");
		click(tab.delete);
		assertFalse(tab.newV.contains(second) || main.collection.contains(second));
		// Which movie comes second depends on queue order, so both kinds are checked: a file's
		// path goes on the ignore list, and a lone image loses its cover file.
		if(second.filepath.length() > 0)
			assertTrue(main.ignoredFilesV.contains(second.filepath));
		else
			assertFalse(new File(second.picFile).exists());

		click(tab.submit);
		until(() -> !tab.newMoviesSelection);
		assertEquals(3, main.collection.size());
		assertEquals(4, tab.sourceDropper.getItemCount());
	}

	@Test
	public void bImportedFilesAutoSubmitted() throws Exception {
		file("more/spirited.away.avi");
		file("more/hoop dreams.mpg");
		Dialogs.answer("New Movie", "Auto-Submit");
		// importFiles takes an absolute folder path with a trailing slash; Auto-Submit sends both
		// files straight into the collection, 3 + 2 = 5.
		main.go.optionsTab.importFiles(new File("more").getAbsolutePath() + "/");
		until(() -> main.collection.size() == 5 && !tab.newMoviesSelection);
		// 1994 is not in the file name, so it came from the lookup.
		assertEquals(1994, main.collection.elementAt(main.searchTitle("Hoop Dreams")).yearProduced);
	}

	@Test
	public void cImportedFileDiscarded() throws Exception {
		file("other/jaws.avi");
		Dialogs.answer("New Movie", "Discard");
		main.go.optionsTab.importFiles(new File("other").getAbsolutePath() + "/");
		// A discarded import is remembered by its absolute path; the count stays at 5.
		until(() -> main.ignoredFilesV.contains(new File("other/jaws.avi").getAbsolutePath()));
		assertEquals(5, main.collection.size());
	}

	@Test
	public void dNewMovieTabLooksUpAndAddsOnlyTitlesFound() throws Exception {
		final NewMovieTab t = main.go.newMovieTab;
		// Setting the text and posting an action event acts like pressing Enter in the title
		// field.
		SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ t.title.setText("the matrix"); t.title.postActionEvent(); } });
		until(() -> main.collection.size() == 6);
		// "the matrix" is stored with the article moved to the end.
		movie m = main.collection.elementAt(main.searchTitle("Matrix, The"));
		assertEquals(1999, m.yearProduced);
		assertTrue(new File(m.picFile).exists());
		SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ t.title.setText("no such film at all"); t.title.postActionEvent(); } });
		// An unknown title only changes the feedback text, and the count stays at 6.
		until(() -> t.form.feedback.getText().contains("not been added"));
		assertEquals(6, main.collection.size());
	}

	@Test
	public void eReviewedMovieSubmittedAsEdited() throws Exception {
		file("again/casablanca.avi");
		Dialogs.answer("New Movie", "Manually");
		main.go.optionsTab.importFiles(new File("again").getAbsolutePath() + "/");
		until(() -> tab.newMoviesSelection && tab.flic.title.equalsIgnoreCase("Casablanca"));
		// query returns true when the lookup found the movie and filled the fields.
		assertTrue(tab.query());	// what Query Online runs
		assertEquals("Michael Curtiz", tab.director.getText());
		// The hand edit must win over the looked-up director when submitted.
		SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ tab.director.setText("Someone Else"); } });
		click(tab.submit);
		until(() -> main.collection.size() == 7);
		assertEquals("Someone Else", main.collection.elementAt(main.searchTitle("Casablanca")).director);
	}
}
