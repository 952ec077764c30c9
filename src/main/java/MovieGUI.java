/*
 * Builds and runs the program's main window: a fixed-size frame of eight tabs whose shared state
 * lives in this class, namely the library object, the tab references and the navigation flags. The
 * constructor sets up close handling and, under the mac flag, a top-edge clamp, then calls
 * loadTabs. loadTabs builds the tabs, shows the window, runs the first-start prompts and, with
 * autoUpdate on, starts run on its own thread to check for updates. Tab switches reach
 * MyComponentListener, which reloads the newly shown tab from the other tabs' state. An accepted
 * update downloads the extra files and then the jar on one progress bar, relaunches the jar and
 * exits, while closing the window goes through exitClick and exit.
 */
import java.awt.AWTException;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

/**
 * Implements Runnable so the update check in run can go on a background thread, started at the end
 * of loadTabs, instead of holding up startup.
 */
public class MovieGUI extends JFrame implements Runnable {

   int selected = 0;
   JList userList;
   Container c;
   DefaultListModel display;
   /**
    * online is copied from the library object once, at construction, so later changes to the
    * library's flag are not seen here.
    */
   boolean online, watchEdit;
   GenreTab genreTab, selectionTab;
   AboutTab aboutTab;
   EntryTab entryTab;
   PosterTab posterTab;
   OptionsTab optionsTab;
   NewMovieTab newMovieTab;
   HelpTab helpTab;
   MovieList main;
   JTabbedPane tabbedPane;
   MyComponentListener listener;
   Robot robot;
   MouseMotionListener mml;
   /**
    * Navigation flags read by the tab listener. fromPoster tells whether the listened tab hidden
    * most recently was the poster tab. entryTabFocused tells whether the entry tab was the last
    * listened tab shown. loaded becomes true only once startup work in loadTabs or alertNewMovies
    * is done.
    */
   boolean fromPoster = false, entryTabFocused = false, loaded = false;
   /**
    * firstEntry lets the first showing of the entry tab reload it even before loaded is set.
    * selectSourceDropper starts false, so the first return from the poster tab keeps the entry
    * tab's dropper, and it is set true after every showing of the entry tab.
    */
   boolean posterClicked = false, firstEntry = true, toggled = false, selectSourceDropper = false;
   /**
    * Y_MIN is the lowest y the frame may take under the mac flag; the constructor's move listener
    * snaps the frame back to it.
    */
   int Y_MIN = 22, tabW = 1004, tabH = 669;

