/*
 * Builds and runs the options tab of a Swing movie-library program. It is a panel with a two-row
 * grid of action buttons above a scroll pane of checkboxes, radio buttons and four editable
 * fields, and this class is the ActionListener for all of them. The constructor calls initOptions
 * to create every control from the current settings on the shared MovieList (main), then drawTab
 * to lay them out, so controls exist before any layout method runs. actionPerformed dispatches
 * each event by source or action command, writes the new value back onto main, and hands larger
 * jobs (passwords, parental controls, directory moves, backup, import, printing) to helper methods
 * that prompt through dialogs. Image migration, backup and import run in SwingWorker objects, and
 * key presses on the focused panel are mapped to the buttons' doClick.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.jvnet.substance.painter.AlphaControlBackgroundComposite;
import org.jvnet.substance.utils.SubstanceConstants;

/**
 * Implements both ActionListener and KeyListener, so one instance receives every control event and
 * every key press on the panel. State lives partly in the fields below and mostly on main, which
 * the rest of the program reads.
 */
class OptionsTab extends JPanel implements ActionListener, KeyListener{
    /**
     * Rating names offered by the parental-control chooser. Their positions match
     * main.parentalSetting, and updateParentalDisplay reads ratings[parentalSetting]. Built once
     * in initOptions, so a later custom-rating rename does not reach this array.
     */
    Object[] ratings;
    /**
     * Result of the last checkPassword call. save reads this field rather than a return value, and
     * the passwordCheck branch of actionPerformed sets it directly.
     */
    boolean accessGranted = false;
    /**
     * ctrl is true between a Ctrl/Meta keyPressed and its keyReleased. textFocused is recomputed
     * on every key press. playing blocks a second sample sound until the timer fires.
     */
    boolean ctrl = false, textFocused = false, playing = false;
    JPanel c;
    /**
     * Replaced by each drawScroller call; redrawOptions swaps the old one out of the panel.
     */
    JScrollPane scrollPane;
    
    /**
     * The ten action buttons placed by initButtonRow; keyPressed fires them through doClick so
     * shortcuts and mouse clicks share one code path.
     */
    JButton saveButton, reloadButton, resetPasswordButton,
            deleteSelectionsButton, printSelectionsButton,
            printAllButton, substanceButton, updateLibraryButton,
            importButton, backupButton;
    
    /**
     * Settings checkboxes, each mirrored onto a flag of main by actionPerformed. imageDirCheck and
     * assocDirCheck act as triggers and are unchecked again by their handlers.
     */
    JCheckBox saveCheck, newMoviesCheck, submitCheck, passwordCheck,
              selectionsCheck, autoCapCheck, tutorialCheck,
              yearCheck, genreCheck, IMDbGenreCheck, IMDbTitleCheck,
              IMDbFieldCheck, tagPicFileCheck, classicCheck, IMDbCheck,
              ratingCheck, sarcasticCheck, allNewCustomCheck, autoSaveCheck,
              downloadThumbCheck, autoUpdateCheck, imageDirCheck,
              updateTitleCheck, parentalCheck, duplicateCheck,
              romanticComedyCheck, successCheck, defaultFormatCheck,
              playCheck, assocDirCheck;
    
    /**
     * Two radio groups: the first three choose how permanent indexes are assigned, the last three
     * how lists display them.
     */
    JRadioButton indexAlphaR, indexDateR, indexCustomR, numIndexR, indexR, noIndexR;
    /**
     * Read-only until their checkbox is ticked; Enter in a field sends its action command to
     * actionPerformed.
     */
    JTextField yearField, genreField, classicField, ratingField;
    JTextArea option1, option2, option3, option4;
    JLabel yearLabel, genreLabel, classicLabel, ratingLabel;
    MovieGUI gui;
    MovieList main;
    /**
     * Holds the most recently started sound player, replaced on each new sound.
     */
    SoundPlayer haha;
    ImageSizedJPanel logo;
    /**
     * Layout widths in pixels. checkW is raised to 935 in initOptions, spaceW to 133 under
     * Substance, and fieldW drops to 55 in the constructor off Windows or under the Java look and
     * feel.
     */
    int checkW = 900, spaceW = 116, labelW = 212, fieldW = 100;
    /**
     * Overwritten by initCheckBoxes with the checkbox panel's component count minus 1.5, then
     * reduced by 7 in drawScroller. Both panel heights are computed from it, so the starting 18.0
     * is not used for sizing.
     */
    double numBoxes = 18.0;
    /**
     * Eight-second timer created in initOptions and stopped on its first tick; the tick arrives in
     * actionPerformed and clears playing.
     */
    Timer timer;
    /**
     * One shared listener for the four custom-value fields and the date-index radio; see
     * MyMouseAdapter.
     */
    MyMouseAdapter mouseAdapter = new MyMouseAdapter();
    /**
     * When true, panels get colored line borders that show their layout bounds.
     */
    boolean showBorders = false;
    /**
     * Assigned false in the constructor, so every setOpaque(false) guarded by it is skipped and
     * the controls paint opaque.
     */
    boolean transparentScroller;
    
    /**
     * Needs a creator that already holds its MovieList, since layout sizes and platform flags are
     * read from gui and gui.main straight away.
     */
    public OptionsTab(MovieGUI creator){
    	gui = creator; //tells this panel who called it
        // main is the same object as gui.main; the code uses both names for the settings store.
        main = gui.main;
    	//the scrollPane is painted opaque
        transparentScroller = false;
        
        // The tab takes the size the frame reserves for tabs. FlowLayout then holds the button row
        // and scroll pane as children 0 and 1, which redrawOptions relies on.
        setPreferredSize(new Dimension(gui.tabW,gui.tabH));
        setLayout(new FlowLayout());
        if (showBorders) setBorder(BorderFactory.createLineBorder(Color.blue));
        // The native Windows look keeps 100-pixel value fields. Elsewhere fieldW becomes 55, and
        // the row builders add 50 in exactly that case, giving 105.
        if (gui.main.windows == false || gui.main.javaLookAndFeel){
            fieldW = 55;
        }
        // Order matters: initOptions creates every component that drawTab and its helpers place,
        // and boldJLabel reads saveCheck's font.
        initOptions();
        drawTab();
    }
    
