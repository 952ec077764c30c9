import java.io.IOException;

public class WindowsShortcut {

	public WindowsShortcut(String link, String target, String args, String workDir, String icon) throws IOException {}
}
