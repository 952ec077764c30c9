/*
 * Checks that the update address lists three addresses that each load as valid files, and that
 * downloadUpdate finishes without showing the Browser Error dialog.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class JavaVersionsTest {

	@BeforeClass
	public static void setUp() throws Exception {
		Dialogs.clean();
		Dialogs.webStandIn();
	}

	@Test
	public void launcherFindsTheJavaPageForEachSystem() throws Exception {
		FileReader versions = MovieFinder.loadFile(MovieFinder.updateURL);
		assertTrue(versions.validFile);
		assertEquals(3, versions.lines.size());
		for(Object url : versions.lines)
			assertTrue(url + "", MovieFinder.loadFile(url + "").validFile);

		Dialogs.answer("Browser Error", "My OS");
		MovieFinder.downloadUpdate();
		assertFalse(Dialogs.saw("Browser Error"));
	}
}
