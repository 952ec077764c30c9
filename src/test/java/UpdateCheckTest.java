import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class UpdateCheckTest {

	/**
	 * Set by the overridden runFile below, so the test sees which file the download would launch
	 * without launching it.
	 */
	static String ran;
	static File update = new File("home/update.jar").getAbsoluteFile();

	@BeforeClass
	public static void setUp() throws Exception {
		Dialogs.clean();
		Files.write(update.toPath(), "build 17".getBytes());	// the update the stand-in serves as MovieFinder.jar
		Dialogs.webStandIn(update.getPath());
	}

	@Test
	public void everyAnswerOfTheUpdateDialog() throws Exception {
		Dialogs.answerFirstStart();
		Dialogs.answer("Update Available", "Remind");
		MovieList main = Dialogs.startProgram();
		for(int i = 0; i < 200 && !Dialogs.saw("Update Available"); i++)
			Thread.sleep(100);
		assertTrue("the start checks for updates", Dialogs.saw("Update Available"));
		assertTrue(main.autoUpdate);

		Dialogs.answer("Update Available", "Show Me");
		main.go.run();
		assertTrue(main.go.optionsTab.autoUpdateCheck.isSelected());

		Dialogs.answer("Update Available", "Never");
		main.go.run();
		assertFalse(main.autoUpdate);
		assertFalse(main.go.optionsTab.autoUpdateCheck.isSelected());

		// The replacement entry tab only records the path it is asked to run.
		main.go.entryTab = new EntryTab(main.go, main, false){
			void runFile(String path){ ran = path; }
		};
		Dialogs.answer("Update Available", "Download");
		Dialogs.answer("Update Successful", "OK");
		Dialogs.answer("Update Failed", "OK");	// System.exit, made an exception here, lands in the download's catch
		main.go.run();
		// Polls up to 100 times at 100 ms, because runFile is reached only after the download
		// finishes.
		for(int i = 0; i < 100 && ran == null; i++)
			Thread.sleep(100);
		assertEquals("MovieFinder.jar", ran);
		assertArrayEquals(Files.readAllBytes(update.toPath()), Files.readAllBytes(new File("MovieFinder.jar").toPath()));
	}
}
