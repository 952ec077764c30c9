/*
 * Writes a five-movie library file and two covers into the emptied scratch folder, then starts the
 * program through Dialogs with the first-start questions answered. The tests share main and tab,
 * and later tests depend on earlier changes: Up renamed to Aardvark, Heat deleted, and Alien's
 * cover replaced. Each dialog a click will open is answered by title before the click.
 */
import static org.junit.Assert.*;

import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Movie Details and Add New Movie tabs as MovieGUI builds them, on a library of five movies (tests in name order). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EntryTabTest {

	static MovieList main;
	static EntryTab tab;

	@BeforeClass
	public static void start() throws Exception {
		// The folder is emptied so the program starts as a new user, which is why answerFirstStart
		// is used.
		Dialogs.clean();
		new File("cover images").mkdir();
		for(String c : new String[]{"alien", "heat"})
			cover("cover images/" + c + ".png");
		// Encoded with MovieList's own encoder; test g later types the same word, "none", into
		// Parental Controls.
		String pw = new MovieList(false).encodeRegistration("none");
		PrintWriter w = new PrintWriter("MovieFinder.dat");
		w.println("MovieFinder release 16 ~~cover images~~false~~true~~false~~true~~false~~false~~associated files~~false~~");
		w.println("DVD~~Blu-Ray~~HD-DVD~~.avi/.mpg/etc.~~VHS~~");
		w.println(line("Alien", "alien.png", "R", "action scienceFiction"));
		// Only Casablanca is marked selected, so the one-movie source in test a holds it alone.
		w.println(line("Casablanca", "null", "PG", "classic drama romance").replace("!selected", "selected"));
		w.println(line("Heat", "heat.png", "R", "crime drama"));
		w.println(line("Matrix, The", "null", "R", "action"));
		w.println(line("Up", "null", "PG", "family"));
		w.println("end ~~Jan 1, 2020~~" + pw + "~~false~~4~~2020~~Custom Genre!~~Custom Rating!~~1990~~");
		w.println("endExclusion~~");
		w.close();
		Dialogs.answerFirstStart();
		Dialogs.answer("Settings Load Error", "OK");
		main = Dialogs.startProgram();
		tab = main.go.entryTab;
	}

	static String line(String title, String pic, String rating, String genres){
		// Every movie shares the same entry time and numbers; test c's expected text repeats this
		// prefix, with the year changed from 1999 to 2009.
		return title + "~~ date 1600000000000 1999 100 6 1 0 " + genres + " status !selected ~~1~~" + pic + "~~null~~Someone~~A~~B~~C~~D~~E~~" + rating + "~~USA~~null~~A plot.~~null~~null~~";
	}

	static void cover(String path) throws Exception {
		ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", new File(path));
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void show(final String title) throws Exception {
		// Each test first picks source 0 and searches, so it starts from a known movie whatever
		// earlier tests changed.
		edt(new Runnable(){ public void run(){ tab.sourceDropper.setSelectedIndex(0); tab.search.setText(title); tab.search(); } });
	}

	@Test
	public void aBrowsesTheChosenSourceWithButtonsAndArrowKeys() throws Exception {
		show("Alien");
		// Next from Alien gives Casablanca; the right arrow, sent through the focus manager the
		// way a real key press would be, then moves on to Heat.
		edt(new Runnable(){ public void run(){ tab.next.doClick(); } });
		assertEquals("Casablanca", tab.title.getText());
		edt(new Runnable(){ public void run(){
			KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(tab.next,
					new KeyEvent(tab.next, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		} });
		assertEquals("Heat", tab.flic.title);
		edt(new Runnable(){ public void run(){ tab.sourceDropper.setSelectedIndex(2); tab.prev.doClick(); } });
		assertEquals("Casablanca", tab.flic.title);
		assertEquals(1, tab.currentV.size());
	}

	@Test
	public void bSearchShowsTheTitleOrTheNearestAfterIt() throws Exception {
		// Case and a leading article are handled: "the matrix" finds "Matrix, The", "Bz" finds the
		// next title (Casablanca), and "Zz" finds the last (Up).
		show("the matrix");
		assertEquals("Matrix, The", tab.flic.title);
		show("Bz");
		assertEquals("Casablanca", tab.flic.title);
		show("Zz");
		assertEquals("Up", tab.flic.title);
	}

	@Test
	public void cEditsGoIntoTheMovieAndSaveWritesThem() throws Exception {
		show("Up");
		edt(new Runnable(){ public void run(){
			tab.notes.setText("balloons");
			tab.year.setText("2009");
			tab.boxes[5].doClick();
			// Edits go straight into the movie: renamed Aardvark, it is expected first in the
			// collection, ahead of Alien.
			tab.title.setText("Aardvark");
		} });
		assertTrue(tab.save.isEnabled());
		assertEquals("Aardvark", main.collection.firstElement().title);
		assertTrue(main.collection.firstElement().custom);
		edt(new Runnable(){ public void run(){ tab.save.doClick(); } });
		String saved = new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()));
		assertTrue(saved.contains("Aardvark~~ date 1600000000000 2009 100 6 1 0 custom family"));
		assertTrue(saved.contains("~~balloons~~"));
	}

	@Test
	public void dChecksAMovieOutAndIn() throws Exception {
		show("Matrix");
		// Registered before the click, because the click opens a modal dialog that the Dialogs
		// scanner answers from another thread.
		Dialogs.type("Check Out Movie", "Jim", "Check Out");
		edt(new Runnable(){ public void run(){ tab.checkOut.doClick(); } });
		assertTrue(tab.flic.checkedOut);
		assertEquals("Jim", tab.flic.location);
		edt(new Runnable(){ public void run(){ tab.checkOut.doClick(); } });
		assertFalse(tab.flic.checkedOut);
	}

	@Test
	public void eDeleteRemovesTheMovieAndItsCover() throws Exception {
		show("Heat");
		Dialogs.answer("Delete Movie?", "Delete");
		edt(new Runnable(){ public void run(){ tab.delete.doClick(); } });
		// After the delete, the tab moves on to the next title and the cover file is gone from
		// disk.
		assertEquals("Matrix, The", tab.flic.title);
		assertFalse(new File("cover images/heat.png").exists());
		for(movie m : main.collection)
			assertNotEquals("Heat", m.title);
	}

	@Test
	public void fOpensTheAssociatedFile() throws Exception {
		File src = new File("Touch.java");
		// A tiny program that creates the file "opened" is compiled and packed into a runnable
		// jar, so opening the associated file leaves a visible mark.
		Files.write(src.toPath(), "public class Touch{ public static void main(String[] a) throws Exception { new java.io.File(\"opened\").createNewFile(); } }".getBytes());
		ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath());
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "Touch");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream("associated files/touch.jar"), mf);
		jar.putNextEntry(new JarEntry("Touch.class"));
		jar.write(Files.readAllBytes(new File("Touch.class").toPath()));
		jar.close();
		show("Casablanca");
		edt(new Runnable(){ public void run(){ tab.filepath.setText("associated files/touch.jar"); tab.open.doClick(); } });
		// The jar runs in its own process, so the test polls up to 100 times, 200 ms apart (about
		// 20 s).
		for(int i = 0; i < 100 && !new File("opened").exists(); i++)
			Thread.sleep(200);
		assertTrue(new File("opened").exists());
	}

	@Test
	public void gBlockedMoviesHideCoverAndFileUntilUnlocked() throws Exception {
		// With control on at setting 3, Alien is blocked: its file path is disabled and no cover
		// shows. Control is switched off at the end.
		main.parentalControlled = true;
		main.parentalSetting = 3;
		show("Alien");
		assertFalse(tab.filepath.isEnabled());
		assertNull(tab.cover.getIcon());
		Dialogs.type("Parental Controls", "none", "Enter");
		edt(new Runnable(){ public void run(){ tab.unlock(); } });
		assertNotNull(tab.cover.getIcon());
		assertTrue(tab.filepath.isEnabled());
		main.parentalControlled = false;
	}

	@Test
	public void hADroppedImageBecomesTheCover() throws Exception {
		cover("dropped.png");
		show("Alien");
		final Transferable t = new Transferable(){
			public DataFlavor[] getTransferDataFlavors(){ return new DataFlavor[]{DataFlavor.javaFileListFlavor}; }
			public boolean isDataFlavorSupported(DataFlavor f){ return f.equals(DataFlavor.javaFileListFlavor); }
			public Object getTransferData(DataFlavor f){ return Arrays.asList(new File("dropped.png")); }
		};
		// A simulated file drop; afterwards the cover is found under main.imageDir and the old
		// alien.png is deleted.
		edt(new Runnable(){ public void run(){ tab.getTransferHandler().importData(new TransferHandler.TransferSupport(tab, t)); } });
		assertEquals(main.imageDir + "dropped.png", tab.flic.picFile);
		assertTrue(new File(main.imageDir + "dropped.png").exists());
		assertFalse(new File("cover images/alien.png").exists());
	}

	@Test
	public void iNewMovieTabAddsATitleInOrderAndRefusesADuplicate() throws Exception {
		main.IMDbAccess = false;
		main.downloadPosters = false;
		final NewMovieTab t = main.go.newMovieTab;
		int size = main.collection.size() + 1;
		edt(new Runnable(){ public void run(){ t.title.setText("the godfather"); t.title.postActionEvent(); } });
		// Waits up to 5 s, because the added movie reaches the collection only after the action
		// event returns.
		for(int i = 0; i < 50 && (main.collection.size() < size || main.collection.contains(t.form.flic)); i++)	// until the form holds a new blank movie
			Thread.sleep(100);
		assertEquals("Godfather, The", main.collection.elementAt(main.searchTitle("Godfather, The")).title);
		Dialogs.answer("Duplicate Title", "OK");
		// A title that differs only in case and article counts as a duplicate; with duplicatesOK
		// and another format chosen it does not, and nothing is added either way.
		edt(new Runnable(){ public void run(){ t.title.setText("The Godfather"); assertTrue(t.form.checkDuplicateTitle()); } });
		edt(new Runnable(){ public void run(){ main.duplicatesOK = true; t.form.format.setSelectedIndex(1); assertFalse(t.form.checkDuplicateTitle()); } });
		assertEquals(size, main.collection.size());
	}

	@Test
	public void jFixNameCapitalisesAndMovesTheArticle(){
		assertEquals("Matrix, The", EntryTab.fixName(" the matrix ", true));
		assertEquals("Beautiful Mind, A", EntryTab.fixName("a beautiful mind", true));
		// Small inner words such as "with", "the" and "to" stay lower case; with false, the text
		// is left as given.
		assertEquals("Gone with the Wind", EntryTab.fixName("gone WITH the wind", true));
		assertEquals("Something to Talk About", EntryTab.fixName("something to talk about", true));
		assertEquals("Matrix, The", EntryTab.fixName("Matrix, The", true));
		assertEquals("the matrix", EntryTab.fixName("the matrix", false));
	}
}
