/*
 * Runs the uninstaller several times against one program folder prepared by a first start that
 * saved its collection and settings. Escape cancels and leaves every file. Keep Library deletes
 * the jar but keeps MovieFinder.dat and the covers, whether or not the cover folder is found.
 * Delete Library removes the settings file and the cover folder. Each run must end in the exit
 * exception.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class UnInstallTest {

	@BeforeClass
	public static void clean(){
		Dialogs.clean();
	}

	@Test(timeout = 120000)
	public void findsTheProgramFolderFromTheSettingsThenKeepsOrDeletesTheLibrary() throws Exception {
		Dialogs.answerFirstStart();
		Dialogs.answer("Tutorial Mode", "Skip");
		Dialogs.answer("Save Before Closing?", "No");
		MovieList main = Dialogs.startProgram();
		// Saving and exiting writes the files the uninstaller looks for; an ExitCalled from the
		// exit is swallowed.
		main.saveCollection();
		try{
			main.go.exitClick();
		}catch(Dialogs.ExitCalled e){
		}
		File dir = new File("").getAbsoluteFile();
		new File(dir, "MovieFinder.jar").createNewFile();
		new File(dir, "cover images/Matrix, The.png").createNewFile();

		// The completion answer is set once here for all the runs below.
		Dialogs.answer("Uninstall Complete", "OK");
		Dialogs.answer("UnInstall MovieFinder?", "Escape");	// Escape cancels
		uninstall();
		assertTrue(new File(dir, "MovieFinder.jar").exists() && new File(dir, "cover images/Matrix, The.png").exists());

		Dialogs.answer("UnInstall MovieFinder?", "UnInstall - Keep Library");
		new File(dir, "cover images").renameTo(new File(dir, "covers"));	// no cover folder found, browsing cancelled
		Dialogs.answer("Can't Find MovieFinder Cover Images Folder", "OK");
		Dialogs.answer("Select MovieFinder Cover Images Folder", "Cancel");
		Dialogs.answer("Cancel?", "Cancel");
		uninstall();
		assertFalse(new File(dir, "MovieFinder.jar").exists());
		assertTrue(new File(dir, "MovieFinder.dat").exists());
		// With the cover folder back under its usual name, a second Keep Library run, reusing the
		// answer above, removes the recreated jar and still keeps the covers.
		new File(dir, "covers").renameTo(new File(dir, "cover images"));
		new File(dir, "MovieFinder.jar").createNewFile();
		uninstall();
		assertFalse(new File(dir, "MovieFinder.jar").exists());
		assertTrue(new File(dir, "MovieFinder.dat").exists());
		assertTrue(new File(dir, "cover images/Matrix, The.png").exists());

		Dialogs.answer("UnInstall MovieFinder?", "UnInstall - Delete Library");
		uninstall();
		assertFalse(new File(dir, "MovieFinder.dat").exists());
		assertFalse(new File(dir, "cover images").exists());
	}

	/**
	 * Reaching the end of UnInstall.main without the exit exception counts as a failure.
	 */
	static void uninstall(){
		try{
			UnInstall.main(new String[0]);
			fail("the uninstaller ends with System.exit");
		}catch(Dialogs.ExitCalled e){
		}
	}
}
