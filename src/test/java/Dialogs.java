import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: answers the program's modal dialogs by title, turns System.exit into an
 * exception, and starts MovieList the way loadProgram does, with its settings in the scratch
 * folder the tests run in (surefire's working directory and user.home).
 */
public class Dialogs {

	static final Map<String, String> answers = new LinkedHashMap<String, String>();
	static final Map<String, String> typed = new LinkedHashMap<String, String>();
	static final Map<String, String> chosen = new LinkedHashMap<String, String>();
	static final List<String> seen = new ArrayList<String>();
	static boolean started;

	static class ExitCalled extends SecurityException {
		ExitCalled(int status){ super("System.exit(" + status + ")"); }
	}

	/** Clicks the button whose trimmed text starts with button in the next dialogs titled title; "Escape" presses that key. */
	static synchronized void answer(String title, String button){
		answers.put(title, button);
		start();
	}

	/** Answers a new user's first start: welcome, free trial, no example library, the legal agreement, no tutorial; answers given already stay. */
	static synchronized void answerFirstStart(){
		String[][] first = {{"Initial Program Setup", "OK"}, {"Free Trial Reminder", "Continue"}, {"Load Example Library?", "No"},
				{"Legal Agreement", "Yes"}, {"Initializing Tutorial", "Skip"}};
		for(String[] a : first)
			if(!answers.containsKey(a[0]))
				answer(a[0], a[1]);
	}

	/** Types text into the dialog's text field before clicking. */
	static synchronized void type(String title, String text, String button){
		typed.put(title, text);
		answer(title, button);
	}

	/** Chooses item in the dialog's drop-down before clicking. */
	static synchronized void choose(String title, String item, String button){
		chosen.put(title, item);
		answer(title, button);
	}

	static synchronized void reset(){
		answers.clear();
		typed.clear();
		chosen.clear();
		seen.clear();
	}

	static synchronized boolean saw(String title){
		for(String s : seen)
			if(s.contains(title))
				return true;
		return false;
	}

	@SuppressWarnings("removal")
	static synchronized void start(){
		if(started)
			return;
		started = true;
		System.setSecurityManager(new SecurityManager(){
			public void checkPermission(Permission p){}
			public void checkExit(int status){
				// surefire's own exit at the end of the test JVM goes through
				StackTraceElement[] s = Thread.currentThread().getStackTrace();
				for(int i = 0; i < s.length - 1; i++)
					if(s[i].getClassName().equals("java.lang.System") && s[i + 1].getClassName().startsWith("org.apache.maven.surefire"))
						return;
				throw new ExitCalled(status);
			}
		});
		Thread t = new Thread(){
			public void run(){
				while(true){
					try{
						Thread.sleep(150);
						SwingUtilities.invokeAndWait(new Runnable(){ public void run(){ scan(); } });
					}catch(Exception e){
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	static List<Window> showing = new ArrayList<Window>();

	static synchronized void scan(){
		List<Window> shown = showing;
		showing = new ArrayList<Window>();
		for(Window w : Window.getWindows()){
			if(!(w instanceof JDialog) || !w.isShowing())
				continue;
			showing.add(w);
			if(!shown.contains(w))	// answered from the next scan on: a JOptionPane resets its value once it is shown
				continue;
			JDialog d = (JDialog) w;
			String title = d.getTitle() == null ? "" : d.getTitle();
			for(Map.Entry<String, String> e : answers.entrySet()){
				if(!title.contains(e.getKey()))
					continue;
				if(e.getValue().equals("Escape")){	// the key, as a user closes the question with it
					seen.add(title);
					d.getRootPane().dispatchEvent(new KeyEvent(d.getRootPane(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
					return;
				}
				AbstractButton b = button(d, e.getValue());
				if(b == null)
					continue;
				if(typed.containsKey(e.getKey())){
					JTextComponent field = field(d);
					if(field != null)
						field.setText(typed.get(e.getKey()));
				}
				JComboBox<?> box = combo(d);
				if(chosen.containsKey(e.getKey()) && box != null)
					box.setSelectedItem(chosen.get(e.getKey()));
				seen.add(title);
				b.doClick();
				return;
			}
		}
	}

	static AbstractButton button(Container c, String text){
		for(Component k : c.getComponents()){
			if(k instanceof AbstractButton && ((AbstractButton) k).getText() != null
					&& ((AbstractButton) k).getText().trim().startsWith(text.trim()))
				return (AbstractButton) k;
			if(k instanceof Container){
				AbstractButton b = button((Container) k, text);
				if(b != null)
					return b;
			}
		}
		return null;
	}

	static JComboBox<?> combo(Container c){
		for(Component k : c.getComponents()){
			if(k instanceof JComboBox)
				return (JComboBox<?>) k;
			if(k instanceof Container && combo((Container) k) != null)
				return combo((Container) k);
		}
		return null;
	}

	static JTextComponent field(Container c){
		for(Component k : c.getComponents()){
			if(k instanceof JTextComponent && ((JTextComponent) k).isEditable())
				return (JTextComponent) k;
			if(k instanceof Container){
				JTextComponent f = field((Container) k);
				if(f != null)
					return f;
			}
		}
		return null;
	}

	/** Empties the scratch working folder and HOME, so each test class starts as a new user. */
	static void clean(){
		for(File f : new File("").getAbsoluteFile().listFiles())
			delete(f);
		new File(System.getProperty("user.home")).mkdirs();
	}

	static void delete(File f){
		File[] in = f.listFiles();
		if(in != null)
			for(File g : in)
				delete(g);
		f.delete();
	}

	/** A MovieList with its settings and trial record in the scratch folder, as loadProgram sets them up on Linux. */
	static MovieList program(){
		start();
		//a restart (reloadProgram) loads again from the scratch folder
		MovieList main = new MovieList(false){
			void loadProgram(){
				scratchPaths(this);
				load(this);
			}
		};
		scratchPaths(main);
		return main;
	}

	static void scratchPaths(MovieList main){
		File scratch = new File("").getAbsoluteFile();
		main.settingsPath = new File(scratch, ".update.log").getPath();
		new File(System.getProperty("user.home"), ".tmp").mkdirs();
		main.userSettingsFile = System.getProperty("user.home") + "/.tmp/.update.log";
		main.linux = true;
		main.mac = true;
		main.backupDir += "/MovieFinder Backup/";
	}

	/** Runs what loadProgram runs after choosing the paths, as a first or a later start. */
	static MovieList startProgram(){
		return load(program());
	}

	static MovieList load(MovieList main){
		try{
			if(new File(main.userSettingsFile).exists())
				main.loadSettings(false);
			else if(new File("MovieFinder.dat").exists())
				main.loadSettingsFromLibrary();
			else
				main.newSettings(true);
		}catch(java.io.IOException e){
			throw new RuntimeException(e);
		}
		return main;
	}

	/** The project folder (tests run in its target/scratch). */
	static File root(){
		return new File("").getAbsoluteFile().getParentFile().getParentFile();
	}

	/** Starts the web stand-in (stubs/web) once as a child process and makes it this JVM's HTTP proxy; more: its other arguments. */
	static synchronized void webStandIn(String... more) throws Exception {
		if(System.getProperty("http.proxyPort") != null)
			return;
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		List<String> command = new ArrayList<String>();
		// sh ends the stand-in when this JVM ends and so closes sh's input, even if the JVM is halted
		for(String s : new String[]{"sh", "-c", "\"$0\" \"$@\" & cat >/dev/null; kill $!", System.getProperty("java.home") + "/bin/java",
				new File(root(), "stubs/web/WebStandIn.java").getPath(), "" + port})
			command.add(s);
		for(String s : more)
			command.add(s);
		new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("web.log")).start();
		for(int i = 0; i < 300; i++){
			try{
				new Socket("127.0.0.1", port).close();
				break;
			}catch(IOException e){
				Thread.sleep(100);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}
}
