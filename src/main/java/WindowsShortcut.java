import java.io.IOException;

import mslinks.ShellLink;

/**
 * A Windows .lnk file made with mslinks. The target goes into the link's LinkInfo (local base
 * path), which mslinks writes and reads back on any system; its setTarget builds the target only
 * from a path of a Windows file system.
 */
public class WindowsShortcut {

	public WindowsShortcut(String link, String target, String args, String workDir, String icon) throws IOException {
		ShellLink shortcut = new ShellLink();
		shortcut.createLinkInfo().setLocalBasePath(target);
		shortcut.setCMDArgs(args).setWorkingDir(workDir).setIconLocation(icon).saveTo(link);
	}
}
