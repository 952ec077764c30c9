/*
 * Installs the application by picking OS-specific folders, creating them, extracting bundled
 * resource files into them, and reporting the outcome in modal dialogs placed relative to a splash
 * window. The no-argument constructor runs installMovieFinder(true), which resolves and creates
 * the folders, asks the user to confirm or change them, and then calls installMF to copy files,
 * make shortcuts, check the Java version and offer to run the program. The boolean constructor
 * only resolves and creates the folders. The fields are shared state: the OS flags choose the
 * branch, each created directory string gains a trailing separator, and failed, userOnly and
 * downloadingJava, set along the way, decide the final message. splash must exist before
 * getInstallPath, installMF or updateJava run, because they use it directly.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MovieFinderInstaller {
	/**
	 * Filled in by installMovieFinder; each directory string gets a trailing separator after its
	 * folder is made, so later code builds paths by plain concatenation such as installDir+target.
	 */
	String installDir, shortcutDir,userShortcutDir,desktopDir, commonDir;
	/**
	 * installMovieFinder sets exactly one of win, mac and otherOS; vista is set only on Windows,
	 * when the lowercased os.name contains "vista" after its first character.
	 */
	boolean win, mac, otherOS, vista;
	/**
	 * Reader returned by MovieFinder.loadFile; updateJava takes the browser URL from its lines.
	 */
	FileReader fin;
	/**
	 * Becomes true when the all-users Start Menu folder cannot be created; shortcuts then go to
	 * the per-user folder and, outside Vista, no desktop shortcut is made.
	 */
	boolean userOnly = false;
	/**
	 * shortcutName gets ".lnk" appended in the Windows branch.
	 */
	String shortcutName = "MovieFinder", settingsFile = "update.log";
	String email = "support@app.example";
	String target = "MovieFinder.jar";
	/**
	 * Set once the browser has been sent a Java download page; it changes which closing message
	 * appears.
	 */
	boolean downloadingJava = false;
	boolean coutChanges = false;
	SplashScreen splash;
	/**
	 * failed is set by copy or makeShortcut on an IOException; vistaWarning is appended to error
	 * messages and stays empty except on Vista.
	 */
	boolean failed = false; String vistaWarning = "";
	/**
	 * offset is the vertical gap in pixels between the raised splash and its popups: a splash at
	 * y=400 moves up to 75, and popups then appear at 75+325=400. popupShift moves every popup 7
	 * pixels left of centre.
	 */
	int popupShift = -7, macDiff = 22, offset = 325, offsetMac = offset - macDiff;
	/**
	 * When true, copy reads each source through getResourceAsStream; when false, it reads a file
	 * of the same name from the working directory.
	 */
	boolean inJar = true;

	public MovieFinderInstaller() {
	otherOS = false; mac = false; win = false; vista = false; //install properties
		
		// Runs the whole interactive install, then disposes the splash and exits the JVM, so this
		// constructor never returns normally.
		installMovieFinder(true);

		splash.dispose();
		System.exit(0);
	}
	
	public MovieFinderInstaller(boolean runProgram) { 		//resolves the install directories without the interactive installer
		otherOS = false; mac = false; win = false; //install properties
		
		// With false, there is no splash, no confirmation prompt and no installMF, so nothing is
		// copied.
		installMovieFinder(false);
		
	}
	
	void installMovieFinder(boolean doSplash) {
		try
		{
			if (doSplash) {
				// A look-and-feel failure is only logged; the installer continues with the default
				// look.
				try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); } catch (Exception e) { System.err.println("Failed to init Look and Feel: "+e.getCause());}
				// The fourth argument is true only when Java is older than 1.5 and the OS name
				// contains "vista".
				splash = new SplashScreen("MovieFinder Installer", 5, inJar, Double.parseDouble(System.getProperty("java.specification.version")) < 1.5 && System.getProperty("os.name").toLowerCase().lastIndexOf("vista") > 0, false);
				splash.updateProgress("checking operating system");
				Point loc = splash.getLocation();
				// Raises the splash by offset, clamping to -5 when it would go above the screen; a
				// splash at y=200 would give -125, so it goes to -5.
				int y = (int)loc.getY()-offset;
				if (y<0) y = -5;
				// On Mac the splash is kept at least macDiff from the top and offset shrinks to
				// 303, so popups land at 22+303=325.
				if (mac() && y < macDiff) {
					y = macDiff;
					offset = offsetMac;
				}
				splash.setLocation(new Point((int)loc.getX(),y));
			}
			
			// Only the prefixes "Win" and "win" count as Windows; anything that is neither Windows
			// nor Mac takes the generic otherOS paths.
			if (!System.getProperty("os.name").startsWith("Win") && !System.getProperty("os.name").startsWith("win")) {
				if (!System.getProperty("os.name").startsWith("Mac") && !System.getProperty("os.name").startsWith("mac")) {
					otherOS = true;
					System.err.println(System.getProperty("os.name")+" Operating System detected.");
					installDir = System.getProperty("user.home")+"/MovieFinder";
					commonDir = "/var/tmp/MovieFinder";
				}
				else {
					mac = true;
					installDir = "/Applications/MovieFinder";
					desktopDir = System.getProperty("user.home")+"/Desktop";
					commonDir = "/var/tmp/MovieFinder";
				}
				if (doSplash) {
					splash.updateProgress(System.getProperty("os.name")+" detected");
					// choice starts at 1 so the question is asked at least once; answer 1 opens
					// the folder chooser and asks again, 2 exits, and any other result, including
					// -1, goes on.
					int choice = 1;
					
					Object[] options = {"Next", "Change Install Dir", "Cancel Installation"};
					while (choice == 1) {
						choice = popUpQuestion(splash,"Installing MovieFinder","Welcome to MovieFinder!\n\n MovieFinder will be extracted to the following directory:\n\n         "+installDir,options);
						if (choice == 1) installDir = getInstallPath(installDir);
					}
					if (choice == 2) {
						System.exit(0);
					}
				}
				File dir = new File(installDir);
				boolean dirCreated = true;
				Object[] option = {"Browse for Another Install Folder","Exit Installation"};
				// mkdir creates only the last path level, so a missing parent leaves dirCreated
				// false and starts the retry loop.
				if (!dir.exists()) dirCreated = dir.mkdir();
				String path = installDir;
				// Each pass lets the user browse from the home folder; a choice is accepted only
				// if it is a directory in which a temp subfolder can be both created and deleted,
				// and "Exit Installation" ends the JVM.
				while (!dirCreated) {
					int c = popUpQuestion(splash,"Cannot Access Install Directory","Your user account does not have the proper permissions to install to '"+path+".'\n\n Would you like to attempt installation to another folder?",option);
					if (c == 0) {
						path = getInstallPath(System.getProperty("user.home"));
						cout("chose: "+path);
						dirCreated = new File(path).isDirectory();
						cout(dirCreated+"");
						if (dirCreated) {
							// probe write access with a throwaway directory
							File temp = new File(path+"/temp");
							dirCreated = temp.mkdir();
							cout("madeDir? "+dirCreated);
							// dirCreated ends up holding the delete result, and deleting a folder
							// that mkdir never made returns false, so a failed probe stays a
							// failure.
							dirCreated = temp.delete();
						}
						cout(dirCreated+"");
					}
					else {
						System.exit(0);
					}
				}	
				// path still equals installDir unless the loop replaced it; a chosen folder is
				// used as it is, with no MovieFinder subfolder added.
				installDir = path;
				installDir += "/";
				
				if (mac) {
					// On Mac the Desktop and the shared folder are created if missing, and the
					// mkdir results are ignored.
					dir = new File(desktopDir);
					if (!dir.exists())
						dir.mkdir();
					desktopDir += "/";
				}
				dir = new File(commonDir);
				if (!dir.exists())
					dir.mkdir();

				commonDir += "/";
			}
			else {
				if (System.getProperty("os.name").toLowerCase().lastIndexOf("vista") > 0) vista = true;
				if (doSplash) splash.updateProgress(System.getProperty("os.name")+" detected");
				win = true;
				System.err.println("Windows Operating System detected.");
				shortcutName += ".lnk";
				if (!vista) {
					installDir = System.getProperty("user.home");
					shortcutDir = installDir.substring(0,installDir.indexOf("Settings\\")+9)+"All Users";
					desktopDir = System.getProperty("user.home")+"\\Desktop";
					shortcutDir += "\\Start Menu\\Programs\\MovieFinder";
					userShortcutDir = System.getProperty("user.home")+"\\Start Menu\\Programs\\MovieFinder";
					// substring(0,2) keeps the drive letter and colon, for example "C:", and
					// charAt(0) on the next line keeps only the letter.
					installDir = installDir.substring(0,2)+"\\Program Files\\MovieFinder";
					commonDir = installDir.charAt(0)+":\\Documents and Settings\\All Users\\Application Data\\MovieFinder";
				}
				else {
					vistaWarning = "\n\n This is a known issue with Windows Vista's User Account Control. At the moment, the\n only solution is to go into the Control Panel -> User Accounts and disable User Account Control.\n Sorry for the inconvenience, but at least that pop-up won't annoy you anymore!";
					desktopDir = System.getProperty("user.home")+"\\Desktop";
					// On Vista, the install, shortcut and shared folders are all put on the drive
					// of the user's Desktop.
					installDir = desktopDir.substring(0,2)+"\\Program Files\\MovieFinder";					
					shortcutDir = desktopDir.substring(0,2)+"\\ProgramData\\Microsoft\\Windows\\Start Menu\\Programs\\MovieFinder";
					userShortcutDir = System.getProperty("user.home")+"\\AppData\\Roaming\\Microsoft\\Windows\\Start Menu\\Programs\\MovieFinder";
					commonDir = desktopDir.substring(0,2)+"\\ProgramData\\MovieFinder";
				}
				if (doSplash) {
					int choice = 1;
					
					Object[] options = {"Next", "Change Install Dir", "Cancel Installation"};
					while (choice == 1) {
						choice = popUpQuestion(splash,"Installing MovieFinder","Welcome to MovieFinder!\n\n MovieFinder will be extracted to the following directory:\n\n         "+installDir,options);
						if (choice == 1) installDir = getInstallPath(installDir);
					}
					if (choice == 2) {
						System.exit(0);
					}	
				}
				
				cout("shortcutDir: "+shortcutDir);
				cout("userShortcutDir: "+userShortcutDir);
				cout("installDir: "+installDir);
				cout("desktopDir: "+desktopDir);
				cout("commonDir: "+commonDir);
								
				// Creating the all-users shortcut folder serves as the privilege test: if mkdir
				// fails, userOnly is set. If the folder already exists, userOnly stays false
				// whatever the user's rights.
				File dir = new File(shortcutDir);
				if (!dir.exists()) {
					userOnly = !dir.mkdir();
					cout("making shortcutDir: "+!userOnly);
				}
				else
					cout("shortcutDir already exists");

				// Separators are added before the userOnly swap, so shortcutDir takes over the
				// per-user path with its trailing backslash.
				shortcutDir += "\\";
				userShortcutDir += "\\";
				if (userOnly) {
					shortcutDir = userShortcutDir;			
					dir = new File(userShortcutDir);
					if (!dir.exists()) {
						cout("making userShortcutDir: "+dir.mkdir());
					}
					else
						cout("userShortcutDir already exists");
					// Moves both the install and shared folders under the user's home and asks to
					// continue; this runs before installDir is created, so the mkdir below targets
					// the new path.
					updateCommonInstallDirs(true,true);
				}
				
				dir = new File(installDir);
				if (!dir.exists()) {
					boolean made = dir.mkdir();
					cout("making installDir: "+made);
					// If the install folder cannot be made, only installDir is moved under home
					// and one more mkdir is tried; a second failure is only logged, and the later
					// copy into it sets failed.
					if (!made) {
						updateCommonInstallDirs(true,false);
						dir = new File(installDir);
						if (!dir.exists())
							made = dir.mkdir();
						cout("making new installDir: "+made);
					}
				}
				else
					cout("installDir already exists");

				installDir += "\\";	
				dir = new File(desktopDir);
				if (!dir.exists()) {
					cout("making desktopDir: "+dir.mkdir());
				}
				else
					cout("desktopDir already exists");

				desktopDir += "\\";

				dir = new File(commonDir);
				if (!dir.exists()) {
					boolean made = dir.mkdir();
					cout("making commonDir: "+made);
					if (!made) {
						// Same fallback for the shared folder alone: it is relocated under home
						// and one more mkdir is tried.
						updateCommonInstallDirs(false,true);
						dir = new File(commonDir);
						if (!dir.exists())
							made = dir.mkdir();
						cout("making new commonDir: "+made);
					}					
				}
				else
					cout("commonDir already exists");

				commonDir += "\\";
			}
			// Files are extracted only in the interactive run.
			if (doSplash) installMF();			
		} 
		catch (Exception e	) { e.printStackTrace();
			
			// The interactive run shows the stack frames and exits; the non-interactive run only
			// prints the trace and returns.
			if (doSplash) {
				if (splash != null) popUpAlert(splash,"MovieFinder Installation -- Failed", "The MovieFinder installation program has failed to extract the MovieFinder application files.\n\n A computer administrator is required for proper file permissions.\n\n\n If continue to receive this error, visit www.app-help.example for a solution."+getStackTrace(e));
				else JOptionPane.showMessageDialog(null, "\n\n The MovieFinder installation program has failed to extract the MovieFinder application files.\n\n A computer administrator is required for proper file permissions.\n\n\n If continue to receive this error, visit www.app-help.example for a solution."+getStackTrace(e)+"\n\n","MovieFinder Installation -- Failed",JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
			}
		}	
	
	/**
	 * Static so it can be called before the mac field is set; it checks only the capitalised "Mac"
	 * prefix.
	 */
	static boolean mac() {
		return System.getProperty("os.name").startsWith("Mac");
	}
	
	

	int yLoc() {
		return 0;
	}
	/**
	 * install and common choose which folders move under the user's home, with different
	 * subfolders for Vista and older Windows. prev is taken first so the message names the path
	 * that was refused. Any answer other than "Continue" (index 0) exits.
	 */
	void updateCommonInstallDirs(boolean install, boolean common) {
		Object[] continueOptions = {"Continue","Exit Installation"};
		String prev = installDir;
		if (vista) {
			if (common) commonDir = System.getProperty("user.home")+"\\AppData\\Local\\MovieFinder";
			if (install) installDir = System.getProperty("user.home")+"\\AppData\\MovieFinder";
		}
		else {
			if (install) installDir = System.getProperty("user.home")+"\\Application Data\\MovieFinder";
			if (common) commonDir = System.getProperty("user.home")+"\\Local Settings\\Application Data\\MovieFinder";
		}
		if (0 != popUpQuestion(splash,"No File Access to Install Path",System.getProperty("os.name")+" has denied write access to the install directory '"+prev+".' \n\n Install path will be changed to: \n\n     "+installDir,continueOptions)) {
			System.exit(0);
		}
		
		cout("commonDir is now: "+commonDir);
	}
	
	/**
	 * Shows a modal folder chooser starting at path, parented by a dialog placed offset below the
	 * splash. An approved folder is created if missing, and its absolute path is returned if it is
	 * then a directory. Cancelling, or a selection that is still not a directory, returns path
	 * unchanged.
	 */
	String getInstallPath(String path) {
		  Point loc = splash.getLocation();	
		
		JDialog dialog = new JDialog(splash,"test",true);
		dialog.setLocation(new Point((int)loc.getX(),(int)loc.getY()+offset));
	    JFileChooser chooser = new JFileChooser(path);
	    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    chooser.setDialogTitle("Select MovieFinder Install Directory");
	    chooser.setApproveButtonText("OK");
	    chooser.setControlButtonsAreShown(true);
	    int returnVal = chooser.showOpenDialog(dialog);
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
	    	if (!chooser.getSelectedFile().exists())
	    		chooser.getSelectedFile().mkdir();
	    	if (chooser.getSelectedFile().isDirectory())
	    		return chooser.getSelectedFile().getAbsolutePath();
	    }
	    else
	    	return path;
	    
	    return path;
		
	}
	/**
	 * Gives a leading newline, then each stack frame on its own line; the exception's message is
	 * not included. Two frames yield "\n\nframe0\nframe1".
	 */
	static String getStackTrace(Exception e) {
		String trace = "\n";
		StackTraceElement[] stack = e.getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			trace += "\n"+stack[i];
		}
        return trace;
	}
	
	void installMF() {
		Object[] options = {"Run MovieFinder","Finish"};
                    if (win) {
                    	splash.updateProgress("extracting files");
                		// On Windows the jar goes to installDir; the uninstaller, both icons and,
                		// on Vista, Shortcut.exe go to commonDir, where the shortcuts below expect
                		// them.
                		copy(target,installDir);
                		if (vista) copy("Shortcut.exe",commonDir);
                		copy("UnInstall_MovieFinder.jar",commonDir);
                    	copy("MovieFinderWin.ico",commonDir);
                        copy("uninstallMF.ico",commonDir);
                        		                        	
                    	cout(commonDir+"MovieFinderWin.ico");
                    	cout(shortcutDir+shortcutName);
                    	cout(installDir+target);
                    	cout(desktopDir+shortcutName); 
                    	makeShortcut(installDir+target,installDir,commonDir+"MovieFinderWin.ico",shortcutDir+shortcutName);
                    	// "UnInstall_"+target gives "UnInstall_MovieFinder.jar", the name copied
                    	// into commonDir above.
                    	makeShortcut(commonDir+"UnInstall_"+target,commonDir,commonDir+"uninstallMF.ico",shortcutDir+"UnInstall MovieFinder.lnk");
                    	cout("placed shortcuts in: "+shortcutDir);
                    	// The desktop shortcut is skipped only in a limited install outside Vista.
                    	if (vista || !userOnly) makeShortcut(installDir+target,installDir,commonDir+"MovieFinderWin.ico",desktopDir+shortcutName);
                    	cout("placed shortcut in: "+desktopDir);
                    	// Removes any Shortcut.exe left in the home folder.
                    	File f = new File(System.getProperty("user.home")+"\\Shortcut.exe");

                    	if (f.exists()) {
                    		f.delete();
                    	}
                    	splash.updateProgress("checking java version");
                    	updateJava();
                    	cout("deleted MFgraphics.lib ?= "+(new File(installDir+"MFgraphics.lib")).delete());
                    	splash.updateProgress("installation complete");
                    			// The run offer uses the Start Menu shortcut, then the desktop
                    			// one; if neither exists, runPath is empty and only an alert is
                    			// shown.
                    			f = new File(shortcutDir+"MovieFinder.lnk"); String runPath = f.getAbsolutePath();
                    			if (!f.exists()) {
                    				f = new File(desktopDir+"MovieFinder.lnk");
                    				if (f.exists()) runPath = f.getAbsolutePath();
                    				else runPath = "";
                    			}
                    			// Four endings: a limited install, a failure, a Java download or
                    			// no shortcut to run, or a normal finish with the offer to run.
                    			if (userOnly && !failed) {
                    				// On Vista an extra explanation is put in front of the
                    				// warning; on other Windows versions the warning is cleared,
                    				// because it is not used in this message.
                    				if (vista) vistaWarning = "\n If you have an Administrator's access, then Vista itself has prevented system-wide shortcut installation."+vistaWarning;
                    				else vistaWarning = "";
                    				String title = "MovieFinder Installation Complete -- "+System.getProperty("os.name")+" (limited install)";
                    				String message = "MovieFinder's shortcuts can only be seen on this computer from your user account.\n\n It seems you don't have the system privileges to install MovieFinder shortcuts system-wide.";
                    				if (downloadingJava) popUpAlert(splash,title,message+"\n\n Don't forget run the Java installation file that your browser is downloading!");
                    				else if (runPath.length() == 0) popUpAlert(splash,title,message);
                    				else {
	        							int run = popUpQuestion(splash,title,message+"\n\n Would you like to run MovieFinder now?",options);
	        							if (run==0) runProgram(splash,runPath);
                    				}
                    			}
                    			else if (failed) popUpAlert(splash,"MovieFinder Installation Failed -- "+System.getProperty("os.name"),"MovieFinder has completed the installation process, but errors were encountered. \n\n MovieFinder tried to install to: \n               "+installDir+"\n\n It is possible that the installed files can be found there. Please check your file permissions and try again."+vistaWarning);
                    			else if(downloadingJava || runPath.length() == 0) { popUpAlert(splash,"MovieFinder Installation Complete -- "+System.getProperty("os.name"),"MovieFinder has completed installation on your Windows computer. \n\n MovieFinder was extracted to: \n               "+installDir+"\n\n Shortcuts were placed on your Desktop and in your Start Menu.\n\n Don't forget run the Java installation file that your browser is downloading!"); }
                    			else {
        							int run = popUpQuestion(splash,"MovieFinder Installation Complete -- "+System.getProperty("os.name"),"MovieFinder has completed installation on your Windows computer. \n\n MovieFinder was extracted to: \n               "+installDir+"\n\n Shortcuts were placed on your Desktop and in your Start Menu.\n\n Would you like to run MovieFinder now?",options);
        							if (run==0) runProgram(splash,runPath);
                    			} 
                    	
                    }
                    else if (mac) {
                    	// makeAlias is true only when installDir has no "MovieFinder" entry yet.
                    	// Only then, and only for the default /Applications path, is the alias zip
                    	// copied, opened through runProgram, and deleted at the end.
                    	boolean makeAlias = !(new File(installDir+"MovieFinder")).exists();
                    	if (installDir.compareTo("/Applications/MovieFinder/") == 0  && makeAlias) copy("MovieFinderAlias.zip",installDir);
                    	splash.updateProgress("extracting "+target);
                    	copy(target,installDir);
                    	copy("UnInstall_MovieFinder.jar",installDir);
                    	splash.updateProgress("checking java version");
                    	updateJava();
                    	splash.updateProgress("installation complete");
                    	// Removes leftover files from installDir; the deletion results are only
                    	// logged or ignored.
                    	new File(installDir+".MovieFinderMac.icns").delete();
                    	cout("deleted MFgraphics.lib ?= "+(new File(installDir+"MFgraphics.lib")).delete());
                    	cout("deleted .script.sh ?= "+(new File(installDir+".script.sh")).delete());
                    	if (installDir.compareTo("/Applications/MovieFinder/") == 0  && makeAlias) runProgram(splash,installDir+"MovieFinderAlias.zip");
                    	if (failed) { popUpAlert(splash,"MovieFinder Installation Failed -- "+System.getProperty("os.name"),"MovieFinder has completed the installation process, but errors were encountered. \n\n MovieFinder tried to install to: \n               "+installDir+"\n\n It is likely that this installation failed. Please check your file permissions and try again.");}
                    	else if (downloadingJava) { popUpAlert(splash,"MovieFinder Installation Complete -- "+System.getProperty("os.name"),"MovieFinder has completed installation on your Windows computer. \n\n MovieFinder was extracted to: \n               "+installDir+"\n\n Shortcuts were placed on your Desktop and in your Start Menu.\n\n Don't forget run the Java installation file that your browser is downloading!");}
                    	else {
							int run = popUpQuestion(splash,"MovieFinder Installation Complete -- "+System.getProperty("os.name"),"MovieFinder has completed installation on your Macintosh computer. \n\n MovieFinder was extracted to: \n               "+installDir+"\n\n To run MovieFinder, double-click on MovieFinder.jar, found in the above directory.\n\n Would you like to run MovieFinder now?",options);
							if (run == 0) runProgram(splash,installDir+target);
                    	}
                    	if (installDir.compareTo("/Applications/MovieFinder/") == 0  && makeAlias) new File(installDir+"MovieFinderAlias.zip").delete();
                    }
                    else {
                    	// Generic systems get the jar, the uninstaller and two PNG icons in
                    	// installDir, and no shortcuts.
                    	copy(target,installDir);
                    	copy("UnInstall_MovieFinder.jar",installDir);
                    	copy("icon32.png",installDir);
                    	copy("icon64.png",installDir);
                    	splash.updateProgress("checking java version");
                    	updateJava();
                    	splash.updateProgress("installation complete");
                    	if (failed) { popUpAlert(splash,"MovieFinder Installation Failed -- "+System.getProperty("os.name"),"MovieFinder has completed the installation process, but errors were encountered. \n\n MovieFinder tried to install to: \n               "+installDir+"\n\n It is likely that this installation failed. Please check your file permissions and try again.");}
                    	else {
                    		// The three-argument popUpQuestion supplies OK/Cancel buttons, so 0
                    		// means OK.
                    		int r = popUpQuestion(splash,"MovieFinder Installation Complete -- "+System.getProperty("os.name"),"MovieFinder has completed installation on your computer. \n\n MovieFinder was extracted to: \n               "+installDir+"\n\n\n If double-clicking doesn't work, cd to the above directory and enter the command: \n 'java -jar MovieFinder.jar' \n\n\n Run MovieFinder now?");
                    		if (r==0) {
                    			// Removes leftover files before launching the jar.
                    			new File(installDir+".script.sh").delete();
                    			new File(installDir+".MovieFinderMac.icns").delete();
                    			runProgram(splash,installDir+target);
                    		}
                    	}
                    }
	}
	
	
	/**
	 * Shows the jar path in an alert, then starts "java -jar" on installDir's MovieFinder.jar; if
	 * exec fails, an error dialog is shown.
	 */
	void runMacShell() {
		Runtime rt = Runtime.getRuntime();
		try {
			cout("wrote shell script to "+installDir+".script.sh, executing...");
			String[] cmd = { "java", "-jar", installDir+"MovieFinder.jar" };
			popUpAlert(splash,"trying to run MF",cmd[2]);
			rt.exec(cmd); 
		}
		catch (Exception e) {  
			cout("failed to init dock icon");
			JOptionPane.showMessageDialog(splash, "\n\n  MovieFinder failed to initialize the dock icon properly.\n\n Now exiting.", "MovieFinder Script Error", JOptionPane.ERROR_MESSAGE);}
	}
	/**
	 * Any existing destination is deleted first, then the source is streamed in 1000-byte chunks.
	 * read returns -1 at the end, and each write uses the v bytes actually read.
	 */
	public void copy(String filename, String targetDir) {
		try {
			File fileDest = new File(targetDir+filename);
			if (fileDest.exists()) {
				fileDest.delete();
				fileDest = new File(targetDir+filename);
			}
			FileOutputStream output = new FileOutputStream(fileDest);

			// inJar chooses the source: a file relative to the working directory, or a classpath
			// resource resolved against this class, which is in the default package.
			if (!inJar) {
				FileInputStream stream = new FileInputStream(new File(filename));
				byte[] b = new byte[1000];
				int v = 0;
				while ((v =  stream.read(b)) > -1) {
					output.write(b,0,v);
				}
				stream.close();
			}
			else {
				InputStream stream = this.getClass().getResourceAsStream(filename);
				byte[] b = new byte[1000];
				int v = 0;
				while ((v =  stream.read(b)) > -1) {
					output.write(b,0,v);
				}
				stream.close();
			}
			output.flush();
			output.close();
			cout("extracted '"+filename+"' to '"+targetDir+"'");
		}
		catch (IOException e) { 
			// An IOException marks the install as failed and shows an alert, but the caller goes
			// on with the next file.
			failed = true;
			popUpAlert(splash,"MovieFinder Extraction -- Failed", "The MovieFinder installation program has failed to extract '"+filename+"' to "+targetDir+"."+vistaWarning+"\n\n\n You may wish to reboot your computer and try again.\n\n\n If all else fails, visit www.app-help.example for a solution."+getStackTrace(e));
		}
	}
	
  	void updateJava() {
  		// Mac returns at once when Java is newer than 1.4; elsewhere a specification version below
  		// 1.6 triggers the prompt, for example "1.5" parsed to 1.5.
  		if (Double.parseDouble(System.getProperty("java.specification.version")) > 1.4 && mac) return;
  		Object[] javaOptions = {"Download Latest Version of Java","Not Right Now"};
  		if (Double.parseDouble(System.getProperty("java.specification.version")) < 1.6)  {
  			String message = "The version of Java installed on your computer is not supported by MovieFinder.\n\n Would you like MovieFinder to request your internet browser download the latest version of Java?";
  			int update = popUpQuestion(splash,"Java Version Out of Date", message, javaOptions);
  			if (update == 0) {
  				splash.updateProgressAddTotal("determining appropriate download URL",2);
  				// The browser URL is read from the file MovieFinder.loadFile returns for
  				// MovieFinder.updateURL.
  				fin = MovieFinder.loadFile(MovieFinder.updateURL);
  				splash.updateProgress("submitting URL to browser");
      			// Mac skips the first line and uses the second; Windows and other systems use the
      			// first line.
      			if (win) MovieFinder.showInBrowser(fin.readNextLine());
      			else if (mac) { fin.readNextLine(); MovieFinder.showInBrowser(fin.readNextLine()); }
      			else MovieFinder.showInBrowser(fin.readNextLine());
      			downloadingJava = true;
  			}
  			else popUpAlert(splash,"Java Warning","Since you are not updating Java, be advised that the program's graphics \n may appear twitchy or may not draw correctly. MovieFinder may even hang. \n\n Go to www.java.com when you change your mind...");
  		}
  	}
  	
  /**
   * Windows runs the path through cmd.exe /C wrapped in double quotes (char 34), so a path with
   * spaces stays one argument; Mac uses "open"; other systems run "java -jar" in the jar's own
   * folder. An IOException shows an alert with the stack frames.
   */
  void runProgram(Frame frame, String path) {
  		Runtime rt = Runtime.getRuntime();
  		try {
  			cout("trying to open: " + " \"" + path + "\"");
  			if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")) {
  				String[] cmd = new String[3];
  				cmd[0] = "cmd.exe"; 
  				cmd[1] = "/C"; 
  				cmd[2] = (char)34+path+(char)34;
  				rt.exec(cmd);
  			}
  	    	else if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")) {
  	    		String[] cmd = new String[2];
  				cmd[0] = "open"; 
  				cmd[1] = path; 
  				rt.exec(cmd);
  	    	}
  	    	else {
  				String[] cmd = { "java", "-jar", path };
  				rt.exec(cmd, null, new File(path).getParentFile()); //in its own folder, where it keeps its library
  	    	}
  		} catch(IOException e) {  	     		 				
  			popUpAlert(frame,"Cannot Open File"," The system failed to open the file '"+path+".' \n\n "+ MovieFinder.getStackTrace(e)); 
  		}
  	}

  	/**
  	 * Builds a WindowsShortcut from the link path, target, an empty third argument, working folder
  	 * and icon. On Vista it also runs the copied Shortcut.exe through runProgram, with /f, /a:e
  	 * and /t switches naming the link and target. Any IOException sets failed and alerts, naming
  	 * workingDir.
  	 */
  	void makeShortcut(String target, String workingDir, String iconPath, String linkPath) {
  	  	try {
			WindowsShortcut shortcut = new WindowsShortcut(linkPath,target,"",workingDir,iconPath);
			if (vista) {
				String command = "\""+commonDir+"Shortcut.exe"+"\" ";
				command += "/f:\""+linkPath+"\" ";
				command += "/a:e ";
				command += "/t:\""+target+"\" ";
				runProgram(splash,command);
				
			}
    	}
  	  	catch (IOException e) {
  	  		failed = true;
  			popUpAlert(splash,"MovieFinder Shortcut Creation -- Failed","The MovieFinder installation program has failed to create shortcuts in '"+workingDir+"'"+vistaWarning+"\n\n If all else fails, visit www.app-help.example for a solution."+getStackTrace(e));
  	  		}
  	}

  	/**
  	 * Writes debug trace to standard output.
  	 */
  	static void cout(String s) { 
		System.out.println(s); }
  	
  	void sleep(int ms) {
		// An interruption is logged with its stack frames and not rethrown, so the caller just
		// continues.
		try { Thread.sleep(ms); } 
		catch (InterruptedException e){ System.out.println("cant sleep"+getStackTrace(e));}  		  	}
  	
	/**
	 * Wraps an error JOptionPane in a new modal JDialog owned by window; the cast decides between
	 * the JFrame and JDialog constructors, and a null window casts fine. The dialog from
	 * createDialog is never shown.
	 */
	void popUpAlert(Window window, String title, String message)  {
		JOptionPane optionPane = new JOptionPane("\n "+message+"\n  ",JOptionPane.ERROR_MESSAGE );
		JDialog dialog = optionPane.createDialog(window, title);
		JFrame temp;
		boolean jframe = true;
		try {
			temp = (JFrame)window;
			} catch (Exception e) {jframe = false;}
		final JDialog dialog2 = jframe ? new JDialog((JFrame)window,title,true) : new JDialog((JDialog)window,title,true);
		dialog2.setContentPane(optionPane);
		Dimension resolution =	Toolkit.getDefaultToolkit().getScreenSize();
		Point loc = new Point((int)(resolution.getWidth()/2), (int)(resolution.getHeight()/2));
		// With no window, getLocation throws and the y is set to centre minus offset minus half
		// the dialog height, so adding offset below centres it: on a 768-high screen with a
		// 200-pixel dialog, 384-325-100=-41, then -41+325=284.
		try { loc = window.getLocation(); }
		catch (Exception ex) { loc.setLocation((int)loc.getX(),(int)loc.getY()-offset-(int)dialog2.getPreferredSize().getHeight()/2); }
		dialog2.setLocation(new Point((int)(resolution.getWidth()-dialog2.getPreferredSize().getWidth())/2+popupShift,(int)loc.getY()+offset));
		dialog2.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Hides dialog2 once a button sets the pane's value, which lets the blocking
		// setVisible(true) return.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		    	String prop = e.getPropertyName();
			    if (dialog2.isVisible() 
			    		&& (e.getSource() == optionPane)
	                    && prop.equals(JOptionPane.VALUE_PROPERTY)) {
			    dialog2.setVisible(false);//instead of dispose
			    }
			}
		});
		dialog2.pack();
		dialog2.setVisible(true);
	}
	
	
	/**
	 * Same construction as popUpAlert, but with a question, custom buttons and
	 * DO_NOTHING_ON_CLOSE, so the window's close box does not dismiss it. With no window, the y
	 * stays at screen centre plus offset.
	 */
	int popUpQuestion(Window window, String title, String message,Object[] options)  {
		JOptionPane optionPane = new JOptionPane("\n "+message+"\n ",JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_CANCEL_OPTION);
		optionPane.setOptions(options);
		JDialog dialog = optionPane.createDialog(window, title);
		JFrame temp;
		boolean jframe = true;
		try {
			temp = (JFrame)window;
			} catch (Exception e) {jframe = false;}
		final JDialog dialog2 = jframe ? new JDialog((JFrame)window,title,true) : new JDialog((JDialog)window,title,true);
		dialog2.setContentPane(optionPane);
		Dimension resolution =	Toolkit.getDefaultToolkit().getScreenSize();
		Point loc = new Point((int)(resolution.getWidth()/2), (int)(resolution.getHeight()/2));
		try { loc = window.getLocation(); } catch (Exception ex) {}
		dialog2.setLocation(new Point((int)(resolution.getWidth()-dialog2.getPreferredSize().getWidth())/2+popupShift,(int)loc.getY()+offset));
		dialog2.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		    	String prop = e.getPropertyName();
			    if (dialog2.isVisible() 
			    		&& (e.getSource() == optionPane)
	                    && prop.equals(JOptionPane.VALUE_PROPERTY)) {
			    dialog2.setVisible(false);//instead of dispose
			    }
			}
		});
		dialog2.pack();
		dialog2.setVisible(true);
		
		// The chosen value is compared by identity with the options array, and its index is
		// returned; -1 means nothing matched.
		Object obj = optionPane.getValue();
		for (int i = 0; i < options.length; i++)
		if (obj==options[i]) return i;
		return -1;
	}

	/**
	 * Two-button form: 0 is "OK", 1 is " Cancel ".
	 */
	int popUpQuestion(Window window, String title, String message)  {
		return popUpQuestion(window,title,message,new Object[]{"OK"," Cancel "});
		}

	public static void main(String[] args) {
		// The constructor normally exits on its own; Exceptions and Errors that escape it are
		// shown in a TextAlert before the exit.
		try { new MovieFinderInstaller(); } 
		catch (Exception e) {
			new TextAlert(null,"MovieFinder Installation Failed","An unexpected exception was encountered:\n\n"+MovieFinder.getStackTrace(e), "OK", "null", 450,300);
	    } 
	    catch (Error f) {
	    	new TextAlert(null,"MovieFinder Installation Failed","An unexpected error was encountered:\n\n"+MovieFinder.getStackTrace(f), "OK", "null", 450,300);
		}
		System.exit(0);
	}
}
