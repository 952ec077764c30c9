/*
 * Runs the installer against a hand-built MovieFinder.jar whose main class is this test class. It
 * then checks that the four files land in a MovieFinder folder under the user's home, and that the
 * extracted jar was started there by reading the working folder its main wrote.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;

public class MovieFinderInstallerTest {

	@BeforeClass
	public static void clean(){
		Dialogs.clean();
	}

	/** The program of the MovieFinder.jar the installer extracts: notes the folder it runs in. */
	public static void main(String[] args) throws Exception {
		Files.write(new File("started.txt").toPath(), new File("").getAbsolutePath().getBytes());
	}

	@Test(timeout = 60000)
	public void extractsTheFourFilesToMovieFinderInHomeAndRunsItThere() throws Exception {
		// the installer's resources: a MovieFinder.jar that runs main above, an uninstaller; the icons are the program's
		File classes = new File(getClass().getResource("MovieFinderInstallerTest.class").toURI()).getParentFile();
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "MovieFinderInstallerTest");
		// Class-Path points at the test classes folder, so the jar, which holds only its manifest,
		// can still load this class.
		m.getMainAttributes().put(Attributes.Name.CLASS_PATH, classes.toURI().toString());
		new JarOutputStream(new FileOutputStream(new File(classes, "MovieFinder.jar")), m).close();
		Files.write(new File(classes, "UnInstall_MovieFinder.jar").toPath(), "uninstaller".getBytes());

		Dialogs.answer("Installing MovieFinder", "Next");
		Dialogs.answer("Installation Complete", "OK");
		try{
			new MovieFinderInstaller();
			fail("the installer ends with System.exit");
		}catch(Dialogs.ExitCalled e){
		}
		new File("/var/tmp/MovieFinder").delete(); // the installer's common folder, which stays empty on Linux
		File dir = new File(System.getProperty("user.home"), "MovieFinder");
		for(String s : new String[]{"MovieFinder.jar", "UnInstall_MovieFinder.jar", "icon32.png", "icon64.png"})
			assertTrue(s, new File(dir, s).isFile());
		File started = new File(dir, "started.txt");
		// The extracted program writes started.txt on its own schedule; this loop waits for it,
		// bounded by the test's timeout.
		while(started.length() == 0)
			Thread.sleep(100);
		assertEquals(dir.getAbsolutePath(), new String(Files.readAllBytes(started.toPath())));
	}
}
