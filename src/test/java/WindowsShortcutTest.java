/*
 * Writes a Windows shortcut with WindowsShortcut and reads it back with the mslinks library,
 * checking that the target path survives the round trip.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;

import mslinks.ShellLink;

import org.junit.Test;

public class WindowsShortcutTest {

	@Test
	public void writesALinkThatMslinksReadsBackWithTheSameTarget() throws Exception {
		File target = new File("MovieFinder.jar").getAbsoluteFile();
		File link = new File("MovieFinder.lnk").getAbsoluteFile();
		new WindowsShortcut(link.getPath(), target.getPath(), "", target.getParent(), "MovieFinderWin.ico");
		assertEquals(target.getPath(), new ShellLink(link).resolveTarget());
	}
}
