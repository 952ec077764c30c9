/*
 * Starts the program as a new user who accepts the example library, checks that its 11 movies fill
 * the collection, the genre view and MovieFinder.dat, then exits and checks that the file holds no
 * movie afterwards.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleLibraryTest {

	@BeforeClass
	public static void setUp() throws Exception {
		Dialogs.clean();
		Dialogs.webStandIn();
	}

	static int movies() throws Exception {
		int n = 0;
		// Counts the saved file's lines carrying the date marker, one per movie, so an emptied
		// library gives 0.
		for(String line : Files.readAllLines(new File("MovieFinder.dat").toPath()))
			if(line.contains("~~ date "))
				n++;
		return n;
	}

	@Test
	public void exampleLibraryIsShownThenDeletedOnExit() throws Exception {
		Dialogs.answerFirstStart();
		Dialogs.answer("Load Example Library?", "Yes");
		Dialogs.answer("Update Available", "Remind");
		MovieList main = Dialogs.startProgram();
		assertTrue(main.exampleLibrary);
		assertEquals(11, main.collection.size());
		assertEquals(11, main.go.genreTab.genreV.size());
		assertEquals(3, main.go.selectionTab.library.size());
		assertEquals("Casablanca", main.collection.firstElement().title);
		assertEquals(11, movies());

		Dialogs.answer("Example Library Alert", "OK");
		// exitClick must end in Dialogs.ExitCalled; returning normally fails the test.
		try{
			main.go.exitClick();
			fail("exit expected");
		}catch(Dialogs.ExitCalled e){
		}
		assertTrue(Dialogs.saw("Example Library Alert"));
		assertEquals(0, movies());
	}
}