    /**
     * Creates each control and sets its initial state from main. It changes no setting on main; it
     * only fills this panel's fields, widths, timer and ratings array.
     */
    void initOptions(){
        if (gui.main.substanceLookAndFeel) spaceW = 133;
        // The tab itself listens to the timer, so its tick shows up in actionPerformed as
        // e.getSource() == timer.
        timer = new Timer(8000,this);
        // Seven entries, indexes 0 to 6; the last one is whatever custom rating name main held at
        // construction.
        ratings = new Object[] {"G","PG","PG-13","R","NC-17","Unrated",gui.main.customRating};
        
        
        //define radiobuttons
        indexAlphaR = new JRadioButton("Movie indexes are based on their title (alphabetical).");
        indexDateR = new JRadioButton("Movie indexes are based on the date they were entered.");
        indexCustomR = new JRadioButton("Movie indexes are based on a custom string entered by the user.");
        indexAlphaR.setToolTipText("The number assigned is based on the movie's alphabetical listing in the user library.");
        indexDateR.setToolTipText("A further option will be given: choose from fully automated dynamic numbering or static predictions that are editable.");
        indexCustomR.setToolTipText("Just type something in. MovieFinder will remember it. It's smart.");
        indexAlphaR.addActionListener(this);
        indexDateR.addActionListener(this);
        indexCustomR.addActionListener(this);
        // Besides its action listener, the date radio gets the mouse adapter, so clicking it while
        // already selected re-asks the dynamic or static question.
        indexDateR.addMouseListener(mouseAdapter);
        
        // Exactly one radio starts selected: alphabetical first, then date, and custom whenever
        // neither flag is set.
        if (main.indexByAlphabet) indexAlphaR.setSelected(true);
        else if (main.indexByDate) indexDateR.setSelected(true);
        else indexCustomR.setSelected(true);
        
        //group the buttons
        ButtonGroup g = new ButtonGroup();
        // ButtonGroup makes the three index-mode radios mutually exclusive. setSelected does not
        // fire action events, so applyIndexChanges can restore the old choice without re-entering
        // itself.
        g.add(indexAlphaR); g.add(indexDateR); g.add(indexCustomR);
        
        //define radiobuttons
        numIndexR = new JRadioButton("Display a temporary index (number count) on the 'Genre Searcher' and 'Selections' lists.");
        indexR = new JRadioButton("Display a movie's permanent index on the 'Genre Searcher' and 'Selections' lists.");
        noIndexR = new JRadioButton("Do not show any indexes on the 'Genre Searcher' and 'Selections' lists.");
        numIndexR.setToolTipText("Movies displayed will be numbered numerically and independently of their actual index in the library.");
        indexR.setToolTipText("Indexes shown may depend on date entered, how the display is sorted, etc.");
        noIndexR.setToolTipText("Only the titles will be displayed on the 'Genre Searcher' and 'Selections' lists.");
        numIndexR.addActionListener(this);
        indexR.addActionListener(this);
        noIndexR.addActionListener(this);
        
        // Mirrors main.indexNum and indexTrue, with noIndexR as the fallback; this matches
        // indexDisplay, where any choice other than 1 or 2 sets indexNone.
        if (this.main.indexNum) numIndexR.setSelected(true);
        else if (this.main.indexTrue) indexR.setSelected(true);
        else noIndexR.setSelected(true);
            
        //group the buttons
        g = new ButtonGroup();
        g.add(numIndexR); g.add(indexR); g.add(noIndexR);
        
        // text and file are reused for each button below. Between the classicShaper, mac and
        // vista-with-Java-above-1.5 cases only the label's trailing-space count changes.
        String text = "";
        String file = "";
        
        // Button text is drawn to the left of its icon (LEFT text position), so the trailing
        // spaces set how far the icon sits from the words.
        if (!gui.main.classicShaper) {
            if (gui.main.javaVersion > 1.5 && gui.main.vista) text = " Appearance Options      ";
            else if (gui.main.mac) text = " Appearance Options     ";
            else text = " Appearance Options          ";
        }
        else {
            if (gui.main.javaVersion > 1.5 && gui.main.vista) text = " Appearance Options            ";
            else if (gui.main.mac) text = " Appearance Options           ";
            else text = " Appearance Options              ";
        }
        
        // Icons load from the classpath when running from a jar, otherwise from the working
        // directory under the same relative name.
        if (MovieList.inJAR) substanceButton = new JButton(text,new ImageIcon(getClass().getResource("glassesBig.png")));
        else substanceButton = new JButton(text,new ImageIcon("glassesBig.png"));
        substanceButton.setPreferredSize(new Dimension(200,25));
        substanceButton.addActionListener(this);
        substanceButton.setToolTipText("Customize extensive appearance options such as colors, textures, themes, backgrounds, etc.   (Quick-Key: a)");
        substanceButton.setVerticalTextPosition(AbstractButton.CENTER);
        substanceButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        if (!gui.main.classicShaper) {
            if (gui.main.mac) text = " Save Changes                      ";
            else if (gui.main.javaVersion > 1.5 && gui.main.vista) text = " Save Changes                       ";
            else text = " Save Changes                         ";
        }
        else {
            if (gui.main.mac) text = " Save Changes                            ";
            else text = " Save Changes                             ";
        }
        if (gui.main.javaVersion > 1.5 && gui.main.vista) file = "diskBig2.png";
        else file = "diskBig2.png";
        if (MovieList.inJAR) saveButton = new JButton(text,new ImageIcon(getClass().getResource(file)));
        else saveButton = new JButton(text,new ImageIcon(file));
        saveButton.addActionListener(this);
        // Tooltips name Ctrl shortcuts on Windows and Cmd elsewhere. keyPressed treats VK_CONTROL
        // and VK_META alike, so either key works on any platform.
        if (gui.main.windows) saveButton.setToolTipText("Save all changes made to the library (including your current selections if that option is enabled).   (Quick-Key: ctrl-s)");
        else saveButton.setToolTipText("Save all changes made to the library (including your current selections if that option is enabled).   (Quick-Key: cmd-s)");
        saveButton.setVerticalTextPosition(AbstractButton.CENTER);
        saveButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        if (!gui.main.classicShaper) {
            if (gui.main.mac) text = " Reload Last Save                 ";
            else if (gui.main.javaVersion > 1.5 && gui.main.vista) text = " Reload Last Save                  ";
            else text = " Reload Last Save                    ";
        }
        else {
            if (gui.main.mac) text = " Reload Last Save                       ";
            else text = " Reload Last Save                        ";
        }
        if (MovieList.inJAR) reloadButton = new JButton(text,new ImageIcon(getClass().getResource("updateBox.png")));
        else reloadButton = new JButton(text,new ImageIcon("updateBox.png"));
        reloadButton.addActionListener(this);
        reloadButton.setToolTipText("Undo all changes by reloading your last save.   (Quick-Key: r)");
        reloadButton.setVerticalTextPosition(AbstractButton.CENTER);
        reloadButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        
        if (!gui.main.classicShaper) {
            if (gui.main.mac) text = " Import Associated Files";
            else if (gui.main.vista && gui.main.javaVersion > 1.5) text = "  Import Associated Files  ";
            else text = " Import Associated Files    ";
        }
        else {
            if (gui.main.mac) text = " Import Associated Files     ";
            else if (gui.main.vista && gui.main.javaVersion > 1.5) text = " Import Associated Files       ";
            else text = " Import Associated Files         ";
        }
        if (MovieList.inJAR) importButton = new JButton(text,new ImageIcon(getClass().getResource("import.png")));
        else importButton = new JButton(text,new ImageIcon("import.png"));
        importButton.addActionListener(this);
        importButton.setToolTipText("Import all files found in a specified foler.   (Quick-Key: i)");
        importButton.setVerticalTextPosition(AbstractButton.CENTER);
        importButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        if (!gui.main.classicShaper) {
            if (gui.main.mac) text = " Backup Library                ";
            else if (gui.main.vista && gui.main.javaVersion > 1.5) text = " Backup Library                 ";
            else text = " Backup Library                  ";
        }
        else {
            if (gui.main.mac) text = " Backup Library                     ";
            else if (gui.main.vista && gui.main.javaVersion > 1.5) text = " Backup Library                      ";
            else text = " Backup Library                       ";
        }
        if (MovieList.inJAR) backupButton = new JButton(text,new ImageIcon(getClass().getResource("backup.png")));
        else backupButton = new JButton(text,new ImageIcon("backup.png"));
        backupButton.addActionListener(this);
        backupButton.setToolTipText("Backup your library file and cover images to a specified folder.   (Quick-Key: b)");
        backupButton.setVerticalTextPosition(AbstractButton.CENTER);
        backupButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        if (!gui.main.classicShaper) {
            if (gui.main.mac) text = " Reset Password                   ";
            else if (gui.main.javaVersion > 1.5 && gui.main.vista) text = "  Reset Password                    ";
            else text = " Reset Password                     ";
        }
        else {
            if (gui.main.mac) text = " Reset Password                         ";
            else text = " Reset Password                          ";
        }
        if (gui.main.mac || (gui.main.javaVersion > 1.5 && gui.main.vista)) file = "lock.png";
        else file = "lock2.png";
        if (MovieList.inJAR) resetPasswordButton = new JButton(text,new ImageIcon(getClass().getResource(file)));
        else resetPasswordButton = new JButton(text,new ImageIcon(file));
        resetPasswordButton.addActionListener(this);
        if (gui.main.windows) resetPasswordButton.setToolTipText("Change your password.   (Quick-Key: ctrl-r)");
        else resetPasswordButton.setToolTipText("Change your password.   (Quick-Key: cmd-r)");
        resetPasswordButton.setVerticalTextPosition(AbstractButton.CENTER);
        resetPasswordButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        
        // This label and the print-selections label branch on main.windows rather than mac, so
        // every non-Windows platform shares one padding.
        if (!gui.main.classicShaper) {
            if (this.main.windows) {
                if (this.main.javaVersion > 1.5 && gui.main.vista) text = " Delete Selections                 ";
                else text = " Delete Selections                    ";
            }
            else text = " Delete Selections                 ";
        }
        else {
            if (this.main.windows) {
                if (this.main.javaVersion > 1.5 && gui.main.vista) text = " Delete Selections                       ";
                else text = " Delete Selections                        ";
            }
            else text = " Delete Selections                      ";
        }
        if (MovieList.inJAR) deleteSelectionsButton = new JButton(text,new ImageIcon(getClass().getResource("xBallBig.png")));
        else deleteSelectionsButton = new JButton(text,new ImageIcon("xBallBig.png"));
        deleteSelectionsButton.addActionListener(this);
        deleteSelectionsButton.setToolTipText("**NOT** to be confused with 'Clear Selections.' This button will DELETE all movies in the 'Selections' tab from your library.   (Quick-Key: d)");
        deleteSelectionsButton.setVerticalTextPosition(AbstractButton.CENTER);
        deleteSelectionsButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        
        if (!gui.main.classicShaper) {
            if (gui.main.javaVersion > 1.5 && gui.main.vista) text = " Update Library                      ";
            else if (gui.main.mac) text = " Update Library                     ";
            else text = " Update Library                        ";
        }
        else {
            if (gui.main.javaVersion > 1.5 && gui.main.vista) text = " Update Library                            ";
            else if (gui.main.mac) text = " Update Library                           ";
            else text = " Update Library                            ";
        }
        if (MovieList.inJAR) updateLibraryButton = new JButton(text,new ImageIcon(getClass().getResource("magicBig.png")));
        else updateLibraryButton = new JButton(text,new ImageIcon("magicBig.png"));
        updateLibraryButton.addActionListener(this);
        updateLibraryButton.setToolTipText("Attempts to fill in any missing data fields in your library, then replaces all images with the most current, higher resolution images.    (Quick-Key: u)");
        updateLibraryButton.setVerticalTextPosition(AbstractButton.CENTER);
        updateLibraryButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        if (!gui.main.classicShaper) {
            if (this.main.windows) {
                if (this.main.javaVersion > 1.5 && gui.main.vista) text = " Print Selections                     ";
                else text = " Print Selections                      ";
            }
            else text = " Print Selections                   ";
        }
        else {
            if (this.main.windows) {
                if (this.main.javaVersion > 1.5 && gui.main.vista) text = " Print Selections                         ";
                else text = " Print Selections                          ";
            }
            else text = " Print Selections                         ";
        }
        if (MovieList.inJAR) printSelectionsButton = new JButton(text,new ImageIcon(getClass().getResource("print.png")));
        else printSelectionsButton = new JButton(text,new ImageIcon("print.png"));
        printSelectionsButton.addActionListener(this);
        printSelectionsButton.setToolTipText("Prints the list of all of movies currently in the 'Selections' tab.    (Quick-Key: p)");
        printSelectionsButton.setVerticalTextPosition(AbstractButton.CENTER);
        printSelectionsButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        
        if (gui.main.classicShaper) text = " Print All                                      ";
        else if (gui.main.mac) text = " Print All                                ";
        else text = " Print All                                  ";
        if (MovieList.inJAR) printAllButton = new JButton(text,new ImageIcon(getClass().getResource("printAll.png")));
        else printAllButton = new JButton(text,new ImageIcon("printAll2.png"));
        printAllButton.addActionListener(this);
        if (gui.main.mac) printAllButton.setToolTipText("Prints the list of all movies in the library.   (Quick-Key: cmd-p)");
        else printAllButton.setToolTipText("Prints the list of all movies in the library.   (Quick-Key: ctrl-p)");
        printAllButton.setVerticalTextPosition(AbstractButton.CENTER);
        printAllButton.setHorizontalTextPosition(AbstractButton.LEFT);
        
        // Each checkbox below follows the same pattern: listen, start selected from the matching
        // flag on main, and explain the option in its tooltip. actionPerformed writes the flag
        // back when the box is clicked.
        playCheck = new JCheckBox(" Play sound associated with security access being denied.");
        playCheck.addActionListener(this);
        if (transparentScroller) playCheck.setOpaque(false);
        playCheck.setSelected(this.main.playSound);
        playCheck.setToolTipText("A movie quote will be played if security access is denied (such as from a bad password entry).");
        
        tutorialCheck = new JCheckBox(" Tutorial Mode -- pops up a description of each tab.");
        tutorialCheck.addActionListener(this);
        if (transparentScroller) tutorialCheck.setOpaque(false);
        tutorialCheck.setSelected(this.main.tutorialMode);
        tutorialCheck.setToolTipText("Basic operations of each tab will be displayed when switching between tabs.");
        
        duplicateCheck = new JCheckBox(" Ignore duplicate titles if their formats (DVD, Blu-Ray, etc.) are different.");
        duplicateCheck.addActionListener(this);
        if (transparentScroller) duplicateCheck.setOpaque(false);
        duplicateCheck.setSelected(this.main.duplicatesOK);
        duplicateCheck.setToolTipText("At startup, a popup will list all duplicates. Duplicates with different formats will be ignored.");
        
        romanticComedyCheck = new JCheckBox(" If Romantic Comedy is checked, un-check both the Romance and Comedy genres.");
        romanticComedyCheck.addActionListener(this);
        if (transparentScroller) romanticComedyCheck.setOpaque(false);
        romanticComedyCheck.setSelected(this.main.uncheckRomanticComedy);
        romanticComedyCheck.setToolTipText("By default, the Romantic Comedy genre is independent of the separate Romance and Comedy genres.");
        
        saveCheck = new JCheckBox(" Display save dialog on exit.");
        saveCheck.addActionListener(this);
        if (transparentScroller) saveCheck.setOpaque(false);
        saveCheck.setSelected(this.main.saveDialog);
        saveCheck.setToolTipText("A window will ask you if you want to save your changes when you close the program.");
        
        successCheck = new JCheckBox(" Display popup confirming a successful library save.");
        successCheck.addActionListener(this);
        if (transparentScroller) successCheck.setOpaque(false);
        successCheck.setSelected(this.main.showSuccess);
        successCheck.setToolTipText("If unchecked, you will only be alerted if the save fails.");
        
        defaultFormatCheck = new JCheckBox(" Always default new movies' media format to [click to set format].");
        defaultFormatCheck.addActionListener(this);
        if (transparentScroller) defaultFormatCheck.setOpaque(false);
        // Selected whenever a default format index is stored. A negative defaultFormat means new
        // movies take the last format entered.
        defaultFormatCheck.setSelected(this.main.defaultFormat >= 0);
        defaultFormatCheck.setToolTipText("If unchecked, new movies' format will be defaulted to the last format entered.");
        
        newMoviesCheck = new JCheckBox(" Alert me when new movies are detected.");
        newMoviesCheck.addActionListener(this);
        if (transparentScroller) newMoviesCheck.setOpaque(false);
        newMoviesCheck.setSelected(this.main.newMoviesAlert);
        newMoviesCheck.setToolTipText("A window will tell you that the program found unused picture files in its directory. The program will still check and initialize Auto-Detected movies regardless if this is checked or not.");
        
        updateTitleCheck = new JCheckBox(" Display movie count and last save date on MovieFinder's main window.");
        updateTitleCheck.addActionListener(this);
        if (transparentScroller) newMoviesCheck.setOpaque(false);
        updateTitleCheck.setSelected(this.main.updateTitleBar);
        updateTitleCheck.setToolTipText("If checked, the main window frame's text will include information on your last library update (ie save).");
        
        parentalCheck = new JCheckBox(" Use parental controls to govern opening associated files above an MPAA rating.");
        parentalCheck.addActionListener(this);
        if (transparentScroller) parentalCheck.setOpaque(false);
        parentalCheck.setSelected(this.main.parentalControlled);
        // The tooltip reflects whether controls are already on; updateParentalDisplay rewrites
        // both text and tooltip when drawTab runs.
        if (this.main.parentalControlled) parentalCheck.setToolTipText("A password is required to edit or disable this control.");
        else parentalCheck.setToolTipText("When checked, a popup will require the library password to open the associated file.");
        
        submitCheck = new JCheckBox(" Verify submission of new or auto-detected movies.");
        submitCheck.addActionListener(this);
        if (transparentScroller) submitCheck.setOpaque(false);
        submitCheck.setSelected(this.main.verifySubmit);
        submitCheck.setToolTipText("A window will pop-up and ask you if you are sure you are ready to submit your changes.");
        
        // The custom genre name is built into this label and tooltip at construction. Renaming the
        // genre does not update them here, and the enterGenre branch follows a rename with
        // settingsChangeAlert.
        allNewCustomCheck = new JCheckBox(" Set all new movies to be of the custom genre '"+gui.main.customGenre+"'.");
        allNewCustomCheck.addActionListener(this);
        if (transparentScroller) allNewCustomCheck.setOpaque(false);
        allNewCustomCheck.setSelected(this.main.allNewCustomGenre);
        allNewCustomCheck.setToolTipText("New movies (auto-detected or manually entered) will have the '"+gui.main.customGenre+"' genre selected.");
        
        passwordCheck = new JCheckBox(" Ask for password when saving.");
        passwordCheck.addActionListener(this);
        if ( transparentScroller) passwordCheck.setOpaque(false);
        passwordCheck.setSelected(this.main.askForPassword);
        passwordCheck.setToolTipText("A password will be required to save. Unless the program will only be used by one person, a password is HIGHLY recommended.");
        
        selectionsCheck = new JCheckBox(" Remember current selections when saving.");
        selectionsCheck.addActionListener(this);
        if ( transparentScroller) selectionsCheck.setOpaque(false);
        selectionsCheck.setSelected(this.main.rememberSelections);
        selectionsCheck.setToolTipText("When you save, the 'Selections' tab will retain its current list of movies for the next time you load the program.");
        
        autoSaveCheck = new JCheckBox(" Automatically save library upon program exit (without password).");
        autoSaveCheck.addActionListener(this);
        if ( transparentScroller) autoSaveCheck.setOpaque(false);
        autoSaveCheck.setSelected(this.main.autoSave);
        autoSaveCheck.setToolTipText("When you close MovieFinder, your library will automatically be saved without a password prompt.");
        
        downloadThumbCheck = new JCheckBox(" Automatically download cover images for new movies.");
        downloadThumbCheck.addActionListener(this);
        if ( transparentScroller) downloadThumbCheck.setOpaque(false);
        downloadThumbCheck.setSelected(this.main.downloadPosters);
        downloadThumbCheck.setToolTipText("Automatically downloads low-quality images for new movies and movies with missing/invalid covers.");
        
        sarcasticCheck = new JCheckBox(" Enable sarcastic dialogs.");
        sarcasticCheck.addActionListener(this);
        if ( transparentScroller) sarcasticCheck.setOpaque(false);
        sarcasticCheck.setSelected(this.main.sarcasticVersion);
        sarcasticCheck.setToolTipText("Window pop-ups that are informative/correctional will call you out if you are caught not paying attention.");
        
        autoUpdateCheck = new JCheckBox(" Check for MovieFinder updates.");
        autoUpdateCheck.addActionListener(this);
        if ( transparentScroller) autoUpdateCheck.setOpaque(false);
        autoUpdateCheck.setSelected(this.main.autoUpdate);
        autoUpdateCheck.setToolTipText("Checks to see if a new version of MovieFinder is available at program startup.");
        
        IMDbGenreCheck = new JCheckBox(" IMDb Lookup - supplement a movie's genres with IMDb's genres for the queried movie.");
        IMDbGenreCheck.addActionListener(this);
        if ( transparentScroller) IMDbGenreCheck.setOpaque(false);
        // Inverted flag: checked means supplementing a movie's genres with IMDb's, stored as
        // overrideGenres false.
        IMDbGenreCheck.setSelected(!this.main.overrideGenres);
        IMDbGenreCheck.setToolTipText("If unchecked, the IMDb query will REPLACE your current genres for that movie (only genres returned by IMDb will be set).");
        
        IMDbTitleCheck = new JCheckBox(" IMDb Lookup - set a movie's title to match the spelling of the movie you selected in your query.");
        IMDbTitleCheck.addActionListener(this);
        if ( transparentScroller) IMDbTitleCheck.setOpaque(false);
        IMDbTitleCheck.setSelected(this.main.overrideTitle);
        IMDbTitleCheck.setToolTipText("If unchecked, you will retain the spelling originally used for the IMDb query.");
        
        IMDbFieldCheck = new JCheckBox(" IMDb Lookup - set all miscellaneous movie fields to match the data found in the IMDb query.");
        IMDbFieldCheck.addActionListener(this);
        if ( transparentScroller) IMDbFieldCheck.setOpaque(false);
        IMDbFieldCheck.setSelected(this.main.overrideFields);
        IMDbFieldCheck.setToolTipText("If unchecked, you will retain the fields data (year, director, plot summary, etc.) present before the IMDb query.");
        
        tagPicFileCheck = new JCheckBox(" Alert me if a movie does not have a posterfile associated with it.");
        tagPicFileCheck.addActionListener(this);
        if ( transparentScroller) tagPicFileCheck.setOpaque(false);
        tagPicFileCheck.setSelected(this.main.tagPicFile);
        tagPicFileCheck.setToolTipText("If a movie is found to not have a posterfile entered, the movie will be tagged for you to correct it.");
        
        
        IMDbCheck = new JCheckBox(" Allow access to IMDb database.");
        IMDbCheck.addActionListener(this);
        if ( transparentScroller) IMDbCheck.setOpaque(false);
        IMDbCheck.setSelected(this.main.IMDbAccess);
        IMDbCheck.setToolTipText("The Internet Movie Database reserves the right to disallow this kind of access (very unlikely, but in that case you should turn off this option).");
        
        // Always starts unchecked, because this checkbox behaves as a button that opens
        // getNewImageDir. The current directory is shown as an absolute path.
        imageDirCheck = new JCheckBox(" Change directory used for cover images.         Current directory:     \""+new File(this.main.imageDir).getAbsolutePath()+"\"");
        if ( transparentScroller) imageDirCheck.setOpaque(false);
        imageDirCheck.setSelected(false);
        imageDirCheck.addActionListener(this);
        imageDirCheck.setToolTipText("Click to browse for the directory where MovieFinder will save and auto-detect cover images.");
        
        // Same trigger pattern as imageDirCheck, leading to getNewAssocDir.
        assocDirCheck = new JCheckBox(" Change directory used for auto-detecting associated files.         Current directory:     \""+new File(this.main.assocDir).getAbsolutePath()+"\"");
        if ( transparentScroller) assocDirCheck.setOpaque(false);
        assocDirCheck.setSelected(false);
        assocDirCheck.addActionListener(this);
        assocDirCheck.setToolTipText("Click to browse for the directory where MovieFinder will auto-detect associated files.");
        
        autoCapCheck = new JCheckBox(" Auto-capitalize names entered for new movies.");
        autoCapCheck.addActionListener(this);
        if ( transparentScroller) autoCapCheck.setOpaque(false);
        autoCapCheck.setSelected(this.main.autoCapNames);
        autoCapCheck.setToolTipText("Auto-capitalize all words in movie title (except and, or, the, etc.) and move ', The' and ', A' to the end of the title if applicable.");
        
        // Widens the checkbox column from its 900 default before any layout method reads checkW.
        checkW = 935;
        
        
        // JTextField column count, only a width hint; the row builders set the actual panel
        // widths.
        int fieldSpaces = 10;
        yearCheck = new JCheckBox(" Override oldest year enterable for movies. (Default is the year you first ran MovieFinder.)");
        yearCheck.addActionListener(this);
        if ( transparentScroller) yearCheck.setOpaque(false);
        // The four override checkboxes start unchecked and their fields read-only. Checking one
        // makes its field editable, and Enter in the field submits through its action command.
        yearCheck.setSelected(false);
        yearCheck.setToolTipText("'Year enterable' refers to the date that you acquired this movie. If you want to back-date your title entries, change this year.");
        
        yearLabel = new JLabel(" First year used by your personal library: ");
        if ( transparentScroller) yearLabel.setOpaque(false);
        yearField = new JTextField(fieldSpaces);
        // actionPerformed matches this command string to tell the field's Enter press apart from
        // button and checkbox events.
        yearField.setActionCommand("enterYear");
        yearField.addActionListener(this);
        // Clicking the read-only field toggles yearCheck through MyMouseAdapter, so the field can
        // be unlocked without aiming at the checkbox.
        yearField.addMouseListener(mouseAdapter);
        yearField.setFocusable(true);
        if ( transparentScroller) yearField.setOpaque(false);
        yearField.setText(""+this.main.oldestEntryYear);
        yearField.setEditable(false);
        yearField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");
        
        classicCheck = new JCheckBox(" Movies are automatically considered classics up to and including: (Default: 30 years old.)");
        classicCheck.addActionListener(this);
        if ( transparentScroller) classicCheck.setOpaque(false);
        classicCheck.setSelected(false);
        classicCheck.setToolTipText("Allows you to set the year prior to which movies are considered classics.");
        
        classicLabel = new JLabel(" Not a classic after: ");
        if ( transparentScroller) classicLabel.setOpaque(false);
        classicField = new JTextField(fieldSpaces);
        classicField.setActionCommand("enterClassic");
        classicField.addActionListener(this);
        classicField.addMouseListener(mouseAdapter);
        classicField.setFocusable(true);
        if ( transparentScroller) classicField.setOpaque(false);
        classicField.setText(""+this.main.classicYear);
        classicField.setEditable(false);
        classicField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");
                
        genreCheck = new JCheckBox(" Set the 'Custom' genre to:");
        genreCheck.addActionListener(this);
        genreCheck.setSelected(false);
        if ( transparentScroller) genreCheck.setOpaque(false);
        genreCheck.setToolTipText("Creates a customizeable genre to suit your desires. Examples: Favorites, Black & White, Tear-Jerker, DVD/VHS/DivX, Not-for-Kids, Based-on-a-Book, etc. It's your choice...hence the term custom.");
        
        genreLabel = new JLabel(" Custom genre: ");
        if ( transparentScroller) genreLabel.setOpaque(false);
        genreField = new JTextField(fieldSpaces);
        genreField.setActionCommand("enterGenre");
        genreField.addActionListener(this);
        genreField.addMouseListener(mouseAdapter);
        genreField.setFocusable(true);
        if ( transparentScroller) genreField.setOpaque(false);
        genreField.setText(this.main.customGenre);
        genreField.setEditable(false);
        genreField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");
        
        ratingCheck = new JCheckBox(" Set the 'Custom' rating to:");
        ratingCheck.addActionListener(this);
        ratingCheck.setSelected(false);
        if ( transparentScroller) ratingCheck.setOpaque(false);
        ratingCheck.setToolTipText("Creates a customizeable rating name.");
        
        ratingLabel = new JLabel(" Custom rating: ");
        if ( transparentScroller) ratingLabel.setOpaque(false);
        ratingField = new JTextField(fieldSpaces);
        ratingField.setActionCommand("enterRating");
        ratingField.addActionListener(this);
        ratingField.setFocusable(true);
        ratingField.addMouseListener(mouseAdapter);
        if ( transparentScroller) ratingField.setOpaque(false);
        ratingField.setText(this.main.customRating);
        ratingField.setEditable(false);
        ratingField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");
    }
    