   /**
    * The constructor ends in loadTabs, which shows the window, so a constructed instance is
    * already visible. If the user declines the legal prompt, the process exits inside this call.
    */
   public MovieGUI(MovieList theList) throws IOException {

      // The title text comes from the library object, the same source the later setTitle call
      // after duplicate handling uses.
      super(theList.updateTitleBar());
      main = theList;
      main.splash = new SplashDialog();

      // Inside a jar the icon is loaded as a classpath resource; otherwise it is read as a file
      // relative to the working directory.
      if (main.inJAR) setIconImage(new ImageIcon(getClass().getResource("icon16.png") ).getImage());
      else setIconImage(new ImageIcon("icon16.png").getImage());

      online = main.online;
      listener = new MyComponentListener();
      watchEdit = true;
      setLocation(main.windowLocation);
      selected = 0;
      // Closing is left to windowClosing, so exitClick alone decides whether the process ends, and
      // the window stays open when the user cancels the save question.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      addWindowListener(
         new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               exitClick();
            }
         }
      );
      
      // Under the mac flag, moving the frame above Y_MIN removes a mouse-motion listener from
      // layered pane child 1 and snaps the frame back to Y_MIN. Releasing the mouse attaches the
      // listener again.
      if(main.mac) {
         // Captured once, before any removal, so the same listener instance can be removed and
         // re-added later. This needs child 1 to have at least one mouse-motion listener at
         // construction.
         mml = getLayeredPane().getComponent(1).getMouseMotionListeners()[0];
         addComponentListener( new ComponentAdapter() {
            public void componentMoved( ComponentEvent ae) {
               if(getY() < Y_MIN) {
                  getLayeredPane().getComponent(1).removeMouseMotionListener(mml);
                  setLocation(getLocation().x,Y_MIN);
               }
            }
         });
         getLayeredPane().getComponent(1).addMouseListener(
         new MouseAdapter(){
            public void mouseReleased(MouseEvent me) {
               // The listener is re-added only when the list is empty, so repeated releases never
               // register it twice.
               if(getLayeredPane().getComponent(1).getMouseMotionListeners().length == 0)
                  getLayeredPane().getComponent(1).addMouseMotionListener(mml);
            }
         });
      }

      c = getContentPane();
      // With resizing off, the frame keeps the size that pack gives it in loadTabs.
      setResizable(false);

      cout("loading tabs");
      loadTabs();
   }

   /**
    * Compares the build number in updates.txt with the running build and offers a download when it
    * is newer. The first line holds five fields split on two tildes: build, version, date, feature
    * count and download address. One line per feature follows.
    */
   public void run() {
      FileReader updates = main.loadFile("updates.txt");

      if(updates.validFile) {
         updates.setCustomTokenSpacer("~~");
         updates.readNextLine();

         // A non-numeric build or feature count throws NumberFormatException out of run, which
         // ends the thread with no dialog.
         int build = Integer.parseInt(updates.nextTokenCustom());
         String version = updates.nextTokenCustom();
         String buildDate = updates.nextTokenCustom();

         int numFeatures = Integer.parseInt(updates.nextTokenCustom());
         String targetDownload = updates.nextTokenCustom();
         String[] newFeatures = new String[numFeatures];

         // Each feature is the first token of its own line, so a count of 3 reads exactly three
         // more lines.
         for(int i=0; i < numFeatures; i++) {
            updates.readNextLine();
            newFeatures[i] = updates.nextTokenCustom();
         }

         // Only a strictly higher build triggers the prompt; an equal build counts as up to date.
         if(build > main.buildNum) {
            String updateMessage = "\n There is an update available for MovieFinder:\n\n The latest version is " + version + ", released on " + buildDate + ". \n You are using version" + main.version + ", released on " + main.buildDate + ". \n\n NEW FEATURES:\n";

            for(int i=0; i<numFeatures;i++) {
               updateMessage += "     -     " + newFeatures[i] + "\n";
            }

            updateMessage += "\n [ The update process is fully automated and very fast! ] \n ";

            Object[] options = {"Download the Update","Show Me More Details", "Never Check for Updates","Remind Me Later"};
            // Returns 0 to 3 for the four buttons in order, or -1 when the dialog is closed. Both
            // 3 and -1 match no branch below, so nothing happens, which is how Remind Me Later
            // behaves.
            int i = JOptionPane.showOptionDialog(this,updateMessage, "MovieFinder Update Available", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
            
            if(i==0) {  // download the update
               try {
                  // The dialog is modal, so setVisible below blocks run until the worker disposes
                  // of it.
                  final JDialog dialog = new JDialog(this, "Downloading Update...", true);

                  final JProgressBar progressBar = new JProgressBar(0, 100);
                  progressBar.setValue(0);
                  progressBar.setStringPainted(true);
                  progressBar.setPreferredSize(new Dimension(275, 20));
                  progressBar.setOpaque(false);
                  progressBar.setBorderPainted( false );

                  dialog.getContentPane().setLayout(new FlowLayout());
                  dialog.getContentPane().add(MediaFormater.spaces(100));
                  dialog.getContentPane().add(progressBar);
                  Point loc = new Point(getLocation());
                  dialog.setPreferredSize(new Dimension(350, 100));
                  dialog.setLocation(new Point((int)loc.getX()+330,(int)loc.getY()+300));
                  // The user cannot close this dialog; only the worker's dispose calls end it.
                  dialog.setDefaultCloseOperation(dialog.DO_NOTHING_ON_CLOSE);
                  dialog.pack();

                  final SwingWorker download = new SwingWorker() {

                     // Runs on the worker's thread. The extra files come first through
                     // updateShortcuts, then the jar, all on one progress bar. On success it saves
                     // settings, starts the downloaded jar and exits; on failure it sends the user
                     // to a downloads page.
                     public Object construct() {

                        try {
                           // Example: on Windows, jarKB 1000 and winKB 200 give a size of 1200.
                           // updateShortcuts covers 0 to 200 KB, and the jar then starts at 1200 -
                           // 1000 = 200, about 16 percent, reaching 100 once its 1000 KB are
                           // written.
                           double size = main.jarKB;
                           if(main.windows) size += main.winKB;       // the total size depends on which extra files each platform downloads
                           else if(main.mac) size += main.zipKB + (main.winKB/4.0);
                           else size += (2 * main.pngKB) + (main.winKB/4.0);
                           
                           updateShortcuts(progressBar,size);
                           // The last argument is where the jar's share of the bar begins: size
                           // minus jarKB, which is the total estimated for the extra files.
                           boolean success = downloadFile(targetDownload, "MovieFinder.jar",progressBar, size, size-main.jarKB);

                           if(success) {
                              dialog.dispose();
                              popUpAlert("Update Successful", "MovieFinder will now restart.");
                              // Settings are saved before the relaunch so the new process starts
                              // with the current window position and preferences.
                              main.saveSettings(getLocation());
                              if(main.mac) {
                                 new File("MovieFinderAlias.zip").delete();
                                 new File(".script.sh").delete();
                              }
                              
                              // The new jar is started before System.exit, so the running process
                              // asks for its replacement before it ends.
                              entryTab.runFile("MovieFinder.jar");
                              System.exit(0);
                           }
                           else {
                              dialog.dispose();
                              if(main.mac) new File("MovieFinderAlias.zip").delete();
                              popUpAlert("Update Failed","The update failed to download.\n\n You will now be taken to the Downloads page on the MovieFinder website.\n\n Sorry for the inconvenience, but you'll need run the installer.");
                              showInBrowser("http://www.filmlibrary.example/download.html");
                           }
                        }
                        catch(Exception q) {
                           // Any exception from the size sums, updateShortcuts or the relaunch
                           // lands here, shows an alert and opens a downloads page.
                           q.printStackTrace();
                           popUpAlert("Update Failed","The update failed to download.\n\n You will now be taken to the Downloads page on the MovieFinder website.\n\n Sorry for the inconvenience, but you'll need run the installer.");
                           showInBrowser("http://www.filmlibrary.example/downloads.htm");
                        }

                        return null;
                     }
                  };

                  // the download starts once the dialog shows, so its dispose always comes after setVisible
                  dialog.addWindowListener(new WindowAdapter() {
                     public void windowOpened(WindowEvent e) {
                        download.start();
                     }
                  });
                  dialog.setVisible(true);
               }
               catch(Exception e) {
                  e.printStackTrace();
                  popUpAlert("Update Failed","The update failed to download.\n\n You will now be taken to the Downloads page on the MovieFinder website.\n\n Sorry for the inconvenience, but you'll need run the installer.");
                  showInBrowser("http://www.filmlibrary.example/download.html");
               }
            }
            else if (i==1) {  // let the user know why they should update
               EntryTab.showInBrowser("http://www.filmlibrary.example/contact.html", this);
            }
            else if (i==2) {  // turn off autoUpdates
               // doClick runs the checkbox's own action handling, the same as a click by the user.
               optionsTab.autoUpdateCheck.doClick();
            }
         }
         else {   // the program is up to date
            System.err.println("MovieFinder" + main.version + " is up to date.");
         }
      }
      else {   // download of updates.txt failed
         System.err.println("Failed to check for updates.");
      }
   }

   /**
    * Streams addr to file in 1 KB chunks and moves bar to the share of total reached so far.
    * KBwritten is how many KB of total earlier downloads have already covered. Returns true when
    * the stream ends and false on any exception. Example: total 1200, KBwritten 200 and 512000
    * bytes written give (100 * (500 + 200)) / 1200 = 58.
    */
   boolean downloadFile(String addr, String file, JProgressBar bar, double total, double KBwritten) {
      cout("downloading: " + addr);
      cout("as: " + file);
      int numRead;
      long numWritten;
      OutputStream out = null;
      URLConnection conn = null;
      InputStream in = null;

      try {
         URL url = new URL(addr);
         // FileOutputStream creates or truncates the target file before any byte arrives from the
         // connection.
         out = new BufferedOutputStream(new FileOutputStream(file));
         conn = url.openConnection();
         in = conn.getInputStream();
         byte[] buffer = new byte[1024];
         numWritten = 0;
         while ((numRead = in.read(buffer)) != -1) {
            // The percentage is set before the current chunk is written, so the bar trails by one
            // chunk and the share of the final chunk is never shown by this loop.
            int perc = (int) ((100.0 * ((numWritten/1024.0) + KBwritten)) / total);
            bar.setValue(perc);

            out.write(buffer, 0, numRead);
            numWritten += numRead;
         }
      }
      catch(FileNotFoundException f) {
         // Each failure path calls deleteFiles with true and the target File, then returns false.
         // The finally block still runs afterward and calls deleteFiles again with false.
         EntryTab.deleteFiles(out, in, new File(file), true);
         f.printStackTrace();
         return false;
      }
      catch(ConnectException c) {
         EntryTab.deleteFiles(out, in, new File(file), true);
         EntryTab.cout("caught c");
         c.printStackTrace();
         return false;
      }
      catch (Exception exception) {
         EntryTab.deleteFiles(out, in, new File(file), true);
         EntryTab.cout("caught e");
         exception.printStackTrace();
         return false;
      } finally {
         // Runs on every exit from the try, success or failure. A stream that was never assigned
         // reaches deleteFiles as null.
         EntryTab.deleteFiles(out, in, new File(file), false);
      }

      return true;
   }

   /**
    * Downloads the platform's extra files and rebuilds shortcuts before the jar download, driving
    * the bar from 0 up to size minus jarKB. Any exception here shows an alert, opens the downloads
    * link and exits the process, so the jar download never starts.
    */
   void updateShortcuts(JProgressBar bar, double size) {
      try {
         // Cutting the file name off the absolute path of the .dat file leaves the working
         // directory with a trailing separator. getAbsolutePath does not need the file to exist.
         String thisPath = new File("MovieFinder.dat").getAbsolutePath();
         thisPath = thisPath.substring(0, thisPath.indexOf("MovieFinder.dat"));
         cout("parent: " + thisPath);
         
         if(main.windows) {
            // The installer object supplies the commonDir, installDir, target, shortcutDir,
            // shortcutName and desktopDir values used below.
            MovieFinderInstaller paths = new MovieFinderInstaller(false);
            cout(paths.commonDir);
            // Old files are deleted first so each download writes a fresh copy. A missing file
            // makes delete return false, which is ignored.
            new File(paths.commonDir + "Shortcut.exe").delete();
            new File(paths.commonDir + "UnInstall_MovieFinder.jar").delete();
            new File(paths.commonDir + "uninstallMF.ico").delete();
            new File(paths.commonDir + "MovieFinderWin.ico").delete();
            
            // The four Windows files are budgeted at winKB/4 each, at offsets of zero to three
            // quarters of winKB. Without the vista flag, Shortcut.exe and its first quarter are
            // skipped.
            if(main.vista)
               downloadFile("http://www.filmlibrary.example/downloads/Shortcut.exe",paths.commonDir + "Shortcut.exe", bar, size, 0);
               
            downloadFile("http://www.filmlibrary.example/downloads/UnInstall_MovieFinder.jar", paths.commonDir + "UnInstall_MovieFinder.jar", bar, size, main.winKB/4.0);
            downloadFile("http://www.filmlibrary.example/downloads/uninstallMF.ico", paths.commonDir + "uninstallMF.ico", bar, size, 2*main.winKB/4.0);
            downloadFile("http://www.filmlibrary.example/downloads/MovieFinderWin.ico", paths.commonDir + "MovieFinderWin.ico", bar, size, 3*main.winKB/4.0);

            // now create shortcuts on the desktop and in the start menu

            makeShortcut(paths.installDir+paths.target, paths.installDir, paths.commonDir + "MovieFinderWin.ico", paths.shortcutDir+paths.shortcutName, paths.commonDir);
            // The uninstaller shortcut points at the jar named UnInstall_ plus the target name in
            // the shared folder.
            makeShortcut(paths.commonDir + "UnInstall_" + paths.target, paths.commonDir, paths.commonDir + "uninstallMF.ico",paths.shortcutDir+"UnInstall MovieFinder.lnk", paths.commonDir);
            cout("placed shortcuts in: " + paths.shortcutDir);

            // The desktop shortcut is made only under the vista flag or when the install is not
            // per-user.
            if(paths.vista || !paths.userOnly) {
               makeShortcut(paths.installDir+paths.target, paths.installDir, paths.commonDir + "MovieFinderWin.ico", paths.desktopDir+paths.shortcutName, paths.commonDir);
            }

            cout("placed shortcut in: " + paths.desktopDir);
         }
         else if(main.mac && !main.linux && !main.otherOS) {  // Linux and other systems also set mac
            // Old launch files are replaced, and the alias archive fetched and opened, only when
            // the program runs from the fixed Applications install folder. Any other location just
            // fills the bar to 100.
            new File(".MovieFinderMac.icns").delete();
            
            if(thisPath.compareTo("/Applications/MovieFinder/")==0) {
               new File(".MovieFinder").delete();
               new File("MovieFinder").delete();

               downloadFile("http://www.filmlibrary.example/downloads/UnInstall_MovieFinder.jar", "UnInstall_MovieFinder.jar", bar, size, 0);
               downloadFile("http://www.filmlibrary.example/downloads/MovieFinderAlias.zip", "MovieFinderAlias.zip", bar, size, 0+(main.winKB/4.0));
               // The zip is opened through runProgram, which uses open when os.name starts with
               // Mac and java -jar on other non-Windows systems.
               runProgram(this, "MovieFinderAlias.zip");
            }
            else {
               bar.setValue(100); 
            }
         }
         else {
            // On all other systems, icons and the uninstaller are refreshed only when the program
            // runs from its folder in the user's home directory; elsewhere the bar jumps to 100.
            if(thisPath.compareTo(System.getProperty("user.home")+"/MovieFinder/")==0) {
               new File("icon32.png").delete();
               new File("icon64.png").delete();
               new File("icon32.gif").delete();
               new File("icon64.gif").delete();

               downloadFile("http://www.filmlibrary.example/downloads/UnInstall_MovieFinder.jar", "UnInstall_MovieFinder.jar", bar, size, 0);
               downloadFile("http://www.filmlibrary.example/downloads/icon32.png", "icon32.png", bar, size, 0+(main.winKB/4.0));
               // Offsets follow this branch's size estimate: the uninstaller takes winKB/4, then
               // each PNG icon takes one pngKB.
               downloadFile("http://www.filmlibrary.example/downloads/icon64.png", "icon64.png", bar, size, 0+(main.winKB/4.0)+main.pngKB);
            }
            else {
               bar.setValue(100);
            }
         }
      }
      catch (Exception e) {
         popUpAlert("Update Failed", "The MovieFinder update process has failed for an unknown reason. \n\n You will now be taken to the MovieFinder download page.\n\n You will need to download and run the latest MovieFinder installer. Sorry for the inconvenience!");
         entryTab.showInBrowser(main.downloadsLink, this);
         System.exit(0);
      }
   }

   /**
    * Starts path with an opener chosen from os.name: cmd /C with the path in quotes on Windows,
    * open on Mac, and java -jar otherwise. It does not wait for the started process, and only an
    * IOException from exec is reported, as an alert with the stack trace.
    */
   void runProgram(Frame frame, String path) {
      Runtime rt = Runtime.getRuntime();
      
      try {
         cout("trying to open:  \"" + path + "\"");
         if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")) {
            String cmd [] = { "cmd.exe", "/C", "\"" + path + "\"" };
            rt.exec(cmd);
         }
         else if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")) {

            String cmd[] = {"open",path};
            rt.exec(cmd);
         }
         else {	// just try with java
            String cmd[] = {"java","-jar",path};
            rt.exec(cmd);
         }
      }
      catch (IOException e) {
         popUpAlert("Cannot Open File", " The system failed to open the file '" + path + ".' \n\n " + MovieFinder.getStackTrace(e));
      }
   }

   /**
    * Writes a .lnk file through WindowsShortcut. Under the vista flag it also builds a
    * Shortcut.exe command naming the link (/f), the target (/t) and /a:e, and runs it through
    * runProgram. An IOException shows an alert naming workingDir, with extra text under the vista
    * flag.
    */
   void makeShortcut(String target, String workingDir, String iconPath, String linkPath, String commonDir) {

      try {
         new WindowsShortcut(linkPath, target, "", workingDir, iconPath);

         if(main.vista) {    // on Vista the shortcut is also set up through Shortcut.exe
            String command = "\"" + commonDir + "Shortcut.exe" + "\" ";

            command += "/f:\"" + linkPath + "\" ";
            command += "/a:e ";
            command += "/t:\"" + target + "\" ";

            runProgram(this, command);
         }
      }
      catch (IOException e) {
         String vistaWarning = "";

         if(main.vista) vistaWarning = "\n\n This is a known issue with Windows Vista's User Account Control. At the moment, the\n only solution is to go into the Control Panel -> User Accounts and disable User Account Control.\n Sorry for the inconvenience, but at least that pop-up won't annoy you anymore!";
         popUpAlert("MovieFinder Shortcut Creation -- Failed", "The MovieFinder installation program has failed to create shortcuts in '" + workingDir + "'" + vistaWarning + "\n\n If all else fails, visit www.filmlibrary.example for a solution." + MovieFinderInstaller.getStackTrace(e));
      }
   }

   void showInBrowser(String link) {
      EntryTab.showInBrowser(link, this);
   }

   /**
    * Delegates to the library object, which holds the changed flag that exit reads through
    * changesMade.
    */
   void setChangesMade(boolean changed) {
      main.setChangesMade(changed);
   }

   /**
    * Decides how closing ends. Every branch except a cancelled save question saves the settings
    * with the window position and exits. An example library is emptied and saved first, then skips
    * both autoSave and the save question. With autoSave the collection is saved without asking;
    * with saveDialog, exit asks the user.
    */
   void exitClick() {

      boolean proceed = true;
      if(main.exampleLibrary) {
         
         popUpAlert("Example Library Alert","The example library you chose to download will now be deleted.\n\n The next time you run MovieFinder you will start with an empty library which you can add your own movies to.");
         // Every movie is added to the selection tab, deleteSelections(false) then runs on the
         // selections, and the collection is saved.
         genreTab.addAllMoviesToSelectionTab();
         optionsTab.deleteSelections(false);
         main.saveCollection();
         proceed = false;
      }

      if(main.autoSave && proceed) {
         optionsTab.save(false);
         main.saveSettings(getLocation());
         System.exit(0);
      }
      else if(main.saveDialog && proceed) {
         if(exit(true,false)) {
            main.saveSettings(getLocation());
            System.exit(0);
         }
      }
      else {
         main.saveSettings(getLocation());
         System.exit(0);
      }
   }

   /**
    * Returns whether the caller may go on. With no changes it returns true without asking. With
    * changes and save false it asks Yes/No/Cancel, where closing counts as Cancel: 0 saves and
    * returns true, 1 returns true without saving, and 2 returns false. With save true and changes,
    * i stays 0, so it saves and returns true without asking.
    */
   boolean exit(boolean close, boolean save) {

      int i = 0;

      if(!main.changesMade()) {
         i = 1;
      }
      else if(!save) {
         i = JOptionPane.showConfirmDialog(this, "\n\n Do you want to save your changes? \n\n", "Save Before Closing?", JOptionPane.YES_NO_CANCEL_OPTION);
         if(i == JOptionPane.CLOSED_OPTION) i = 2;   // closing the question cancels, as Cancel does
      }

      if(i > 1 || !close) {
         if(i == 0) optionsTab.save(false);
         if(i <= 1) return true;
         return false;
      }
      else {
         if(i == 0) optionsTab.save(false);
         if(i <= 1) return true;
         return false;
      }
   }

   void cout(String s) {
      System.out.println(s);
   }

   //--helper method-- loads and formats the tabs
   void loadTabs() throws IOException {

      // Builds the tabs in a fixed order whose indexes other code relies on: 0 genre, 1
      // selections, 2 entry and 6 about. It then packs and shows the frame and runs the
      // first-start work in order: legal agreement, tutorial choice, detected movies, theme
      // prompt, duplicate check and cover image check. Finally it marks the GUI loaded and may
      // start the update thread.
      tabbedPane = new JTabbedPane();
      // The flat tab UI replaces the default look unless normalTabs is set.
      if(!main.normalTabs)
         tabbedPane.setUI(new FlatTabsUI());

      cout("loading genreTab");
      main.mainSplash.updateProgress("loading genreTab");
      genreTab = new GenreTab(this, false);
      // Each listened tab sends its shown and hidden events to one shared listener, which tells
      // the tabs apart by event source.
      genreTab.addComponentListener(listener);
      tabbedPane.addTab(" Genre Searcher ", genreTab);
      tabbedPane.setToolTipTextAt(0, "Displays/narrows all of your movies based on selected criteria.");

      cout("loading selectionTab");
      main.mainSplash.updateProgress("loading selectionTab");
      selectionTab = new GenreTab(this, true);
      selectionTab.addComponentListener(listener);
      tabbedPane.addTab(" Selections ", selectionTab);
      tabbedPane.setToolTipTextAt(1, "Displays/narrows your selections based on selected criteria.");

      cout("loading entryTab");
      main.mainSplash.updateProgress("loading entryTab");
      entryTab = new EntryTab(this, main, false);
      entryTab.addComponentListener(listener);
      tabbedPane.addTab(" Movie Details ", entryTab);
      tabbedPane.setToolTipTextAt(2, "Displays detailed information about an individual movie.");

      cout("loading newMovieTab");
      main.mainSplash.updateProgress("loading newMovieTab");
      newMovieTab = new NewMovieTab(this);
      newMovieTab.addComponentListener(listener);
      tabbedPane.addTab(" Add New Movie ", newMovieTab);
      tabbedPane.setToolTipTextAt(3, "Allows you to enter new movies into your library.");

      cout("loading posterTab");
      main.mainSplash.updateProgress("loading posterTab");
      posterTab = new PosterTab(this);
      posterTab.addComponentListener(listener);
      tabbedPane.addTab(" Cover Images ", posterTab);
      tabbedPane.setToolTipTextAt(4, "Displays cover images for your movies.");
      
      cout("loading optionsTab");
      main.mainSplash.updateProgress("loading optionsTab");
      optionsTab = new OptionsTab(this);
      optionsTab.addComponentListener(listener);
      tabbedPane.addTab(" Options ", optionsTab);
      tabbedPane.setToolTipTextAt(5, "Lets you select your MovieFinder preferences.");

      cout("loading aboutTab");
      main.mainSplash.updateProgress("loading aboutTab");
      aboutTab = new AboutTab(this);
      // About and Help get no component listener, so switching to them leaves fromPoster and
      // entryTabFocused unchanged.
      tabbedPane.addTab(" About MovieFinder ", aboutTab);
      tabbedPane.setToolTipTextAt(6, "Displays additional information about MovieFinder.");

      cout("loading helpTab");
      main.mainSplash.updateProgress("loading helpTab");
      helpTab = new HelpTab(this);
      tabbedPane.addTab(" Help! ", helpTab);
      tabbedPane.setToolTipTextAt(7, "To be used in case of emergency...");

      tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      // The tab pane itself also reports to the listener, but none of the tab checks in
      // componentShown match it.
      tabbedPane.addComponentListener(listener);
      c.add(tabbedPane);

      cout("showing program window");
      main.mainSplash.updateProgress("showing program window");

      // pack sizes the frame to its tabs before it is first shown.
      pack();

      if(main.showLegal) {
         // On a first start the splash closes early so the legal question appears over the visible
         // window, with the About tab selected.
         main.mainSplash.close();

         // Puts the caret one character before the end of the About text, which scrolls its end
         // into view. The text must not be empty.
         aboutTab.details.setCaretPosition(aboutTab.details.getText().length()-1);
         tabbedPane.setSelectedIndex(6);
         showGUI();

         Object[] options = {"Yes, I agree.", " No, I want to exit. "};
         // Only the first button (0) continues; the second button or closing the dialog (-1) takes
         // the exit branch.
         int i = JOptionPane.showOptionDialog(this, "Do you agree to these terms as listed on the About Tab?", "Legal Agreement Acceptance", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

         if(i==0) {  // they agreed to the terms
            tabbedPane.setSelectedIndex(0);
            aboutTab.details.setCaretPosition(0);
         }
         else {
            main.delSettings();    // so that it prompts legal agreement on the next startup
            System.exit(0);
         }

         Object[] tutorialOptions = {" Enter Tutorial Mode ", "Skip It For Now"};
         // Closing this dialog (-1) counts as skipping, since only 0 turns tutorial mode on.
         int tutorial = JOptionPane.showOptionDialog(this, "\n\n Since this is your first time running MovieFinder" + main.version + ", a popup will briefly explain each tab's functionality. \n It is recommended that you read the concise descriptions so you can utilize this program's potential.  \n\n\n At any time, you may turn tutorial mode on or off from the 'Options' tab. \n\n\n", "Initializing Tutorial Mode", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, tutorialOptions, tutorialOptions[0]);

         if(tutorial==0) {
            main.tutorialMode = true;
         }
         else {
            main.tutorialMode = false;
         }

         // Keeps the options checkbox in step with the chosen mode.
         optionsTab.tutorialCheck.setSelected(main.tutorialMode);
      }

      if(main.newMoviesPresent) entryTab.addNewlyDetectedMovies();    // show newly detected movies

      // Under showLegal this is the second call of showGUI; each call disposes of the splash and
      // makes the frame visible.
      showGUI();

      if(main.saveBuildNum && !main.newUser && !main.exampleLibrary) { // a user upgrading from an earlier version
         // This local c hides the content pane field for this block only. Option 0 sets skin 8
         // with skinTheme on; any other answer, including closing (-1), calls initSubstance
         // instead. Either way the collection is saved afterward.
         int c = popUpOptions(this,"MovieFinder Blue?","MovieFinder 2.0 uses a new default color theme.\n\n Do you want to try it out or revert back to your previous settings?",new Object[] {" Nice Blue! "," No Thanks. "});

         if(c!=0) ColorChooser.initSubstance(main);   // colorChooser has a manual initSubstance method
         else {
            main.substanceSkin = 8;
            main.skinTheme = true;
         }

         main.saveCollection();
      }
      if(main.updateForeign) main.updateForeignFields();

      // When the duplicate check returns true, the genre or entry tab is refreshed if it is the
      // one showing, and the title bar is recomputed.
      if (main.duplicatePopUp(this)) { //duplicate title alert
         if (tabbedPane.getSelectedIndex() == 0) {
            genreTab.updateGenres();
         } else if(tabbedPane.getSelectedIndex() == 2) {
            entryTab.loadContainerThread();
         }
         setTitle(main.updateTitleBar());
      }

      main.picfileCheck(this);
      // Skipped when updateForeign is set, even if new movies were found.
      if(main.newMoviesPresent && !main.updateForeign) alertNewMovies();  // inform user of newly detected/created cover image

      // The genre tutorial is shown here because the genre tab is already showing during startup,
      // and the listener shows that popup only once loaded is true.
      if (main.tutorialMode && main.genreTutor && tabbedPane.getSelectedIndex() == 0) {
         popUpGenreAlert();
         main.genreTutor = false;
      }

      if(tabbedPane.getSelectedIndex()==2) {
         entryTab.requestFocus();
      }

      // loaded is set only after all startup prompts, so tab events during startup skip the work
      // gated on it.
      loaded = true;
      main.guiLoaded = true;

      // The update check starts last, on its own thread, so its dialogs come after startup has
      // finished.
      if(main.autoUpdate) new Thread(this).start();
   }

   /**
    * Disposes of the splash held by the library object, then shows the frame.
    */
   void showGUI() {
      main.mainSplash.dispose();
      setVisible(true);
   }

   //--helper method-- displays dialog asking if user wants to auto-upload detected new movies
   void alertNewMovies() {
      // Shows the entry tab and, when newMoviesAlert is on, asks what to do with auto-detected
      // movies. 0 auto-submits them all; 2 discards them and resets the entry tab to the first
      // movie or a blank one; 1 or closing leaves them for manual entry. With the alert off, i
      // stays -1.
      tabbedPane.setSelectedIndex(2); // switch to entryTab
      // Clearing firstEntry means the entry tab's shown event no longer reloads on firstEntry
      // alone.
      firstEntry = false;
      int i=-1;

      if(main.newMoviesAlert) {
         entryTab.submitAll = false;
         Object[] options = {" Auto-Submit All Detected Movies ", "Manually Submit Each Movie", "Discard All Auto-Detected"};
         // The size of newV chooses between the plural and the single-movie wording; both dialogs
         // return 0 to 2, or -1 when closed.
         if(entryTab.newV.size() > 1) {
            i = JOptionPane.showOptionDialog(this, "\n\n MovieFinder has created " + entryTab.newV.size() + " new movies based on new cover images and/or associated files. \n\n\n Would you like to Auto-Submit all of these new movies at once? \n\n (This will essentially click on the 'Auto-Submit' button for you after each new movie has been successfully submitted.)\n\n *****   NOTE that if you \"delete\" an auto-detected movie, the detected file will be retained on your computer, \n but it will be ignored in all future auto-detection processes.   *****\n\n ", entryTab.newV.size() + " New Movies Found", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
         }
         else {
            options = new Object[] {" Auto-Submit This Detected Movie ", "Manually Submit This Movie", "Discard this movie"};
            i = JOptionPane.showOptionDialog(this, "\n\n MovieFinder has created 1 new movie based on a new cover image or associated file. \n\n\n Would you like to Auto-Submit this new movie? \n\n Note that if you 'delete' an auto-detected movie, the detected file will be retained on your computer, \n but it will also be ignored in all future auto-detection processes.\n\n", "New Movie Found", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
         }

         if(i==0) {
            entryTab.submitAll = true;
         }
         else if(i==2) {
            main.setChangesMade(true);
            main.deleteAutoDetected();
            entryTab.newMoviesSelection = false;
            entryTab.resetSourceDropper(0);
            entryTab.current = 0;
            // firstElement needs a non-empty collection, so an empty one falls back to a blank
            // movie.
            if(main.collection.size() > 0) entryTab.flic = main.collection.firstElement();
            else entryTab.flic = new movie();
            entryTab.newMovie = false;
            entryTab.loadContainer();	// refresh the display
         }
      }

      // Auto-submit starts only when checkDuplicateTitle returns false and the user chose option
      // 0. loaded is set before submitNewDetected runs.
      if(!entryTab.checkDuplicateTitle()) {
         if(i==0 && entryTab.submitAll) {
            loaded = true;
            entryTab.submitNewDetected(true);
         }
      }
      
      loaded = true;
   }

   void popUpGenreAlert() {
      popUpAlert("Tutorial Mode - Genre Searcher Tab", "The 'Genre Searcher' Tab \n\n\n The main purpose of this tab is to quickly narrow down the movie(s) you are looking for. \n\n By clicking on a genre checkbox, you are telling the program to display all movies that contain an element of the genre \n you just selected. For example, the movie 'Meet Joe Black' contains elements of drama, elements of romance, and elements \n of comedy, but is by no means a romantic comedy (which has its own separate genre). Selecting the Comedy and Romance \n checkboxes will display all movies that are both funny and romantic (which happens to include romantic comedies), \n displaying 'Meet Joe Black' among other movies meeting those criteria. You can further narrow down movie selections by \n date of entry and checkout status, or advanced criteria such as actor, director, rating, year produced, personal ratings, \n and/or who movies are 'Checked Out' to. Not selecting any genres will display movies regardless of their genres. \n\n The secondary purpose of this tab is to provide actions when clicking on a title. Various actions can be set via the \n appropriate radio button in the top left corner of the tab. \n\n The default action when clicking on a title is to view that movie's details via switching to the 'Movie Details' tab.");
   }

   /**
    * Instance form of the static popUpOptions, with this frame as the parent.
    */
   int popUpOptions(String title, String message, Object[] options) {
      return popUpOptions(this,title,message,options);
   }
   
   /**
    * Returns the index of the pressed option, or -1 when the dialog is closed. options must be
    * non-empty because options[0] is the default, and blank lines pad the message.
    */
   static int popUpOptions(Window win, String title, String message, Object[] options) {
      
      return JOptionPane.showOptionDialog(win, "\n\n " + message + "\n\n\n", title,JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,options, options[0]);
   }


   /**
    * Blocks until dismissed; every alert and tutorial popup goes through this.
    */
   void popUpAlert(String title, String message)
   {
      JOptionPane.showMessageDialog(this, "\n\n " + message + "\n\n", title, JOptionPane.INFORMATION_MESSAGE);
   }
   
   /**
    * Keeps the frame's top edge at or below TOP (22). When it has to clamp, it also moves the
    * mouse pointer down by lastY minus the new y. Example: lastY 40 and a move to y 10 move the
    * pointer down 30 and set the frame to 22.
    */
   class MyFrameListener implements ComponentListener {

      MovieGUI gui;
      final int TOP = 22;
      int lastY;

      public MyFrameListener(MovieGUI theGUI) {

         gui = theGUI;

         try {
            // The Robot is stored in the outer robot field. If it cannot be created the field
            // stays null, and componentMoved then only clamps the frame.
            robot = new Robot();
         } catch (AWTException ex) {
            ex.printStackTrace();
         }

         lastY = gui.getY();
      }


      public void componentHidden(ComponentEvent e) {
      }

      public void componentMoved(ComponentEvent e) {

         int frameY = gui.getY();

         if (frameY < TOP) {

            if (robot != null) {

               Point point = MouseInfo.getPointerInfo().getLocation();
               robot.mouseMove(point.x, point.y + lastY - frameY);
            }

            gui.setLocation(gui.getX(), TOP);
         }
         
         // lastY records the position after clamping, so after a clamp the next move is measured
         // from 22.
         lastY = gui.getY();
      }

      public void componentResized(ComponentEvent e) {
      }

      public void componentShown(ComponentEvent e) {
      }
   }

   /**
    * Shared shown and hidden handler for the listened tabs, which it tells apart by event source.
    * A hidden event records whether the poster tab was left. A shown event reloads the newly shown
    * tab from the other tabs' state and shows that tab's tutorial popup once.
    */
   class MyComponentListener implements ComponentListener {

      public void componentHidden(ComponentEvent e)  {
         if(e.getSource() == posterTab ) {
            fromPoster = true;
         }
         else {
            fromPoster = false;
         }
      }

      public void componentMoved(ComponentEvent e) {
      }

      public void componentResized(ComponentEvent e) {
      }


      public void componentShown(ComponentEvent e)  {

         if(entryTabFocused) {
         }

         // Poster tab shown: the movie list comes from the poster tab's own checkboxes or, when
         // arriving from the entry tab, from the entry tab's dropper. The matching title is then
         // selected and scrolled into view.
         if( e.getSource() == posterTab ) {
            posterTab.loaded = false;

            // The checkboxes are tested in this order, so a later checked box overrides an earlier
            // one, and libraryCheck wins if several are checked.
            if(posterTab.selectionGenreCheck.isSelected()) posterTab.movies = selectionTab.genreV;
            if(posterTab.selectionCheck.isSelected()) posterTab.movies = selectionTab.library;
            if(posterTab.libraryGenreCheck.isSelected()) posterTab.movies = genreTab.genreV;
            if(posterTab.libraryCheck.isSelected()) posterTab.movies = genreTab.library;

            String s = posterTab.nextTitle;

            // Coming from the entry tab, the checkboxes are reset to match its dropper: 1 is
            // library-genre, 2 is selections, 3 is selection-genre, and any other index is the
            // full collection. Indexes 1 to 3 reuse the entry tab's currentV.
            if(entryTabFocused) {
               posterTab.libraryCheck.setSelected(false);
               posterTab.libraryGenreCheck.setSelected(false);
               posterTab.selectionCheck.setSelected(false);
               posterTab.selectionGenreCheck.setSelected(false);

               if(entryTab.sourceDropper.getSelectedIndex() == 1) {
                  posterTab.libraryGenreCheck.setSelected(true);
                  posterTab.movies = entryTab.currentV;
               }
               else if(entryTab.sourceDropper.getSelectedIndex() == 2) {
                  posterTab.selectionCheck.setSelected(true);
                  posterTab.movies = entryTab.currentV;
               }
               else if(entryTab.sourceDropper.getSelectedIndex() == 3) {
                  posterTab.selectionGenreCheck.setSelected(true);
                  posterTab.movies = entryTab.currentV;
               }
               else {
                  posterTab.libraryCheck.setSelected(true);
                  posterTab.movies = main.collection;
               }

               posterTab.updateList();
               posterTab.flic = entryTab.flic;

               // Selects the entry tab's current movie, then scrolls to 14 rows above it when the
               // index is past 14. Index 20 makes row 6 visible, while index 10 makes row 10
               // itself visible.
               int i = posterTab.searchIndex(entryTab.flic.title);
               posterTab.list.setSelectedIndex(i);

               if(i>14) i = i-14;
               posterTab.list.ensureIndexIsVisible(i);
               
               posterTab.resetPic();
            }
            else {
               // When the full-library box is checked, it is swapped for library-genre, so the
               // poster list follows the genre tab's narrowed list.
               if(posterTab.libraryCheck.isSelected()) {
                  posterTab.movies = genreTab.genreV;
                  posterTab.libraryGenreCheck.setSelected(true);
                  posterTab.libraryCheck.setSelected(false);
               }

               posterTab.updateList();

               // The remembered title is used unless it is the text null or loading..., in which
               // case the first row is selected.
               if(s.compareTo("null")!=0 && s.compareTo("loading...")!=0) posterTab.list.setSelectedIndex(posterTab.searchIndex(s));
               else posterTab.list.setSelectedIndex(0);

               // Within 14 rows of the end, the selection itself is made visible; otherwise an
               // index above 14 scrolls to 14 rows before it. With 100 items, index 95 shows row
               // 95, index 30 shows row 16 and index 10 shows row 10.
               if( (posterTab.theModel.getSize()-posterTab.list.getSelectedIndex()) < 14)
                  posterTab.list.ensureIndexIsVisible(posterTab.list.getSelectedIndex());
               else if(posterTab.list.getSelectedIndex() > 14)
                  posterTab.list.ensureIndexIsVisible(posterTab.list.getSelectedIndex()-14);
               else posterTab.list.ensureIndexIsVisible(posterTab.list.getSelectedIndex());

               // prevent empty poster/title combo
               if(posterTab.title.getText().indexOf("No Movies Selected") > 0) {
                  posterTab.poster.setFile((new movie()).picFile);
               }
            }

            
            // loaded stays false while the list is rebuilt above and is set back to true here.
            posterTab.loaded = true;
            entryTabFocused = false; // posterTab is now visible
            
            if(main.tutorialMode && main.posterTutor) {
               popUpAlert("Tutorial Mode - Cover Images Tab", "The 'Poster' Tab \n\n\n The only purpose of the 'Cover Images' tab is to get a look at the Cover Images. \n\n You can view the image full-size, or you can shrink it to fit the window. \n\n You can browse all movies, movies narrowed down (visible by the genre-searching tabs), or browse from your selections list.");
               main.posterTutor = false;
            }

             posterTab.requestFocus();   // allow use of hotkeys
         }
         // Entry tab shown. After a switch from the poster tab, it searches for the poster's
         // title. Otherwise it reloads when startup is done, on the first entry, or when the
         // current movie's picture is invalid and poster downloads are on.
         if ( e.getSource() == entryTab ) {
            entryTabFocused = true;

            if(main.tutorialMode && main.entryTutor) {
               popUpAlert("Tutorial Mode - Movie Details Tab", "The 'Movie Details' Tab \n\n\n The main purpose of the this tab is to display and edit all information for a particular movie title. \n\n You may browse through the library (or the 'Selections' list of movies) via the Prev/Next buttons or by using the arrow \n keys on your keyboard. Both browsing and searching are dependent on the drop down option at the top of the tab. \n\n If cover images not already associated with your library are detected at startup, new movies will automatically be \n generated, and movie titles will be entered (a prediction based on the filename). The folder used for cover images \n can be set from the 'Options' tab. The program will NOT enter these movies into your library, you will need to \n 'Auto-Submit' each title individually.");
               main.entryTutor = false;
            }

            posterClicked = false;

            if(fromPoster) {  // user was on the poster tab, clicked a link

               // The dropper is synced from the poster checkboxes only when selectSourceDropper is
               // true, which holds from the second showing of the entry tab onward.
               if(selectSourceDropper) {
                  if(posterTab.libraryCheck.isSelected()) entryTab.sourceDropper.setSelectedIndex(0);
                  else if(posterTab.libraryGenreCheck.isSelected()) entryTab.sourceDropper.setSelectedIndex(1);
                  else if(posterTab.selectionCheck.isSelected()) entryTab.sourceDropper.setSelectedIndex(2);
                  else entryTab.sourceDropper.setSelectedIndex(3);
               }

               entryTab.search.setText(posterTab.title.getText());
               entryTab.search();
               entryTab.search.setText("");  // clear out the search box in case they go back to the posterTab
            } else if (loaded || firstEntry || (entryTab.flic.invalidPic && main.downloadPosters)) {
               entryTab.loadContainerThread();
               firstEntry = false;
            }

            // reset flag so that next entry to entryTab will trigger the code above this comment block
            selectSourceDropper = true;
         }
         // Genre tab shown: its lists are cleared and rebuilt every time. Its tutorial waits for
         // loaded, because the tab is already showing during startup.
         if( e.getSource() == genreTab ) {
            genreTab.lastClick = "";
            entryTabFocused = false; // we're on the genreTab now
            genreTab.clearLists();
            genreTab.updateGenres();
            
            if(main.tutorialMode && loaded && main.genreTutor) {
               popUpGenreAlert();
               main.genreTutor = false;
            }
         }
         // Selections tab shown: the same rebuild as the genre tab, but its tutorial does not wait
         // for loaded.
         if( e.getSource() == selectionTab ) {
            selectionTab.lastClick = "";
            entryTabFocused = false; // we're on the selectionTab now
            selectionTab.clearLists();
            selectionTab.updateGenres();

            if(main.tutorialMode && main.selectionTutor) {
               popUpAlert("Tutorial Mode - Selections Tab", "The 'Selections' Tab \n\n\n Movies are added to this tab by clicking on titles from the 'Genre Searcher' tab or by toggling their selection \n status in the 'Movie Details' tab. \n\n The main purpose of the selections tab is to view what movies you have tagged for various reasons. It is designed \n primarily for those with very large movie collections so that they or their guests can keep a list of movies that \n they are currently interested in watching. It be used for anything, really. \n\n You can further refine the movies listed on this tab in the exact same manner as the 'Genre Searcher' tab. \n\n The default action when clicking on a title is to view that movie's details. Like the 'Genre Searcher' tab, \n you can change the task performed when clicking on a movie via the radio buttons in the top left.");
               main.selectionTutor = false;
            }
         }
         if( e.getSource() == optionsTab ) {

            if(main.tutorialMode && main.optionsTutor) {
               popUpAlert("Tutorial Mode - Options Tab", "The 'Options' Tab \n\n\n The options diplayed here will allow you to customize this program to suit your preferences, most notably the 'Appearance Options.'\n\n These settings are automatically remembered, regardless if you save or not. 'Saving' refers to saving any changes you made to \n movies, such as adding/deleting/updating titles. Saving will also remember the selections you currently have in the 'Selections' tab \n if you have that option enabled. \n\n There are a customizable genre field and a customizable rating field that you may set here. Be sure and scroll down to see all of the \n available options.");
               main.optionsTutor = false;
            }

            optionsTab.requestFocus();   // allow use of hotkeys
         }
         if( e.getSource() == newMovieTab ) {
            if(main.tutorialMode && main.newTutor) {
               popUpAlert("Tutorial Mode - Add New Movie Tab", "The 'Add New Movie' Tab \n\n\n This tab allows you to enter new titles into your personal library. \n\n Simply type in the movie title and press the enter key (with the cursor in the 'Title:' field) to query IMDb, automatically \n download a cover image, and submit the new movie. If you would like to look over the data received from IMDb, type in the \n name and click the 'Query Online' button. You may then edit any of the fields and submit the movie when you are done. \n\n Feedback will appear at the bottom of the tab to let you know that your movie was submitted successfully.");
               main.newTutor = false;
            }

            // With indexByDate on, the index field is refilled from the library's highest index
            // each time this tab is shown.
            if(main.indexByDate) newMovieTab.index.setText(main.getHighestIndex());
            newMovieTab.title.requestFocus();   // allow use of hotkeys
         }

         // now that we're finished with the intro, turn the flag off
         if(main.tutorialMode && !main.genreTutor && !main.selectionTutor && !main.entryTutor && !main.posterTutor && !main.optionsTutor && !main.newTutor) {
            // This check runs after every shown event, so tutorial mode turns itself off once all
            // six tab popups have appeared.
            optionsTab.tutorialCheck.setSelected(false);
            main.tutorialMode = false;
         }
      }
   }



}
