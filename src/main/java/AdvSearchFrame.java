/*
 * Shows a modal dialog for editing advanced filter settings that are stored as fields on
 * gui.genreTab: year and rating limits with their directions, a personal star rating, and
 * director, cast and checked-out text. The constructor builds the layout, then amendProperties
 * loads the current genreTab values into the controls, and only then shows the dialog, because
 * setVisible(true) on a modal dialog blocks until it closes. The star label previews a rating
 * while the mouse moves over it and stores the value in currStars on a click. OK or Enter copies
 * every control back through setCustom, and Reset or R writes defaults through setDefault; both
 * then dispose the dialog and call gui.genreTab.updateGenres, while Cancel or Escape only
 * disposes.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Serves as its own ActionListener for the three buttons and its own KeyListener for the dialog
 * and its three text fields, so each handler branches on the event source or on the key code.
 */
public class AdvSearchFrame extends javax.swing.JDialog implements KeyListener, ActionListener {
    
    /* Object declarations - buttons */
    private javax.swing.JButton cancel;
    private javax.swing.JButton ok;
    private javax.swing.JButton reset;
    /* Object declarations - combo boxes, labels, text fields and panels */
    private javax.swing.JComboBox personalRatingDirection;
    private javax.swing.JComboBox ratingDirection;
    private javax.swing.JComboBox ratingSearchDropper;
    private javax.swing.JComboBox yearDirection;
    private javax.swing.JComboBox yearSearchDropper;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel starsLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField castField;
    private javax.swing.JTextField checkedOutField;
    private javax.swing.JTextField directorField;
    
    /**
     * Owning window: the dialog reads and writes the search settings on gui.genreTab and reads the
     * year range, custom rating and style flags from gui.main.
     */
    MovieGUI gui;
    
    /* Objects related to the personal rating stars label */
    int currStars;
    /**
     * currStars is the committed star index from 0 to 10, and only setCustom copies it to
     * genreTab, so Cancel discards a clicked rating; stars holds the 11 matching icons, indexed
     * the same way.
     */
    ImageIcon[] stars;
    
    
    
    /** Creates new form AdvSearchFrame */
    public AdvSearchFrame(MovieGUI theGui) {
        // Passing true makes the dialog modal over theGui, which blocks input to the main window
        // while the dialog is open.
        super(theGui, "Advanced Search Criteria", true);
        gui = theGui;
        // initComponents must run first, because it creates every control and calls pack;
        // amendProperties fills those controls and centers the dialog using the packed size.
        initComponents();
        amendProperties();
        // Because the dialog is modal, this call does not return until one of the handlers
        // disposes the dialog, so all setup has to come before it.
        setVisible(true);
        requestFocus();
    }
    
