/*
 * Launches the MovieList application by reflection and deals with what can go wrong before it
 * starts. On a Mac started with no arguments, main relaunches the jar through a shell script with
 * dock options; otherwise it builds a MovieFinder. The constructor removes two leftover files,
 * makes sure the Mac icon file exists and then invokes MovieList.main. Class-version errors and
 * exceptions thrown from MovieList.main lead to updateJava, which can read the version list at
 * updateURL through loadFile and open the matching download page with showInBrowser. Other
 * failures are shown in TextAlert or JOptionPane dialogs.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MovieFinder{
	/**
	 * Page read by downloadUpdate: its first line is opened on Windows, its second on Mac and its
	 * third on any other system.
	 */
	static String updateURL = "http://www.filmsite.example/downloads/java_versions.txt";
	/**
	 * Lazily filled cache of the String[] class, used to look up the main(String[]) method of the
	 * launched class.
	 */
	static Class stringArrayClass;
	
	public static void main(String[] args){
		try{
			// The script written by runMacShell passes one argument, so the relaunched process has
			// args.length 1 and takes the else branch instead of writing the script again.
			if(System.getProperty("os.name").startsWith("Mac") && args.length == 0)
				runMacShell();
			else
				new MovieFinder();
		} catch(Exception e) {
			new TextAlert(null, "MovieFinder Initialization Failed", "An unexpected exception was encountered:\n\n" + getStackTrace(e), "OK", "null", 450, 300);
		} catch(Error f) {
			new TextAlert(null, "MovieFinder Initialization Failed", "An unexpected error was encountered:\n\n" + getStackTrace(f), "OK", "null", 450, 300);
		}
	}
	
	public MovieFinder(){
		String loadError = "http://www.filmsite.example/load_error.html";
		
		try{
			String className = "MovieList";
			String[] mainArgs = {className};
			// A missing class throws ClassNotFoundException, which lands in the generic Exception
			// handler below, not in updateJava.
			Class cls = Class.forName(className);
			
			File substance = new File("substance.jar");
			
			if(substance.exists())
				substance.delete();
			
			File graphics = new File("MFgraphics.lib");
			
			if(graphics.exists())
				graphics.delete();
			
			boolean iconFileExists = true;
			
			
			// On other systems iconFileExists stays true, so the icon step is skipped and
			// MovieList is launched at once.
			if(System.getProperty("os.name").startsWith("Mac")){
				File icon = new File(".MovieFinderMac.icns");
				iconFileExists = icon.exists();
			}
			
			// When the Mac icon is missing, this run only extracts it and does not launch
			// MovieList.
			if(!iconFileExists)
				extractMacIcon();
			else{
				Method m = cls.getMethod("main", (stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;") : stringArrayClass));
				
				System.out.println("\nLaunching MovieFinder");
				
				// The String[] is wrapped in an Object[] so invoke passes it as the single
				// argument of main instead of spreading it as varargs.
				m.invoke(null, new Object[] { mainArgs });
			}
			
		} catch(NoClassDefFoundError n){
			initLF();
			cout("caught NoClassDefFoundError...");
			updateJava();
		} catch(UnsupportedClassVersionError e){
			initLF();
			e.printStackTrace();
			updateJava();
		} catch(InvocationTargetException i){
			initLF();
			i.printStackTrace();
			updateJava();
		} catch(Exception e) {
			initLF();
			JFrame frame = makeFrame("MovieFinder Load Error");
			TextAlert t = new TextAlert(frame, frame.getTitle(), " MovieFinder has encountered a load error (specific error information below).\n\n If the problem persists, try looking for a solution at www.filmsite.example.\n\n\n Would you like to visit www.filmsite.example for help?\n\n\n" + getStackTrace(e), "Go to www.filmsite.example", "No Thanks", 550, 450);
			frame.dispose();
			// buttonSelected 0 opens the help page, and any other value exits.
			if(t.buttonSelected == 0)
				showInBrowser(loadError);
			else
				System.exit(0);
		}
	}
	
	public void extractMacIcon(){
		try{
			String macIcon = ".MovieFinderMac.icns";
			File macFile = new File(macIcon);
			// The old file is deleted first so a damaged copy is replaced by a fresh one from the
			// jar.
			macFile.delete();
			File fileDest = new File(macIcon);
			FileOutputStream output = new FileOutputStream(fileDest);
			InputStream stream = this.getClass().getResourceAsStream(macIcon);
			
			byte[] b = new byte[1000];
			int v = 0;
			
			// read returns -1 at end of stream, and each pass writes only the v bytes actually
			// filled, so a last partial chunk is copied without trailing garbage.
			while((v = stream.read(b)) > -1)
				output.write(b, 0, v);
			
			stream.close();
			
			output.flush();
			output.close();
			
			cout("extracted '" + macIcon + "'");
		} catch(IOException i) {
			String vistaWarn = "\n\n Note that in Windows Vista, 'User Account Control' can prevent proper system-wide MovieFinder operation. You can disable it from the control panel.\n ";
			
			// The Vista note is kept only when os.name contains "Vista".
			if(System.getProperty("os.name").indexOf("Vista") < 0)
				vistaWarn = "";
			
			i.printStackTrace();
			popUpAlert("MovieFinder Initialization Failed", "MovieFinder failed to extract it's internal files." + vistaWarn + getStackTrace(i) + "\n\n Email support@filmsite.example for help regarding this matter.");
		}
	}
	
	static void runMacShell(){
		Runtime rt = Runtime.getRuntime();
		// Recorded before the script is written, so runAgain is true only on the first run, when
		// the script did not exist yet.
		boolean runAgain = !(new File(".script.sh").exists());
		
		try {
			// false means the script is overwritten rather than appended to.
			BufferedWriter outFile = new BufferedWriter(new FileWriter(".script.sh", false));
			outFile.write("java -Xdock:name=\"MovieFinder\" -Xdock:icon=\".MovieFinderMac.icns\" -jar MovieFinder.jar args");
			outFile.close();
			cout("wrote shell script, executing...");
			String[] cmd = {"sh", ".script.sh"};
			
			rt.exec(cmd);
			
			// On that first run the script is executed a second time.
			if(runAgain)
				rt.exec(cmd);
		} catch(Exception e) {
			cout("failed to init dock icon");
			JOptionPane.showMessageDialog(null, "\n\n  MovieFinder failed to initialize the dock icon properly.\n\n Now exiting.", "MovieFinder Script Error", JOptionPane.ERROR_MESSAGE);
		}
		
		// This process always exits, whether the script started or not; the launched JVM carries
		// on.
		System.exit(0);
	}
	
	static void popUpAlert(String title, String message){
		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
		// The owner window's top-left corner sits at the screen centre.
		Point p = new Point((int)resolution.getWidth()/2, (int)resolution.getHeight()/2);
		JFrame window = new JFrame("MovieFinder Error");
		window.setLocation(p);
		window.setVisible(true);
		JOptionPane.showMessageDialog(window, "\n\n " + message + "\n\n", title, JOptionPane.INFORMATION_MESSAGE);
		window.dispose();
	}
	
	void initLF(){
		// Other systems keep Swing's default look and feel.
		if(System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("Mac")){ // use same crap for mac/win
			try{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				
			} catch(Exception t){
				System.err.println("Failed to init System Look and Feel.");
			}
		}
	}
	
	void updateJava(){
		JFrame frame = makeFrame("Java Version Error");
		Object[] options = { "Download the Java Update", "Exit" };
		int i = -1;
		
		if(System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")){
			i = JOptionPane.showOptionDialog(frame, "\n\n The version of Java you are using is not compatible with MovieFinder.\n\n You must install the latest version of the Java Runtime Environment (JRE).\n\n\n\n As a Macintosh user you must also change one of the Java settings on your computer. \n\n If you choose to update, you will be shown instructions with a screenshot to help you \n set the latest Java version as your computer's default.\n\n\n\n What would you like to do?\n\n", "Incompatible Version of Java", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		} else if(System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")){
			i = JOptionPane.showOptionDialog(frame, "\n\n The version of Java you are using is not compatible with MovieFinder.\n\n You must install the latest version of the Java Runtime Environment (JRE).\n\n\n What would you like to do?\n\n", "Incompatible Version of Java", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		} else{
			i = JOptionPane.showOptionDialog(frame, "\n\n The version of Java you are using is not compatible with MovieFinder.\n\n You must install the latest version of the Java Runtime Environment (JRE).\n\n\n\n As a Linux/Unix user, you may also need to specify which version of Java is set as the default. \n\n If you choose to update, you will be shown installation instructions with a link for you to \n download the latest Java version and set it as your computer's default.\n\n\n\n What would you like to do?\n\n", "Incompatible Version of Java", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		}
		
		// i is the chosen option's index: 0 is "Download the Java Update". "Exit" and closing the
		// dialog skip the download, and the method exits in every case.
		if(i == 0)
			downloadUpdate();
		
		System.exit(0);
	}
	
	static String getStackTrace(Exception e){
		// A null message is appended as the text "null". Each stack frame then goes on its own
		// line.
		String trace = "\n" + e.getMessage() + "\n";
		StackTraceElement[] stack = e.getStackTrace();
		for(int i = 0; i < stack.length; i++)
			trace += "\n" + stack[i];
		return trace;
	}
	
	/**
	 * Same output as the Exception overload, for the Errors caught in main.
	 */
	static String getStackTrace(Error e){
		String trace = "\n" + e.getMessage() + "\n";
		StackTraceElement[] stack = e.getStackTrace();
		for(int i = 0; i < stack.length; i++)
			 trace += "\n" + stack[i];
		return trace;
	}
	
	static void downloadUpdate(){
		FileReader reader = loadFile(updateURL);
		// loadFile already opened the download page if the version list could not be read
		if(!reader.validFile)
			return;
		// Makes reading start at the first stored line.
		reader.currentLine = 0;
		
		if(System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")){
			reader.readNextLine();
			// If the list has fewer lines than needed, readNextLine returns null. showInBrowser
			// then rejects it and shows its browser error dialog.
			showInBrowser(reader.readNextLine());
		} else if(System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")){
			showInBrowser(reader.readNextLine());
		} else{
			reader.readNextLine();
			reader.readNextLine();
			showInBrowser(reader.readNextLine());
		}
	}
	
	/**
	 * Fills the lines of a bare FileReader directly, bypassing its own URL loading. On any failure
	 * validFile is false, the lines read so far stay, and the general download page is opened.
	 */
	static FileReader loadFile(String target){
		FileReader reader = new FileReader();
		
		try{
			URL url = new URL(target);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			
			while ((inputLine = in.readLine()) != null)
				reader.lines.add(inputLine);
			
			in.close();
			conn.disconnect();
			reader.validFile = true;
		} catch (MalformedURLException m) {
			reader.validFile = false;
			showInBrowser("http://www.filmsite.example/download.html");
		} catch (Exception e) {
			reader.validFile = false;
			showInBrowser("http://www.filmsite.example/download.html");
		}
		
		return reader;
	}
	
	static void cout(String s){
		System.out.println(s);
	}
	
	static JFrame makeFrame(String title){
		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
		JFrame win = new JFrame(title);
		win.setVisible(true);
		// A visible frame placed near the screen centre and used as dialog owner. Callers dispose
		// it after the dialog returns.
		win.setLocation((int)resolution.getWidth()/2 - 65, (int)resolution.getHeight()/2 - 40);
		return win;
	}
	
	static boolean showInBrowser(String url){
		String os = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		
		try{
			// Only http and https addresses reach Runtime.exec.
			if (!isWebAddress(url))
				throw new IOException("Not a web address: " + url);
			
			if (os.indexOf("win") >= 0) {
				String[] cmd = new String[3];
				cmd[0] = "rundll32";
				cmd[1] = "url.dll,FileProtocolHandler";
				cmd[2] = url;
				rt.exec(cmd);
			} else if (os.indexOf("mac") >= 0) {
				rt.exec(new String[] {"open", url});
			} else {
				// Joined with ||, so each browser is tried only if the one before it exits with
				// failure or is not installed.
				String[] browsers = {"firefox", "epiphany", "mozilla", "konqueror", "netscape", "opera", "links", "lynx"};
				StringBuffer cmd = new StringBuffer();
				
				// the url is handed to the shell as a positional argument so it is never parsed as shell code
				for (int i = 0; i < browsers.length; i++)
					cmd.append((i == 0 ? "" : " || ") + browsers[i] +" \"$1\" ");
				
				// The "sh" after the script becomes $0, so the URL is $1.
				rt.exec(new String[] {"sh", "-c", cmd.toString(), "sh", String.valueOf(url)});
			}
			
			// exec does not wait, so true means a launch command was started, not that a page
			// opened.
			return true;
		} catch (IOException e){
			JFrame frame = makeFrame("Browser Error");
			new TextAlert(frame, frame.getTitle(), " The system failed to invoke your default web browser while attempting to access: \n\n " + url + "\n\n" + getStackTrace(e), "My OS Sucks.", "null", 550, 450);
			frame.dispose();
			return false;
		}
	}
	
	private static boolean isWebAddress(String url){
		if (url == null)
			return false;
		try{
			String protocol = new URL(url).getProtocol();
			return protocol.equalsIgnoreCase("http") || protocol.equalsIgnoreCase("https");
		} catch (MalformedURLException e){
			return false;
		}
	}
	
	static Class classForName(String className){
		try{
			try{
				return Class.forName(className);
			} catch(ClassNotFoundException e){
				// Turns a missing class into the error the constructor's NoClassDefFoundError
				// handler catches, keeping the original as cause.
				throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
			}
		} catch(Throwable t){
			// sneakyThrow never returns. The throw is there only so the method compiles without a
			// return value.
			throw sneakyThrow(t);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		// The cast to T is unchecked and erased at runtime, so the original Throwable leaves
		// unchanged without a throws clause on the callers.
		throw (T) t;
	}
}
