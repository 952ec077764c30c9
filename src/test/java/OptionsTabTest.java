/*
 * Exercises each Options tab job on a running program. The class setup starts once to create
 * settings, adds 130 numbered movies with the first 12 selected, saves, and starts again so the
 * tests begin from a library read from disk. Tests run in name order on shared state. Several
 * restart the program, which replaces main.go, so controls are reached through tab() each time and
 * never held. Every dialog an action will raise is answered beforehand through Dialogs. Tests that
 * change passwords, folders or flags set them back for the tests that follow.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;
import org.jvnet.substance.SubstanceLookAndFeel;

/** The Options tab's jobs, driven through OptionsTab as MovieGUI builds it, on a library of 130 movies (12 selected). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTabTest {

	static MovieList main;

	/**
	 * Each test gets 120 seconds, so a dialog left unanswered fails that test instead of stalling
	 * the whole run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@BeforeClass
	public static void startWithLibrary() throws Exception {
		Dialogs.clean();
		restartAnswers();
		Dialogs.answerFirstStart();
		main = Dialogs.startProgram();
		for(int i = 0; i < 130; i++){
			movie m = new movie();
			m.title = "Film " + (1000 + i);
			// Indexes are the strings "1" to "130"; selected is true for i from 0 to 11, giving
			// the 12 selections that deleteSelectionsRemovesThem removes.
			m.index = "" + (i + 1);
			m.picFile = "none";
			m.selected = i < 12;
			main.collection.add(m);
		}
		// Saving, closing the window and starting again makes the later start load these movies
		// from the files.
		main.saveCollection();
		main.saveSettings(new Point(0, 0));
		main.go.dispose();
		main = Dialogs.startProgram();
		waitFor("later start", () -> main.go != null && main.go.isShowing());
	}

	/**
	 * Clears queued answers and queues the two questions each start asks here, so tests that
	 * restart call it first.
	 */
	static void restartAnswers(){
		Dialogs.reset();
		Dialogs.answer("Free Trial Reminder", "Continue");
		Dialogs.answer("Tutorial Mode", "OK");
	}

	/**
	 * Waits up to 300 × 100 ms; the message names what never came.
	 */
	static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
		for(int i = 0; i < 300 && !ok.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(what, ok.getAsBoolean());
	}

	/**
	 * Unwraps InvocationTargetException so a test sees the original exception, such as
	 * Dialogs.ExitCalled in exitAsksToSaveOrSavesAlone.
	 */
	static void onEDT(Runnable r) throws Exception {
		try{
			SwingUtilities.invokeAndWait(r);
		}catch(java.lang.reflect.InvocationTargetException e){
			throw (Exception) e.getCause();
		}
	}

	static void click(AbstractButton b) throws Exception {
		onEDT(b::doClick);
	}

	/**
	 * Read again on each call because a restart replaces main.go.
	 */
	static OptionsTab tab(){
		return main.go.optionsTab;
	}

	/** Clicks a button that restarts the program and waits for the new window. */
	static void restartBy(AbstractButton b) throws Exception {
		// The old window is kept so the new one can be told apart from it.
		MovieGUI old = main.go;
		click(b);
		waitFor("restarted", () -> main.go != old && main.go != null && main.go.isShowing());
	}

	/**
	 * Reads the library file as ISO-8859-1 and returns the first line starting "end ", or an empty
	 * string if there is none.
	 */
	static String libraryEnd() throws Exception {
		for(String line : Files.readAllLines(new File("MovieFinder.dat").toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
			if(line.startsWith("end "))
				return line;
		return "";
	}

	static JDialog showing(Class<?> c) throws InterruptedException {
		waitFor(c.getName(), () -> find(c) != null);
		return find(c);
	}

	/**
	 * Returns the first showing window of that class, or null.
	 */
	static JDialog find(Class<?> c){
		for(Window w : Window.getWindows())
			if(c.isInstance(w) && w.isShowing())
				return (JDialog) w;
		return null;
	}

	@Test
	public void appearanceChoiceIsAppliedAndKept() throws Exception {
		click(tab().substanceButton);
		ColorChooser chooser = (ColorChooser) showing(ColorChooser.class);
		// Choosing theme 3 previews it at once as Brown, before OK is pressed.
		onEDT(() -> chooser.themeDropper.setSelectedIndex(3));
		waitFor("Brown shown", () -> "Brown".equals(MetalLookAndFeel.getCurrentTheme().getName()));
		Dialogs.answer("Appearance Options", "OK");
		waitFor("closed", () -> !chooser.isShowing());
		assertFalse(main.skinTheme);
		assertEquals(3, main.substanceTheme);
		assertTrue(UIManager.getLookAndFeel() instanceof SubstanceLookAndFeel);
		// The settings line written by addSettings begins with the same two values, "true~~3~~".
		assertTrue(main.addSettings(new myFileWriter("x")).pad.elementAt(1).startsWith("true~~3~~"));

		//Cancel puts the last choice back
		restartAnswers();
		click(tab().substanceButton);
		ColorChooser again = (ColorChooser) showing(ColorChooser.class);
		onEDT(() -> again.skinDropper.setSelectedIndex(0));
		waitFor("skin shown", () -> "Business Black".equals(MetalLookAndFeel.getCurrentTheme().getName()));
		// Cancel brings back Brown, and the skin value stays 8, so the skin previewed at index 0
		// was not stored.
		Dialogs.answer("Appearance Options", "Cancel");
		waitFor("Brown again", () -> "Brown".equals(MetalLookAndFeel.getCurrentTheme().getName()));
		assertFalse(main.skinTheme);
		assertEquals(8, main.substanceSkin);
	}

	@Test
	public void assocFolderIsKeptAndImported() throws Exception {
		File media = new File("media"), film = new File(media, "some film.avi");
		media.mkdir();
		Files.write(film.toPath(), new byte[]{1});
		String old = main.assocDir;
		Dialogs.answer("Change Associated Files Directory?", "Browse");
		Dialogs.type("Choose a Directory for Detecting", media.getAbsolutePath(), "OK");
		Dialogs.answer("New Movie Found", "Manually");
		click(tab().assocDirCheck);
		// The folder is stored as an absolute path ending in "/", and choosing it marks the
		// library changed.
		assertEquals(media.getAbsolutePath() + "/", main.assocDir);
		assertTrue(main.changesMade());
		// Choosing the folder also imports it, so its one file shows up as a new movie.
		waitFor("imported", () -> Dialogs.saw("New Movie Found"));
		assertEquals(film.getAbsolutePath(), main.go.entryTab.newV.firstElement().filepath);
		film.delete();
		// The file and the old folder are put back so later tests don't import it again.
		main.assocDir = old;
	}

	@Test
	public void backupCopiesLibraryAndCovers() throws Exception {
		File cover = new File(main.imageDir, "cover.png");
		Files.write(cover.toPath(), new byte[]{1, 2, 3});
		Dialogs.answer("Libary Backup", "Backup to this Location");
		Dialogs.answer("Replace Files?", "Yes");
		Dialogs.answer("Backup -- Complete", "OK");
		click(tab().backupButton);
		waitFor("report", () -> Dialogs.saw("Backup -- Complete"));
		assertTrue(new File(main.backupDir, "MovieFinder.dat").exists());
		// The backup holds the library file and a "cover images" subfolder with the covers.
		assertTrue(new File(main.backupDir, "cover images/cover.png").exists());
	}

	@Test
	public void coverImagesMoveToChosenFolder() throws Exception {
		restartAnswers();
		File covers = new File("covers2");
		covers.mkdir();
		movie m = main.collection.elementAt(0);
		// imageDir ends with a separator, so plain concatenation gives a path inside it.
		m.picFile = main.imageDir + "moved.png";
		Files.write(new File(m.picFile).toPath(), new byte[]{1});
		Dialogs.answer("Change Cover Image Directory?", "Browse");
		Dialogs.type("Choose a Directory for Saving Cover Images", covers.getAbsolutePath(), "OK");
		Dialogs.answer("Migration -- Report", "OK");
		// The move report's OK ends in a restart, so the test waits for the new window.
		restartBy(tab().imageDirCheck);
		assertTrue(new File(covers, "moved.png").exists());
		assertEquals(covers.getAbsolutePath() + "/", main.imageDir);
	}

	@Test
	public void customGenreRestartsWithIt() throws Exception {
		restartAnswers();
		Dialogs.answer("Attention Required", "OK");
		Dialogs.answer("Dynamic Indexes?", "Static");
		click(tab().genreCheck);
		// A synthetic click on the field, dispatched on the event thread.
		onEDT(() -> tab().genreField.dispatchEvent(new MouseEvent(tab().genreField, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertFalse(Dialogs.saw("Dynamic Indexes?"));	// a click into the field only lets the user type
		tab().genreField.setText("Favorites");
		MovieGUI old = main.go;
		// The first submit is answered Escape and the next one Yes, so the same field shows both
		// outcomes.
		Dialogs.answer("Settings Change...", "Escape");	// closing the question restarts nothing
		onEDT(tab().genreField::postActionEvent);
		assertTrue(old.isDisplayable());
		Dialogs.answer("Settings Change...", "Yes");
		click(tab().genreCheck);
		tab().genreField.setText("Favorites");
		onEDT(tab().genreField::postActionEvent);
		waitFor("restarted", () -> main.go != old && main.go != null && main.go.isShowing());
		assertEquals("Favorites", main.customGenre);
		// The custom genre is written into the library's end line.
		assertTrue(libraryEnd().contains("~~Favorites~~"));
	}

	@Test
	public void deleteSelectionsRemovesThem() throws Exception {
		// The count comes from the selection tab, 12 unless earlier tests changed it.
		int before = main.collection.size(), selected = main.go.selectionTab.library.size();
		assertTrue(selected > 0);
		Dialogs.answer("Delete All Selections?", "Yes");
		Dialogs.answer("Selections Deleted -- Save?", "No");
		click(tab().deleteSelectionsButton);
		// The collection shrinks by exactly the number of selections.
		assertEquals(before - selected, main.collection.size());
		assertEquals(0, main.go.selectionTab.library.size());
		assertTrue(main.changesMade());
	}

	@Test
	public void exitAsksToSaveOrSavesAlone() throws Exception {
		main.setChangesMade(true);
		Dialogs.answer("Save Before Closing?", "Cancel");
		onEDT(main.go::exitClick);
		// Cancel leaves the program running with its changes unsaved.
		assertTrue(main.changesMade());
		Dialogs.answer("Save Before Closing?", "Escape");	// closing the question cancels too
		onEDT(main.go::exitClick);
		assertTrue(main.changesMade());

		Dialogs.answer("Save Before Closing?", "No");
		// The settings file is deleted so its return shows that exit writes it even when the
		// library is not saved.
		new File(main.userSettingsFile).delete();
		try{
			onEDT(main.go::exitClick);
			// Dialogs throws ExitCalled where the program would exit, and onEDT passes it on
			// unwrapped.
			fail("went on");
		}catch(Dialogs.ExitCalled e){
		}
		assertTrue(main.changesMade());
		assertTrue("settings saved", new File(main.userSettingsFile).exists());

		Dialogs.reset();
		main.autoSave = true;
		// With autoSave on and saveDialog off, exit saves without asking.
		main.saveDialog = false;
		try{
			onEDT(main.go::exitClick);
			fail("went on");
		}catch(Dialogs.ExitCalled e){
		}
		assertFalse("saved", main.changesMade());
		assertFalse(Dialogs.saw("Save Before Closing?"));
		main.autoSave = false;
		main.saveDialog = true;
	}

	@Test
	public void importResetsIgnoreList() throws Exception {
		main.ignoredFilesV.add("/somewhere/ignored.avi");
		Dialogs.answer("Import Associated Files...", "Reset Ignore List");
		click(tab().importButton);
		// The reset empties the ignore list and marks the library changed.
		assertTrue(main.ignoredFilesV.isEmpty());
		assertTrue(main.changesMade());
	}

	@Test
	public void indexingModes() throws Exception {
		Dialogs.answer("Confirm Index Change", "Index Alphabetically");
		click(tab().indexAlphaR);
		assertTrue(main.indexByAlphabet);
		// Alphabetic indexing renumbers the collection starting at "1".
		assertEquals("1", main.collection.firstElement().index);

		Dialogs.answer("Confirm Index Change", "Static");
		Dialogs.answer("Apply to Existing Indexes?", "Apply to New");
		click(tab().indexDateR);
		assertTrue(main.indexByDate && !main.dynamicIndex);
		// a click on the chosen date indexing asks again; Fully Dynamic renumbers at once
		main.collection.firstElement().index = "x";
		Dialogs.answer("Dynamic Indexes?", "Fully Dynamic");
		onEDT(() -> tab().indexDateR.dispatchEvent(new MouseEvent(tab().indexDateR, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		assertTrue(main.dynamicIndex);
		assertFalse("x".equals(main.collection.firstElement().index));

		Dialogs.answer("Confirm Index Change", "Cancel");
		click(tab().indexCustomR);
		// Cancel keeps the date radio selected and leaves custom indexing off.
		assertFalse(main.indexCustom);
		assertTrue(tab().indexDateR.isSelected());

		// This switch raises no dialog.
		click(tab().indexR);
		assertTrue(main.indexTrue && !main.indexNum);
	}

	@Test
	public void optionBoxesSurviveRestart() throws Exception {
		restartAnswers();
		Dialogs.answer("Attention Required", "OK");
		Dialogs.answer("Apply to Library?", "Apply to All");
		Dialogs.answer("Default Format for New Movies?", "Choose");
		// redrawOptions rebuilds the option boxes on the tab, the submit and sarcastic boxes among
		// them.
		onEDT(tab()::redrawOptions);
		assertTrue(SwingUtilities.isDescendingFrom(tab().submitCheck, tab()) && SwingUtilities.isDescendingFrom(tab().sarcasticCheck, tab()));
		// Each box is clicked once, flipping it; the assertions after the restart give the values
		// each one should hold.
		for(AbstractButton b : new AbstractButton[]{tab().tutorialCheck, tab().updateTitleCheck, tab().duplicateCheck, tab().romanticComedyCheck, tab().playCheck, tab().successCheck, tab().classicCheck, tab().submitCheck})
			click(b);
		tab().classicField.setText("1975");
		onEDT(tab().classicField::postActionEvent);
		Dialogs.choose("Choose Default Format", "VHS", "OK");
		click(tab().defaultFormatCheck);
		// Choosing VHS stores 4 as the default format.
		assertEquals(4, main.defaultFormat);
		// With the title-bar option turned off, the window title no longer includes the movie
		// count text.
		assertFalse(main.go.getTitle().contains("movies"));
		Dialogs.answer("Success!", "OK");
		click(tab().saveButton);

		// Reload restarts from the saved files, so these values show what was saved.
		restartBy(tab().reloadButton);
		assertTrue(main.tutorialMode && !main.updateTitleBar && main.duplicatesOK && main.uncheckRomanticComedy);
		assertTrue(!main.playSound && main.showSuccess && main.verifySubmit);
		assertEquals(1975, main.classicYear);
		assertEquals(4, main.defaultFormat);
		assertTrue(tab().defaultFormatCheck.getText().contains("[VHS]"));
		// Flags that would raise extra dialogs are turned off for the later tests.
		main.tutorialMode = main.showSuccess = main.verifySubmit = false;
	}

	@Test
	public void parentalControlAsksPasswordAndRating() throws Exception {
		main.userPassword = "pw";
		Dialogs.answer("Edit Parental Control", "Continue");
		Dialogs.type("Parental Controls", "pw", "Enter");
		Dialogs.choose("Select Minimum Controlled Rating", "R", "OK");
		Dialogs.answer("Library Settings Change...", "Yes");
		click(tab().parentalCheck);
		assertTrue(main.parentalControlled);
		// The R choice is stored as 3 and written into the end line as "~~true~~3~~".
		assertEquals(3, main.parentalSetting);
		assertTrue(libraryEnd().contains("~~true~~3~~"));
		assertTrue(tab().parentalCheck.getText().contains("'R' and above"));

		Dialogs.answer("Edit Parental Control", "Disable");
		Dialogs.type("Parental Controls", "wrong", "Enter");
		Dialogs.answer("Access Denied", "OK");
		// A wrong password is refused, and the control stays on.
		click(tab().parentalCheck);
		assertTrue(main.parentalControlled);
		main.parentalControlled = false;
		main.userPassword = "none";
	}

	@Test
	public void printAllAsksThenRestoresLook() throws Exception {
		Dialogs.answer("Print Movie Indexes?", "Yes");
		Dialogs.answer("Print", "Cancel");
		Dialogs.answer("Unable to Print", "OK");
		click(tab().printAllButton);
		assertTrue(Dialogs.saw("Print Movie Indexes?"));
		// After the cancelled print, the Substance look is back and no page preview window is left
		// showing.
		assertTrue(UIManager.getLookAndFeel() instanceof SubstanceLookAndFeel);
		for(Window w : Window.getWindows())
			assertFalse(w instanceof ListColumnizer && w.isShowing());
	}

	@Test
	public void printedPagesHoldColumnsOfTitles() throws Exception {
		java.util.Vector<movie> movies = new java.util.Vector<movie>();
		for(int i = 0; i < 130; i++){
			movies.add(new movie());
			movies.lastElement().title = "Title " + i;
			movies.lastElement().index = "" + (i + 1);
		}
		// The two windows share the same 130 titles but are built with different arguments and
		// page numbers 0 and 1.
		ListColumnizer first = new ListColumnizer(movies, true, true, 0, main.go);
		ListColumnizer last = new ListColumnizer(movies, true, false, 1, main.go);
		first.dispose();
		assertEquals(2, first.numPages);
		assertEquals(2, last.pagesPrinted);
		// 130 titles give two pages: 120 entries on the first and the remaining 10 on the second.
		assertEquals(120, first.jList.getModel().getSize());
		assertEquals(10, last.jList.getModel().getSize());
		// First-page entries start with "index-"; the second window's entries show the bare title.
		assertEquals("1-Title 0", first.jList.getModel().getElementAt(0));
		assertEquals("Title 120", last.jList.getModel().getElementAt(0));

		ComponentPrinter printer = new ComponentPrinter(main.go);
		printer.component = first.jList;
		PageFormat page = new PageFormat();
		// A white canvas the size of the page, so any other pixel is ink.
		BufferedImage img = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		assertEquals(Printable.PAGE_EXISTS, printer.print(g, page, 0));
		// One component prints as exactly one page.
		assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, page, 1));
		int inked = 0, outside = 0;
		for(int x = 0; x < img.getWidth(); x++)
			for(int y = 0; y < img.getHeight(); y++)
				if(img.getRGB(x, y) != -1){
					boolean in = x >= page.getImageableX() && y >= page.getImageableY() && x <= page.getImageableX() + page.getImageableWidth() && y <= page.getImageableY() + page.getImageableHeight();
					if(in) inked++; else outside++;
				}
		assertTrue("titles printed", inked > 1000);
		assertEquals("within the margins", 0, outside);
		//the second column starts at the middle of the printed width
		boolean right = false;
		// Scans from the middle to 56% of the printable width; a blue value under 128 counts as a
		// dark pixel of the second column.
		for(int x = (int) (page.getImageableX() + page.getImageableWidth() / 2); x < page.getImageableX() + page.getImageableWidth() * 0.56; x++)
			for(int y = 0; y < img.getHeight(); y++)
				right |= (img.getRGB(x, y) & 0xFF) < 128;
		assertTrue(right);
	}

	@Test
	public void reloadLastSaveUndoesChanges() throws Exception {
		restartAnswers();
		int saved = main.collection.size();
		// Removes a movie in memory only, so the reload must bring it back from the saved file.
		main.collection.removeElementAt(0);
		main.setChangesMade(true);
		restartBy(tab().reloadButton);
		assertEquals(saved, main.collection.size());
		assertFalse(main.changesMade());
	}

	@Test
	public void resetPasswordAsksOldThenNewTwice() throws Exception {
		Dialogs.reset();
		main.userPassword = "old";
		Dialogs.type("Secure Access", "old", "Enter");
		Dialogs.type("New Password?", "new2", "Enter");
		Dialogs.answer("Protect Your Library?", "No");
		Dialogs.answer("Password Change...", "Yes");
		click(tab().resetPasswordButton);
		assertEquals("new2", main.userPassword);
		// The end line holds the new password in its encoded form.
		assertTrue(libraryEnd().contains("~~" + main.encodeRegistration("new2") + "~~"));
		main.userPassword = "none";
	}

	@Test
	public void saveAsksForPassword() throws Exception {
		main.userPassword = "pw";
		main.askForPassword = true;
		main.setChangesMade(true);
		Dialogs.answer("Success!", "OK");
		Dialogs.type("Saving is Password Protected", "wrong", "Enter");
		Dialogs.answer("Access Denied", "OK");
		click(tab().saveButton);
		// A wrong password blocks the save, so changes stay pending.
		assertTrue("not saved", main.changesMade());

		Dialogs.type("Saving is Password Protected", "pw", "Enter");
		click(tab().saveButton);
		assertFalse("saved", main.changesMade());
		main.askForPassword = false;
		main.userPassword = "none";
	}

	@Test
	public void updateLibraryStartsAtTheTitleTyped() throws Exception {
		int at = main.searchTitle("Film 1100");
		Dialogs.answer("Update Library / Images?", "Update Starting");
		Dialogs.type("Input Update Start Point", "Film 1100", "Begin Update");
		int[] start = new int[1];
		onEDT(() -> {
			tab().updateLibraryButton.doClick();
			// The start position is read on the event thread right after the click; the update is
			// then cancelled.
			start[0] = main.currImageUpdate;
			main.amazonSplash.cancelled = true;
		});
		main.amazonSplash.dispose();
		// The start may fall on the typed title or one past it.
		assertTrue(start[0] + " from " + at, start[0] >= at && start[0] <= at + 1);
	}
}