    /**
     * Builds the controls and three GroupLayouts. jPanel1 pairs each direction combo or label with
     * its value control in two columns, and jPanel2 holds the three buttons in a row. The
     * placeholder texts and models set here are replaced by amendProperties.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        personalRatingDirection = new javax.swing.JComboBox();
        yearDirection = new javax.swing.JComboBox();
        ratingDirection = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        yearSearchDropper = new javax.swing.JComboBox();
        ratingSearchDropper = new javax.swing.JComboBox();
        starsLabel = new javax.swing.JLabel();
        checkedOutField = new javax.swing.JTextField();
        directorField = new javax.swing.JTextField();
        castField = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        ok = new javax.swing.JButton();
        reset = new javax.swing.JButton();
        cancel = new javax.swing.JButton();

        // Closing the window disposes it without calling setCustom or setDefault, so it acts like
        // Cancel and leaves genreTab unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Advanced Search Criteria");
        // Item order matters: setCustom maps index 0 to starsHigher true and index 1 to false, and
        // amendProperties selects index 1 when starsHigher is false.
        personalRatingDirection.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Show all movies with this personal rating or higher:", "Show all movies with this personal rating or lower:" }));

        // Index 0 corresponds to madeBefore true and index 1 to madeBefore false, in both
        // setCustom and amendProperties.
        yearDirection.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Show all movies produced up to the year:", "Show all movies produced after the year:" }));

        // Index 0 corresponds to ratedHigher true and index 1 to ratedHigher false.
        ratingDirection.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Show all movies with this rating or higher:", "Show all movies with this rating or lower:" }));

        jLabel1.setText("Checked Out To:");

        jLabel2.setText("Director:");

        jLabel3.setText("Cast:");

        // Single-entry placeholder model; amendProperties replaces it with the full year range.
        yearSearchDropper.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " 2008" }));

        ratingSearchDropper.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " Unrated" }));

        starsLabel.setText("some stars...");
        // A fixed preferred size of 112 by 17 keeps the layout from depending on whatever text or
        // icon the label holds.
        starsLabel.setPreferredSize(new java.awt.Dimension(112, 17));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the labels and direction combos share one right-aligned column, followed
        // by a 26-pixel gap and a second column whose value controls are at least 112 wide.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(ratingDirection, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(yearDirection, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(personalRatingDirection, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jLabel1)
                    .add(jLabel3))
                .add(26, 26, 26)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(castField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(directorField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(checkedOutField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .add(ratingSearchDropper, 0, 112, Short.MAX_VALUE)
                    .add(yearSearchDropper, 0, 112, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, starsLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, each label or combo is baseline-aligned with its value control, with
        // 18-pixel gaps between rows and a 30-pixel gap before the three text-field rows.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(personalRatingDirection, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(starsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(yearDirection, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(yearSearchDropper, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(ratingDirection, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(ratingSearchDropper, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(30, 30, 30)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(checkedOutField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(directorField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(castField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        ok.setText("Display this critera");
        ok.setPreferredSize(new java.awt.Dimension(160, 25));

        reset.setText("Reset");
        reset.setPreferredSize(new java.awt.Dimension(160, 25));

        cancel.setText("Cancel");
        cancel.setPreferredSize(new java.awt.Dimension(160, 25));

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(ok, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(reset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(cancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(ok, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(reset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                )
        );
        // The content pane stacks jPanel1, indented 55 pixels, above the button panel.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(55, 55, 55)
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

        );
        // pack sets the dialog to its preferred size; amendProperties relies on the resulting
        // width and height to center it.
        pack();
    }

    
    
    /**
     * Copies the current genreTab settings into the controls, attaches the listeners and icons,
     * and centers the dialog. It must run after initComponents and before setVisible.
     */
    void amendProperties() {
        
        // Starting from the saved rating means that pressing OK without clicking the stars keeps
        // the previous rating.
        currStars = gui.genreTab.starsRating;
        
        addKeyListener(this);
        setModal(true);
        setResizable(false);
        setFocusable(true);
        
        // Centering example: a GUI 800 wide and a dialog 500 wide give x = 150, which is added to
        // the GUI's screen x; y is computed the same way and then raised by 10 pixels.
        int x = (gui.getWidth() - getWidth()) / 2;
        int y = (gui.getHeight() - getHeight()) / 2 - 10;
        setLocation((int)(gui.getLocation().getX()) + x, (int)(gui.getLocation().getY()) + y);
        
        // These texts overwrite the ones set in initComponents.
        ok.setText("Display this criteria ");
        reset.setText("  Reset                      ");
        cancel.setText(" Cancel                     ");
        // Icons come from the classpath when MovieList.inJAR is set and from files in the working
        // directory otherwise, the same rule used for the star images.
        if (MovieList.inJAR) {
            ok.setIcon(new ImageIcon(getClass().getResource("glasses.png")));
            reset.setIcon(new ImageIcon(getClass().getResource("reload.png")));
            cancel.setIcon(new ImageIcon(getClass().getResource("cancel.png")));
        } else {
            ok.setIcon(new ImageIcon("glasses.png"));
            reset.setIcon(new ImageIcon("reload.png"));
            cancel.setIcon(new ImageIcon("cancel.png"));
        }        
        // All three buttons share actionPerformed, which tells them apart by getSource.
        ok.addActionListener(this);
        reset.addActionListener(this);
        cancel.addActionListener(this);
        // Each button places its text to the left of its icon, vertically centered against it.
        ok.setVerticalTextPosition(SwingConstants.CENTER);
        ok.setHorizontalTextPosition(SwingConstants.LEFT);
        reset.setVerticalTextPosition(SwingConstants.CENTER);
        reset.setHorizontalTextPosition(SwingConstants.LEFT);
        cancel.setVerticalTextPosition(SwingConstants.CENTER);
        cancel.setHorizontalTextPosition(SwingConstants.LEFT);

        // Listening on each text field lets Enter and Escape work while typing; keyPressed checks
        // the focus of these same three fields so that typing R in them is not taken as Reset.
        castField.addKeyListener(this);
        castField.setText(gui.genreTab.castSearch);
        directorField.addKeyListener(this);
        directorField.setText(gui.genreTab.directorSearch);
        checkedOutField.addKeyListener(this);
        checkedOutField.setText(gui.genreTab.checkedOutTo);
        
        // The flat Substance style is applied only when gui.main.streamlinedScrollers is set, and
        // the same check repeats for each combo box.
        if (gui.main.streamlinedScrollers) {
            yearDirection.putClientProperty("substancelaf.componentFlat", true);
        }
        // When madeBefore is true, item 0 stays selected as the model's default.
        if (!gui.genreTab.madeBefore) yearDirection.setSelectedIndex(1);
        
        // Builds one entry per year from oldestProductionYear to presentYear inclusive, each with
        // a leading space that setCustom strips before parsing; an oldest year 5 below the present
        // gives 6 entries.
        String[] years = new String[(gui.main.presentYear-gui.main.oldestProductionYear+1)];
        for (int i=0; i<(gui.main.presentYear-gui.main.oldestProductionYear)+1; i++) {
            years[i] = " " + (gui.main.oldestProductionYear + i);
        }
        yearSearchDropper.setModel(new javax.swing.DefaultComboBoxModel(years));
        
        if (gui.main.streamlinedScrollers) {
            yearSearchDropper.putClientProperty("substancelaf.componentFlat", true);
        }
        // Because years.length-1 equals presentYear - oldestProductionYear, the index reduces to
        // yearSearch - oldestProductionYear. With the oldest year 60 below the present and
        // yearSearch 10 below it, the index is 60 - 10 = 50, and years[50] holds yearSearch.
        // yearSearch must lie within the range, or JComboBox rejects the index with
        // IllegalArgumentException.
        yearSearchDropper.setSelectedIndex(years.length-1 - (gui.main.presentYear - gui.genreTab.yearSearch));
        
        if (gui.main.streamlinedScrollers) {
            ratingDirection.putClientProperty("substancelaf.componentFlat", true);

        }
        if (!gui.genreTab.ratedHigher) ratingDirection.setSelectedIndex(1);
        
        // Seven entries with leading spaces; index 6 is gui.main.customRating. amendProperties
        // selects an entry by genreTab.ratingIndex directly, so this order is what that index
        // refers to.
        ratingSearchDropper.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " G", " PG", " PG-13", " R", " NC-17", " Unrated", " " + gui.main.customRating}));
        
        if (gui.main.streamlinedScrollers) {
            ratingSearchDropper.putClientProperty("substancelaf.componentFlat", true);

        }
        // genreTab.ratingIndex must be from 0 to 6 to select one of the seven entries.
        ratingSearchDropper.setSelectedIndex(gui.genreTab.ratingIndex);
        
        if (gui.main.streamlinedScrollers) {
            personalRatingDirection.putClientProperty("substancelaf.componentFlat", true);
        }
        if (!gui.genreTab.starsHigher) personalRatingDirection.setSelectedIndex(1);
        
        /* star images for the personal rating, one per half star */
        String[] gifs = new String[] {"00stars.png", "05stars.png", "10stars.png", "15stars.png", "20stars.png", "25stars.png", "30stars.png", "35stars.png", "40stars.png", "45stars.png", "50stars.png"};
        // Eleven icons, indexed 0 to 10, the same range that findRegion returns and currStars
        // holds.
        stars = new ImageIcon[11];
        for (int i=0; i<11; i++) {
            if (MovieList.inJAR) stars[i] = new ImageIcon(getClass().getResource(gifs[i]));
            else stars[i] = new ImageIcon(gifs[i]);
        }
        // Clearing the placeholder text leaves only the icon visible.
        starsLabel.setText(null);
        // genreTab.starsRating must be from 0 to 10 to index the icon array.
        starsLabel.setIcon(stars[gui.genreTab.starsRating]);
        
        // The motion listener previews a rating under the cursor; the mouse listener commits it on
        // click and restores the committed icon on exit.
        starsLabel.addMouseMotionListener(new MyMouseMotionAdapter());
        starsLabel.addMouseListener(new MyMouseAdapter());
        
    }
    /**
     * Writes default values straight into the genreTab fields without reading the controls, then
     * closes the dialog and calls updateGenres. The defaults match item 0 of each direction combo,
     * rating index 0, zero stars, presentYear and empty text.
     */
    void setDefault() {
        
        gui.genreTab.madeBefore = true;
        gui.genreTab.ratedHigher = true;
        gui.genreTab.ratingIndex = 0;
        gui.genreTab.starsHigher = true;
        gui.genreTab.starsRating = 0;
        gui.genreTab.yearSearch = gui.main.presentYear;
        gui.genreTab.directorSearch = "";
        gui.genreTab.castSearch = "";
        gui.genreTab.checkedOutTo = "";
        dispose();
        // Every genreTab field has been set before updateGenres is called, so that call sees the
        // complete reset settings.
        gui.genreTab.updateGenres();
    }
    /**
     * Copies each control into its genreTab field, then disposes the dialog and calls
     * updateGenres.
     */
    void setCustom() {
        if (yearDirection.getSelectedIndex() == 0) gui.genreTab.madeBefore = true;
        else gui.genreTab.madeBefore = false;
        
        if (ratingDirection.getSelectedIndex() == 0) gui.genreTab.ratedHigher = true;
        else gui.genreTab.ratedHigher = false;
        
        if (personalRatingDirection.getSelectedIndex() == 0) gui.genreTab.starsHigher = true;
        else gui.genreTab.starsHigher = false;
        // Uses currStars rather than the label's icon, because the icon may be showing an
        // unclicked hover preview.
        gui.genreTab.starsRating = currStars;
        
        String rating = (String)(ratingSearchDropper.getSelectedItem());
        // Removes the leading space that every model entry carries, so " PG-13" becomes "PG-13"
        // before it is compared.
        rating = rating.substring(1, rating.length());
        // Defaults to 6, the combo position of the custom rating, so text that matches no entry of
        // genreTab.ratings maps there. The loop does not break, so if two entries match, the later
        // index wins; genreTab.ratings needs at least seven elements.
        gui.genreTab.ratingIndex = 6;
        
        for (int i=0; i<7; i++) {
            
            if (rating.compareToIgnoreCase(gui.genreTab.ratings[i]) == 0) {
                gui.genreTab.ratingIndex = i;
            }
        }
        
        String year = (String)(yearSearchDropper.getSelectedItem());
        // The leading space must be stripped first, because Integer.parseInt throws
        // NumberFormatException on it.
        gui.genreTab.yearSearch = Integer.parseInt(year.substring(1, year.length()));
        // The text fields are stored exactly as typed, including empty strings.
        gui.genreTab.directorSearch = directorField.getText();
        gui.genreTab.castSearch = castField.getText();
        gui.genreTab.checkedOutTo = checkedOutField.getText();
        
        dispose();
        
        gui.genreTab.updateGenres();
    }
    
    /**
     * Writes the string as one line to standard output.
     */
    void cout(String s) {
        System.out.println(s);
    }
    
    /**
     * A click commits the region under the cursor as currStars and shows its icon; leaving the
     * label resets the icon to currStars, which undoes any hover preview.
     */
    class MyMouseAdapter extends MouseAdapter {
        
        double tenth = 9.7;
        double x;
        
        public void mouseClicked(MouseEvent e) {
            
            /* pick the half-star region under the cursor */
            currStars = findRegion((int)(e.getPoint().getX()));
            starsLabel.setIcon(stars[currStars]);
            
        }
        public void mouseExited(MouseEvent e) {
            starsLabel.setIcon(stars[currStars]);
        }
    }
    /**
     * Maps a label x coordinate to a star index from 0 to 10. x is shifted left by 17; shifted
     * values from -16 to 93 split into zone 0 below 2, zone 1 below 9.7, and 9.7-wide steps after
     * that. Outside that span the method returns currStars, so hovering off the image shows the
     * committed rating. Example: a raw 50 becomes 33, 33/9.7 is 3.4, truncated to 3, plus 1 gives
     * 4; a raw 110 becomes 93, giving 9 + 1 = 10.
     */
    int findRegion(int x) {
        
        double tenth = 9.7;
        int region;
        
        x-=17;
        
        /* the user has hovered on the stars label image */
        if (x >= -16 && x <= 93) {
            if (x >= -16 && x < 2) {
                region = 0;
            }
            else if (x >= 2 && x < tenth) {
                region = 1;
            }
            else {
                // Because x is an int, values 2 to 9 fall into region 1 above; x = 10 gives
                // 10/9.7, truncated to 1, plus 1, which is region 2.
                region = (int)(x / tenth)+1;
            }
            
        } else region = currStars;
        
        return region;
    }
    
    /**
     * Moving the mouse only changes the icon shown and leaves currStars alone, so the preview is
     * not kept unless the user clicks.
     */
    class MyMouseMotionAdapter extends MouseMotionAdapter {
        
        double tenth = 9.7;
        double x;
        
        public void mouseMoved(MouseEvent e) {
            
            starsLabel.setIcon(stars[findRegion((int)(e.getPoint().getX()))]);
            
        }
    }
    
    /**
     * OK applies the controls, Reset applies the defaults, and Cancel disposes without writing
     * anything to genreTab.
     */
    public void actionPerformed(ActionEvent e) {
        
        if (e.getSource() == ok) setCustom();
        else if (e.getSource() == reset) setDefault();
        else if (e.getSource() == cancel) dispose();
    }
    
    /**
     * Only keyPressed acts; these two methods exist to complete the KeyListener interface.
     */
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
    /**
     * Enter applies the settings from any component this listener is attached to, R resets only
     * when none of the three text fields has focus, and Escape closes without saving.
     */
    public void keyPressed(KeyEvent e) {
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER) setCustom();
        else if (e.getKeyCode() == KeyEvent.VK_R && !castField.hasFocus() && !directorField.hasFocus() && !checkedOutField.hasFocus()) setDefault();
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) dispose();
        
    }
    
    
}