    JPanel initLookAndFeel(){
        JPanel checkBox = new JPanel();
        checkBox.setPreferredSize(new Dimension(checkW+20,22));
        checkBox.setLayout(new BoxLayout(checkBox, BoxLayout.Y_AXIS));
        if (showBorders) checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
        
        checkBox.add(new JLabel("Program Appearance:"));
        
        JPanel fieldRow = new JPanel(new FlowLayout());
        fieldRow.add(spaceLabel(5));
        fieldRow.add(substanceButton);
        if (showBorders) fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
        
        ConstraintedJPanel row = new ConstraintedJPanel();
        if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.blue));
        row.addNewLine(checkBox,100,10,0);
        row.addNewLine(fieldRow,25,10,0);
        return row;
    }
    
    /**
     * Builds the scrollable body: the grouped checkboxes, then the four custom-value rows, sized
     * from numBoxes. initCheckBoxes runs first inside this method and resets numBoxes, so the
     * subtraction below starts from a fresh value on every call, including calls from
     * redrawOptions.
     */
    JScrollPane drawScroller(){
        int w = gui.tabW;
        
        //create master panel to hold all other panels
        JPanel scroller = new JPanel(new FlowLayout());
        scroller.setOpaque(false);
        scroller.add(initCheckBoxes());
        
        scroller.add(initCustomGenreRow());
        scroller.add(initCustomRatingRow());
        scroller.add(initCustomClassicRow());
        scroller.add(initCustomYearRow());
        
        // With 42 components in the checkbox panel numBoxes arrives as 40.5, so this leaves 33.5.
        numBoxes = numBoxes - 7;
        // Traced: base2 = 41.375 × 33.5 = 1386.0625 and base3 = 37.6875 × 33.5 = 1262.53125.
        double base2 = 41.375 * numBoxes;
        double base3 = 37.6875 * numBoxes;
        // Multiplying the fraction by 10 and comparing with 5 is a half-up test, and adding 1
        // before the int cast rounds up. base2's .0625 gives 0.625 and stays at 1386; base3's
        // .53125 gives 5.3125, so 1263.53125 truncates to 1263.
        if (10.0*(base2-(int)base2) >= 5.0) base2++; //round up the int if .5 or above
        if (10.0*(base3-(int)base3) >= 5.0) base3++; //round up the int if .5 or above
        
        // otherOS gets the taller body. Width is the tab width less 22 pixels, and the body is
        // taller than the 555-pixel viewport set below, so the pane scrolls vertically.
        if (main.otherOS) scroller.setPreferredSize(new Dimension(w-22, (int) base2));
        else scroller.setPreferredSize(new Dimension(w-22, (int) base3));
        
        scrollPane = new JScrollPane(scroller);
        // With the viewport and the scroller panel non-opaque, the area behind the options is the
        // scroll pane's own background, which gets a 0.45 alpha composite under Substance.
        scrollPane.getViewport().setOpaque(false);
        // Streamlined mode removes the border and asks Substance to paint the scroll pane flat.
        if (main.streamlinedScrollers) {
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
            scrollPane.putClientProperty("substancelaf.componentFlat", true);
        }
        scrollPane.putClientProperty("substancelaf.backgroundComposite", new AlphaControlBackgroundComposite(0.45f));
        scrollPane.setPreferredSize(new Dimension(w,555));

        // On a Mac under Substance the two scroll arrows are placed next to each other (the
        // ADJACENT policy).
        if ((gui.main.substanceLookAndFeel) && gui.main.mac) scrollPane.putClientProperty("substancelaf.scrollPaneButtonsPolicy", SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
        
        return scrollPane;
    }
    
    /**
     * Adds the button row as child 0 and the scroll pane as child 1. It then makes the panel
     * focusable and registers it as its own KeyListener, so shortcuts work while it has focus. The
     * two update calls rewrite the labels that depend on parental and default-format settings
     * before the first paint.
     */
    void drawTab(){
        //set up main tab layout
        add(initButtonRow());
        add(drawScroller());
        setFocusable(true);
        addKeyListener(this);
        updateParentalDisplay();
        updateFormatChecker();
        this.updateUI();
        
    }
    
    /**
     * Returns a string of the given number of spaces, empty for zero or a negative count; used as
     * padding in labels and headings.
     */
    String spaces(int spaces){
        String out = "";
        for (int i = 0; i < spaces; i++) out += " ";
        return out;
    }
    
    /**
     * Replaces only the scroll pane (child index 1, added second by drawTab) with a newly built
     * one and keeps the button row, so it depends on drawTab's add order.
     */
    void redrawOptions(){
        remove(1);
        add(drawScroller());
        this.updateUI();
    }
    
    /**
     * Stacks headings, spacers and controls vertically in five groups and fixes the panel's
     * preferred height from its component count. This also sets numBoxes for drawScroller.
     */
    JPanel initCheckBoxes(){
        JPanel checkBoxPanel = new JPanel();
        
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.PAGE_AXIS));
        if (showBorders) checkBoxPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
        if (transparentScroller) checkBoxPanel.setOpaque(false);
        
        // numSpaces indents each bold heading by 12 spaces; height is the pixel divisor in the
        // height formula below.
        int numSpaces = 12;
        double height = 15.0;
        
        checkBoxPanel.add(boldJLabel(spaces(numSpaces)+"Saving and Security Options"));
        checkBoxPanel.add(saveCheck);
        checkBoxPanel.add(passwordCheck);
        checkBoxPanel.add(selectionsCheck);
        checkBoxPanel.add(successCheck);
        checkBoxPanel.add(playCheck);
        checkBoxPanel.add(autoSaveCheck);
        checkBoxPanel.add(parentalCheck);
        
        checkBoxPanel.add(spaceLabel(5));
        checkBoxPanel.add(boldJLabel(spaces(numSpaces)+"Adding New Movies"));
        checkBoxPanel.add(IMDbCheck);
        checkBoxPanel.add(autoCapCheck);
        checkBoxPanel.add(downloadThumbCheck);
        checkBoxPanel.add(allNewCustomCheck);
        checkBoxPanel.add(defaultFormatCheck);
        checkBoxPanel.add(IMDbGenreCheck);
        checkBoxPanel.add(IMDbFieldCheck);
        checkBoxPanel.add(IMDbTitleCheck);
        checkBoxPanel.add(imageDirCheck);
        checkBoxPanel.add(assocDirCheck);
        
        
        checkBoxPanel.add(spaceLabel(5));
        checkBoxPanel.add(boldJLabel(spaces(numSpaces)+"Movie Indexing"));
        checkBoxPanel.add(indexAlphaR);
        checkBoxPanel.add(indexDateR);
        checkBoxPanel.add(indexCustomR);
        
        checkBoxPanel.add(spaceLabel(5));
        checkBoxPanel.add(noIndexR);
        checkBoxPanel.add(indexR);
        checkBoxPanel.add(numIndexR);
        
        checkBoxPanel.add(spaceLabel(5));
        checkBoxPanel.add(boldJLabel(spaces(numSpaces)+"Alerts / Display"));
        checkBoxPanel.add(autoUpdateCheck);
        checkBoxPanel.add(newMoviesCheck);
        checkBoxPanel.add(tutorialCheck);
        checkBoxPanel.add(tagPicFileCheck);
        checkBoxPanel.add(updateTitleCheck);
        checkBoxPanel.add(duplicateCheck);
        checkBoxPanel.add(romanticComedyCheck);
        
        
        checkBoxPanel.add(spaceLabel(5));
        checkBoxPanel.add(boldJLabel(spaces(numSpaces)+"Other Options"));
        checkBoxPanel.add(submitCheck);
        checkBoxPanel.add(sarcasticCheck);
       
        
        // Counting the adds above gives 42 components (5 headings, 5 spacers, 26 checkboxes, 6
        // radios), so numBoxes becomes 40.5. Adding or removing a control changes both this height
        // and drawScroller's.
        numBoxes = checkBoxPanel.getComponentCount()-1.5;
        // Traced: 364 / 15.0 × 40.5 = 982.8, whose .8 fraction passes the half-up test, giving a
        // 983-pixel height. The 425 factor gives about 1147.5 before rounding.
        double base1 = (364 / height) * numBoxes;
        double base2 = (425 / height) * numBoxes;
        
        if (10.0*(base1-(int)base1) >= 5.0) base1++; //round up if .5 or above
        if (10.0*(base2-(int)base2) >= 5.0) base2++; //round up if .5 or above
        
        // The taller base2 height applies only on otherOS with Substance; every other setup uses
        // base1.
        if (main.otherOS && main.substanceLookAndFeel) checkBoxPanel.setPreferredSize(new Dimension(checkW,(int)base2));
        else checkBoxPanel.setPreferredSize(new Dimension(checkW,(int)base1));
        
        
        return checkBoxPanel;
    }
    
    /**
     * Builds a group heading: a read-only, transparent, borderless JTextArea in a bold version of
     * saveCheck's font. saveCheck must already exist, so this runs only after initOptions.
     */
    JTextArea boldJLabel(String s){
        Font font = new Font(saveCheck.getFont().getFontName(), Font.BOLD, saveCheck.getFont().getSize());
        JTextArea title = new JTextArea(s);
        title.setFont(font);
        title.setBorder(BorderFactory.createEmptyBorder());
        title.setOpaque(false);
        try{
            title.setEditable(false);
        } catch (Exception e){ System.err.print("caught title.setEditable(false); null exception.");}
        
        if (s.compareTo("Saving Options") == 0) option1 = title;
        else if (s.compareTo("Adding New Movies") == 0) option2 = title;
        else if (s.compareTo("Alerts") == 0) option3 = title;
        else if (s.compareTo("Other Options") == 0) option4 = title;
        
        return title;
    }
    
    
    
    /**
     * Builds a two-line block: the override checkbox on top, and beneath it an indented label plus
     * the year field. The classic, genre and rating rows repeat this construction and differ only
     * in which check, label and field they place.
     */
    JPanel initCustomYearRow(){
        JPanel checkBox = new JPanel();
        // The checkbox line is checkW minus spaceW wide: 935 − 116 = 819 pixels, or 802 when
        // Substance raised spaceW to 133.
        checkBox.setPreferredSize(new Dimension(checkW-spaceW,22));
        checkBox.setLayout(new BoxLayout(checkBox, BoxLayout.Y_AXIS));
        if (showBorders) checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
        checkBox.add(yearCheck);
        if (transparentScroller) checkBox.setOpaque(false);
        int height = 20;
        
        JPanel field = new JPanel();
        field.setLayout(new BoxLayout(field, BoxLayout.LINE_AXIS));
        field.add(yearField);
        // The native Windows look keeps fieldW at 100. Elsewhere fieldW is already 55 from the
        // constructor, so 55 + 50 = 105.
        if (main.windows && !main.javaLookAndFeel) field.setPreferredSize(new Dimension(fieldW,height));
        else field.setPreferredSize(new Dimension(fieldW+50,height));
        if (showBorders) field.setBorder(BorderFactory.createLineBorder(Color.red));
        if (transparentScroller) field.setOpaque(false);
        
        JPanel label = new JPanel();
        label.setPreferredSize(new Dimension(labelW,height));
        label.setLayout(new BoxLayout(label, BoxLayout.LINE_AXIS));
        label.add(yearLabel);
        if (showBorders) label.setBorder(BorderFactory.createLineBorder(Color.yellow));
        if (transparentScroller) label.setOpaque(false);
        
        JPanel fieldRow = new JPanel(new FlowLayout());
        fieldRow.add(spaceLabel(10));
        fieldRow.add(label);
        fieldRow.add(field);
        if (showBorders) fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
        if (transparentScroller) fieldRow.setOpaque(false);
        
        ConstraintedJPanel row = new ConstraintedJPanel();
        if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.blue));
        row.addNewLine(checkBox,100,10,0);
        row.addNewLine(fieldRow,25,10,0);
        if (transparentScroller) row.setOpaque(false);
        
        return row;
    }
    
    
    /**
     * Same layout as initCustomYearRow, holding the classic cutoff checkbox, label and field.
     */
    JPanel initCustomClassicRow(){
        JPanel checkBox = new JPanel();
        checkBox.setPreferredSize(new Dimension(checkW-spaceW,22));
        checkBox.setLayout(new BoxLayout(checkBox, BoxLayout.Y_AXIS));
        if (showBorders) checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
        checkBox.add(classicCheck);
        if (transparentScroller) checkBox.setOpaque(false);
        int height = 20;
        
        JPanel field = new JPanel();
        field.setLayout(new BoxLayout(field, BoxLayout.LINE_AXIS));
        field.add(classicField);
        if (main.windows && !main.javaLookAndFeel) field.setPreferredSize(new Dimension(fieldW,height));
        else field.setPreferredSize(new Dimension(fieldW+50,height));
        if (showBorders) field.setBorder(BorderFactory.createLineBorder(Color.red));
        if (transparentScroller) field.setOpaque(false);
        
        JPanel label = new JPanel();
        label.setPreferredSize(new Dimension(labelW,height));
        label.setLayout(new BoxLayout(label, BoxLayout.LINE_AXIS));
        label.add(classicLabel);
        if (showBorders) label.setBorder(BorderFactory.createLineBorder(Color.yellow));
        if (transparentScroller) label.setOpaque(false);
        
        JPanel fieldRow = new JPanel(new FlowLayout());
        fieldRow.add(spaceLabel(10));
        fieldRow.add(label);
        fieldRow.add(field);
        if (showBorders) fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
        if (transparentScroller) fieldRow.setOpaque(false);
       
        ConstraintedJPanel row = new ConstraintedJPanel();
        if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.blue));
        row.addNewLine(checkBox,100,10,0);
        row.addNewLine(fieldRow,25,10,0);
        if (transparentScroller) row.setOpaque(false);
        
        return row;
    }
    
    
    /**
     * Same layout as initCustomYearRow, holding the custom-genre checkbox, label and field.
     */
    JPanel initCustomGenreRow(){
        JPanel checkBox = new JPanel();
        checkBox.setPreferredSize(new Dimension(checkW-spaceW,22));
        checkBox.setLayout(new BoxLayout(checkBox, BoxLayout.Y_AXIS));
        if (showBorders) checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
        checkBox.add(genreCheck);
        if (transparentScroller) checkBox.setOpaque(false);
        int height = 20;
        
        JPanel field = new JPanel();
        field.setLayout(new BoxLayout(field, BoxLayout.LINE_AXIS));
        field.add(genreField);
        if (main.windows && !main.javaLookAndFeel) field.setPreferredSize(new Dimension(fieldW,height));
        else field.setPreferredSize(new Dimension(fieldW+50,height));
        if (showBorders) field.setBorder(BorderFactory.createLineBorder(Color.red));
        if (transparentScroller) field.setOpaque(false);
        
        JPanel label = new JPanel();
        label.setPreferredSize(new Dimension(labelW,height));
        label.setLayout(new BoxLayout(label, BoxLayout.LINE_AXIS));
        label.add(genreLabel);
        if (showBorders) label.setBorder(BorderFactory.createLineBorder(Color.yellow));
        if (transparentScroller) label.setOpaque(false);
        
        JPanel fieldRow = new JPanel(new FlowLayout());
        fieldRow.add(spaceLabel(10));
        fieldRow.add(label);
        fieldRow.add(field);
        if (showBorders) fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
        if (transparentScroller) fieldRow.setOpaque(false);
        
        ConstraintedJPanel row = new ConstraintedJPanel();
        if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.blue));
        row.addNewLine(checkBox,100,10,0);
        row.addNewLine(fieldRow,25,10,0);
        if (transparentScroller) row.setOpaque(false);
        
        return row;
    }
    
    /**
     * Same layout as initCustomYearRow, holding the custom-rating checkbox, label and field.
     */
    JPanel initCustomRatingRow(){
        JPanel checkBox = new JPanel();
        checkBox.setPreferredSize(new Dimension(checkW-spaceW,22));
        checkBox.setLayout(new BoxLayout(checkBox, BoxLayout.Y_AXIS));
        if (showBorders) checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
        checkBox.add(ratingCheck);
        if (transparentScroller) checkBox.setOpaque(false);
        int height = 20;
        
        JPanel field = new JPanel();
        field.setLayout(new BoxLayout(field, BoxLayout.LINE_AXIS));
        field.add(ratingField);
        if (main.windows && !main.javaLookAndFeel) field.setPreferredSize(new Dimension(fieldW,height));
        else field.setPreferredSize(new Dimension(fieldW+50,height));
        if (showBorders) field.setBorder(BorderFactory.createLineBorder(Color.red));
        if (transparentScroller) field.setOpaque(false);
        
        JPanel label = new JPanel();
        label.setPreferredSize(new Dimension(labelW,height));
        label.setLayout(new BoxLayout(label, BoxLayout.LINE_AXIS));
        label.add(ratingLabel);
        if (showBorders) label.setBorder(BorderFactory.createLineBorder(Color.yellow));
        if (transparentScroller) label.setOpaque(false);
        
        JPanel fieldRow = new JPanel(new FlowLayout());
        fieldRow.add(spaceLabel(10));
        fieldRow.add(label);
        fieldRow.add(field);
        if (showBorders) fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
        if (transparentScroller) fieldRow.setOpaque(false);
        
        ConstraintedJPanel row = new ConstraintedJPanel();
        if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.blue));
        row.addNewLine(checkBox,100,10,0);
        row.addNewLine(fieldRow,25,10,0);
        if (transparentScroller) row.setOpaque(false);
        
        return row;
    }
    
    /**
     * Lays the ten action buttons in a 2×5 GridLayout with 7-pixel horizontal and 10-pixel
     * vertical gaps, so each cell gets an equal share of the width. The top row is appearance,
     * save, backup, password and print all; the bottom row is update, reload, import, delete and
     * print selections.
     */
    JPanel initButtonRow(){
        // This local flag shadows the field, so these borders stay off whatever the field holds.
        boolean showBorders = false;
        int singleW = gui.tabW;
        int buttonHeight = 66;
        
        JPanel buttons = new JPanel(new GridLayout(2,5,7,10));
        buttons.setPreferredSize(new Dimension(singleW,buttonHeight));
        
        buttons.add(substanceButton);
        buttons.add(saveButton);
        buttons.add(backupButton);
        buttons.add(resetPasswordButton);
        buttons.add(printAllButton);
        
        buttons.add(updateLibraryButton);
        buttons.add(reloadButton);
        buttons.add(importButton);
        buttons.add(deleteSelectionsButton);
        buttons.add(printSelectionsButton);
        
        JPanel panel = new JPanel(new FlowLayout());
        panel.setPreferredSize(new Dimension(singleW+10,buttonHeight+50));
        if (showBorders) panel.setBorder(BorderFactory.createLineBorder(Color.red));
        // A 200-space label comes before the grid in the FlowLayout. At the preferred width, only
        // 10 pixels wider than the grid, the grid wraps onto its own line under the spacer.
        panel.add(spaceLabel(200));
        panel.add(buttons);
        
        return panel;
    }
    
    /**
     * Sets exactly one of the three display flags: 1 for a running count, 2 for the permanent
     * index, and any other value for none. All three are cleared first so no earlier flag
     * survives.
     */
    void indexDisplay(int choice){
        gui.setChangesMade(true);
        main.indexNum = false; main.indexTrue = false; main.indexNone = false;
        
        if (choice == 1) main.indexNum = true;
        else if (choice == 2) main.indexTrue = true;
        else  main.indexNone = true;
    }
    
    /**
     * Switches the library's index mode (1 alphabetical, 2 by date, 3 custom) after confirming
     * through popUpOptions; a result of 0 is treated as acceptance. Clicking the mode already in
     * effect skips the dialog and leaves choice at −1, so the radio is just reselected. On
     * acceptance it also updates the new-movie tab's index field.
     */
    void applyIndexChanges(int button){
        gui.setChangesMade(true);
        String warning = "";
        String currentIndex;
        if (main.indexByAlphabet) currentIndex = " Your library's indexes are currently set according to their alphabetical index.";
        else if (main.indexByDate) currentIndex = " Your library's indexes are currently set according to the date they were entered into your library.";
        else currentIndex =  " Your library's indexes are currently set according to your custom user input.";
        
        warning = "\n\n  NOTE: Once you save, index changes cannot be undone.";
        
        int choice = -1;
        // Alphabetical mode leaves only indexByAlphabet true among the three mode flags and then
        // calls applyIndexByAlphabet.
        if (button == 1  && !main.indexByAlphabet){
            Object[] options = {"  Index Alphabetically  "," Cancel "};
            choice = gui.popUpOptions("Confirm Index Change", currentIndex+"\n\n  Are you sure you want to set all indexes to be based on movie titles (alphabetically)?\n  This option is fully automatic. Indexes will not be editable." +warning,options);
            if (choice == 0){
                main.indexByAlphabet = true;
                main.indexByDate = false;
                main.indexCustom = false;            
                gui.main.applyIndexByAlphabet();
            }
        }
        
        else if (button == 2  && !main.indexByDate){
            Object[] options = {" Fully Dynamic ","  Static & Editable  ","Cancel"};
            choice = gui.popUpOptions("Confirm Index Change", currentIndex+"\n\n  Are you sure you want indexes to be based on the date the movie was entered?"+
                                      "\n\n  Indexing by date is either fully dynamic (ie updates all indexes when one is deleted), \n  or static (all indexes are editable and independent of the rest of your library).\n "+warning, options);
            // Results 0 (dynamic) and 1 (static) both switch to date mode; any other result is
            // treated as cancelled.
            if ((choice == 0) || (choice == 1)){
                main.indexByAlphabet = false;
                main.indexByDate = true;
                main.indexCustom = false;
                if (choice == 0){
                    main.dynamicIndex = true;
                    gui.main.applyIndexByDate();
                }
                else if (choice == 1){
                    //make sure we want to apply to *all* movies, not just new ones
                    options = new Object[]{" Reset All Indexes ","  Apply to New Movies Only  "};
                    // Static mode asks a second question. Result 0 ('Reset All Indexes') sets
                    // dynamicIndex for the applyIndexByDate call; any other result leaves
                    // dynamicIndex as it was during that call. Either way dynamicIndex ends false,
                    // and choice is forced to 0 so the accepted path runs below.
                    choice = gui.popUpOptions("Apply to Existing Indexes?", "Do you want to reset all existing indexes with their curent date order, or do you want to \n leave your current indexes intact and apply the rule to future movies in your library?",options);
                    
                    if (choice == 0) main.dynamicIndex = true;
                    gui.main.applyIndexByDate();
                    main.dynamicIndex = false; //static indexing from now on
                    choice = 0; //user's choice was made
                }
            }
        }
        
        else if (button == 3  && !main.indexCustom){
            Object[] options = {"  Clear All Indexes  ","  Apply to New Movies Only  ","  Cancel  "};
            choice = gui.popUpOptions("Confirm Index Change", currentIndex+"\n\n  Are you sure you want indexes to no longer be managed/predicted automatically? \n  Indexes will only be kept if you type them in yourself.\n\n  Do you want to clear all indexes or leave the existing indexes alone?" +warning,options);
            
            // Result 0 ('Clear All Indexes') also calls applyIndexCustom. Result 1 only switches
            // the mode flags, and both continue as accepted.
            if ((choice == 0) || (choice == 1)){
                main.indexByAlphabet = false;
                main.indexByDate = false;
                main.indexCustom = true;
                if (choice == 0) gui.main.applyIndexCustom();
                choice = 0;
            }
        }
        
        //if they cancelled, restore the radio button of the current index mode
        if (choice != 0){
            // Reselecting by flag also covers the −1 case where the clicked mode was already
            // active.
            if (main.indexByAlphabet) indexAlphaR.setSelected(true);
            else if (main.indexByDate) indexDateR.setSelected(true);
            else indexCustomR.setSelected(true);
        }
        else {
            gui.setChangesMade(true);
            gui.newMovieTab.index.setEditable(main.indexCustom);
            // In date mode the new-movie tab is prefilled with getHighestIndex; other modes start
            // it blank.
            if (main.indexByDate) gui.newMovieTab.index.setText(main.getHighestIndex());
            else gui.newMovieTab.index.setText("");
        }
        
        // Recomputed last, so the field ends editable only in custom mode or static date mode,
        // whatever the line above set. This also runs after a cancel.
        gui.newMovieTab.index.setEditable((gui.main.indexCustom) || ((gui.main.indexByDate) && (!gui.main.dynamicIndex)));
    }
    
    /**
     * A JLabel of blank text whose width acts as padding; in the vertical checkbox panel,
     * spaceLabel(5) also adds a gap between groups.
     */
    JLabel spaceLabel(int spaces){
        return new JLabel(spaces(spaces));
    }
    
    /**
     * Pads the message with blank lines and centres the dialog on the main frame. The static
     * overload below takes any parent window, which lets the static resetPassword and the
     * background workers use it.
     */
    void popUpAlert(String title, String s){
    	JOptionPane.showMessageDialog(gui,"\n\n "+s+"\n\n" ,title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    static void popUpAlert(Window parent, String title, String s){
    	JOptionPane.showMessageDialog(parent,"\n\n "+s+"\n\n" ,title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Returns JOptionPane's YES_NO_CANCEL result: 0 yes, 1 no, 2 cancel, and −1 when the dialog is
     * closed.
     */
    int popUpQuestion(String title, String s){
    	return JOptionPane.showConfirmDialog(gui,"\n\n "+s+"\n\n" ,title, JOptionPane.YES_NO_CANCEL_OPTION);
    }
    
    /**
     * Parented version used with the backup splash and the print preview, so the question appears
     * over those windows.
     */
    int popUpQuestion(Window parent, String title, String s){
        return JOptionPane.showConfirmDialog(parent,"\n\n "+s+"\n\n" ,title, JOptionPane.YES_NO_CANCEL_OPTION);
    }
    
    /**
     * Writes to standard output; used for progress logging in the directory, import and print
     * code.
     */
    static void cout(String s){
    	System.out.println(s);
    }
    
    /**
     * Validates the classic cutoff typed into classicField and, when valid, stores it and can
     * reclassify the whole library. The apply-to-all question comes first, before parsing, so it
     * appears even when the input is then rejected. On rejection the field stays editable and the
     * checkbox checked, so the user can correct the text and press Enter again.
     */
    void setClassicYear(){
    	boolean ok = false;
    	int year = main.classicYear;
    	boolean applyNow = false;
    	// Result 0 ('Apply to All') sets applyNow; any other result, including closing the dialog,
    	// only stores the new cutoff.
    	if (0 == gui.popUpOptions("Apply to Library?","Would you like to apply this change to all movies in your library?", new Object[] {"Apply to All"," No, Just for New Movies "}))  applyNow = true;
    	
    	//check to make sure user input is valid
    	try{
    		// parseInt throws NumberFormatException on blank or non-numeric text, caught below. ok
    		// then stays false, so nothing is stored.
    		year = Integer.parseInt(classicField.getText());
    		
    		ok = true;
    	}
    	catch (Exception err){
    		if (main.sarcasticVersion) popUpAlert("Pay Attention!", "Hey, dumbass! Enter a NUMBER for the year!");
    		else popUpAlert("Input Error", "You must enter a NUMBER for the year.");
    	}
    	
    	//check that the year is in range
        if (ok){
            
	    	// The valid range is 1900 through main.presentYear inclusive, so 1899 and presentYear
	    	// + 1 are both rejected; the sarcastic flag only chooses the wording.
	    	if (year > main.presentYear) {
	    		if (main.sarcasticVersion) popUpAlert("Pay Attention!", "Hey, dumbass! How can you enter a movie that won't be produced for another "+(year-main.presentYear)+" years from now?");
	    		else popUpAlert("Input Error", "You cannot enter a year past "+main.presentYear+".");
	    		ok =  false;
	    	}
	    	
	    	if (year < 1900){
	    		if (main.sarcasticVersion) popUpAlert("Pay Attention!", "Hey, dumbass! They didn't make movies until the 20th Century!");
	    		else popUpAlert("Input Error", "You cannot enter a year before 1900.");
	    		ok =  false;
	    	}
    	}
    	
    	if (ok){
	    	//enter valid changes
	    	classicField.setEditable(false);
	    	classicCheck.setSelected(false);
	    	// Focus returns to the panel so the keyboard shortcuts work again; keyPressed ignores
	    	// them while a custom field has focus.
	    	requestFocus();
	    	
	    	main.setChangesMade(true);
	    	main.classicYear = year;
	    	if (applyNow){
		    	for (int i = 0; i < main.collection.size(); i++){
		    		movie m = main.collection.elementAt(i); 
		    		
		    		// The cutoff is inclusive: with classicYear 1980, a 1980 movie becomes classic
		    		// and a 1981 one does not. A yearProduced of exactly 1800 is always set
		    		// non-classic, overriding the comparison.
		    		if (m.yearProduced <= main.classicYear) m.classic = true;
		    		else m.classic = false;
		    		if (m.yearProduced == 1800) m.classic = false;
		    	}
	    	}
    	}
    }
    
    /**
     * Shows a CustomDialog and returns its text. Callers compare the result to "cancelled", one of
     * the strings handed to the dialog here, to detect cancellation.
     */
    static String passwordPopup(JFrame parent, String title, String message){
    	return new CustomDialog(parent, title, message, true, "not used", "cancelled","","").getText();
    }
    
    /**
     * Loops until the same entry is typed twice in a row and returns it, with an empty pair mapped
     * to "passwordless". Cancelling is refused with an error and the loop goes on, so this returns
     * only after a confirmed entry.
     */
    static String resetPassword(JFrame parent, boolean init){
    	String newPassword = "passwordless", thisEntry;
    	boolean done = false;
    	// Seeded with a fixed string, so the first entry only becomes lastEntry and does not
    	// complete a pair.
    	String lastEntry = ")@*^@*&^#&^@&#@(&#!_!!_)!)!(#*!#)(*!#*$)@$%@$"; //unlikely password
    	
    	while (!done){
            thisEntry = passwordPopup(parent,"New Password?", " Enter the new password. \n\n You must enter the same exact password twice in a row to proceed. \n\n\n Note: if in the future "+
                                         "you forget this password, enter your registration code to reset the password.");
            if (thisEntry.compareTo("cancelled") != 0){
                
                try{
                    ASCII.stringToIndexes(thisEntry); //test the password to see if it can be stored as a string of integers
                } 
                catch (IllegalArgumentException i){
                    // On a rejected character the trace is printed and the alert shows the
                    // exception message. The entry is then swapped out, so the rejected text is
                    // not what is compared or remembered on this pass.
                    i.printStackTrace();
                    popUpAlert( parent,"Bad Password String", "Sorry for the inconvenience, but MovieFinder only supports standard US-English keyboard characters for the password.\n "+i.getMessage());
                    thisEntry = String.valueOf(new movie().dateEntered.getTime()); //replace the rejected entry with a dummy value
                }
                
                // A match with the previous entry ends the loop; otherwise this entry becomes the
                // one to match. For example 'abc', 'abd', 'abd' finishes on the third entry with
                // 'abd'.
                if (thisEntry.compareTo(lastEntry) == 0){
    	    		done = true;
    	    		//reset to passwordless option
                    if (thisEntry.compareTo("") == 0) newPassword = "passwordless";
                    else newPassword = thisEntry;
                    
                }
                else lastEntry = thisEntry;
            }
            
            //can't escape from this
            else {
                JOptionPane.showMessageDialog(parent,"\n\n Sorry, you can't cancel. You must initialize the password. \n\n If you'd like the password to be blank, just click on"+
                                              " Enter twice to proceed.\n\n","Can't Get Out of This One...",JOptionPane.ERROR_MESSAGE);
            }
    	}
    	
    	return newPassword;
    }
    
    /**
     * Verifies the old password, then lets the user choose a new one through resetPassword.
     * askSave is false when called from parentalCheckClick; then neither the protect question nor
     * the save question is asked, and the change is only flagged for saving.
     */
    void resetPasswordClick(boolean askSave){
    	String password;
    	// With no password set ("none"), the master password is used as the entry, so the check
    	// below passes without a prompt.
    	if (main.userPassword.compareTo("none") == 0) password = main.masterPassword;
    	else if (main.sarcasticVersion) password = passwordPopup(gui, "Are you me?", "\n What's the secret password, Jackass?");
    	else password = passwordPopup(gui, "Secure Access", "What's the old password?");
        // Whatever was entered is also tried as a registration code: if its decoded form's ASCII
        // sum equals the stored user-name sum, reset is granted.
        String code = Validator.decodeRegistrationCode(password);
        boolean reset = (Validator.getASCIIsum(code) == gui.main.userNameSum);
        
        // Access is granted by a match with the registration code, master registration, current
        // password or master password, by an empty entry while the password is "passwordless", or
        // by reset. Anything else goes to playHaha.
        if (!((password.compareTo(gui.main.registrationCode) == 0) ||
            (password.compareTo(gui.main.masterRegistration) == 0) ||
            (password.compareTo(gui.main.userPassword) == 0) ||
            (password.compareTo(gui.main.masterPassword) == 0) ||
            ((gui.main.userPassword.compareTo("passwordless") == 0) && (password.length() == 0)) ||
            reset)){
            playHaha();
        }
        else{
        	// The "none" test is passed as resetPassword's init argument. The new value replaces
        	// userPassword at once, before any save.
        	gui.main.userPassword = resetPassword(gui, (main.userPassword.compareTo("none") == 0));
            
            autoSaveCheck.setSelected(false); //new password voids auto-save
            gui.main.autoSave = false;
            
            //make sure they want to use this password
            int protect = 1;
            // Asked only when saving is not yet password-protected. Answer 0 (Yes) turns on
            // askForPassword and ticks passwordCheck without firing its action.
            if ((main.askForPassword == false) && askSave){
                protect =  popUpQuestion("Protect Your Library?", "Would you like to protect your library with this password? \n\n By choosing yes, you are confirming that you want to be asked for this password when saving changes to your library.");
                if (protect == 0) {
                    main.askForPassword = true;
                    passwordCheck.setSelected(true);
                }
            }
            
            int answer = -1;
            // answer stays −1 when askSave is false, so the else path only marks changes; Yes (0)
            // saves immediately.
            if (askSave) answer = popUpQuestion("Password Change...", "Changing your password requires your library to be saved. \n\n\n Save now? \n");
            
            if (answer == 0) gui.main.saveCollection();
            else gui.setChangesMade(true);
        }
    }
    
    /**
     * Handles defaultFormatCheck after Swing has already toggled it, so isSelected is the new
     * state. Turning it on picks a format index into main.defaultFormat. Turning it off offers to
     * choose again, keep the current format, or fall back to −1 (last format entered).
     * directSelect skips the first question and goes straight to the format list.
     */
    void defaultFormatClick(boolean directSelect){
        // The list copies every entry of main.formats except the last, keeping the same indexes;
        // with five stored formats the first four are offered.
        String[] formats = new String[main.formats.length-1];
        for (int i = 0; i < formats.length; i++) formats[i] = main.formats[i];
        
        if (defaultFormatCheck.isSelected()){
            Object[] options = {" Choose Default Format ", " Use Last Format Entered "};
            int choice = 0;
            if (!directSelect) choice = gui.popUpOptions("Default Format for New Movies?", "If you want new movies' format to default to the last format entered, click the button on the right. \n\n\n If you wish to choose the default format, click the button on the left.",options);
            
            if (choice == 0){
                //let the user select the format
                JOptionPane pane = new JOptionPane();
                pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
                String s = (String)JOptionPane.showInputDialog(gui, "\n\n Select the default media format for new movies:\n\n","Choose Default Format",JOptionPane.QUESTION_MESSAGE,pane.getIcon(),formats,formats);
                
                // If a string was returned, store its index
                if ((s != null) && (s.length() > 0)){
                    // The returned string is matched back to its position, which becomes
                    // defaultFormat. Returning here means the reset below runs only when the
                    // dialog returned null or an empty string.
                    for (int i = 0; i < formats.length; i++) if (formats[i].compareTo(s) == 0) main.defaultFormat = i;
                    return;
                }
            }
            
            //no format chosen, reset format
            main.defaultFormat = -1;
            defaultFormatCheck.setSelected(false);
        }
        else{
            // Reached only when the box was checked before this click, and it uses defaultFormat
            // as an index into formats to name the current choice in the middle option.
            Object[] options = {" Choose Default Format "," Use '"+formats[gui.main.defaultFormat]+"' "," Use Last Format Entered "};
            int choice = 0;
            choice = gui.popUpOptions("Confirm Media Format Default", "What do you want new movies' media format defaulted to?", options);
            
            // Choosing again re-checks the box and recurses with directSelect true, which runs the
            // checked branch without its first question.
            if (choice == 0){
                defaultFormatCheck.setSelected(true);
                defaultFormatClick(true);
            }
            
            else if (choice == 1) defaultFormatCheck.setSelected(true);
            else{
                main.defaultFormat = -1;
                defaultFormatCheck.setSelected(false);
            }
        }
    }
    
    /**
     * Turns parental controls on, changes their rating, or turns them off, each behind the library
     * password. The checkbox has already toggled when this runs, so checked means the user is
     * enabling. Afterwards actionPerformed sets the box from main.parentalControlled, so a
     * cancelled dialog restores the old state. showPopUp false skips the explanation dialog and
     * acts as if its first option was chosen.
     */
    void parentalCheckClick(boolean showPopUp){
        //they are turning on parental controls
        boolean checked = parentalCheck.isSelected();
        if (checked){
            Object[] options;
            // "none" means no password was ever set, so the first option becomes creating one.
            if (main.userPassword.compareToIgnoreCase("none") == 0) options = new Object[]{" Initialize Password and Continue ", "Cancel"};
            else options =  new Object[]{" Continue ", "Cancel"};
            int choice = 0;
            if (showPopUp) choice = gui.popUpOptions("Edit Parental Control", "Parental Control is safeguarded by the library password. The password will be required to \n"+
                                                           " unlock parental control for the current program session. Security will reset when you exit.\n\n Until "+
                                                           "the password unlocks parental control for the session, movies that have an MPAA rating\n at or above your "+
                                                           "specified rating will be 'blocked.' The cover images for the movies will \n not be displayed, nor will associated files"+
                                                           " be playable. Their filepath will also be hidden.\n\n In addition, saving/editing your library *must* be protected with this password.", options);
            
            if (choice != 0) main.parentalControlled = false; //do nothing
            else{
                boolean proceed = true;
                
                // With no password yet, password-on-save is forced on and
                // resetPasswordClick(false) creates one. Because userPassword is "none" at that
                // point, its old-password check uses the master password and passes, and proceed
                // stays true.
                if (main.userPassword.compareToIgnoreCase("none") == 0){
                    passwordCheck.setSelected(true);
                    main.askForPassword = true;
                    resetPasswordClick(false);
                }

                else proceed = checkPassword(true,false);
                
                // proceed holds the parental password result; that prompt appears even when saving
                // is unprotected, and a wrong entry ends in playHaha.
                if (proceed){
                    //let the user select the rating
                    JOptionPane pane = new JOptionPane();
                    pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
                    String s = (String)JOptionPane.showInputDialog(gui, "\n\n Select the minimum MPAA Rating you wish to safeguard. \n\n (This rating and higher will require the password.)\n\n","Select Minimum Controlled Rating",JOptionPane.QUESTION_MESSAGE,pane.getIcon(),
                                                                   ratings,ratings[0]);
                    
                    // If a string was returned, check if it's valid
                    if ((s != null) && (s.length() > 0)){
                        // The chosen name becomes a rating index in main.parentalSetting, and
                        // parentalUnlocked is cleared so the new setting applies at once.
                        main.parentalSetting = movie.getRatingIndex(s);
                        main.parentalUnlocked = false;
                        main.parentalControlled = true;
                        int answer = popUpQuestion("Library Settings Change...", "Editing parental controls requires your library to be saved. \n\n\n Save now? \n");
                        
                        if (answer == 0) gui.main.saveCollection();
                        else gui.setChangesMade(true);
                    }
                }
                else playHaha();
            }
        }
        else {//change rating or turn off parental controls
            Object[] options = {"Change Rating Level", " Disable Parental Control ", "Cancel"};
            int choice = 0;
            if (showPopUp) choice = gui.popUpOptions("Edit Parental Control", "Do you want to change the rating level or disable Parental Control?", options);
            
            // 'Change Rating Level' re-checks the box and recurses with showPopUp false, landing
            // in the enabling branch and going straight to the password and rating prompts.
            if (choice == 0){
                parentalCheck.setSelected(true);
                parentalCheckClick(false);
            }
            
            else if (choice == 1){
                // Disabling also needs the password. Cancelling the outer dialog leaves
                // parentalControlled true, and actionPerformed then re-checks the box.
                boolean proceed = checkPassword(true,false);
                
                if (proceed){
                    main.parentalControlled = false;
                    int answer = popUpQuestion("Library Settings Change...", "Editing parental controls requires your library to be saved. \n\n\n Save now? \n");
                    if (answer == 0) gui.main.saveCollection();
                    else gui.setChangesMade(true);
                }
                else playHaha();
            }
        }
    }
    
    /**
     * Rewrites the checkbox label with the stored default format's name, or the click hint when
     * defaultFormat is negative; a non-negative value must index main.formats.
     */
    void updateFormatChecker(){
        if (main.defaultFormat < 0) defaultFormatCheck.setText(" Always default new movies' media format to [click to set format].");
        else defaultFormatCheck.setText(" Always default new movies' media format to ["+main.formats[main.defaultFormat]+"].");
    }
    
    /**
     * The label names ratings[parentalSetting], so parentalSetting must lie in 0 to 6 while
     * controls are on.
     */
    void updateParentalDisplay(){
        if (main.parentalControlled){
            parentalCheck.setText(" Parental controls are set to govern image display and opening associated files with the rating '"+
                             ratings[main.parentalSetting]+"' and above.");
            parentalCheck.setToolTipText("A password is required to edit or disable this control.");
        }
        else{
            parentalCheck.setText(" Use parental controls are to govern image display and opening associated files above a specified MPAA rating.");
            parentalCheck.setToolTipText("When checked, a popup will require the library password to open the associated file.");
        }
    }
    
    /**
     * Lets the user browse for a new cover-image directory or reset to the default, then migrates
     * images, saves and restarts in a background worker. Both proceeding choices need
     * checkPassword(false, true), which plays the denial sound on a wrong password. The checkbox
     * is cleared first because it acts as a trigger, not a stored setting.
     */
    void getNewImageDir(){
        String newDir = "";
        imageDirCheck.setSelected(false);
        
        //ask user for new dir or reset to default
        Object[] options = {"  Browse for Dir  ","  Reset to Default  ","  Nevermind...  "};
        int choice = JOptionPane.showOptionDialog(gui,"\n\n Changing the image directory is not recommended. Doing so will hinder MovieFinder versatility, such as running\n the program cross-platform from a USB thumb drive. [This can be reset, however.]\n\n If you still wish to proceed, "+
                                                  "once you select the new directory, MovieFinder will save your library and current settings,\n"+
                                                  " and MovieFinder will be restarted.\n\n Are you sure you want to do this?  \n\n","Change Cover Image Directory?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        
        // The password gate covers choices 0 and 1 only; choice 2 and closing the dialog (−1)
        // reach the returns below without a prompt.
        if ((choice == 0) || (choice == 1)) if (!checkPassword(false,true)) return; 
        if (choice == 1){ //set to default
            // The default is the relative 'cover images' folder plus one separator, 13 characters
            // in all; an imageDir of that length that contains the name is already the default.
            if (GenreLookup.containsSubstring(main.imageDir,"cover images") && (main.imageDir.length() == 13)){
                popUpAlert("Default Cover Image Directory",
                           "MovieFinder is already using the default cover images file structure.");
                return;
            }
            if (gui.main.windows) newDir = "cover images\\";
            else newDir = "cover images/";
        }
        else{
            if (choice == 2) return;
            else if (choice == JOptionPane.CLOSED_OPTION) return;
            else if (choice == 0){
                JFileChooser chooser = new JFileChooser(gui.main.imageDir);
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
                chooser.setDialogTitle("Choose a Directory for Saving Cover Images");
                chooser.setApproveButtonText("OK");
                chooser.setControlButtonsAreShown( true );
                int returnVal = chooser.showOpenDialog(gui);
                if (returnVal == JFileChooser.APPROVE_OPTION){
                    // If the chosen entry is not a directory the user is warned and the method
                    // restarts from its first dialog; the return then ends this invocation.
                    if (!chooser.getSelectedFile().isDirectory()){
                        if (returnVal != JFileChooser.CANCEL_OPTION){
                            popUpAlert("Let's Try That Again...", "You must select a *directory* for MovieFinder to save/auto-detect cover images.");
                            getNewImageDir();
                        }
                        return;
                    }
                    
                    newDir = chooser.getSelectedFile().getAbsolutePath();
                    // Same-folder test: the stored path contains the new one and is one character
                    // longer because of its trailing separator, as with 'pics/' against 'pics', or
                    // the absolute forms match ignoring case.
                    if ((GenreLookup.containsSubstring(gui.main.imageDir, newDir) && (gui.main.imageDir.length() - newDir.length() == 1)) ||
                        (new File(gui.main.imageDir).getAbsolutePath().compareToIgnoreCase(newDir) == 0)){
                        popUpAlert("Let's Try That Again...", "Why exactly do you want to move your images to the folder they're already in? \n\n Please choose another folder next time and stop trying to break the program!");
                        return;
                    }
                    
                    //create the default cover images folder if it is missing
                    File covers = new File("cover images");
                    // Makes sure the default folder exists in the working directory before
                    // comparing; mkdir creates only that last level.
                    if (!covers.exists()) covers.mkdir();
                    cout(covers.getAbsolutePath());
                    cout(newDir);
                    // Choosing the default folder by browsing stores main.defaultImagePath instead
                    // of its absolute path.
                    if (covers.getAbsolutePath().compareToIgnoreCase(newDir) == 0){
                        newDir = main.defaultImagePath;
                    }

                    // Directory strings keep a trailing separator because file names are appended
                    // to them directly, as copyFile does.
                    if (gui.main.windows) newDir += "\\";
                    else newDir += "/";
                }
                else return;
            }
        }
        if ((choice == 0) || (choice == 1)){ //user chose to proceed
            // The current splash is replaced by a migration dialog whose progress maximum is one
            // more than the movie count.
            main.splash.dispose();
            main.splash = new SplashDialog(gui, "Cover Images Migration", main.collection.size()+1, gui.main.backgrounds, MovieList.inJAR);
            
            main.splash.splashMF();
            
            imageDirCheck.setText(" Change directory used for cover images.         Current directory:     \""+new File(newDir).getAbsolutePath()+"\"");
            final String targetDir = newDir;
            
            // Migration, save and restart all run inside the worker's construct. The label is
            // updated beforehand, since the restart follows right after the save.
            final SwingWorker worker = new SwingWorker(){
                public Object construct(){
                    main.migrateImageDir(targetDir,false);
                    
                    gui.main.saveCollection();
                    
                    //restart program
                    gui.main.reloadProgram(true);
                    
                    return null;
                }
                
            };
            
            worker.start(); //start thread
        }
    }
    
    /**
     * Same dialog flow as getNewImageDir for the associated-files directory, but without a
     * password check or a restart. The new path is stored, flagged as a change and scanned at once
     * by importFiles.
     */
    void getNewAssocDir(){
        String newDir = "";
        assocDirCheck.setSelected(false);
        
        //ask user for new dir or reset to default
        Object[] options = {"  Browse for Dir  ","  Reset to Default  ","  Nevermind...  "};
        int choice = JOptionPane.showOptionDialog(gui,"\n\n Currenly, MovieFinder checks the following directory for new associated files:\n            "+new File(main.assocDir).getAbsolutePath()+
                                                  "\n\n Please Browse for the new directory. \n\n","Change Associated Files Directory?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (choice == 1){ //set to default
            if (gui.main.windows) newDir = "associated files\\";
            else newDir = "associated files/";
        }
        else{
            if (choice == 2) return;
            else if (choice == JOptionPane.CLOSED_OPTION) return;
            else if (choice == 0){
                JFileChooser chooser = new JFileChooser(gui.main.assocDir);
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
                chooser.setDialogTitle("Choose a Directory for Detecting New Associated Files");
                chooser.setApproveButtonText("OK");
                chooser.setControlButtonsAreShown( true );
                int returnVal = chooser.showOpenDialog(gui);
                if (returnVal == JFileChooser.APPROVE_OPTION){
                    if (!chooser.getSelectedFile().isDirectory()){
                        if (returnVal != JFileChooser.CANCEL_OPTION){
                            popUpAlert("Let's Try That Again...", "You must select a *directory* for MovieFinder to auto-detect new associated files.");
                            getNewAssocDir();
                        }
                        return;
                    }
                    
                    newDir = chooser.getSelectedFile().getAbsolutePath();
                    // Same-folder test: the stored path contains the new one and is exactly one
                    // character longer, its trailing separator.
                    if (GenreLookup.containsSubstring(gui.main.assocDir, newDir) && (gui.main.assocDir.length() - newDir.length() == 1)){
                        popUpAlert("Let's Try That Again...", "Why exactly did you go through all this trouble just to choose the same folder? \n\n Please choose another folder next time and stop trying to break the program!");
                        return;
                    }
                    
                    if (main.windows) newDir += "\\";
                    else newDir += "/";
                }
                else return;
            }
        }
        if ((choice == 0) || (choice == 1)){ //user chose to proceed
            main.setChangesMade(true);
            main.assocDir = newDir;
            assocDirCheck.setText(" Change directory used for auto-detecting associated files.         Current directory:     \""+new File(newDir).getAbsolutePath()+"\"");
            // A non-empty fromDir makes importFiles skip its intro dialog and folder chooser and
            // scan this directory straight away.
            importFiles(newDir);
        }
    }
    
    /**
     * Asks for a title to start the library update from, prefilled with the first movie's title,
     * so the collection must not be empty (elementAt(0) throws on an empty Vector). The typed
     * title goes through fixName as new entries do before searchTitle turns it into a start index
     * for updateAllMovies.
     */
    void getUpdateStart(){
        movie temp = main.collection.elementAt(0);
        CustomDialog dialog = new CustomDialog(gui,"Input Update Start Point","Please enter the movie title you'd like to start from.",false, temp.title,"cancelled"," Begin Update "," Cancel ");
        String title = dialog.getText();
        
        if (title.compareTo("cancelled") == 0) return;
        main.updateAllMovies(main.searchTitle(EntryTab.fixName(title, gui.main.autoCapNames)));
    }
    
    //returns true if the file was succesfully copied, false if it failed
    boolean copyFile(String filename, String targetDir){
        // targetDir must end with a separator, because the destination is targetDir followed by
        // the source's bare name.
        File orig; File fileDest;
        try{
            orig = new File(filename);
            // A missing source counts as a failure without touching the destination.
            if (!orig.exists()) return false;
            fileDest = new File(targetDir+orig.getName());
            // An existing destination file is deleted and a fresh File object made before writing.
            if (fileDest.exists()){
                fileDest.delete();
                fileDest = new File(targetDir+orig.getName());
            }
            // Both streams close when the block ends, even if a read or write throws. Any
            // IOException, including one from opening, is printed and returns false.
            try (FileOutputStream output = new FileOutputStream(fileDest); FileInputStream stream = new FileInputStream(new File(filename))){
                // Copies in 1000-byte chunks until read returns −1 at end of file; a 2500-byte
                // file is written as 1000, 1000 and 500.
                byte buffer[] = new byte[1000];
                int bytesRead = 0;
                while ((bytesRead = stream.read(buffer)) > -1) output.write(buffer,0,bytesRead);
                output.flush();
            }
        } catch (IOException e){ e.printStackTrace(); return false; }
        
        return true;
    }
    
    /**
     * Copies the library data file and every file in the image directory into a backup folder,
     * main.backupDir by default. Choosing a new location adds a fixed backup subfolder to the
     * picked path and stores it in main.backupDir. Copying runs in a SwingWorker with a
     * SplashScreen for progress, and showBackupReport sums up the result.
     */
    void backupLibrary(){
        Vector<String> failed = new Vector<String>();
        
        Object[] options = {"  Backup to this Location  ","  Browse For Other Location  ","  Nevermind...  "};
        // Result 0 keeps the current location, 1 browses, and 2 or closing returns at once.
        int choice = JOptionPane.showOptionDialog(gui,"\n\n MovieFinder will backup your library file and all downloaded cover images to:  \n\n     "+main.backupDir+"\n\n\n [ A subfolder 'MovieFinder Backup' will be created in whatever path you chose. ]\n ",
                                                  "MovieFinder Libary Backup", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (choice == 1){ //new backup directory
            JFileChooser chooser = new JFileChooser(main.backupDir);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
            chooser.setDialogTitle("Choose where to create 'MovieFinder Backup' Folder:");
            chooser.setApproveButtonText("OK");
            chooser.setControlButtonsAreShown( true );
            int returnVal = chooser.showOpenDialog(gui);
            if (returnVal == JFileChooser.APPROVE_OPTION){
                if (!chooser.getSelectedFile().isDirectory()){
                    if (returnVal != JFileChooser.CANCEL_OPTION){
                        popUpAlert("Let's Try That Again...", "You must select a *directory* for MovieFinder to backup its files into.");
                        backupLibrary();
                    }
                    return;
                }
                
                String newDir = chooser.getSelectedFile().getAbsolutePath();
                if (GenreLookup.containsSubstring(gui.main.backupDir, newDir) && (gui.main.backupDir.length() - newDir.length() == 1)){
                    popUpAlert("Let's Try That Again...", "Why exactly did you go through all this trouble just to choose the same folder? \n\n Please choose another folder next time and stop trying to break the program!");
                    return;
                }
                
                // The subfolder and trailing separator are added here, so the location remembered
                // for next time is the subfolder itself.
                if (main.windows) newDir += "\\MovieFinder Backup\\";
                else newDir += "/MovieFinder Backup/";
                main.backupDir = newDir;
            }
            else return;
        }
        else if (choice != 0) return;
        
        //reaches this point if choice == 0 or choice == 1, so elements contained in JOptionPane if-statement above execute if needed
        
        //create directories if not yet created
        final File dir = new File(main.backupDir);
        // mkdir creates only the last directory level, so backupDir's parent must already exist.
        if (!dir.exists()) dir.mkdir();
        
        String imagePath;
        if (main.windows) imagePath = main.backupDir+"cover images\\";
        else imagePath = main.backupDir+"cover images/";
        File imageD = new File(imagePath);
        if (!imageD.exists()) imageD.mkdir();
        
        // The image list is read before the worker starts and held in a final variable so the
        // anonymous worker can use it.
        final File[] images = new File(main.imageDir).listFiles();
        // progressMax counts the images to copy, two library steps and the old backup images that
        // may be deleted; 50 images and 10 old backup images give 62.
        int progressMax = images.length + 2 + imageD.listFiles().length; //the 2 accounts for the library files, image folder
        
        //initialize splash screen
        final SplashScreen splash = new SplashScreen("Backing up your libary...", progressMax, MovieList.inJAR, true, false);
        splash.updateProgress("initializing backup process");
        
        //SwingWorker to handle the image file copy
        final SwingWorker worker = new SwingWorker(){ public Object construct(){
            
            //if these are not empty, display warning to user about replacing the files
            if (dir.listFiles().length > 1){
                // More than one entry means the folder holds more than the cover images folder
                // just created, so a previous backup is assumed and the user must confirm
                // replacing it. Any answer but Yes closes the splash and stops.
                int replace = popUpQuestion(splash, "Replace Files?", "The target folder is not empty. \n\n Are you sure you want to delete your last backup? Backup files will be deleted from:\n\n     "+main.backupDir);
                if (replace != 0){
                    splash.dispose();
                    return null;
                }
                
                splash.updateProgress("deleting previous backup files");
                // The old data file and each old cover image are deleted before copying; these
                // deletions are not counted as failures.
                new File(main.backupDir+"MovieFinder.dat").delete();
                
                
                //delete all files in the cover images folder
                File[] prev = imageD.listFiles();
                for (int i = 0; i < prev.length; i++){
                    splash.updateProgress("deleting '"+prev[i].getName()+"'");
                    prev[i].delete();
                    SplashScreen.sleep(.0025);//just so you can see the files disappear
                }
                
                
            }
            else splash.updateProgress("copying library file");
            
            //copy library data file to target directory path
            if (!copyFile("MovieFinder.dat",main.backupDir)) failed.add("MovieFinder.dat");
            
            //copy images to target directory path
            int copied = 0;
            // The library file was attempted first, so if it failed it is element 0 of failed,
            // which showBackupReport checks. Each image is then copied into the backup's cover
            // images folder and counted in copied or named in failed.
            for (int i = 0; i < images.length; i++){
                splash.updateProgress("copying "+(i+1)+" of "+images.length+" cover images");
                
                if (!copyFile(images[i].getAbsolutePath(),imagePath)) failed.add(images[i].getName());
                else copied++;
                
                SplashScreen.sleep(.003);
            }
            
            // The report uses the splash as its parent and is shown before the splash closes.
            showBackupReport(failed,copied,splash);
            splash.close();
            return null;
        }};
        
        worker.start();
        
    }
    
    /**
     * Shows a simple alert when nothing failed; otherwise builds a report with totals and the
     * failed names. Total attempts are copied plus failed, so 48 copied and 2 failed report 50. A
     * failed library file gets its own notice at the top and is left out of the name list by
     * starting at index 1.
     */
    void showBackupReport(Vector<String> failed, int copied, JFrame frame){
        if (failed.size() > 0){
            String message = "The backup process is complete, but not all files copied successfully.\n\n\n";
            int start = 0;
            
            if (failed.elementAt(0).compareTo("MovieFinder.dat") == 0){
                message += "*** Please note that your library file failed to copy. ***\n\n\n";
                start++;
            }
            
            message += "Total File Copy Attempts: "+(copied + failed.size())+"\n";
            message += "Files copied: "+copied+"\n";
            message += "Failed to copy: "+failed.size()+"\n";
            message += "\n\n\n";
            message += "The following files failed to copy for unknown reasons: \n\n";
            
            for (int i = start; i < failed.size(); i++) message += failed.elementAt(i)+"\n";
            
            new CustomDialog(frame, "MovieFinder Backup -- Report",message," OK ","null",400,400,main).getButton();
        }
        else popUpAlert(frame, "MovieFinder Backup -- Complete", "Your library file and cover images have been successfully copied to:\n\n     "+main.backupDir);
    }
    
    /**
     * Scans a folder for unused associated files and queues each one as a new auto-detected movie.
     * An empty fromDir means the user started it: an intro dialog offers proceed, reset ignore
     * list or cancel, and a chooser picks the folder. A non-empty fromDir skips both and scans
     * that directory. The scan runs in a SwingWorker behind a modal, indeterminate progress
     * dialog.
     */
    void importFiles(String fromDir){
        Object[] options = {"  Proceed...  ","  Reset Ignore List  ","  Nevermind...  "};
        int choice = 0;
        
        //only ask if *not* calling this method from directly changing directory location
        if (fromDir.length() == 0) choice = JOptionPane.showOptionDialog(gui,"\n\n MovieFinder will import associated files from a folder of your choosing. Note that *ALL* files found \n"+
                                                                         " (including subfolders) will each be entered into the Auto-Detected Movies queue. The titles for \n"+
                                                                         " these movies will be predicted based on its respective filename. \n\n"+
                                                                         " If you delete an auto-detected movie, the associated file will be added to an ignore list. \n\n"+
                                                                         " DVD folders are automatically handled; the title is based on the DVD parent directory, and the \n"+
                                                                         " only file associated is \"VIDEO_TS.IFO.\" \n\n Note that the limit for a single import session is"+
                                                                         " 100 new movie/file pairs. \n ","Import Associated Files...", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        
        // choice is 0 without any dialog when fromDir is given.
        if (choice == 0){
            boolean proceed = true;
            final boolean getPath = (fromDir.length() == 0);
            if (getPath){ //user chose to proceed, so let them choose folder path
                JFileChooser chooser = new JFileChooser(main.lastImportDir);
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
                chooser.setDialogTitle("Choose Import Folder:");
                chooser.setApproveButtonText("OK");
                chooser.setControlButtonsAreShown( true );
                int returnVal = chooser.showOpenDialog(gui);
                // Cancelling or closing the chooser returns; any other result that is not approval
                // warns and opens getNewAssocDir instead.
                if (returnVal != JFileChooser.APPROVE_OPTION){
                    if (returnVal != JFileChooser.CANCEL_OPTION){
                        popUpAlert("Let's Try That Again...", "You must select a *directory* for MovieFinder to auto-detect new associated files.");
                        getNewAssocDir();
                    }
                    proceed = false;
                    return;
                }
                
                // lastImportDir changes only for a real directory and gets a trailing separator;
                // otherwise the previous lastImportDir is scanned.
                if (chooser.getSelectedFile().isDirectory()){
                    String newDir = chooser.getSelectedFile().getAbsolutePath();
                    
                    if (main.windows) newDir += "\\";
                    else newDir += "/";
                    main.lastImportDir = newDir;
                }
            }
            else main.lastImportDir = fromDir; //use the passed directory
            
            if (proceed){ //user did not cancel file chooser if in getPath mode, or always true if not in getPath mode
                
                //initialize progresss bar
                final JDialog dialog = new JDialog(gui, "Importing Files...", true);
                JProgressBar progressBar = new JProgressBar(0,100);
                progressBar.setIndeterminate(true);
                progressBar.setStringPainted(false);
                progressBar.setPreferredSize(new Dimension(275,20)); progressBar.setOpaque(false); progressBar.setBorderPainted(false);
                dialog.getContentPane().setLayout(new FlowLayout());
                dialog.getContentPane().add(MediaFormater.spaces(100));
                dialog.getContentPane().add(progressBar);
                Point loc = new Point(gui.getLocation());
                dialog.setPreferredSize(new Dimension(350,100));
                // Placed at a fixed offset of 330 by 300 pixels from the main window's top-left
                // corner.
                dialog.setLocation(new Point((int)loc.getX()+330,(int)loc.getY()+300));
                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                dialog.pack();
                
                //run the file import, which may take time to complete
                final SwingWorker importer = new SwingWorker(){
                    public Object construct(){
                        Vector<movie> newMoviesV = new Vector<movie>();
                        
                        // FilesFilter collects the folder's candidates for this library into two
                        // lists, assoc for plain files and dvds for DVD files.
                        FilesFilter filter = new FilesFilter(main.lastImportDir);
                        filter.filterAssocFiles(main);
                        
                        
                        if ((filter.assoc.size() > 0) || (filter.dvds.size() > 0)){
                            for (int i = 0; i < filter.assoc.size(); i++){
                                movie temp = new movie();
                                File f = filter.assoc.elementAt(i);
                                // Each plain file becomes a movie whose title is guessed from its
                                // file name, with picFile "none" and filepath set to the file.
                                temp.title = FilesFilter.autoCorrectName(f.getName());
                                temp.picFile = "none";
                                temp.filepath = f.getAbsolutePath();
                                newMoviesV.add(temp);
                            }
                            
                            for (int i = 0; i < filter.dvds.size(); i++){
                                movie temp = new movie();
                                // A DVD file's title comes from its grandparent folder: for
                                // Title/VIDEO_TS/VIDEO_TS.IFO that is Title.
                                temp.title = FilesFilter.autoCorrectName(filter.dvds.elementAt(i).getParentFile().getParentFile().getName());
                                temp.picFile = "none";
                                temp.filepath = filter.dvds.elementAt(i).getAbsolutePath();
                                newMoviesV.add(temp);
                                
                            }
                            
                            
                            //sort vector by title
                            newMoviesV = MovieList.sortByTitle(newMoviesV,true);
                            
                            // numNew counts both kinds; 100 or more triggers the limit alert
                            // before the movies are handed on.
                            int numNew = filter.assoc.size()+filter.dvds.size();
                            if (numNew > 0) main.newMoviesPresent = true;
                            
                            dialog.dispose(); //done not needing progress bar
                            
                            if (numNew >= 100) popUpAlert(gui, "Auto-Detected File Limit Reached", "Did you specify the correct folder? An overwhelming number of files were found in: \n\n     "+main.lastImportDir+
                                                          "\n\n The number of files found that are not in use by your library exceeds 100. To add the remaining files       \n as new movies, you will need to add these 100, save your changes, then restart the program.");
                            
                            // The sorted list replaces main.newMoviesV. The entry tab is switched
                            // to its new-movies source (dropper 4) and initializes them before the
                            // user is alerted.
                            main.newMoviesV = newMoviesV;
                            gui.entryTab.newMoviesSelection = true;
                            gui.entryTab.resetSourceDropper(4);
                            gui.entryTab.addNewlyDetectedMovies(); //auto-initialize these movies
                            gui.alertNewMovies();
                            
                            cout(numNew + " new movies created based on "+numNew+" new assoc files detected.");
                        }
                        else cout("0 new assoc files detected.");
                        // Disposed on both outcomes so the blocked setVisible call returns.
                        dialog.dispose();
                        return null;
                    }
                };
                
                //the import starts once the dialog shows, so its dispose always comes after setVisible
                dialog.addWindowListener(new WindowAdapter(){
                    public void windowOpened(WindowEvent e){ importer.start(); }
                });
                dialog.setVisible(true);
            }
        }
        else if (choice == 1){
            // 'Reset Ignore List' empties the ignored-files list, and the change is flagged for
            // saving.
            main.ignoredFilesV.removeAllElements();
            main.setChangesMade(true);
        }
    }
    
    /**
     * Result 0 updates every movie from index 0, result 1 asks for a starting title, and anything
     * else does nothing.
     */
    void updateClick(){
        Object[] options = {" Update All Movies! "," Update Starting at XXX... ","Nevermind..."};
        int choice = JOptionPane.showOptionDialog(gui,"\n\n This feature will first update your entire library's data via IMDb (only for those movies that have missing data fields). \n\n Your updated library will "+
                                                        "immediately be saved.\n\n It will then replace ALL of your current cover images with the best quality images MovieFinder can find. \n\n\n Still want to proceed?  \n\n", "Update Library / Images?", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (choice == 0) main.updateAllMovies(0); //update from first title.
        else if (choice == 1) getUpdateStart();
    }
    
    /**
     * Returns, and stores in accessGranted, whether the action may go ahead. Ordinary save checks
     * pass without a prompt when password-on-save is off, auto-save is on, or no password exists
     * ("none"); parental checks always prompt. An entry passes when it equals userPassword, or is
     * empty while the password is "passwordless".
     */
    boolean checkPassword(boolean parentalControls, boolean playError){
        if ((!parentalControls) && (!main.askForPassword || main.autoSave || (main.userPassword.compareTo("none") == 0))) accessGranted = true;
        else accessGranted = false;
        
        if (!accessGranted){
            String pass;
            if (parentalControls) pass = passwordPopup(gui, "Parental Controls", "This action is protected by parental controls.\n\n Please enter the password to proceed.");
            else pass = passwordPopup(gui, "Saving is Password Protected", "Please enter the password to proceed.");
            // On denial, playError chooses the sound-and-message path; otherwise a plain message
            // is shown unless the dialog result was "cancelled".
            if ((pass.compareTo(gui.main.userPassword) != 0) && (!((gui.main.userPassword.compareTo("passwordless") == 0) && (pass.compareTo("") == 0)))){
                if (playError) playHaha();
                else if (pass.compareTo("cancelled") != 0) JOptionPane.showMessageDialog(gui,"\n Chances are, whoever entered all these movies doesn't want you to mess with them... \n\n" ,"Access Denied", JOptionPane.ERROR_MESSAGE);
            }
            else accessGranted = true;
        }
        
        // A successful parental check marks the library changed.
        if ((accessGranted)  && parentalControls) gui.setChangesMade(true);
        
    	return accessGranted;
    }
    
    /**
     * Reports a denied action. The sound plays only when playSound is on and parental controls are
     * off or unlocked; the dialog always appears, worded by the sarcastic flag.
     */
    void playHaha(){
        if ((!main.parentalControlled || main.parentalUnlocked) && main.playSound){
            haha = new SoundPlayer("ah.wav", MovieList.inJAR); //stand-alone class to play sound
            haha.play();
        }
        if (main.sarcasticVersion) JOptionPane.showMessageDialog(gui,"\n Yeah....like I'm really gonna let you make changes to my library... \n\n" ,"What are you smoking?", JOptionPane.ERROR_MESSAGE);
        else JOptionPane.showMessageDialog(gui,"\n Chances are, whoever entered all these movies doesn't want you to mess with them... \n\n" ,"Access Denied", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Checks the save password through checkPassword, then reads the accessGranted field it set.
     * With access, the collection is saved, main.saved records the result and the changes flag is
     * cleared. The success popup needs the showSuccess argument, the showSuccess setting and a
     * true result.
     */
    boolean save(boolean showSuccess){
    	boolean saved = false;
    	checkPassword(false,false);
    	if (accessGranted){
            saved = main.saved = main.saveCollection();
            main.setChangesMade(false);
            if (saved) System.err.println("Updated library saved.");
            
            if (saved && showSuccess && main.showSuccess) JOptionPane.showMessageDialog(gui,"\n\n Updates to library have been successfully saved. \n\n" ,"Success!", JOptionPane.INFORMATION_MESSAGE);
    	}
        
        return saved;
    }
    
    /**
     * Restarts the program after a setting that needs it, offering to save first. The question
     * appears only when saveNow is true, auto-save is off and changes are pending; otherwise
     * answer is 0. Yes (0) and No (1) go on toward a restart; Cancel (2) or closing (−1) returns
     * without one.
     */
    int settingsChangeAlert(boolean saveNow){
        int answer = -1;
        if (saveNow && !gui.main.autoSave && gui.main.changesMade()) answer = popUpQuestion("Settings Change...", "This change requires MovieFinder to restart. \n\n Would you like to save your library changes first?");
    	else answer = 0;

    	if ((answer == 0) || (answer == 1)){
            // main.executions is decremented before any of the restart paths below.
            main.executions--;
            
            // Without the exit save dialog, it saves only on Yes with auto-save or saveNow and
            // pending changes, then reloads. With the dialog on, saveNow saves and reloads;
            // otherwise gui.exit decides, and only a true result reloads.
            if (!gui.main.saveDialog){
                if ((answer == 0) && (gui.main.autoSave || saveNow) && gui.main.changesMade()) save(false);
                main.reloadProgram(false);
            }
            else if (saveNow){
                save(false);
                main.reloadProgram(false);
            }
            else{
                boolean restart = gui.exit(false,true);
                if (restart) main.reloadProgram(false);
            }
    	}
        
        return answer;
    }
    
    /**
     * Removes every movie in the Selections tab from the collection, deletes their cover image
     * files, then clears all selection lists. fromButton adds a confirmation, a container reload
     * and a save offer; without it the deletion runs unconfirmed and unsaved. It returns at once
     * when the genre tab has no selections.
     */
    void deleteSelections(boolean fromButton){
    	if (gui.genreTab.selectionV.size() == 0) return; //don't bother with any of this if no selections
    	Object[] options = {" Yes, Delete Movies and Images "," Nevermind... "};
    	int verify;
    	if (fromButton) verify = JOptionPane.showOptionDialog(gui, "\n\n Are you sure you want to permanently remove these "+gui.selectionTab.library.size()+" selections from your library? \n\n "+
    													"This is NOT the same thing as clearing selections. You will be deleting these movies and their associated cover images. \n\n" +
    													"\n","Delete All Selections?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    	else verify = 0;
    	if (verify == 0){
    		gui.setChangesMade(true);
    		movie temp;
    		// Each selected title is located with searchTitle, removed at that index and dropped
    		// from the selected list. A cover image that exists but fails to delete raises an
    		// alert, and the loop continues.
    		for (int i = 0; i < gui.selectionTab.library.size(); i++){
    			temp = gui.selectionTab.library.elementAt(i);
                gui.main.collection.removeElementAt(gui.main.searchTitle(temp.title));
                gui.main.delFromSelectedV(temp.title);
    			if (new File(temp.picFile).exists()) if (!EntryTab.deleteFile(gui,temp.picFile)) popUpAlert("Delete Failure", "The system has failed to delete the file '"+temp.picFile+"'");
    		}
    		
    		//deal with refreshing the first tab's container
    		if (gui.main.collection.size() == 0){
    			// With the collection empty, the entry tab is pointed at a blank movie at index 0
    			// so it still has something to show.
    			movie emptyMovie = new movie();
    			gui.entryTab.current = 0;
    			gui.entryTab.flic = emptyMovie;
    		}
    		
    		// Each selection list gets a new empty Vector, and selectionsMadeYet is set on both
    		// tabs.
    		gui.selectionTab.library = new Vector<>();
    		gui.selectionTab.genreV = new Vector<>();
    		gui.selectionTab.selectionV = new Vector<>();
    		gui.genreTab.selectionV = new Vector<>();
    		gui.entryTab.currentV = new Vector<>();
    		gui.genreTab.selectionsMadeYet = true;
    		gui.selectionTab.selectionsMadeYet = true;
    		
    		if (fromButton) gui.entryTab.loadContainerThread(); 
    		gui.main.updateTitleBar();
    		
            
    		//tell the user before saving if the files are deleted already
    		int save;
    		if (fromButton)  save = popUpQuestion("Selections Deleted -- Save?", "All movie selections have been deleted from your library. You must save for your changes to permanently take effect. \n\n"+
                                      " Would you like to save now?");
    		else save = -1;
    		if (save == 0) gui.main.saveCollection();
    		// Ends on the first tab whether or not the save was taken.
    		gui.tabbedPane.setSelectedIndex(0);
    	}
    }
    
    //choose to print the current movie selections
    boolean printMovies(boolean printAll){
        // Printing selections needs at least one selection; printing all has no such check.
        if (!printAll) if (gui.selectionTab.library.size() <= 0){
            popUpAlert("Unable to Print", "There must be at least one movie selection in order to print your selections!");
            return false;
        }
        
        try{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); //must use system if printing and either substance or java is selected                           
        } catch (Exception t){
            popUpAlert("Unable to Print", "MovieFinder was unable to initialize the print visuals. Try rebooting your computer. \n\n If the problem persists, try uninstalling Java from your computer then visiting www.java.com to installing the latest version."+MovieList.getStackTrace(t));
            return false;
        }
        
        // The first preview is built with index numbers from page 0, and its numPages fixes how
        // many pages the loop prints.
        ListColumnizer preview;
        if (printAll) preview = new ListColumnizer(gui.main.collection, printAll, true, 0, gui);
        else preview = new ListColumnizer(gui.selectionTab.library, printAll, true, 0, gui);
        int numPages = preview.numPages;
        
        //should we print index numbers?
        int index = popUpQuestion(preview, "Print Movie Indexes?", "Would you like to print the movie number with the movie titles (as shown)?");
        // Yes prints indexes and No leaves them out; Cancel or closing disposes the preview,
        // restores the look and feel and returns false.
        boolean printIndex = false;
        if (index == 0) printIndex = true;
        else if (index == 1) printIndex = false;
        else{
            preview.dispose();
            restoreUI();
            return false;
        }
        
        if (index <= 1){
            int currPage;
            ComponentPrinter printer = new ComponentPrinter(gui);
            // Without indexes, the first preview is rebuilt with the flag off and disposed like
            // the original.
            if (!printIndex){
                preview.dispose();
                if (printAll) preview = new ListColumnizer(gui.main.collection, printAll, false, 0, gui);
                else preview = new ListColumnizer(gui.selectionTab.library, printAll, false, 0, gui);
                preview.dispose();
            }
            currPage = 0;
            boolean keepPrinting = true;
            // Each pass reads the current preview's pagesPrinted, prints its list and replaces it
            // with a preview starting at that page; the loop ends once that count reaches
            // numPages. The print at count 1 is called with true, and its result decides whether
            // later pages print.
            while(currPage < numPages){
                currPage = preview.pagesPrinted;
                cout("Printing page "+currPage+" of "+numPages);
                if (currPage == 1){ //1 b/c that's second page made..we've already made 1 page in prep
                    keepPrinting = printer.print(preview.jList, true);
                }
                else if (keepPrinting) printer.print(preview.jList, false);
                preview.dispose();
                
                if (printAll) preview = new ListColumnizer(gui.main.collection, printAll, printIndex, currPage, gui);
                else preview = new ListColumnizer(gui.selectionTab.library, printAll, printIndex, currPage, gui);
            }
            preview.dispose();
            gui.requestFocus();
        }
        
        // The look and feel is restored on every path after the switch to the system look.
        restoreUI();
        return true;
    }
    
    /**
     * Puts back the user's look and feel after printing: the system look unless javaLookAndFeel is
     * set, the cross-platform look when Java is set without Substance, and Substance through
     * ColorChooser otherwise. updateComponentTreeUI then refreshes the whole frame in it.
     */
    void restoreUI(){
        cout("restoringUI");
        try{
            if (!gui.main.javaLookAndFeel)
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            else if (!gui.main.substanceLookAndFeel)
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            else ColorChooser.initSubstance(main);
                       
            SwingUtilities.updateComponentTreeUI(gui);
        } catch (Exception ex){ popUpAlert("UI Restoration Failed", "Failed to restore Look and Feel: "+MovieList.getStackTrace(ex));}
    }
    
    /**
     * Central dispatcher: the timer first, then the four field commands, then each button,
     * checkbox and radio in turn. Most branches copy the control's state onto main; the rest call
     * the helpers above. A doClick inside a branch fires this method again for the clicked
     * control, which is how paired checkboxes keep each other consistent.
     */
    public void actionPerformed(ActionEvent e) {
    	// The timer fires eight seconds after a sample sound and allows the next one.
    	if (e.getSource() == timer){
    		timer.stop();
    		playing = false;
    	}
    	else if (e.getActionCommand() == "enterYear"){
    		boolean ok = false;
    		int year = main.oldestEntryYear;
    		
    		//check to make sure user input is valid
    		try{
    			year = Integer.parseInt(yearField.getText());
    			
    			ok = true;
    		}
    		catch (Exception err){
    			if (main.sarcasticVersion) popUpAlert("Pay Attention!", "Hey, dumbass! Enter a NUMBER for the year!");
    			else popUpAlert("Input Error", "You must enter a NUMBER for the year.");
    		}
    		
    		//check that the year is in range
    		if (ok){
    			
    	    	if (year > main.presentYear) {
    	    		if (main.sarcasticVersion) popUpAlert("Pay Attention!", "Hey, dumbass! How can you enter a movie that won't be produced for another "+(year-main.presentYear)+" years from now?");
    	    		else popUpAlert("Input Error", "You cannot enter a year past "+main.presentYear+".");
    	    		ok =  false;
    	    	}
    	    	
    	    	if (year < 1900){
    	    		if (main.sarcasticVersion) popUpAlert("Pay Attention!", "Hey, dumbass! They didn't make movies until the 20th Century!");
    	    		else popUpAlert("Input Error", "You cannot enter a year before 1900.");
    	    		ok =  false;
    	    	}
    		}
    		
    		if (ok){
                
    			//enter valid changes
    			yearField.setEditable(false);
    			yearCheck.setSelected(false);
    			requestFocus();
    			main.oldestEntryYear = year;
                
                // The restart prompt runs before this branch sets the changes flag, so
                // settingsChangeAlert sees only earlier changes when deciding whether to ask.
                settingsChangeAlert(true);
                main.setChangesMade(true);
    		}
    	}
    	else if (e.getActionCommand() == "enterClassic"){
    		setClassicYear();
    	}
    	else if (e.getActionCommand() == "enterGenre"){
    		//check to make sure the user actually entered a genre
    		if (genreField.getText().compareTo("") == 0){
    			// An empty entry only puts placeholder text in the field; main.customGenre keeps
    			// its old value, and the field stays editable until Enter is pressed again.
    			popUpAlert("Entry Failed", "You must type something into the field. \n\n The genre will be renamed to 'Custom Genre!' until you change it.");
    			genreField.setText("Custom Genre!");
    		}
    		else{
    			// A genre rename is followed by the restart prompt; the genre name is also built
    			// into allNewCustomCheck's label from initOptions.
    			main.customGenre = genreField.getText();
    			genreField.setEditable(false);
    			genreCheck.setSelected(false);
    			requestFocus();
    			main.setChangesMade(true);
    			
    			settingsChangeAlert(true);
                main.setChangesMade(true);
    		}
    	}
    	else if (e.getActionCommand() == "enterRating"){
    		// A rating rename is stored without a restart; the ratings array used for parental
    		// controls still holds the name from construction.
    		if (ratingField.getText().compareTo("") == 0){
    			popUpAlert("Entry Failed", "You must type something into the field. \n\n The rating will be renamed to 'Custom Rating!' until you change it.");
    			ratingField.setText("Custom Rating!");
    		}
    		else{
    			main.customRating = ratingField.getText();
    			ratingField.setEditable(false);
    			ratingCheck.setSelected(false);
    			requestFocus();
    			main.setChangesMade(true);
    		}
    	}
        else if (e.getSource() == saveButton) save(true);
        
        else if (e.getSource() == updateLibraryButton) updateClick();
        else if (e.getSource() == reloadButton) gui.main.reloadProgram(true);
        else if (e.getSource() == backupButton) backupLibrary();
        else if (e.getSource() == importButton) importFiles("");
        else if (e.getSource() == resetPasswordButton) resetPasswordClick(true);
        else if (e.getSource() == deleteSelectionsButton) deleteSelections(true);
        else if (e.getSource() == printSelectionsButton) printMovies(false);
    	else if (e.getSource() == printAllButton) printMovies(true);
    	else if (e.getSource() == substanceButton){
            // Runs once the current event has been handled. Substance is initialized with main on
            // the first use and with the no-argument call later when another look is active; the
            // flag is then set and the appearance dialog opens.
            SwingUtilities.invokeLater(new Runnable() {
                public void run(){
                    try{
                    if (!main.substanceLookAndFeel);
                    if (!gui.main.substanceLFcalled) ColorChooser.initSubstance(main);
                    else if (!main.substanceLookAndFeel) ColorChooser.initSubstance(); // used for re-loading the substance look and feel

                    } catch (Exception f){popUpAlert("Preview Failed", "Failed to set substance look and feel for preview:"+MovieList.getStackTrace(f));}
                    gui.main.substanceLFcalled = true;
                    new ColorChooser(gui);
                }
            });
        }
    	else if (e.getSource() == saveCheck){
    		// saveCheck and autoSaveCheck exclude each other. Checking this one with auto-save on
    		// clicks autoSaveCheck off; that branch sets autoSave false and finds saveCheck
    		// already selected, so the chain stops.
    		if (saveCheck.isSelected()){
                main.saveDialog = true;
                if (autoSaveCheck.isSelected()) autoSaveCheck.doClick();
            }
    		else main.saveDialog = false;
    	}
    	else if (e.getSource() == autoSaveCheck){
            // Enabling auto-save needs the password, skipped when none is set. Success clicks
            // saveCheck off, which sets saveDialog false, and clears passwordCheck with
            // setSelected, which fires no event, so askForPassword is set false here as well.
            if (autoSaveCheck.isSelected()){
                String pass;

                if (main.userPassword.compareTo("none") == 0) pass = this.main.userPassword;
                else pass = passwordPopup(gui, "Protected Settings Change", "Enter your password to verify you do not want to \nbe asked for this password when auto-saving on exit. \n\n Note: this option leaves your library at risk for any user to mess it up.");

                // Denied when the entry differs from userPassword, unless it is empty while the
                // password is "passwordless".
                if ((pass.compareTo(gui.main.userPassword) != 0) && ((pass.compareTo("") != 0) || (gui.main.userPassword.compareTo("passwordless") != 0))){
                    main.autoSave = false;
                    autoSaveCheck.setSelected(false);
                    playHaha();
                }
                else{
                    main.autoSave = true;
                    if (saveCheck.isSelected()) saveCheck.doClick();
                    if (passwordCheck.isSelected()){
                        passwordCheck.setSelected(false);
                        main.askForPassword = false;
                    }
                }
            }
            else{
                // Turning auto-save off turns the exit save dialog back on by clicking saveCheck,
                // whose branch sees autoSaveCheck unselected and stops.
                main.autoSave = false;
                if (!saveCheck.isSelected()) saveCheck.doClick();
            }
    	}
        else if (e.getSource() == submitCheck){
    		if (submitCheck.isSelected()) main.verifySubmit = true;
    		else main.verifySubmit = false;
    	}
    	else if (e.getSource() == sarcasticCheck){
    		if (sarcasticCheck.isSelected()){
    			int answer = popUpQuestion("You Sure About That?", "Are you sure your dumb ass can handle it? \n\n I'll call you out if you're caught being stupid...");
    			if (answer == 0) main.sarcasticVersion = true;
    			else sarcasticCheck.setSelected(false);
    		}
    		else main.sarcasticVersion = false;
    	}
    	else if (e.getSource() == tutorialCheck){
    		if (tutorialCheck.isSelected()){
    			// Enabling tutorial mode also sets every per-tab tutor flag back to true;
    			// disabling only clears tutorialMode.
    			main.genreTutor = main.selectionTutor = main.entryTutor = main.posterTutor = main.optionsTutor = main.newTutor = main.tutorialMode = true;
    		}
    		else main.tutorialMode = false;
    	}
    	else if (e.getSource() == IMDbCheck){
    		if (IMDbCheck.isSelected()) main.IMDbAccess = true;
    		else{
    			// Automatic cover downloads rely on database access, so turning access off also
    			// clicks the download box off first.
    			if (main.downloadPosters) downloadThumbCheck.doClick();
    			main.IMDbAccess = false;
    		}
    	}
    	else if (e.getSource() == passwordCheck){
    		// Unchecking needs the current password, tested as for auto-save; a wrong one
    		// re-checks the box. Checking it with no password ("none") forces one to be created
    		// through resetPassword.
    		if (!passwordCheck.isSelected()){
    	        String pass;

    	        if (main.userPassword.compareTo("none") == 0) pass = this.main.userPassword;
    	        else pass = passwordPopup(gui, "Protected Settings Change", "Enter your password to verify you no longer want \n to be asked for this password when saving.");
    	        
    	        if ((pass.compareTo(gui.main.userPassword) != 0) && ((pass.compareTo("") != 0) || (gui.main.userPassword.compareTo("passwordless") != 0))){
    	        	passwordCheck.setSelected(true);
    	        	playHaha();
    	        }
                else{
    	        	accessGranted = true;
    	        	main.askForPassword = false;
    	        }
    		}
    		else{
    			main.askForPassword = true;
    			if (main.userPassword.compareTo("none") == 0){
    				main.userPassword = resetPassword(gui, true);
    				main.setChangesMade(true);
    			}
    		}
    	}
        else if (e.getSource() == updateTitleCheck){
            if (updateTitleCheck.isSelected()) main.updateTitleBar = true;
            else main.updateTitleBar = false;
            // main.updateTitleBar() is called right away so the new flag is applied without
            // waiting for another update.
            main.updateTitleBar();
        }
    	else if (e.getSource() == selectionsCheck){
    		if (selectionsCheck.isSelected()) main.rememberSelections = true;
    		else main.rememberSelections = false;
    	}
    	else if (e.getSource() == newMoviesCheck){
    		if (newMoviesCheck.isSelected()){
                main.newMoviesAlert = true;
                // Enabling new-movie alerts asks for the restart; disabling takes effect without
                // one.
                settingsChangeAlert(true);
            }
    		else main.newMoviesAlert = false;
    	}
    	else if (e.getSource() == allNewCustomCheck){
    		if (allNewCustomCheck.isSelected()){
    			main.allNewCustomGenre = true;
    			gui.newMovieTab.loadContainer(""); //to auto-set the custom genre to 'true'
    		}
    		else main.allNewCustomGenre = false;
    	}
    	else if (e.getSource() == autoCapCheck){
    		if (autoCapCheck.isSelected()) main.autoCapNames = true;
    		else main.autoCapNames = false;
    	}
    	else if (e.getSource() == yearCheck){
    		// The four override checkboxes unlock their field, remind that Enter submits, and move
    		// focus and selection into it; unchecking locks the field again and restores the
    		// stored value. The year box also sets overrideYear.
    		if (yearCheck.isSelected()){
    			main.overrideYear = true;
    			yearField.setEditable(true);
    			popUpAlert("Attention Required", "Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
    			yearField.requestFocus();
    			yearField.selectAll();
    		}
    		else {
    			main.overrideYear = false;
    			yearField.setEditable(false);
    			yearField.setText(main.oldestEntryYear+"");
    		}
    	}
    	else if (e.getSource() == classicCheck){
    		if (classicCheck.isSelected()){
    			classicField.setEditable(true);
    			popUpAlert("Attention Required", "Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
    			classicField.requestFocus();
    			classicField.selectAll();
    		}
    		else {
    			classicField.setEditable(false);
    			classicField.setText(main.classicYear+"");
    		}
    	}
    	else if (e.getSource() == genreCheck){
    		if (genreCheck.isSelected()){
    			genreField.setEditable(true);
    			popUpAlert("Attention Required", "Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
    			genreField.requestFocus();
    			genreField.selectAll();
    		}
    		else {
    			genreField.setEditable(false);
    			genreField.setText(main.customGenre);
    		}
    	}
    	else if (e.getSource() == ratingCheck){
    		if (ratingCheck.isSelected()){
    			ratingField.setEditable(true);
    			popUpAlert("Attention Required", "Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
    			ratingField.requestFocus();
    			ratingField.selectAll();
    		}
    		else {
    			ratingField.setEditable(false);
    			ratingField.setText(main.customRating);
    		}
    	}
    	else if (e.getSource() == IMDbGenreCheck){
    		// Inverse mapping, matching how initOptions set the box from overrideGenres.
    		if (IMDbGenreCheck.isSelected()) main.overrideGenres = false;
    		else main.overrideGenres = true;
    	}
    	else if (e.getSource() == IMDbTitleCheck){
    		if (IMDbTitleCheck.isSelected()) main.overrideTitle = true;
    		else main.overrideTitle = false;
    	}
    	else if (e.getSource() == IMDbFieldCheck){
    		if (IMDbFieldCheck.isSelected()) main.overrideFields = true;
    		else main.overrideFields = false;
    	}
        else if (e.getSource() == defaultFormatCheck){
            // defaultFormatClick may change both the box and defaultFormat, so the label is
            // rewritten afterwards.
            defaultFormatClick(false);
            updateFormatChecker();
        }
        else if (e.getSource() == successCheck) main.showSuccess = successCheck.isSelected();
        else if (e.getSource() == duplicateCheck) main.duplicatesOK = duplicateCheck.isSelected();
        else if (e.getSource() == playCheck){
            // A sample sound plays on each toggle unless parental controls block it or one started
            // within the last eight seconds; timer.restart opens that window.
            main.playSound = playCheck.isSelected();
            if ((!main.parentalControlled || main.parentalUnlocked) && !playing){
                haha = new SoundPlayer("ah.wav", MovieList.inJAR); //stand-alone class to play sound
                haha.play();
                playing = true;
                timer.restart();
            }
        }
        else if (e.getSource() == romanticComedyCheck) main.uncheckRomanticComedy = romanticComedyCheck.isSelected();
    	else if (e.getSource() == downloadThumbCheck){
    		// Enabling downloads first clicks database access on when it is off, and sets
    		// downloadPosters only if access is on after that. The reminder is parented to the
    		// splash when the splash is visible.
    		if (downloadThumbCheck.isSelected()){
                //use IMDb to access the database
                if (!main.IMDbAccess) IMDbCheck.doClick();
                if (main.IMDbAccess) main.downloadPosters = true;

                if (gui.main.splash.isVisible()) popUpAlert(gui.main.splash, "Downloaded Cover Images Alert", "When cover images are automatically downloaded and saved to your computer, \n you must not forget to save your library before you exit MovieFinder. \n\n If you don't save, these image files will be auto-detected as *NEW* movies at your next startup.");
                else popUpAlert("Downloaded Cover Images Alert", "When cover images are automatically downloaded and saved to your computer, \n you must not forget to save your library before you exit MovieFinder. \n\n If you don't save, these image files will be auto-detected as *NEW* movies at your next startup.");
            }
    		else main.downloadPosters = false;
    	}
    	else if (e.getSource() == tagPicFileCheck){
            if (tagPicFileCheck.isSelected()){
                main.tagPicFile = true;
                // Turning the tag check on runs main.picfileCheck at once.
                main.picfileCheck(gui);
            }
            else main.tagPicFile = false;
    	}
    	else if (e.getSource() == autoUpdateCheck){
    		if (autoUpdateCheck.isSelected()){
                main.autoUpdate = true;
                // gui serves as the Runnable; the version check runs on its own thread, so the
                // click does not wait for it.
                Thread vCheck = new Thread(gui);//checks whether a new version of MovieFinder is available
                vCheck.start();
            }
    		else main.autoUpdate = false;
    	}
        else if (e.getSource() == parentalCheck){
            // After the helper, the checkbox is forced to match main.parentalControlled, undoing
            // the toggle on any cancel or denial, and the label is refreshed.
            parentalCheckClick(true);
            parentalCheck.setSelected(main.parentalControlled);
            updateParentalDisplay();
        }
        else if ((e.getSource() == imageDirCheck) && imageDirCheck.isSelected()) getNewImageDir();
        else if ((e.getSource() == assocDirCheck) && assocDirCheck.isSelected()) getNewAssocDir();
        else if (e.getSource() == indexAlphaR) applyIndexChanges(1);
        else if (e.getSource() == indexDateR) applyIndexChanges(2);
        else if (e.getSource() == indexCustomR) applyIndexChanges(3);
        else if (e.getSource() == numIndexR) indexDisplay(1);
        else if (e.getSource() == indexR) indexDisplay(2);
        else if (e.getSource() == noIndexR) indexDisplay(3);
        else if (e.getSource() != ratingCheck && e.getSource() != genreCheck &&
                 e.getSource() != classicCheck && e.getSource() != yearCheck)
            this.requestFocus();
    }
  
    public void keyTyped(KeyEvent e) {}
    
    /**
     * Releasing Ctrl or Meta ends the modifier state that keyPressed reads.
     */
    public void keyReleased(KeyEvent e) {
      if ((e.getKeyCode() == KeyEvent.VK_META) || (e.getKeyCode() == KeyEvent.VK_CONTROL))  ctrl = false;
    }
    /**
     * Maps keys to button clicks while the panel has focus and no custom field does. D and U work
     * with or without the modifier; plain R reloads and plain P prints selections. With Ctrl or
     * Meta held, S saves, R resets the password and P prints all, and each of these clears ctrl
     * afterwards.
     */
    public void keyPressed(KeyEvent e)  { 
        
        if (yearField.hasFocus() || genreField.hasFocus() || classicField.hasFocus() || ratingField.hasFocus()) textFocused = true;
        else textFocused = false;
        
        if (!textFocused && ctrl && (e.getKeyCode() == KeyEvent.VK_S)){ //s
            saveButton.doClick(); ctrl = false;
        }
        else if (!textFocused && (e.getKeyCode() == KeyEvent.VK_D)) deleteSelectionsButton.doClick(); //d
        
        else if (!textFocused && !ctrl && (e.getKeyCode() == KeyEvent.VK_R)) reloadButton.doClick(); //r
        else if (!textFocused && ctrl && (e.getKeyCode() == KeyEvent.VK_R)){
            resetPasswordButton.doClick(); ctrl = false;
        }
        
        else if (!textFocused && ctrl && (e.getKeyCode() == KeyEvent.VK_P)){
            printAllButton.doClick(); ctrl = false;
        }
        else if (!textFocused && !ctrl && (e.getKeyCode() == KeyEvent.VK_P)) printSelectionsButton.doClick(); //p
        
        else if (!textFocused && (e.getKeyCode() == KeyEvent.VK_U)) updateLibraryButton.doClick(); //u
        
        if (!textFocused && (e.getKeyCode() == KeyEvent.VK_B)) backupButton.doClick(); //b
        else if (!textFocused && (e.getKeyCode() == KeyEvent.VK_I)) importButton.doClick(); //i
        else if (!textFocused && (e.getKeyCode() == KeyEvent.VK_A)) substanceButton.doClick(); //a
        else if ((e.getKeyCode() == KeyEvent.VK_META) || (e.getKeyCode() == KeyEvent.VK_CONTROL))  ctrl = true;
    }
    
    /**
     * Mouse shortcuts. Clicking a locked custom field clicks its checkbox, which unlocks it.
     * Clicking the date radio while it reports selected asks again for dynamic or static indexing
     * and re-applies date indexes.
     */
    class MyMouseAdapter extends MouseAdapter{
        public void mouseExited(MouseEvent e) {
            
        }
        public void mouseClicked(MouseEvent e) {
            if ((e.getSource() == yearField) && (!yearField.isEditable())) yearCheck.doClick();
            else if ((e.getSource() == genreField) && (!genreField.isEditable())) genreCheck.doClick();
            else if ((e.getSource() == classicField) && (!classicField.isEditable())) classicCheck.doClick();
            else if ((e.getSource() == ratingField) && (!ratingField.isEditable())) ratingCheck.doClick();
            else if ((e.getSource() == indexDateR) && (indexDateR.isSelected())) {
                Object[] options = {" Fully Dynamic ", " Static & Editable "};
                int choice = JOptionPane.showOptionDialog(gui,"\n\n When indexing by date:\n\n Would you like indexing to be dynamic (ie updates all indexes when one is deleted), \n or do you want a given index to remain as it was initialized until you change it? \n\n ","Dynamic Indexes?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                
                // Result 0 (dynamic) sets dynamicIndex; anything else, including closing, makes it
                // static before applyIndexByDate runs.
                if (choice == 0) main.dynamicIndex = true;
                else main.dynamicIndex = false;
                
                gui.main.applyIndexByDate();
                
                gui.setChangesMade(true);
                gui.newMovieTab.index.setText(main.getHighestIndex());
                // The index field stays editable only in static date mode.
                gui.newMovieTab.index.setEditable((gui.main.indexByDate) && (!gui.main.dynamicIndex));
            }
        }
    }
}
