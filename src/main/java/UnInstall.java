/*
 * Runs a Swing uninstaller that detects the operating system, works out where the program folder,
 * cover images folder, shortcuts and settings files are, asks the user how much to remove, then
 * deletes files and reports what failed. main builds the object, and its constructor places the
 * splash window and runs setupUninstall, which in turn runs findProgramDir. main then asks a
 * three-way question, and doUnInstall runs delInstallFiles, which calls findImagesDir and deletes
 * shortcuts, images and program files. Paths and OS flags are kept in fields that setupUninstall
 * sets and later steps read, so the constructor must run before doUnInstall. Failures found during
 * deletion are added as indented lines to errors, and the final dialog depends on whether errors
 * is still empty.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class UnInstall {

    /**
     * The constructor clears these OS flags and setupUninstall sets them. delSettingsFiles clears
     * and sets windows, mac and otherOS again with its own detection.
     */
    boolean windows;
    boolean mac;
    boolean vista;
    boolean otherOS;
    /**
     * main sets this from the user's answer before doUnInstall. When it is true, delInstallFiles
     * keeps the images folder and the data file in the program folder.
     */
    boolean keepLibrary;
    /**
     * Once found, this holds the program folder with a trailing separator, because findImagesDir
     * appends the data file name straight onto it. An empty value means the folder was not found
     * or the user declined to browse.
     */
    String programDir;
    String shortcutDir;
    String desktopDir;
    String userSettingsFile;
    String sysSettingsFile;
    String imageDir;
    String settingsFile = "update.log";
    String shortcutName = "MovieFinder";
    /**
     * Collects one indented line per failure. doUnInstall shows the plain success alert only while
     * this is still empty.
     */
    String errors = "";
    static String uninstaller = "UnInstall_MovieFinder.jar";
    SplashScreen splash;
    /**
     * Pixel offsets for window placement. offset lifts the splash window and pushes dialogs down
     * by the same amount, and popupShift moves dialogs slightly left of the true horizontal
     * centre.
     */
    int popupShift = -7;
    /**
     * The smallest top edge the constructor allows for the splash window on a Mac.
     */
    int macDiff = 22;
    int offset = 325;
    int offsetMac = offset - macDiff;
    boolean inJar = true;

    /**
     * Builds the splash window, lifts it by offset pixels, then runs OS detection and the program
     * folder search so that programDir is ready before main asks its question.
     */
    public UnInstall() {
        vista = false;
        otherOS = false;
        mac = false;
        windows = false;
        splash = new SplashScreen("MovieFinder UnInstaller",7, inJar, false, false);
        Point loc = splash.getLocation();
        // Example: a splash at y=400 moves to 75. At y=200 the result is -125, which is clamped to
        // -5, or to macDiff (22) on a Mac.
        int y = (int)loc.getY() - offset;
        if(y < 0) y = -5;
        // The static mac() is used here because the mac field is only set later, by
        // setupUninstall.
        if(mac() && y < macDiff)
            y = macDiff;
        splash.setLocation(new Point((int)loc.getX(),y));
        splash.updateProgress("locating program folder");
        setupUninstall();
        splash.updateProgress("verifying uninstall");
    }

    /**
     * Runs the deletion and then reports the result. The contents of errors, including any
     * exception message added by delInstallFiles, decide which dialog appears; the boolean
     * returned by delInstallFiles is not consulted.
     */
    void doUnInstall() {
        delInstallFiles();
        if(errors.length() == 0)
            popUpAlert(splash, "Uninstall Complete", "MovieFinder un-installation process has completed.");
        else
            new TextAlert(splash, "Uninstall Complete -- With Errors", "Not all MovieFinder files were successfully deleted from your computer:\n\n" + errors, "OK", "null", 450, 300);
    }

    /**
     * Checks os.name directly, so it works before setupUninstall has set the mac field.
     */
    static boolean mac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    /**
     * Shows a modal error-style message centred horizontally. It returns only after the user
     * dismisses it, because the dialog is modal and the listener hides it when the pane's value
     * changes.
     */
    void popUpAlert(Window window, String title, String msg) {
        JOptionPane optionPane = new JOptionPane("\n " + msg + "\n  ", JOptionPane.ERROR_MESSAGE);
        optionPane.createDialog(window, title);
        JDialog dialog;
        //Since we can't tell if we're using a frame or dialog here we test
        //it in this kludgy way
        boolean jframe = true;
        // The cast throws ClassCastException when the window is not a JFrame, which marks it as a
        // dialog owner. A null window casts without error and is treated as a frame.
        try {
            JFrame test = (JFrame) window;
        } catch (Exception e) {
            jframe = false;
        }
        if(jframe)
            dialog = new JDialog((JFrame) window, title, true);
        else
            dialog = new JDialog((JDialog) window, title, true);
        dialog.setContentPane(optionPane);
        Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
        Point loc = new Point((int)(resolution.getWidth() / 2), (int)(resolution.getHeight() / 2));
        // A null window makes getLocation throw. The catch then sets y to the screen centre minus
        // offset and half the dialog height, so adding offset below centres the dialog vertically.
        // Example: a 1080-high screen and a 120-high dialog give 540-325-60=155, then 155+325=480.
        try {
        loc = window.getLocation();
        } catch (Exception ex ) {
            loc.setLocation((int)loc.getX(), (int)loc.getY() - offset - (int) dialog.getPreferredSize().getHeight() / 2);
        }
        // x is centred from the preferred width and then shifted by popupShift, e.g.
        // (1920-400)/2-7=753. y sits offset pixels below the owner's top edge.
        dialog.setLocation(new Point((int) (resolution.getWidth() - dialog.getPreferredSize().getWidth()) / 2 + popupShift, (int) loc.getY() + offset));
        
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Hiding the dialog when VALUE_PROPERTY changes is what ends the blocking setVisible(true)
        // call below once a button is pressed.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (dialog.isVisible()
                    && (e.getSource() == optionPane)
                    && (prop.equals(JOptionPane.VALUE_PROPERTY))) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Shows a modal question with the given button labels and returns the index of the option
     * chosen, or -1 for any other outcome.
     */
    int popUpQuestion(Window window, String title, String msg, Object[] options) {
        JOptionPane optionPane = new JOptionPane("\n " + msg + "\n ", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
        optionPane.setOptions(options);
        optionPane.createDialog(window, title);
        JDialog dialog;
        //Since we can't tell if we're using a frame or dialog here we test
        //it in this kludgy way
        boolean jframe = true;
        try {
            JFrame test = (JFrame) window;
        } catch (Exception e) {
            jframe = false;
        }
        if(jframe)
            dialog = new JDialog((JFrame) window, title, true);
        else
            dialog = new JDialog((JDialog) window, title, true);
        dialog.setContentPane(optionPane);
        Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
        Point loc = new Point((int)(resolution.getWidth() / 2), (int)(resolution.getHeight() / 2));
        // With a null window the screen centre is kept, so the dialog lands offset pixels below
        // mid-screen, without popUpAlert's vertical centring correction.
        try {
            loc = window.getLocation();
        } catch (Exception ex ) { }
        dialog.setLocation(new Point((int) (resolution.getWidth() - dialog.getPreferredSize().getWidth()) / 2 + popupShift, (int) loc.getY() + offset));

        // The window's close button does nothing, so only a value set on the pane, by its buttons
        // or key bindings, ends the modal wait.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                if (dialog.isVisible()
                    && (e.getSource() == optionPane)
                    && (prop.equals(JOptionPane.VALUE_PROPERTY))) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.pack();
        dialog.setVisible(true);
        // Options are matched by identity, so the index refers to the exact objects passed in. A
        // value not among them yields -1.
        Object obj = optionPane.getValue();
        for(int i=0; i<options.length;i++) {
            if(obj == options[i])
                return i;
        }
        return -1;
    }

    /**
     * Two-button form: 0 means OK, 1 means Cancel, and -1 means neither.
     */
    int popUpQuestion(Window window, String title, String msg) {
        return popUpQuestion(window, title, msg, new Object[]{"OK", " Cancel "});
    }

    /**
     * Finds the program folder, first from the settings file, then from an OS default path, and
     * otherwise by asking the user to browse. The result is stored in programDir and returned, and
     * an empty result is recorded in errors.
     */
    String findProgramDir(String settingsFile) {
        boolean browseDir = false;
        if((new File(settingsFile)).exists()) {
            try {
                // The data file path is the token read after five readNextLine calls and a skip of
                // 24 tokens separated by '~~'.
                FileReader fin = new FileReader(settingsFile,false);
                fin.setCustomTokenSpacer("~~");
                fin.readNextLine();
                fin.readNextLine();
                fin.readNextLine();
                fin.readNextLine();
                fin.readNextLine();
                fin.skipTokens(24, false);
                programDir = fin.nextTokenCustom();
                fin.closeFile();
                cout(settingsFile + " indicates datFile is: " + programDir);
                File datFile = new File(programDir);
                if(!datFile.exists()) {
                    browseDir = true;
                }
                else {
                    // The folder is the data file's parent plus a separator, e.g.
                    // D:\Apps\X\file.dat gives D:\Apps\X\.
                    programDir = datFile.getParent() + File.separator;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                browseDir = true;
            }
        }
        else {
            if (windows) {
                // The first two characters of user.home give the drive, e.g. C: from
                // C:\Users\name.
                programDir = System.getProperty("user.home").substring(0, 2) + "\\Program Files\\MovieFinder\\";
            }
            else if (mac) {
                programDir = "/Applications/MovieFinder/";
            }
            else {
                programDir = System.getProperty("user.home") + "/MovieFinder/";
            }
            if(!(new File(programDir)).exists()) {
                browseDir = true;
            }
        }
        // The modal dialog below is never shown. It only serves as the chooser's parent, placed
        // offset pixels below the splash window.
        if(browseDir) {
            popUpAlert(splash, "UnInstall - Can't Find " + "MovieFinder" + " Program Folder", "MovieFinder failed to locate its program folder.\n\n Please browse for it.");
            Point loc = splash.getLocation();
            JDialog dialog = new JDialog(splash,"test",true);
            dialog.setLocation(new Point((int)loc.getX(),(int)loc.getY() + offset));
            JFileChooser chooser = new JFileChooser(programDir);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setDialogTitle("Select MovieFinder Program Folder");
            chooser.setApproveButtonText("OK");
            chooser.setControlButtonsAreShown(true);
            int returnVal = chooser.showOpenDialog(dialog);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                // A name typed into the chooser that is not an existing directory ends up here,
                // and the search restarts after an alert.
                if (chooser.getSelectedFile().isDirectory()) {
                    File datFile = new File(chooser.getSelectedFile(),"MovieFinder.dat");
                    // Only a folder that holds the data file is accepted, so programDir keeps its
                    // trailing-separator form.
                    if(datFile.exists()) {
                        programDir = datFile.getParent() + File.separator;
                    }
                    else {
                        int i = popUpQuestion(splash,"Directory Error","The directory you chose doesn't contain the file 'MovieFinder.dat.' \n\n Try again?");
                        if(i == 0) { //user wants to try again
                            // The retry reruns the whole search and stores its answer in
                            // programDir, which this call then returns.
                            findProgramDir(settingsFile);
                        }
                        else {
                            // Answering OK (index 0) to cancel quits at once. Any other answer
                            // continues with an empty programDir, so the program folder is not
                            // found later and its files are left alone.
                            i = popUpQuestion(splash,"Cancel?","Do you wish to cancel the uninstallation?");
                            if(i == 0) {
                                System.exit(0);
                            }
                            else {
                                programDir = "";
                            }
                        }
                    }
                }
                else {
                    popUpAlert(splash,"Let's Try That Again...","You must select a directory.");
                    findProgramDir(settingsFile);
                }
            }
            else {
                int i = popUpQuestion(splash,"Cancel?","Do you wish to cancel the uninstallation?");
                if(i == 0) {
                    System.exit(0);
                }
                else {
                    programDir = "";
                }
            }
        }
        if(programDir.length() == 0) {
            errors += "     Failed to locate/delete program files.\n";
        }
        return programDir;
    }

    /**
     * Finds the cover images folder from the second '~~' token on the first line of the data file
     * in the program folder. datFilePath must end with a separator, because the file name is
     * appended to it directly.
     */
    String findImagesDir(String datFilePath) {
        boolean browseDir = false;
        String imagePath = "";
        File imageDir = new File(datFilePath + "MovieFinder.dat");
        if(imageDir.exists()) {
            try {
                FileReader fin = new FileReader(imageDir.getAbsolutePath(),false);
                fin.setCustomTokenSpacer("~~");
                fin.readNextLine();
                fin.nextTokenCustom();
                if(fin.hasMoreCustomTokens()) {
                    imagePath = fin.nextTokenCustom();
                }
                // The literal folder name is taken as relative to the program folder, e.g.
                // /Apps/X/ plus Cover Images gives /Apps/X/Cover Images. Any other value is used
                // as written.
                if(imagePath.compareToIgnoreCase("cover images") == 0) {
                    imagePath = datFilePath + imagePath;
                }
                imageDir = new File(imagePath);
                if(!imageDir.exists()) {
                    browseDir = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                browseDir = true;
                cout("error accessing MF.dat file to read imageDir");
            }
        }
        else {
            browseDir = true;
        }
        if(browseDir) {
            // This warning matters because the folder chosen here has its direct children deleted
            // unless the library is kept.
            popUpAlert(splash, "Can't Find " + "MovieFinder" + " Cover Images Folder", "MovieFinder failed to locate its cover images folder.\n\n Please browse for it. \n\n ***Be advised that the contents of the folder you choose WILL BE DELETED.***");
            Point loc = splash.getLocation();
            JDialog dialog = new JDialog(splash,"test",true);
            dialog.setLocation(new Point((int)loc.getX(),(int)loc.getY() + offset));
            JFileChooser chooser = new JFileChooser(datFilePath);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setDialogTitle("Select MovieFinder Cover Images Folder");
            chooser.setApproveButtonText("OK");
            chooser.setControlButtonsAreShown(true);
            int returnVal = chooser.showOpenDialog(dialog);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                if (chooser.getSelectedFile().isDirectory()) {
                    imageDir = new File(chooser.getSelectedFile().getAbsolutePath());
                    imagePath = imageDir.getAbsolutePath();
                }
                else {
                    popUpAlert(splash,"Let's Try That Again...","You must select a directory.");
                    // Unlike in findProgramDir, the retry's result is returned directly.
                    return findImagesDir(datFilePath);
                }
            }
            else {
                int i = popUpQuestion(splash,"Cancel?","Do you wish to cancel the uninstallation?");
                if(i == 0) {
                    System.exit(0);
                }
                else {
                    imagePath = "";
                }
            }
        }
        if(imagePath.length() == 0) {
            errors += "     Failed to locate/delete cover image files.\n";
        }
        return imagePath;
    }

    /**
     * Detects the OS and fills in the OS flags and the two settings file paths. It then locates
     * the program folder from the user settings file only.
     */
    void setupUninstall() {
        splash.updateProgress("checking operating system");
        if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")) {
            //windows operating system
            System.err.println("Windows Operating System detected.");
            // indexOf must be above zero, so Vista has to appear after the start of os.name, as in
            // a name beginning with Windows.
            if(System.getProperty("os.name").indexOf("Vista") > 0) { //windows vista detected
                userSettingsFile = System.getProperty("user.home") + "\\AppData\\Roaming\\Microsoft\\Windows\\" + settingsFile;
                // The first nine characters of the home path form the users root, e.g. C:\Users\
                // from C:\Users\name, so the system settings file sits under the Default profile.
                sysSettingsFile = System.getProperty("user.home").substring(0, 9) + "Default\\AppData\\Local\\Microsoft\\Windows\\History\\" + settingsFile;
                vista = true;
            }
            else {
                String applicationFolder = System.getProperty("user.home");
                userSettingsFile = applicationFolder + "\\Local Settings\\Application Data\\Microsoft";
                // The home path is cut just after 'Settings\', e.g. C:\Documents and Settings\name
                // becomes C:\Documents and Settings\Default User\.... If that text is absent,
                // indexOf gives -1 and only the first eight characters are kept.
                applicationFolder = applicationFolder.substring(0, applicationFolder.indexOf("Settings\\") + 9) + "Default User\\Application Data\\Microsoft";
                sysSettingsFile = applicationFolder + "\\" + settingsFile;
                userSettingsFile = userSettingsFile + "\\" + settingsFile;
            }
            windows = true;
        }
        else {
            if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")) {
                mac = true;
            }
            else {
                otherOS = true;
            }
            // On systems other than Windows, both settings files are hidden dot-files, one shared
            // under /var/tmp and one in the user's home.
            sysSettingsFile = "/var/tmp/." + settingsFile;
            userSettingsFile = System.getProperty("user.home") + "/.tmp/." + settingsFile;
        }
        programDir = findProgramDir(userSettingsFile);
    }

    /**
     * Deletes shortcuts, cover images and program files using the paths found earlier, adding a
     * line to errors for each failure. An exception aborts the rest, is shown with its stack trace
     * and makes the method return false.
     */
    boolean delInstallFiles() {
        if(!inJar) {
            (new File(userSettingsFile)).delete();
            (new File(sysSettingsFile)).delete();
        }
        else {
            try {
                splash.updateProgress("finding program folder");
                splash.updateProgress("finding cover images folder");
                // The images folder is only looked up when the program folder exists, because its
                // location is read from the data file there.
                if((new File(programDir)).exists())
                    imageDir = findImagesDir(programDir);
                else
                    imageDir = "";
                if (windows) {
                    if(vista) {
                        desktopDir = System.getProperty("user.home") + "\\Desktop";
                        // On Vista, the all-users Start Menu folder sits under ProgramData on the
                        // drive taken from the desktop path.
                        shortcutDir = desktopDir.substring(0, 2) + "\\ProgramData\\Microsoft\\Windows\\Start Menu\\Programs\\MovieFinder";
                    }
                    else {
                        shortcutDir = System.getProperty("user.home");
                        // The profile path is cut after 'Settings\' to reach the All Users
                        // profile, whose Desktop and Start Menu folders hold the shared shortcuts.
                        shortcutDir = shortcutDir.substring(0,shortcutDir.indexOf("Settings\\") + 9) + "All Users";
                        desktopDir = shortcutDir + "\\Desktop";
                        shortcutDir = shortcutDir + "\\Start Menu\\Programs\\MovieFinder";
                    }
                    // Windows shortcuts are .lnk files, so the name is extended before the desktop
                    // path is built from it.
                    shortcutName += ".lnk";
                }
                else {
                    shortcutDir = "";
                    desktopDir = "";
                }
                // When the shared Start Menu folder is absent, the per-user one is used instead.
                // On other systems the empty path also reaches this point, but the result is only
                // used by the Windows branch.
                if(!(new File(shortcutDir)).exists()) {
                    if(vista)
                        shortcutDir = System.getProperty("user.home") + "\\AppData\\Roaming\\Microsoft\\Windows\\Start Menu\\Programs\\MovieFinder";
                    else
                        shortcutDir = System.getProperty("user.home") + "\\Start Menu\\Programs\\MovieFinder";
                }
                cout("programDir: " + programDir);
                cout("imageDir: " + imageDir);
                cout("shortcutDir: " + shortcutDir);
                cout("desktopDir: " + desktopDir);
                cout("userSettingsFile: " + userSettingsFile);
                cout("sysSettingsFile: " + sysSettingsFile);

                splash.updateProgress("deleting shortcuts");
                if (windows) {
                    File dir = new File(shortcutDir);
                    if(dir.exists()) {
                        File[] dirFiles = dir.listFiles();
                        // Only direct children are deleted. File.delete returns false for a
                        // non-empty subfolder, so the shortcut folder itself is removed only if it
                        // ended up empty.
                        for(int i=0; i<dirFiles.length; i++) {
                            cout("deleting: " + dirFiles[i].getAbsolutePath());
                            dirFiles[i].delete();
                        }
                        cout("deleting: " + programDir);
                        dir.delete();
                    }
                    else {
                        errors += "     Failed to delete Start Menu shortcuts.\n";
                    }
                    desktopDir += "\\" + shortcutName;
                    dir = new File(desktopDir);
                    cout("deleting: " + desktopDir);
                    // Only a missing shortcut is recorded here; the result of delete is not
                    // checked.
                    if(dir.exists() && windows) {
                        dir.delete();
                    }
                    else {
                        errors += "     Failed to delete desktop shortcut.\n";
                    }
                }

                splash.updateProgress("deleting program files");
                cout("keep libary: " + keepLibrary);
                // The images folder is emptied before the program folder, so that when it lies
                // inside the program folder the later deletion of the program folder can succeed.
                File dir = new File(imageDir);
                if(dir.exists() && !keepLibrary) {
                    cout("1");
                    // listFiles returns null when the folder cannot be listed. The loop then
                    // throws, and the catch below records the exception.
                    File[] dirFiles = dir.listFiles();
                    for(int i=0; i<dirFiles.length; i++) {
                        cout("deleting: " + dirFiles[i].getAbsolutePath());
                        if(!dirFiles[i].delete())
                            errors += "     Failed to delete '" + dirFiles[i].getAbsolutePath() + "'\n";
                    }
                    cout("deleting: " + imageDir);
                    if(!dir.delete())
                        errors += "     Failed to delete '" + imageDir + "'";
                }
                // The program folder itself is deleted only when every child could be removed. A
                // subfolder that still holds files keeps it in place, and both failures are
                // reported.
                dir = new File(programDir);
                if(dir.exists() && !keepLibrary) {
                    File[] dirFiles = dir.listFiles();
                    cout("2");
                    for(int i=0; i<dirFiles.length; i++) {
                        cout("deleting: " + dirFiles[i].getAbsolutePath());
                        if(!dirFiles[i].delete())
                            errors += "     Failed to delete '" + dirFiles[i].getAbsolutePath() + "'\n";
                    }
                    cout("deleting: " + programDir);
                    if(!dir.delete())
                        errors += "     Failed to delete '" + programDir + "'";
                }
                else if(dir.exists() && keepLibrary) {
                    // Keep-library mode deletes only direct children of the program folder,
                    // sparing MovieFinder.dat and any entry whose path contains the images path
                    // (when one was found), and leaves the program folder itself in place.
                    File[] dirFiles = dir.listFiles();
                    cout("3");
                    for(int i=0; i<dirFiles.length; i++) {
                        if(dirFiles[i].getName().compareToIgnoreCase("MovieFinder.dat") != 0 && (imageDir.length() == 0 || dirFiles[i].getAbsolutePath().indexOf(imageDir) < 0)) {
                            cout("deleting: " + dirFiles[i].getAbsolutePath());
                            if(!dirFiles[i].delete())
                                errors += "     Failed to delete '" + dirFiles[i].getAbsolutePath() + "'\n";
                        }
                    }
                }
             }
            catch (Exception e) {
                // The exception message is added to errors so that doUnInstall, which still runs
                // its final report, shows the with-errors dialog.
                errors += "     " + e.getMessage() + "\n";
                new TextAlert(splash, "Uninstall Error", "Failed to delete runtime files:" + getStackTrace(e), "OK", "null", 550, 450);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a text block that starts with a blank line and then lists one stack frame per line.
     * The exception's own message and any cause are not included.
     */
    static String getStackTrace(Exception e) {
        String trace = "\n";
        StackTraceElement stack[] = e.getStackTrace();
        for(int i=0; i<stack.length; i++) {
            trace += "\n" + stack[i];
        }
        return trace;
    }

    /**
     * Deletes the shared and the per-user settings files, each only if its registration check
     * passes, and shows problems as alerts rather than adding them to errors. It redoes OS
     * detection, resetting the flags shared with setupUninstall, and on Windows it builds only the
     * profile layout that contains a 'Settings\' folder.
     */
    boolean delSettingsFiles() {
        System.err.println("");
        System.err.println("");
        String settingsPath, userSettingsFile;
        try {
            windows = false;
            mac = false;
            otherOS = false;
            if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")) {
                //windows operating system
                System.err.println("Windows Operating System detected.");

                String applicationFolder = System.getProperty("user.home");
                userSettingsFile = applicationFolder + "\\Local Settings\\Application Data\\Microsoft";
                applicationFolder = applicationFolder.substring(0, applicationFolder.indexOf("Settings\\") + 9) + "Default User\\Application Data\\Microsoft";
                settingsPath = applicationFolder + "\\" + settingsFile; //default user settings file
                userSettingsFile = userSettingsFile + "\\" + settingsFile;
                windows = true;
            }
            else {
                if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")) {
                    mac = true;
                }
                settingsPath = "/var/tmp/." + settingsFile;
                userSettingsFile = System.getProperty("user.home") + "/.tmp/." + settingsFile;
            }
            // checkSysReg returns false on any read problem, so this block runs only for a file it
            // could parse.
            if(checkSysReg(settingsPath)) {
                File dir = new File(settingsPath);
                splash.updateProgress("deleting system settings");
                if (dir.exists()) {
                    if(!dir.delete()) {
                        popUpAlert(splash, "Uninstall Error", "Error deleting the system settings file. \n\n It is likely that you do not have the proper permissions to delete this file.");
                    }
                }
                else {
                    popUpAlert(splash, "Uninstall Error", "System settings file not found.");
                }
            }
            if(checkUserReg(userSettingsFile)) {
                File dir = new File(userSettingsFile);
                splash.updateProgress("deleting user settings");
                if (dir.exists()) {
                    if(!dir.delete()) {
                        popUpAlert(splash, "Uninstall Error", "Error deleting your user settings file. \n\n It is likely that you do not have the proper permissions to delete this file.");
                    }
                }
                else {
                    popUpAlert(splash, "Uninstall Error", "User settings file not found.");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            popUpAlert(splash, "Uninstall Error", "Failed to delete settings files.");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the settings file opens, the second '~~' token on its first line
     * decodes through Validator to a name, and that name's ASCII sum equals the fixed value 420.
     * The file is closed on both check outcomes, and any exception gives false.
     */
    boolean checkSysReg(String settingsPath) {
        try {
            FileReader fin = new FileReader(settingsPath,false);
            if(!fin.validFile) {
                return false;
            }
            fin.setCustomTokenSpacer("~~");
            fin.readNextLine();
            fin.nextTokenCustom();
            String registrationCode = fin.nextTokenCustom();
            String userName = Validator.decodeRegistrationCode(registrationCode);
            if(Validator.decodeRegistrationCode(registrationCode).compareTo(userName)==0 && Validator.getASCIIsum(userName) == 420) {
                cout("sys HAS registered...deleting system settings...");
                fin.closeFile();
            }
            else {
                cout("sys has NOT registered...skipping system settings...");
                fin.closeFile();
                return false;
            }
        }
        catch (Exception e) {
            cout("I/O Error checking SysReg file.");
            return false;
        }
        return true;
    }

    /**
     * Performs the same check as checkSysReg, except that the second token is taken as the name
     * itself, without decoding.
     */
    boolean checkUserReg(String userSettingsPath) {
        try {
            FileReader fin = new FileReader(userSettingsPath,false);
            if(!fin.validFile) {
                return false;
            }
            fin.setCustomTokenSpacer("~~");
            fin.readNextLine();
            fin.nextTokenCustom();
            String userName = fin.nextTokenCustom();
            if(Validator.getASCIIsum(userName) == 420) {
                cout("user HAS registered...deleting user settings...");
                fin.closeFile();
            }
            else {
                cout("user has NOT registered...skipping user settings...");
                fin.closeFile();
                return false;
            }
        }catch (Exception e) {
            System.err.println("I/O Error checking SysReg file.");
            return false;
        }
        return true;
    }

    /**
     * Copies a file byte for byte, replacing any existing target. It prints the message and
     * returns false if the source is missing, the target cannot be opened or an I/O error occurs.
     */
    static boolean copyFile(String from, String to) {
        try {
            File fromFile = new File(from);
            File toFile = new File(to);
            if(toFile.exists()) {
                toFile.delete();
                toFile = new File(to);
            }
            // try-with-resources closes both streams even when a read or write fails. Each write
            // uses only the count just read, so the last partial chunk is copied exactly.
            try (InputStream in = new FileInputStream(fromFile);
                 OutputStream out = new FileOutputStream(toFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            cout("copied '" + from + "' to '" + to + "'");
            return true;
        }
        catch(FileNotFoundException ex){
            System.out.println(ex.getMessage() + " in the specified directory.");
            return false;
        }
        catch(IOException e){
            System.out.println(e.getMessage());
            return false;
        }
    }

    /**
     * Asks the OS to open a file with its default handler: cmd /C on Windows and open on a Mac,
     * while other systems get an alert. exec is not waited on, so the method returns as soon as
     * the process starts.
     */
    void runFile(String path, Window win) {
        String os = System.getProperty("os.name").toLowerCase();
        Runtime rt = Runtime.getRuntime();
        try {
            cout("trying to execute:  \"" + path + "\"");
            if (os.indexOf("win") >= 0) {
                String[] cmd = new String[3];
                cmd[0] = "cmd.exe" ;
                cmd[1] = "/C" ;
                // The path is quoted so that cmd treats a path with spaces as one argument.
                cmd[2] = "\"" + path + "\"";
                rt.exec(cmd);
            }

            else if(os.indexOf("mac") >= 0) {
                cout("open " + path + "");
                String[] cmd = {
                    "open", path
                };
                rt.exec(cmd);
            }
            else {
                // With no window given, a temporary frame hosts the alert and is disposed
                // afterwards. A caller's own window stays open.
                boolean tempFrame = (win == null);
                if(win == null) {
                    win = MovieFinder.makeFrame("Cannot Open File");
                }
                popUpAlert(win, "Cannot Open File", " Sorry, but this feature is only supported for Windows and Macintosh Operating Systems at the moment.");
                if(tempFrame) win.dispose();
            }
        }
        catch (IOException e) {
            // With no window, the failure is shown in an alert on a temporary frame. With a
            // caller's window, only the stack trace is printed.
            if(win == null) {
                win = MovieFinder.makeFrame("Cannot Open File");
                popUpAlert(win, "Cannot Open File"," The system failed to open the file '" + path + ".' \n\n " + MovieFinder.getStackTrace(e));
                win.dispose();
            }
            else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs progress to standard output.
     */
    static void cout(String s) {
        System.out.println(s);
    }

    /**
     * Sets the native look and feel first so that every window built afterwards uses it. A failure
     * here is only logged.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            System.err.println("Failed to init native Look and Feel: " + e.getCause());
        }
        try {
            // The constructor already finds the program folder, so the question below can name it.
            UnInstall ui = new UnInstall();
            Point loc = ui.splash.getLocation();
            JDialog dialog = new JDialog(ui.splash,"test",true);
            dialog.setLocation(new Point((int)loc.getX(),(int)loc.getY() + ui.offset));
            Object[] options = {"UnInstall - Keep Library", "UnInstall - Delete Library", "Cancel UnInstall"};
            // Answer 0 keeps the library, 1 deletes it, and 2 or -1 cancels.
            int i = ui.popUpQuestion(ui.splash,"UnInstall MovieFinder?","Are you sure you want to remove MovieFinder from your computer? \n\n\n MovieFinder will be UnInstalled from:\n     " + ui.programDir, options);
            if (i==0) {
                ui.keepLibrary = true;
            }
            else {
                ui.keepLibrary = false;
            }
            // Escape gives -1, which cancels as the third answer does.
            if(i == 0 || i == 1) {
                ui.doUnInstall();
            }
        }
        catch (Exception e) {
            // Exceptions and Errors from setup or deletion are shown with no owner window before
            // the program exits.
            new TextAlert(null, "MovieFinder Un-Install Failed", "An unexpected exception was encountered:\n\n" + MovieFinder.getStackTrace(e), "OK", "null", 450, 300);
        }
        catch (Error f) {
            new TextAlert(null, "MovieFinder Un-Install Failed", "An unexpected error was encountered:\n\n" + MovieFinder.getStackTrace(f), "OK", "null", 450, 300);
        }
        // Exiting explicitly ends the run, since the splash window and the Swing event thread
        // would otherwise keep the JVM alive.
        System.exit(0);
    }
}
