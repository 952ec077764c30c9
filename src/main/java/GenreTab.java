/*
 * Shows a movie collection filtered by genre checkboxes, an entry-date window, an availability
 * choice and the advanced criteria held in the search fields, split over four title-range list
 * columns. Two instances exist: the library tab filters main.collection, and the selection tab,
 * built afterwards, filters the library tab's selectionV and reuses its boxesOrder through
 * theGUI.genreTab. Controls and quick keys call updateGenres, which queues run(); run rebuilds
 * genreV, updateColRanges cuts it into four ranges and refineList fills each list. A click on a
 * row goes through MyListListener to listSelection, which opens details, a cover image or a file,
 * or adds or removes a movie in selectionV by way of addDelSelection. The selection flags,
 * selectionV and the selection tab's library are shared across both tabs and the other tabs of
 * theGUI.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jvnet.substance.painter.AlphaControlBackgroundComposite;
import org.jvnet.substance.utils.SubstanceConstants;

public class GenreTab extends JPanel implements KeyListener, Runnable {
   Color boxColor;
   /**
    * Root layout built by drawTab and placed on this panel; each drawTab call replaces it.
    */
   ConstraintedJPanel c;
   /**
    * Source that run filters: main.collection on the library tab, the library tab's selectionV on
    * the selection tab; other methods re-point the selection tab's copy to a new vector.
    */
   Vector<movie> library;
   /**
    * Current filtered result in source order, read by the column ranges, the lists and the
    * cover-image tab; run replaces it with a new vector rather than editing it.
    */
   Vector<movie> genreV;
   /**
    * Selected movies kept in ascending title order by addDelSelection; on the library tab it
    * starts as a copy of main.selectedV.
    */
   Vector<movie> selectionV;
   DefaultListModel model1;
   ConstraintedJPanel scrollPanes;
   JLabel col1, col2, col3, col4;
   JList eventList, list1, list2, list3, list4;
   JButton resetSelection, addAll, reloadSaved,advSearch;
   JComboBox monthDropper, yearDropper;
	/**
	 * First and last titles of each column's share of genreV, set by updateColRanges and used as
	 * the bounds that initList and refineList scan for.
	 */
	String col1Start, col1End, col2Start,col2End, col3Start,col3End,col4Start;
	String col4End;
	/**
	 * Header text for the four columns, such as "'Al'  through  'Ba'".
	 */
	String column1, column2, column3, column4;
	MyActionListener listener;
	MyListListener listListener;
	MyMouseAdapter mouse1, mouse2, mouse3, mouse4;
	/**
	 * Genre checkboxes; index i is tested against the matching genre flag in run, with 5 holding
	 * the custom genre.
	 */
	JCheckBox[]boxes;
   /**
    * Display order: the box shown in slot k is boxes[boxesOrder[k]]; it starts as the identity and
    * only the custom box is moved by sortBoxes.
    */
   int[] boxesOrder;
	JRadioButton editCheck, selectionCheck,posterCheck, openCheck;
	JRadioButton singleMonthCheck, postMonthCheck,preMonthCheck;
	JRadioButton libraryCheck,inStockCheck,checkedOutCheck,associatedFileCheck;
	JScrollPane scroller1,scroller2,scroller3,scroller4;
	MovieGUI theGUI;
	/**
	 * Direction flags for the advanced filters in run: true keeps movies produced at or before
	 * yearSearch, rated at or above ratingIndex, and starred at or above starsRating.
	 */
	boolean mousePressed=false, clicked=false,madeBefore=true, ratedHigher=true;
	boolean starsHigher=true;
	/**
	 * Both start at 0, so with the flags above left true every rating and star count passes.
	 */
	int starsRating=0,ratingIndex=0;
	/**
	 * Order that ratingIndex counts in; a rating matching none of these is treated as index 6, the
	 * custom rating.
	 */
	String[] ratings;
	/**
	 * Replaced in the constructor by the present year, so by default only movies produced after
	 * that year are filtered out.
	 */
	int yearSearch=2005;
	/**
	 * Substring searches for director, cast and location; an empty string switches that test off.
	 */
	String directorSearch="";
	String castSearch="";
	String checkedOutTo="";
	/**
	 * Text of the last row acted on; a selection event showing the same text again is ignored
	 * until this is reset to "".
	 */
	String lastClick="";
	boolean selectionTab,watchEdit;
	/**
	 * Set false by clearLists so that clearing list selections does not trigger actions.
	 */
	boolean listenToLists=true;
	/**
	 * Stays false on the library tab until the user answers the append/new prompt or a selection
	 * action marks selections as made.
	 */
	boolean selectionsMadeYet=false;

/**
 * Builds the tab. The selection variant dereferences theGUI.genreTab, so the library tab must
 * already be assigned there.
 */
public GenreTab(MovieGUI gui, boolean SelectionTab) {
	theGUI=gui;
	// With madeBefore true, this lets every movie produced up to the present year through the year
	// filter.
	yearSearch=theGUI.main.presentYear;
	ratings = new String[] {
			"G","PG","PG-13","R","NC-17","Unrated",gui.main.customRating
			};
   selectionV = new Vector<movie>();
	selectionTab = SelectionTab;
	watchEdit=true;
	// The selection tab points both library and genreV at the library tab's selectionV, so
	// filtering there starts from the shared selections.
	if(selectionTab) {
		library = theGUI.genreTab.selectionV;
		genreV = theGUI.genreTab.selectionV;
		}
	else {
		library = theGUI.main.collection;
		// A separate vector, so genreV can be replaced without touching the collection it was
		// copied from.
		genreV = copyLibrary();
		// Copies element by element, so later edits to selectionV leave main.selectedV as loaded.
		int t = theGUI.main.selectedV.size();
		for(int i=0;i<t;i++) selectionV.addElement(theGUI.main.selectedV.elementAt(i));
   	}
	listener = new MyActionListener();
	listListener = new MyListListener();
	mouse1 = new MyMouseAdapter(1);
	mouse2 = new MyMouseAdapter(2);
	mouse3 = new MyMouseAdapter(3);
	mouse4 = new MyMouseAdapter(4);
	// The panel must be able to take focus for keyPressed's quick keys to reach it.
	setFocusable(true);
	addKeyListener(this);
   // initBoxes must come first: drawTab lays out the checkboxes, radio buttons and buttons it
   // creates.
   initBoxes();
	drawTab();
	add(c);
	}

/**
 * A new vector holding the same movie objects as library, in the same order; run removes failures
 * from such a copy.
 */
Vector<movie> copyLibrary() {
	Vector<movie> flics = new Vector<movie>();
	for(int i=0;i<library.size();i++) {
		flics.addElement(library.elementAt(i));
		}
	return flics;
	}

/**
 * Moves the custom-genre box, which starts in the middle slot 5, one slot at a time until its
 * label sorts between its neighbours, with labels compared case-insensitively after dropping the
 * leading space. Each step shifts the box it passes one slot toward 5, and the slot where it stops
 * gets 5. For "Horror": it passes Drama, Factual, Family, Fantasy and Foreign and stops at slot
 * 10, before Musical.
 */
void sortBoxes() {
   boolean done=false;
   String curr=theGUI.main.customGenre;
   int count=5;  //start in middle and work outward
   boolean goingUp=true;
   String prev,next;
   // If slot 5 is not already in order, the first step is always upward because goingUp starts
   // true; a label belonging lower then turns back down.
   while(!done) {
      if(count>0) {
         if(count==6)
            prev=boxes[4].getText().replaceFirst(" ","");
         else prev=boxes[count-1].getText().replaceFirst(" ","");
         }
      else prev="aaaaaaaa";
      if(count<20) {
         if(count==4) next=boxes[6].getText().replaceFirst(" ","");
         else next=boxes[count+1].getText().replaceFirst(" ","");
         }
      else next="zzzzzzzz";
      if(count==5) {  //still orig position (middle)
         if(curr.compareToIgnoreCase(prev)>=0 && curr.compareToIgnoreCase(next)<=0)
            done=true;
         }
      else {
         if(count<20 && count>0) {  //not top/end ends
            if(curr.compareToIgnoreCase(next)>0) {
               goingUp=true;
               }
            else if(curr.compareToIgnoreCase(next)<=0) {
               if(curr.compareToIgnoreCase(prev)>0) done=true;
               else {
                  goingUp=false;
                  }
               }
            }
         else if (count==0) {
            if(curr.compareToIgnoreCase(next)>0) {
               goingUp=true;
               }
            else done=true;
            }
         else {  //count 20, the top end
            if(curr.compareToIgnoreCase(prev)>0) done=true;
            else goingUp=false;
            }
         }
      // Going up, the current slot takes the next box and the new slot gets a placeholder that the
      // next step or the final assignment overwrites; going down mirrors this.
      if(!done) {
         if(goingUp) {
            boxesOrder[count]=count+1;
            count=count+1;
            boxesOrder[count]=count-1;
            }
         else {  //going down
            boxesOrder[count]=count-1;
            count=count-1;
            boxesOrder[count]=count+1;
            }
         }
      }
   // The slot where the search stopped gets the custom box.
   boxesOrder[count]=5;
   // A search that ends below slot 5 first stepped to 6 and back, leaving slot 6 set to 5; this
   // restores Drama there. For "Animation" the result is Action, Animation, Adventure, Classic,
   // Comedy, Crime, Drama.
   if(count<5) boxesOrder[6]=6;
   }

/**
 * Creates all checkboxes and radio buttons and the four buttons, wires them to the shared action
 * listener, and sets boxesOrder.
 */
void initBoxes() {
   boxes=new JCheckBox[21];

		// Labels start with a space; sortBoxes strips it before comparing.
		boxes[0] = new JCheckBox(" Action");
			boxes[0].setToolTipText("Show all movies that contain an element of action.");
		boxes[1] = new JCheckBox(" Adventure");
			boxes[1].setToolTipText("Show all movies that can be considered an adventure.");
		boxes[2] = new JCheckBox(" Classic");
			boxes[2].setToolTipText("Show all movies that can be considered a classic.");
		boxes[3] = new JCheckBox(" Comedy");
			boxes[3].setToolTipText("Show all movies that contain an element of comedy.");
		boxes[4] = new JCheckBox(" Crime");
			boxes[4].setToolTipText("Show all movies that contain an element of crime.");
		// The custom genre's label and tooltip come from main.customGenre, which is also the
		// string that sortBoxes places.
		boxes[5] = new JCheckBox(" " + theGUI.main.customGenre);
			boxes[5].setToolTipText("Show all movies that are of the custom genre:  " + theGUI.main.customGenre + ".");
		boxes[6] = new JCheckBox(" Drama");
         boxes[6].setToolTipText("Show all movies that contain an element of drama.");
		boxes[7] = new JCheckBox(" Factual");
      	boxes[7].setToolTipText("Show all movies that can be somewhat factual " +
         								"(documentary, historical, or based on a true story).");
		boxes[8] = new JCheckBox(" Family");
         boxes[8].setToolTipText("Show all movies that can be considered a family movie.");
		boxes[9] = new JCheckBox(" Fantasy");
         boxes[9].setToolTipText("Show all movies that contain an element of fantasy.");
		boxes[10] = new JCheckBox(" Foreign");
         boxes[10].setToolTipText("Show all movies that were produced in a foreign country.");
		boxes[11] = new JCheckBox(" Musical");
      	boxes[11].setToolTipText("" +
         		"Show all movies that contain an element of a music " +
         		"or are considered a musical.");
		boxes[12] = new JCheckBox(" Mystery");
      	boxes[12].setToolTipText("Show all movies that contain an element of mystery.");
		boxes[13] = new JCheckBox(" Play");
      	boxes[13].setToolTipText("Show all movies that are a play (or based on one).");
		boxes[14] = new JCheckBox(" Romance");
      	boxes[14].setToolTipText("Show all movies that contain an element of romance.");
		boxes[15] = new JCheckBox(" Romantic Comedy");
      	boxes[15].setToolTipText("Show all movies that can be considered a romantic comedy.");
		boxes[16] = new JCheckBox(" Science Fiction");
      	boxes[16].setToolTipText("Show all movies that contain an element of science fiction.");
		boxes[17] = new JCheckBox(" Sports");
         boxes[17].setToolTipText("Show all movies that contain an element of sports.");
		boxes[18] = new JCheckBox(" Suspense");
         boxes[18].setToolTipText("Show all movies that contain an element of suspense.");
		boxes[19] = new JCheckBox(" War/Military");
      	boxes[19].setToolTipText("Show all movies that contain an element of war or involves a military unit.");
		boxes[20] = new JCheckBox(" Western");
         boxes[20].setToolTipText("Show all movies that can be considered a western.");

   // Identity order first, so only the custom box moves if sortBoxes runs.
   boxesOrder=new int[21];
   for(int i=0;i<21;i++) {
      boxesOrder[i]=i;
      boxes[i].addActionListener(listener);
      }
      // The selection tab takes the library tab's array itself rather than sorting again, so both
      // tabs show the boxes in the same order.
      if(selectionTab)
      boxesOrder=theGUI.genreTab.boxesOrder;
      else
      sortBoxes(); //and assign new order if nec.

		// The three date buttons are not in a ButtonGroup; MyActionListener keeps exactly one
		// selected by hand. "After" is the default, and the combos start on January of the oldest
		// year, so at first every movie passes the date test.
		postMonthCheck = new JRadioButton("After");
			postMonthCheck.setSelected(true);
			postMonthCheck.addActionListener(listener);
   		postMonthCheck.setToolTipText("" +
            	"Show all movies that were added AFTER (and including) the displayed month/year.");
		singleMonthCheck = new JRadioButton("During");
			singleMonthCheck.addActionListener(listener);
   		singleMonthCheck.setToolTipText("Show all movies that were added DURING the displayed month.");
		preMonthCheck = new JRadioButton("Before");
			preMonthCheck.addActionListener(listener);
   		preMonthCheck.setToolTipText(""+
        		"Show all movies that were added BEFORE (and including) the displayed month/year.");

		singleMonthCheck.setHorizontalTextPosition(SwingConstants.CENTER);
		singleMonthCheck.setVerticalTextPosition(SwingConstants.BOTTOM);
		postMonthCheck.setHorizontalTextPosition(SwingConstants.CENTER);
		postMonthCheck.setVerticalTextPosition(SwingConstants.BOTTOM);
		preMonthCheck.setHorizontalTextPosition(SwingConstants.CENTER);
		preMonthCheck.setVerticalTextPosition(SwingConstants.BOTTOM);

		// The four click actions share group b; only one of them decides what listSelection does.
		editCheck = new JRadioButton(" View Details    (Switches to Movie Details Tab) ");
			editCheck.addActionListener(listener);
   		editCheck.setToolTipText("" +
   				"If you click on a movie, the program will switch to the 'Movie Details' tab " +
   				"and display all information for that movie.");
		posterCheck = new JRadioButton(" View Cover Image   (Switches to Cover Images Tab)");
			posterCheck.addActionListener(listener);
   		posterCheck.setToolTipText("If you click on a movie, the program will switch to " +
   				"the 'Cover Images' tab and display the movie file associated with that movie.");
		openCheck = new JRadioButton(" Open Associated File");
			openCheck.addActionListener(listener);
   		openCheck.setToolTipText("" +
   				"If you click on a movie, the associated file will be opened via the appropriate program.");
		if(selectionTab) {
			selectionCheck = new JRadioButton(" Remove Movie from Selections List        ");
   		selectionCheck.setToolTipText("" +
   				"If you click on a movie, the program will " +
   				"remove that title from this tab.");
			}
		else {
			selectionCheck = new JRadioButton(" Add Movie to Selections Tab                     ");
   		selectionCheck.setToolTipText("" +
		   		"If you click on a movie, it will be added to your " +
   				"list of selections (on the 'Selections' tab).");
			}
			selectionCheck.addActionListener(listener);
		// Makes the four click actions mutually exclusive.
		ButtonGroup b = new ButtonGroup();
			b.add(editCheck);
			b.add(posterCheck);
			b.add(openCheck);
			b.add(selectionCheck);
		libraryCheck = new JRadioButton(" All Movies");
   		libraryCheck.addActionListener(listener);
      	libraryCheck.setSelected(true);
      	libraryCheck.setToolTipText("Displays all movies matching the selected criteria.");
   	inStockCheck = new JRadioButton(" Movies In Stock");
	   	inStockCheck.addActionListener(listener);
	   	inStockCheck.setToolTipText("Displays only movies that haven't been checked out.");
	   checkedOutCheck = new JRadioButton(" Movies Checked Out");
	   	checkedOutCheck.addActionListener(listener);
   		checkedOutCheck.setToolTipText("Displays only movies that have are currently checked out.");
   	associatedFileCheck = new JRadioButton(" Movies With a Media File");
   		associatedFileCheck.addActionListener(listener);
   		associatedFileCheck.setToolTipText("Displays only movies that have an associated file established.");
		// Makes the four display limits exclusive; "All Movies" is the default and adds no test in
		// run.
		ButtonGroup b2 = new ButtonGroup();
			b2.add(libraryCheck);
			b2.add(inStockCheck);
			b2.add(checkedOutCheck);
			b2.add(associatedFileCheck);

	// Label padding depends on the platform and look-and-feel flags; the branches differ only in
	// the number of spaces.
	String text = "";  //button label
	if(selectionTab) {
   	if(theGUI.main.windows)
      	if(theGUI.main.javaVersion>1.5 && theGUI.main.vista)
         	text = " Clear All Entries                                ";
			else		
				text = " Clear All Entries                                 ";
		else if(theGUI.main.classicShaper) 
			text = "Clear All Entries                           ";
		else if(theGUI.main.javaVersion>1.5)
   		text = "Clear All Entries                           ";
		else text = " Clear All Entries                          ";
		// In a JAR the icon is loaded as a class resource; otherwise ImageIcon reads the file name
		// relative to the working directory.
		if(theGUI.main.inJAR)
			resetSelection = new JButton(text,new ImageIcon(getClass().getResource("cancel.png")));
		else
   		resetSelection = new JButton(text,new ImageIcon("cancel.png"));
		resetSelection.setToolTipText("Removes ALL titles from this tab, regardless of criteria selected. " +
   			"  (Quick-Key: c)");
		editCheck.setSelected(true);
		}
	else {
   	if(theGUI.main.windows)
      	if(theGUI.main.javaVersion>1.5 && theGUI.main.vista)
         	text = " Clear All Entries in Selections Tab   ";
			else if(theGUI.main.javaVersion>1.5)
				text = " Clear All Entries in Selections Tab       ";
			else
	   		text = " Clear All Entries in Selections Tab      ";
		else
   		text = "Clear All Selections                      ";
		// Both variants default to opening details on click.
		editCheck.setSelected(true);
		if(theGUI.main.inJAR)
			resetSelection = new JButton(text,new ImageIcon(getClass().getResource("cancel.png")));
		else
			resetSelection = new JButton(text,new ImageIcon("cancel.png"));
		resetSelection.setToolTipText("" +
   			"Removes ALL titles from the 'Selections' tab, " +
				"regardless of criteria selected. " +
   			"  (Quick-Key: c)");
		}
	resetSelection.setVerticalTextPosition(SwingConstants.CENTER);
	resetSelection.setHorizontalTextPosition(SwingConstants.LEFT);
   resetSelection.addActionListener(listener);

   // reloadSaved is created on both tabs, though only the selection tab's button area shows it.
   if(theGUI.main.windows)
      if(theGUI.main.javaVersion>1.5 && theGUI.main.vista)
         text = " Reload Selections Last Saved         ";
			else
				text = " Reload Selections Last Saved           ";
	else if(theGUI.main.javaVersion>1.5)
   	text = "Reload Selections Last Saved     ";
	else
   	text = " Reload Selections Last Saved    ";
	if(theGUI.main.inJAR)
		reloadSaved = new JButton(text,new ImageIcon(getClass().getResource("reload.png")));
	else
		reloadSaved = new JButton(text,new ImageIcon("reload.png"));
   reloadSaved.addActionListener(listener);
   reloadSaved.setToolTipText("Resets this list of movies to the list that was last saved.   (Quick-Key: r)");
	reloadSaved.setVerticalTextPosition(SwingConstants.CENTER);
	reloadSaved.setHorizontalTextPosition(SwingConstants.LEFT);

   if(theGUI.main.windows)
      if(theGUI.main.javaVersion>1.5 && theGUI.main.vista)
         text = " Add All Visible to Selections Tab    ";
			else
				text = "Add All Visible to Selections Tab        ";
		else
   		text = "Add All Visible to Selections      ";
		if(theGUI.main.inJAR)
			addAll = new JButton(text,new ImageIcon(getClass().getResource("addAll.png")));
		else
   		addAll = new JButton(text,new ImageIcon("addAll.png"));
   addAll.addActionListener(listener);
   addAll.setToolTipText("Adds all movies that meet the current criteria to the 'Selections' tab.   (Quick-Key: a)");
   addAll.setVerticalTextPosition(SwingConstants.CENTER);
   addAll.setHorizontalTextPosition(SwingConstants.LEFT);

   if(theGUI.main.windows)
      if(theGUI.main.javaVersion>1.5 && theGUI.main.vista)
         text = " Edit Advanced Search Criteria         ";
			else
				text = " Edit Advanced Search Criteria           ";
		else
   		text = "Edit Advanced Search Criteria   ";
		if(theGUI.main.inJAR)
   		advSearch = new JButton(text,new ImageIcon(getClass().getResource("find.png")));
		else
   		advSearch = new JButton(text,new ImageIcon("find.png"));
   advSearch.addActionListener(listener);
   advSearch.setToolTipText("" +
   		"Subject currently displayed " +
   		"movies to the following criteria: rating, " +
   		"year produced, cast, and director.    (Quick-Key: e)");
   advSearch.setVerticalTextPosition(SwingConstants.CENTER);
   advSearch.setHorizontalTextPosition(SwingConstants.LEFT);
	}

/**
 * Lays the 21 boxes out as seven columns of three, filled column by column: slot k sits in column
 * k/3, row k%3, so slot 5 is the bottom of the second column.
 */
JPanel initGenreCheckBoxes() {
   boolean showBorders=false;
	int w=136,h=73;
   if(theGUI.main.otherOS && theGUI.main.substanceLookAndFeel) h=h+2;
   JPanel row = new JPanel(new FlowLayout());
   if(showBorders) row.setBorder(BorderFactory.createLineBorder(Color.gray));
   JPanel col1 = new JPanel();
   	col1.setLayout(new BoxLayout(col1, BoxLayout.PAGE_AXIS));
		if(showBorders) col1.setBorder(BorderFactory.createLineBorder(Color.gray));
      col1.setPreferredSize(new Dimension(w,h));
   JPanel col2 = new JPanel();
   	col2.setLayout(new BoxLayout(col2, BoxLayout.PAGE_AXIS));
		if(showBorders) col2.setBorder(BorderFactory.createLineBorder(Color.gray));
      col2.setPreferredSize(new Dimension(w,h));
   JPanel col3 = new JPanel();
   	col3.setLayout(new BoxLayout(col3, BoxLayout.PAGE_AXIS));
		if(showBorders) col3.setBorder(BorderFactory.createLineBorder(Color.gray));
      col3.setPreferredSize(new Dimension(w,h));
   JPanel col4 = new JPanel();
   	col4.setLayout(new BoxLayout(col4, BoxLayout.PAGE_AXIS));
		if(showBorders) col4.setBorder(BorderFactory.createLineBorder(Color.gray));
      col4.setPreferredSize(new Dimension(w,h));
   JPanel col5 = new JPanel();
   	col5.setLayout(new BoxLayout(col5, BoxLayout.PAGE_AXIS));
		if(showBorders) col5.setBorder(BorderFactory.createLineBorder(Color.gray));
      col5.setPreferredSize(new Dimension(w,h));
   JPanel col6 = new JPanel();
   	col6.setLayout(new BoxLayout(col6, BoxLayout.PAGE_AXIS));
		if(showBorders) col6.setBorder(BorderFactory.createLineBorder(Color.gray));
		JPanel col7 = new JPanel();
   	col7.setLayout(new BoxLayout(col7, BoxLayout.PAGE_AXIS));
		if(showBorders) col7.setBorder(BorderFactory.createLineBorder(Color.gray));
   if(theGUI.main.mac && !theGUI.main.substanceLookAndFeel) {
      w=134;
      col1.setPreferredSize(new Dimension(w,h));
      col2.setPreferredSize(new Dimension(w,h));
      col3.setPreferredSize(new Dimension(w,h));
      col4.setPreferredSize(new Dimension(w,h));
      col5.setPreferredSize(new Dimension(w,h));
      col6.setPreferredSize(new Dimension(150,h));
      col7.setPreferredSize(new Dimension(w,h));
      }
   else {
      col1.setPreferredSize(new Dimension(w,h));
      col2.setPreferredSize(new Dimension(w,h));
      col3.setPreferredSize(new Dimension(w,h));
      col4.setPreferredSize(new Dimension(w,h));
      col5.setPreferredSize(new Dimension(w,h));
      col6.setPreferredSize(new Dimension(w,h));
      col7.setPreferredSize(new Dimension(w,h));
      }
   // This c is the loop's column index and hides the field c.
   for(int c=0;c<7;c++) {
      for(int r=0;r<3;r++) {
         if(c==0) col1.add(boxes[boxesOrder[3*c+r]]);
         if(c==1) col2.add(boxes[boxesOrder[3*c+r]]);
         if(c==2) col3.add(boxes[boxesOrder[3*c+r]]);
         if(c==3) col4.add(boxes[boxesOrder[3*c+r]]);
         if(c==4) col5.add(boxes[boxesOrder[3*c+r]]);
         if(c==5) col6.add(boxes[boxesOrder[3*c+r]]);
         if(c==6) col7.add(boxes[boxesOrder[3*c+r]]);
         }
      }
   row.add(col1); row.add(col2);row.add(col3);
   row.add(col4);row.add(col5);row.add(col6);
	row.add(col7);
	return row;
   }

/**
 * One row holding the click-action box, the date box, the availability box and the buttons; widths
 * and spacers differ on the mac.
 */
JPanel initChoicesRow() {
	JPanel p = new JPanel(new FlowLayout());
	int spacer=0;
	int height=112;
	if(theGUI.main.otherOS) height=height+3;
	if(theGUI.main.mac) {
		spacer=0;
		p.add(initClickChoiceBox(330,height));
		p.add(ConstraintedJPanel.customSpaces(spacer));
		p.add(initDateBox(225,height));
		p.add(ConstraintedJPanel.customSpaces(spacer));
		p.add(initInStockChoiceBox(175,height));
		}
	else {
		spacer=5;
		p.add(initClickChoiceBox(309,height));
		p.add(ConstraintedJPanel.customSpaces(spacer));
		p.add(initDateBox(200,height));
		p.add(ConstraintedJPanel.customSpaces(spacer));
		p.add(initInStockChoiceBox(175,height));
		}
	p.add(ConstraintedJPanel.customSpaces(spacer));
	p.add(initButtonArea());
	return p;
	}

/**
 * The library tab shows Add All, Clear and Advanced Search; the selection tab shows Reload and
 * Clear behind a 40-pixel spacer.
 */
JPanel initButtonArea() {
	boolean showBorders=false;
	JPanel row = new JPanel(new FlowLayout());
	if(showBorders) row.setBorder(BorderFactory.createLineBorder(Color.red));
	JPanel panel1 = new JPanel();
		panel1.setLayout(new BorderLayout());
		if(showBorders) panel1.setBorder(BorderFactory.createLineBorder(Color.blue));
	JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout());
		if(showBorders) panel2.setBorder(BorderFactory.createLineBorder(Color.green));
	JPanel panel3 = new JPanel();
		panel3.setLayout(new BorderLayout());
		if(showBorders) panel3.setBorder(BorderFactory.createLineBorder(Color.pink));
	row.setPreferredSize(new Dimension(230,92));
	panel1.setPreferredSize(new Dimension(228,25));
	panel2.setPreferredSize(new Dimension(228,25));
	panel3.setPreferredSize(new Dimension(228,25));
	if(!selectionTab) panel1.add(addAll);
	else panel1.add(reloadSaved);
	panel2.add(resetSelection);
	panel3.add(advSearch);
	if(selectionTab) row.add(ConstraintedJPanel.customSpaces(40));
	row.add(panel1);
	row.add(panel2);
	if(!selectionTab) {
		if(!theGUI.main.javaLookAndFeel && theGUI.main.windows)
			row.add(ConstraintedJPanel.customSpaces(40));
		row.add(panel3);
		}
	return row;
	}

/**
 * Month and year combos plus the before/during/after buttons; run reads the combo indexes, not
 * their text.
 */
JPanel initDateBox(int w,int h) {
   String[]months = new String[] {
   	" January"," February"," March"," April"," May"," June"," July"," August"," September"," October"," November"," December"};
   // FileReader here is this program's own class fed the text of Date.toString, which has the form
   // "dow mon dd hh:mm:ss zzz yyyy"; skipping five tokens leaves the year as the next token.
   FileReader date = new FileReader(new Date().toString());
   date.skipTokens(5,true);
   int thisYear=Integer.parseInt(date.nextToken());
   // One entry per year from main.oldestEntryYear through the current year, so index i means
   // oldestEntryYear+i; run adds oldestEntryYear back to the selected index.
   String[]years = new String[thisYear-theGUI.main.oldestEntryYear+1];
   for(int i=0;i<years.length;i++) {
      years[i]=" "+String.valueOf(theGUI.main.oldestEntryYear+i)+" ";
      }
	// Each combo change fires actionPerformed, which queues a refilter.
	monthDropper =new JComboBox(months);
		if(theGUI.main.streamlinedScrollers)
			monthDropper.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
   	monthDropper.addActionListener(listener);
	yearDropper =new JComboBox(years);
		if(theGUI.main.streamlinedScrollers)
			yearDropper.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
   	yearDropper.addActionListener(listener);
	ConstraintedJPanel box = new ConstraintedJPanel(new Dimension(w,h));
		box.setBorder(BorderFactory.createTitledBorder(" Only show movies entered... "));
	JPanel dateRow = new JPanel(new FlowLayout());
   if(theGUI.main.otherOS) {
   	dateRow.setPreferredSize(new Dimension(185,82));
      }
   else if(theGUI.main.mac) {
   	dateRow.setPreferredSize(new Dimension(195,80));
      }
   else {
   	dateRow.setPreferredSize(new Dimension(185,80));
      }
   int spaces;
   if(theGUI.main.mac && theGUI.main.javaLookAndFeel && !theGUI.main.substanceLookAndFeel)
	  spaces=2;
   else spaces=5;
   dateRow.add(preMonthCheck);
   dateRow.add(ConstraintedJPanel.customSpaces(spaces));
   dateRow.add(singleMonthCheck);
   dateRow.add(ConstraintedJPanel.customSpaces(spaces));
   dateRow.add(postMonthCheck);
	dateRow.add(monthDropper);
	dateRow.add(yearDropper);
	box.addNewLine(dateRow, 100, 50, 0);
	return box;
	}

/**
 * Stacks the four click-action buttons in a titled box.
 */
JPanel initClickChoiceBox(int w,int h) {
	ConstraintedJPanel panel = new ConstraintedJPanel(new Dimension(w,h));
	panel.setBorder(BorderFactory.createTitledBorder(" Action When Clicking on a Movie... "));
	panel.setPreferredSize(new Dimension(w,h));
	JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.PAGE_AXIS));
	row.add(posterCheck);
	row.add(editCheck);
	row.add(selectionCheck);
	row.add(openCheck);
   // On Java newer than 1.5 the radio buttons and their row are made non-opaque so the titled
   // panel's background shows through.
   if(theGUI.main.javaVersion>1.5) {
      openCheck.setOpaque(false);
      row.setOpaque(false);
      }
	panel.addNewLine(row,100,100,0);
	return panel;
	}

/**
 * Stacks the four availability buttons; same opacity handling as the click-action box.
 */
JPanel initInStockChoiceBox(int w,int h) {
	ConstraintedJPanel panel = new ConstraintedJPanel(new Dimension(w,h));
	panel.setBorder(BorderFactory.createTitledBorder(" Limit Display To... "));
	panel.setPreferredSize(new Dimension(w,h));
	JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.PAGE_AXIS));
	row.add(libraryCheck);
	row.add(inStockCheck);
	row.add(checkedOutCheck);
	row.add(associatedFileCheck);
   if(theGUI.main.javaVersion>1.5) {
      libraryCheck.setOpaque(false);
      inStockCheck.setOpaque(false);
      checkedOutCheck.setOpaque(false);
      associatedFileCheck.setOpaque(false);
      row.setOpaque(false);
      }
	panel.addNewLine(row,100,100,0);
	return panel;
	}

/**
 * The labels are built from column1..column4, so updateColRanges must have run first; drawTab
 * keeps that order.
 */
JPanel initColumnHeaders() {
	JPanel row = new JPanel(new FlowLayout());
	row.setPreferredSize(new Dimension(1000,30));
	int x,y;
	if(theGUI.main.mac && !theGUI.main.javaLookAndFeel){
		x=243;y=20;
		}
	else {
		x=243;y=20;
		}
	col1 = new JLabel(column1);
	col2 = new JLabel(column2);
	col3 = new JLabel(column3);
	col4 = new JLabel(column4);
	Font bold = new Font(col1.getFont().getFontName(),Font.BOLD,col1.getFont().getSize());
	col1.setFont(bold); col2.setFont(bold); col3.setFont(bold); col4.setFont(bold);
	JPanel row1 = new JPanel(new FlowLayout());
		row1.setPreferredSize(new Dimension(x,y));
		row1.add(col1);
	JPanel row2 = new JPanel(new FlowLayout());
		row2.setPreferredSize(new Dimension(x,y));
		row2.add(col2);
	JPanel row3 = new JPanel(new FlowLayout());
		row3.setPreferredSize(new Dimension(x,y));
		row3.add(col3);
	JPanel row4 = new JPanel(new FlowLayout());
		row4.setPreferredSize(new Dimension(x,y));
		row4.add(col4);
	row.add(row1);
	row.add(row2);
	row.add(row3);
	row.add(row4);
	return row;
	}

/**
 * Splits genreV into four consecutive parts, the first size%4 of them one movie longer, and
 * records each part's first and last title. With 10 movies, step 2 and mod 2 give parts of 3, 3, 2
 * and 2 at indexes 0-2, 3-5, 6-7 and 8-9. Headers show the first two characters of each bound, or
 * the whole title if it is shorter.
 */
void updateColRanges() {
	 Vector<movie> flics = genreV;
	 int size = flics.size();
	 int step = size/4;
	 int mod = size % 4;
	 int col1=0,col2=0,col3=0;
	 // The arithmetic below needs at least one movie per part; with four or fewer movies each
	 // column gets a single title instead.
	 if(size>4) {
		movie temp = flics.elementAt(0);
		col1Start = temp.title;
		if(mod>0) col1 = step+1;
		else col1 = step;
		temp = flics.elementAt(col1-1);
		col1End = temp.title;
		temp = flics.elementAt(col1);
		col2Start = temp.title;
		if(mod>1) col2=step+1;
		else col2=step;
		temp = flics.elementAt(col1 + col2 - 1);
		col2End = temp.title;
		temp = flics.elementAt(col1+col2);
		col3Start = temp.title;
		if(mod>2) col3=step+1;
		else col3=step;
		temp = flics.elementAt(col1+col2+col3-1);
		col3End = temp.title;
		temp = flics.elementAt(col1+col2+col3);
		col4Start = temp.title;
		temp = flics.elementAt(size-1);
		col4End = temp.title;
		}
	 else if(size>=1) {
		// With fewer than four movies, the later columns repeat the last title here and are then
		// cleared by the checks below.
		movie temp = flics.elementAt(0);
		col1Start=temp.title; col1End=temp.title;
      if(size>1) temp = flics.elementAt(1);
		col2Start=temp.title; col2End=temp.title;
      if(size>2) temp = flics.elementAt(2);
		col3Start=temp.title; col3End=temp.title;
      if(size>3) temp = flics.elementAt(3);
		col4Start=temp.title; col4End=temp.title;
		}
	 // An empty part gets empty bounds, which the header logic turns into an empty header and the
	 // list scans turn into a blank row.
	 if(size<1) {
		col1Start=""; col1End="";
		}
    if(size<=1) {
   	col2Start=""; col2End="";
      }
    if(size<=2) {
   	col3Start=""; col3End="";
      }
    if(size<=3) {
   	col4Start=""; col4End="";
      }

	// substring(0,2) is only reached for titles of length 2 or more; shorter bounds are shown
	// whole.
	if(col1Start.length()>1 && col1End.length()>1)
		column1 = "'"+col1Start.substring(0,2)+"'  through  '"+col1End.substring(0,2)+"'";
	else if(col1Start.length()<=0 && col1End.length()<=0) column1="";
	else if(col1Start.length()>1 && col1End.length()<=1)
		column1 = "'"+col1Start.substring(0,2)+"'  through  '"+col1End+"'";
	else if(col1Start.length()<=1 && col1End.length()>1)
		column1 = "'"+col1Start+"'  through  '"+col1End.substring(0,2)+"'";
	else
		column1 = "'"+col1Start+"'  through  '"+col1End+"'";

	if(col2Start.length()>1 && col2End.length()>1)
		column2 = "'"+col2Start.substring(0,2)+"'  through  '"+col2End.substring(0,2)+"'";
	else if(col2Start.length()<=0 && col2End.length()<=0) column2="";
	else if(col2Start.length()>1 && col2End.length()<=1)
		column2 = "'"+col2Start.substring(0,2)+"'  through  '"+col2End+"'";
	else if(col2Start.length()<=1 && col2End.length()>1)
		column2 = "'"+col2Start+"'  through  '"+col2End.substring(0,2)+"'";
	else
		column2 = "'"+col2Start+"'  through  '"+col2End+"'";
	if(col3Start.length()>1 && col3End.length()>1)
		column3 = "'"+col3Start.substring(0,2)+"'  through  '"+col3End.substring(0,2)+"'";
	else if(col3Start.length()<=0 && col3End.length()<=0) column3="";
	else if(col3Start.length()>1 && col3End.length()<=1)
		column3 = "'"+col3Start.substring(0,2)+"'  through  '"+col3End+"'";
	else if(col3Start.length()<=1 && col3End.length()>1)
		column3 = "'"+col3Start+"'  through  '"+col3End.substring(0,2)+"'";
	else
		column3 = "'"+col3Start+"'  through  '"+col3End+"'";
	if(col4Start.length()>1 && col4End.length()>1)
		column4 = "'"+col4Start.substring(0,2)+"'  through  '"+col4End.substring(0,2)+"'";
	else if(col4Start.length()<=0 && col4End.length()<=0) column4="";
	else if(col4Start.length()>1 && col4End.length()<=1)
		column4 = "'"+col4Start.substring(0,2)+"'  through  '"+col4End+"'";
	else if(col4Start.length()<=1 && col4End.length()>1)
		column4 = "'"+col4Start+"'  through  '"+col4End.substring(0,2)+"'";
	else
		column4 = "'"+col4Start+"'  through  '"+col4End+"'";
   // The labels are created later in drawTab, so they are updated here only once theGUI reports
   // loaded.
   if(theGUI.loaded) refreshColumns();
	}
/**
 * Copies the header strings to the labels; updateColRanges must set them first.
 */
void refreshColumns() {
   col1.setText(column1);
   col2.setText(column2);
   col3.setText(column3);
   col4.setText(column4);
   }

/**
 * Builds the whole layout. Ranges are computed first because the headers and the four lists read
 * them, and removeAll drops any earlier layout before the new one is added.
 */
void drawTab() {
	updateColRanges();
	c = new ConstraintedJPanel(new Dimension(theGUI.tabW,theGUI.tabH));
	c.addNewLine(initChoicesRow(),100,50,0);
	c.verticalSpace(2);
	c.addNewLine(initGenreCheckBoxes(),100,50,0);
	c.verticalSpace(1);
	c.addNewLine(initColumnHeaders(),100,50,0);
	c.addNewLine(initList(1,col1Start,col1End),20,50,0);
	c.addSameLine(initList(2,col2Start,col2End),25,25);
   c.addSameLine(initList(3,col3Start,col3End),25,50);
	c.addSameLine(initList(4,col4Start,col4End),25,75);
	// Clears this panel so the new root replaces the previous one.
	removeAll();
	add(c);
	}

/**
 * Creates a fresh JList and scroll pane for one column and stores them in the matching list and
 * scroller fields, replacing the old ones. Rows are always labelled "position-title", whatever
 * index style main selects; refineList applies that style on the next refilter.
 */
JScrollPane initList(int col, String start, String finish) {
	int adj = 0;
	if(theGUI.main.javaVersion>1.5 && theGUI.main.vista)
		adj=-3;
	Dimension size;
	if(theGUI.main.otherOS)
		size = new Dimension(249,369+adj);
	else size = new Dimension(250,390+adj);

	// Finds the rows whose titles lie from start to finish. This relies on genreV being in
	// ascending case-insensitive title order; begin is the first title that is not below start.
	int begin = 0, end = 0,count = 0;
	boolean started = false, done=false;
	DefaultListModel theModel = new DefaultListModel();
	Vector<movie> movies = genreV;
	String firstTitle="";
	// end tracks the last index still below finish, or the index equal to it; count counts the
	// movies examined after begin, and the loop stops once finish is reached.
	for(int i=0;i<movies.size();i++) {
		movie curr = movies.elementAt(i);
		if(!started) {
			if(curr.title.compareToIgnoreCase(start) >= 0) {
				firstTitle = curr.title;
				begin = i;
				end = begin;
				started=true;
				}
			}
		else {
			// A title past finish ends the range one before it, and an exact match includes it;
			// setting i past the size ends the loop.
			if(curr.title.compareToIgnoreCase(finish) >= 0 && !done){
				if(curr.title.compareToIgnoreCase(finish)==0)
					end = i;
				else end = i-1;
				count++;
				done=true;
				i = movies.size()+5;
				}
			else
				end++;
			if(!done) count++;
			}
		}
	// end only ever grows from begin, so end==0 here means begin is 0 and the list holds two
	// movies.
	if(end==0 &&
			movies.size()-begin>1 &&
			begin==movies.size()-2) {
		// a lone title left at the end of the list
		movie curr = movies.elementAt(begin+1);
		if(curr.title.compareToIgnoreCase(finish) < 0)
			end = begin+1;
		}
	// Rows are added only if a start title was found and it does not sort after finish; otherwise
	// the column holds one blank row.
	if(started && firstTitle.compareToIgnoreCase(finish) <= 0) {
		// A one-movie range: end never left begin in columns 1-3, or column 4 found nothing after
		// begin.
		if((end==0 && col!=4) ||
			(col==4 && count<1)) {
			//both start/finish titles are within single movie title
			movie curr = movies.elementAt(begin);
			theModel.addElement((begin+1) + "-" + curr.title);
			}
		else {
			int stop;
			// Column 4 always runs to the last movie, so nothing past the final bound is left out.
			if(col==4) stop=genreV.size()-1;
			else stop=end;
			for(int i=begin;i<=stop;i++) {
				movie curr = movies.elementAt(i);
				// The label number is the 1-based position in genreV.
				theModel.addElement((i+1) + "-" + curr.title);
				}
			}
		}
	else theModel.addElement("");
	// The four branches differ in the list field, scroller field and motion listener they use, and
	// list1 and list2 also get their own background alpha.
	JScrollPane thePane;
	if(col==1) {
		list1 = new JList(theModel);
		list1.addListSelectionListener(listListener);
		list1.addMouseMotionListener(mouse1);
			list1.putClientProperty("substancelaf.backgroundComposite",
						new AlphaControlBackgroundComposite(0.20f));
		thePane = new JScrollPane(list1);
			if(theGUI.main.streamlinedScrollers) {
				thePane.setBorder(BorderFactory.createEmptyBorder());
				thePane.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
				}
			{
						// This braced block is unconditional, so the 0.45 composite is set on
						// every pane whether or not streamlinedScrollers is on.
						thePane.putClientProperty("substancelaf.backgroundComposite",
							new AlphaControlBackgroundComposite(0.45f));
			}
		thePane.setPreferredSize(size);
		if(theGUI.main.substanceLookAndFeel && theGUI.main.mac)
			thePane.putClientProperty("substancelaf.scrollPaneButtonsPolicy",
				SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
		scroller1=thePane;
		}
	else if(col==2) {
		list2 = new JList(theModel);
		list2.addListSelectionListener(listListener);
		list2.addMouseMotionListener(mouse2);
			list2.putClientProperty("substancelaf.backgroundComposite",
							new AlphaControlBackgroundComposite(0.80f));
		thePane = new JScrollPane(list2);
			if(theGUI.main.streamlinedScrollers) {
				thePane.setBorder(BorderFactory.createEmptyBorder());
				thePane.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
				}
			{
				thePane.putClientProperty("substancelaf.backgroundComposite",
							new AlphaControlBackgroundComposite(0.45f));
		}
		thePane.setPreferredSize(size);
		if(theGUI.main.substanceLookAndFeel && theGUI.main.mac)
			thePane.putClientProperty("substancelaf.scrollPaneButtonsPolicy",
				SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
		scroller2=thePane;
		}
	else if(col==3) {
		list3 = new JList(theModel);
		list3.addListSelectionListener(listListener);
		list3.addMouseMotionListener(mouse3);
		thePane = new JScrollPane(list3);
			if(theGUI.main.streamlinedScrollers) {
				thePane.setBorder(BorderFactory.createEmptyBorder());
				thePane.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
				}
			{
						thePane.putClientProperty("substancelaf.backgroundComposite",
							new AlphaControlBackgroundComposite(0.45f));
			}
		thePane.setPreferredSize(size);
		if(theGUI.main.substanceLookAndFeel && theGUI.main.mac)
			thePane.putClientProperty("substancelaf.scrollPaneButtonsPolicy",
				SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
		scroller3=thePane;
		}
	else {
		list4 = new JList(theModel);
		list4.addListSelectionListener(listListener);
		list4.addMouseMotionListener(mouse4);
		thePane = new JScrollPane(list4);
			if(theGUI.main.streamlinedScrollers) {
				thePane.setBorder(BorderFactory.createEmptyBorder());
				thePane.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
				}
			{
						thePane.putClientProperty("substancelaf.backgroundComposite",
							new AlphaControlBackgroundComposite(0.45f));
			}
		thePane.setPreferredSize(size);
		if(theGUI.main.substanceLookAndFeel && theGUI.main.mac)
			thePane.putClientProperty("substancelaf.scrollPaneButtonsPolicy",
				SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
		scroller4=thePane;
		}
	return thePane;
	}

/**
 * The same range scan as initList, but it swaps the model of the existing list instead of creating
 * one, and it labels rows with the position (indexNum), the movie's own index (indexTrue) or the
 * bare title.
 */
void refineList(int col, String start, String finish) {
	movie curr = new movie();
	int begin = 0, end = 0,count =0;
	boolean started = false, done=false;
	DefaultListModel theModel = new DefaultListModel();
	Vector<movie> movies = genreV;
	String firstTitle="";
	String label="";
	// Same bounds logic as initList; see the notes there.
	for(int i=0;i<movies.size();i++) {
		curr = movies.elementAt(i);
		if(!started) {
			if(curr.title.compareToIgnoreCase(start) >= 0) {
				firstTitle = curr.title;
				begin = i;
				end = begin;
				started=true;
				}
			}
		else {
			if(curr.title.compareToIgnoreCase(finish) >= 0 && !done){
				if(curr.title.compareToIgnoreCase(finish)==0)
               end = i;
				else end = i-1;
				count++;
				done=true;
				i = movies.size()+5;
				}
			else
				end++;
			if(!done) count++;
			}
		}
	if(end==0 && movies.size()-begin>1 && begin==movies.size()-2) {
		curr = movies.elementAt(begin+1);
		if(curr.title.compareToIgnoreCase(finish) < 0) end=begin+1;
		}
	if(started && firstTitle.compareToIgnoreCase(finish) <= 0) {
		if((end==0 && col!=4) ||
			(col==4 && count<1)) {
			curr = movies.elementAt(begin);
			// With indexNone neither prefix is added, so later '-' parsing elsewhere must allow
			// for bare titles.
			if(theGUI.main.indexNum) label=(begin+1) + "-" + curr.title;
         else if(theGUI.main.indexTrue) label=curr.index + "-" + curr.title;
         else label = curr.title;
			theModel.addElement(label);
			}
		else {
			int stop;
			if(col==4) stop=genreV.size()-1;
			else stop=end;
			for(int i=begin;i<=stop;i++) {
				curr = movies.elementAt(i);
         	if(theGUI.main.indexNum) label=(i+1) + "-" + curr.title;
            else if(theGUI.main.indexTrue) label=curr.index + "-" + curr.title;
            else label = curr.title;
				theModel.addElement(label);
				}
			}
		}
	else theModel.addElement("");
	// A column whose list has not been created yet throws here; the exception is caught, and that
	// column keeps no new model.
	try {
	if(theGUI.main.collection.size()==0 && col==1)
		theModel.addElement("(No Movies In Library Yet.)");
	if(col==1)
		list1.setModel(theModel);
	else if(col==2) {
		list2.setModel(theModel);
		}
	else if(col==3) list3.setModel(theModel);
	else list4.setModel(theModel);
	}
	catch(NullPointerException e){}
	}

/**
 * Prints to standard output; posterTabChanger uses it to log the title it hands over.
 */
void cout(String s) {
	System.out.println(s);
	}

/**
 * Rebuilds genreV from library. Every criterion must pass, and ticked genres are ANDed, not ORed.
 * The result keeps library's order. This runs on the event thread, queued by updateGenres or
 * directly from the list listener, so one refilter never overlaps another.
 */
public void run() {
	// selIndex is where library element i currently sits in the copy; each failure is removed at
	// selIndex and only passes advance it, so later movies keep their position. endIndex is only
	// decremented.
	int selIndex=0, endIndex;
	Vector<movie> movies;
   if(selectionTab) {
      movies = copyLibrary();
      endIndex = genreV.size();
      }
   else {
		movies = copyLibrary();
	   endIndex = library.size();
      }
	// none stays true when no genre box is ticked, and the genre tests are then skipped.
	boolean passed=true, none=true;  //any genres selected?
	for(int i=0;i<21;i++) {
		if(boxes[i].isSelected()) none=false;
		}
	// Each movie is removed from the copy at most once: after the basic tests, at its first
	// missing genre, or after the date and availability tests, since every later stage runs only
	// while passed is still true.
	for(int i=0;i<library.size();i++) {
		//found movies must match any selected genres AND the specified rating, stars rating, year search, director and actor search(if not a blank search)...
		movie temp = library.elementAt(i);
		passed=true;
		// madeBefore true rejects movies produced after yearSearch; false rejects those produced
		// before it.
		if(madeBefore) {
			if(temp.yearProduced > yearSearch) passed=false;
			}
		else if(yearSearch>temp.yearProduced) passed=false;
		// starsHigher keeps stars at or above starsRating; otherwise at or below it.
		if(starsHigher) {
			if(temp.stars<starsRating) passed=false;
			}
		else if(temp.stars>starsRating) passed=false;
		// Position of the movie's rating in ratings, 6 if none matches.
		int index=6;
		for(int r=0;r<7;r++) {
			if(temp.rating.compareToIgnoreCase(ratings[r])==0) index=r;
			}
		// With ratingIndex 2 (PG-13) and ratedHigher, G and PG fail while R, NC-17, Unrated and
		// the custom rating pass.
		if(ratedHigher) {
			if(ratingIndex>index) passed=false;
			}
		else if(ratingIndex<index) passed=false;
		// Director and checked-out-to must contain their search text when it is not empty.
		if(directorSearch.length()>0 &&
			!GenreLookup.containsSubstring(temp.director,directorSearch))
			passed=false;
		if(checkedOutTo.length()>0 && !GenreLookup.containsSubstring(temp.location,checkedOutTo))
			passed=false;
		// The cast test runs only for movies still passing, and any one of the five cast fields
		// containing the text is enough.
		if(passed && castSearch.length()>0) {
			passed=false;
			if(GenreLookup.containsSubstring(temp.cast1,castSearch)) passed=true;
			if(GenreLookup.containsSubstring(temp.cast2,castSearch)) passed=true;
			if(GenreLookup.containsSubstring(temp.cast3,castSearch)) passed=true;
			if(GenreLookup.containsSubstring(temp.cast4,castSearch)) passed=true;
			if(GenreLookup.containsSubstring(temp.cast5,castSearch)) passed=true;
			}
		// Removes a movie that failed the tests above.
		if(!passed) movies.remove(selIndex);
		// Every ticked genre is required; the first missing one removes the movie, and passed
		// going false guards the rest against a second removal.
		if(!none && passed) {  // check required genres if any are selected and movie currently passing...
			if(boxes[0].isSelected() && passed && !temp.action) 			{movies.remove(selIndex); passed=false;}
			if(boxes[1].isSelected() && passed && !temp.adventure) 		{movies.remove(selIndex); passed=false;}
			if(boxes[2].isSelected() && passed && !temp.classic) 			{movies.remove(selIndex); passed=false;}
			if(boxes[3].isSelected() && passed && !temp.comedy) 			{movies.remove(selIndex); passed=false;}
			if(boxes[4].isSelected() && passed && !temp.crime) 			{movies.remove(selIndex); passed=false;}
			if(boxes[5].isSelected() && passed && !temp.custom) 			{movies.remove(selIndex); passed=false;}
			if(boxes[6].isSelected() && passed && !temp.drama) 			{movies.remove(selIndex); passed=false;}
			if(boxes[7].isSelected() && passed && !temp.factual) 			{movies.remove(selIndex); passed=false;}
			if(boxes[8].isSelected() && passed && !temp.family) 			{movies.remove(selIndex); passed=false;}
			if(boxes[9].isSelected() && passed && !temp.fantasy) 			{movies.remove(selIndex); passed=false;}
			if(boxes[10].isSelected() && passed && !temp.foreign) 		{movies.remove(selIndex); passed=false;}
			if(boxes[11].isSelected() && passed && !temp.musical) 		{movies.remove(selIndex); passed=false;}
			if(boxes[12].isSelected() && passed && !temp.mystery) 		{movies.remove(selIndex); passed=false;}
			if(boxes[13].isSelected() && passed && !temp.play) 			{movies.remove(selIndex); passed=false;}
			if(boxes[14].isSelected() && passed && !temp.romance) 		{movies.remove(selIndex); passed=false;}
			if(boxes[15].isSelected() && passed && !temp.romanticComedy) 	{movies.remove(selIndex); passed=false;}
			if(boxes[16].isSelected() && passed && !temp.scienceFiction) 	{movies.remove(selIndex); passed=false;}
			if(boxes[17].isSelected() && passed && !temp.sports) 			{movies.remove(selIndex); passed=false;}
			if(boxes[18].isSelected() && passed && !temp.suspense) 		{movies.remove(selIndex); passed=false;}
			if(boxes[19].isSelected() && passed && !temp.war) 			{movies.remove(selIndex); passed=false;}
			if(boxes[20].isSelected() && passed && !temp.western) 		{movies.remove(selIndex); passed=false;}
			}
		// Date window, tested against entry year and month: "After" rejects earlier years and
		// earlier months of the chosen year, "Before" the reverse, and "During" needs both to
		// match. The year is the combo index plus oldestEntryYear and the month is the index plus
		// 1.
		if(passed) {  // check entry time period date
			if(postMonthCheck.isSelected()) {
				if(temp.year< yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear)
					passed=false;
				else if(temp.year>=yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear &&
						temp.year==yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear &&
						temp.numMonth < monthDropper.getSelectedIndex()+1) passed=false;
				}
			else if(preMonthCheck.isSelected()) {
				if(temp.year> yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear)
					passed=false;
				else if(temp.year<=yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear &&
						temp.year==yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear &&
						temp.numMonth > monthDropper.getSelectedIndex()+1) passed=false;
				}
			else if(temp.year==yearDropper.getSelectedIndex()+theGUI.main.oldestEntryYear) {
				if(monthDropper.getSelectedIndex()+1 != temp.numMonth)
					passed=false;
				}
			else passed=false;
			// The availability limits are checked inside this block, so they apply only to movies
			// that passed the date test.
			if(inStockCheck.isSelected() && temp.checkedOut) passed=false;
			if(checkedOutCheck.isSelected() && !temp.checkedOut) passed=false;
         // A file counts only if filepath is non-null and non-empty.
         if(associatedFileCheck.isSelected()) {
            if(temp.filepath!=null) {
   				if(temp.filepath.length()==0)
   					passed=false;
               }
            else passed=false;
            }
			if(!passed) movies.remove(selIndex);
			}
		// Only a passing movie moves selIndex on; after a removal the next movie already sits at
		// selIndex.
		if(passed) selIndex++;
		else {
			endIndex--;
			}
		}
   // The new vector replaces genreV, then the ranges and all four lists are rebuilt from it.
   genreV=movies;
	updateColRanges();
	refineList(1,col1Start,col1End);
	refineList(2,col2Start,col2End);
	refineList(3,col3Start,col3End);
	refineList(4,col4Start,col4End);
	// Repaints with the new models and takes back focus so the quick keys keep working.
	updateUI();
	requestFocus();
	}

/**
 * Queues run on the event thread; each call queues its own run.
 */
void updateGenres() {
   SwingUtilities.invokeLater(this);
	}

/**
 * Does nothing when no saved selections exist. The saved vector is copied, so later edits to the
 * selections leave main.selectedV as saved, and every movie's selected flag (what saving keeps) is
 * set back to match it.
 */
void reloadSavedSelections() {
   // main.selectedV holds the selections as last saved.
   if(theGUI.main.selectedV.size()>0) {
      theGUI.selectionTab.selectionsMadeYet=true;
   	theGUI.genreTab.selectionsMadeYet=true;
   	theGUI.genreTab.selectionV = new Vector<movie>(theGUI.main.selectedV);
   	for(int i=0;i<theGUI.main.collection.size();i++)
   		theGUI.main.collection.elementAt(i).selected = theGUI.main.selectedV.contains(theGUI.main.collection.elementAt(i));
   	// The selection tab now filters the fresh copy and refilters to show it.
   	theGUI.selectionTab.library = theGUI.genreTab.selectionV;
   	theGUI.selectionTab.updateGenres();
      }
   }

/**
 * Parses the title after the first '-' of s, so "12-Spider-Man" gives "Spider-Man". It finds the
 * first movie with that title (ignoring case) in the selections on the selection tab, or in the
 * collection otherwise, then inserts it into the library tab's selectionV in title order when del
 * is false, or removes the matching entry when del is true, updating each movie's selected flag.
 */
void addDelSelection(String s, boolean del) {
   String selection="";
   boolean start=false, done=false;
   boolean add = !del;
   Vector<movie> flics = theGUI.genreTab.selectionV;
   // Everything after the first '-' is kept, including any '-' inside the title; a string with no
   // '-' yields an empty title, which matches no movie.
   for(int i=0;i<s.length();i++) {
		if(start) selection = selection + s.charAt(i);
		else if(s.charAt(i)=='-') start=true;
		}
	Vector<movie> lib;
   // On the selection tab lib and flics are the same vector; the removal below is followed at once
   // by breaks, so neither loop keeps going over the changed vector.
   if(selectionTab) lib=theGUI.genreTab.selectionV;
   else lib=theGUI.main.collection;
	// Nothing changes if no movie has that title.
	for(int i=0;i<lib.size();i++){
		movie temp1 = lib.elementAt(i);
		if(temp1.title.compareToIgnoreCase(selection) == 0 && !done) {
			// An empty list can only be added to; a removal request ends here.
			if(flics.size()==0) {
            if(add) {
               temp1.selected=true;
					flics.addElement(temp1);
               done=true;
               }
				break;
				}
			// The first title that sorts after the new one gives the insert position; an equal
			// title means the movie is already there and blocks a duplicate add, or is the entry
			// to remove.
			for(int j=0;j<flics.size();j++) {
				movie temp2 = flics.elementAt(j);
				if(temp2.title.compareToIgnoreCase(selection) > 0) {
               if(add) {
                  temp1.selected=true;
						flics.insertElementAt(temp1,j);
                  }
					break;
					}
				else if(temp2.title.compareToIgnoreCase(selection) == 0) {
               // Clears the flag before removing, since the movie object is shared with the
               // collection.
               if(!add) {
                  flics.elementAt(j).selected=false;
					   flics.removeElementAt(j);
                  }
					break;
					}
				else if(temp2.title.compareToIgnoreCase(selection) < 0
						&& j==flics.size()-1) {
               // Every existing title sorts before this one, so it goes at the end.
               if(add) {
                  temp1.selected=true;
						flics.addElement(temp1);
                  }
					break;
					}
				}
			break;
   		}
		}
   // The entry tab's current list and the selection tab's source follow the updated selections.
   theGUI.entryTab.currentV=flics;
	theGUI.selectionTab.library=flics;
	// Only a removal recomputes the column ranges.
	if(!add) updateColRanges();
   }

/**
 * Returns s itself when a title matches it ignoring case, otherwise the first title that sorts
 * after s, or the last title if none does; "search error" comes back only for an empty collection.
 */
String searchTitle(String s) {
	int curr=0;
	// The scan is linear and relies on the collection being in title order for "first title after
	// s" to mean the nearest one.
	while(curr<theGUI.main.collection.size()){
		movie temp=theGUI.main.collection.elementAt(curr);
		if(temp.title.compareToIgnoreCase(s)==0) return s;
		if(temp.title.compareToIgnoreCase(s) >= 0) return temp.title;
		curr++;
			if(curr==theGUI.main.collection.size()) return temp.title;
			}
			return "search error";
		}

/**
 * Looks the clicked title up on the entry tab and switches to tab 2; watchEdit is false during the
 * switch.
 */
void editTabChanger(String s) {
	watchEdit=false;
	String selection="";
	boolean start=false;
	// The index prefix is stripped only if the row has a '-' and an index is shown; with indexNone
	// the row is the whole title.
	if(GenreLookup.containsSubstring(s,"-") && !theGUI.main.indexNone) {
   	for(int i=0;i<s.length();i++) {
   		if(start) selection = selection + s.charAt(i);
   		else if(s.charAt(i)=='-') start=true;
   		}
      }
	else selection=s;
   if(selectionTab)
      ;
	// Picks the entry tab's source list for this tab before searching.
	if(selectionTab)
		theGUI.entryTab.sourceDropper.setSelectedIndex(3);
	else theGUI.entryTab.sourceDropper.setSelectedIndex(1);
	// The search field is filled, searched, then emptied, so the user sees an empty search box.
	theGUI.entryTab.search.setText(selection);
	theGUI.entryTab.search();
	theGUI.entryTab.search.setText("");
	theGUI.tabbedPane.setSelectedIndex(2);
	watchEdit=true;
	}
	
/**
 * Hands the clicked title and this tab's filtered list to the cover-image tab and switches to tab
 * 4.
 */
void posterTabChanger(String s) {
	String selection="";
	// Keeps the text after the first '-'. With no '-', indexOf gives -1 and the whole string is
	// kept. Rows shown without an index are whole titles, which may hold a '-' of their own.
	selection = theGUI.main.indexNone ? s : s.substring(s.indexOf('-')+1);
	// All four source buttons are cleared so that only the one matching this tab ends up set.
	theGUI.posterTab.selectionCheck.setSelected(false);
	theGUI.posterTab.selectionGenreCheck.setSelected(false);
	theGUI.posterTab.libraryCheck.setSelected(false);
	theGUI.posterTab.libraryGenreCheck.setSelected(false);
	if(selectionTab) theGUI.posterTab.selectionGenreCheck.setSelected(true);
	else theGUI.posterTab.libraryGenreCheck.setSelected(true);
   cout("switching poster tab to " + selection);
   // The cover tab keeps this vector object; a later refilter here assigns a new genreV and does
   // not change it.
   theGUI.posterTab.movies=genreV;
	theGUI.posterTab.title.setText(selection);
	theGUI.posterTab.nextTitle=selection;
   cout("next title is: " + theGUI.posterTab.nextTitle);
   theGUI.tabbedPane.setSelectedIndex(4);
   }

/**
 * Handles row selection in any of the four lists and ignores events that repeat the last row's
 * text.
 */
class MyListListener implements ListSelectionListener {
	public void valueChanged(ListSelectionEvent e) {
		// On every event, the library tab re-points the selection tab's source to its own
		// selectionV.
		if(!selectionTab) theGUI.selectionTab.library=selectionV;
		// A non-empty row not equal to lastClick is acted on; a null or blank selection, such as
		// the blank row of an empty column, triggers a refilter instead.
		if(listenToLists) {
			if(e.getSource() == list1) {
				if(list1.getSelectedValue()!=null && list1.getSelectedValue().toString().length()>0) {
					if(list1.getSelectedValue().toString().compareTo(lastClick)!=0) {
						lastClick=list1.getSelectedValue().toString();
						listSelection(list1);
						}
					}
				else updateGenres();
				}
			if(e.getSource() == list2) {
				if(list2.getSelectedValue()!=null && list2.getSelectedValue().toString().length()>0) {
					if(list2.getSelectedValue().toString().compareTo(lastClick)!=0) {
						lastClick=list2.getSelectedValue().toString();
						listSelection(list2);
						}
					}
				else updateGenres();
				}
			if(e.getSource() == list3) {
				if(list3.getSelectedValue()!=null && list3.getSelectedValue().toString().length()>0) {
					if(list3.getSelectedValue().toString().compareTo(lastClick)!=0) {
						lastClick=list3.getSelectedValue().toString();
						listSelection(list3);
						}
					}
				else updateGenres();
				}
			if(e.getSource() == list4) {
				if(list4.getSelectedValue()!=null && list4.getSelectedValue().toString().length()>0) {
					if(list4.getSelectedValue().toString().compareTo(lastClick)!=0) {
						lastClick=list4.getSelectedValue().toString();
						listSelection(list4);
						}
					}
				else updateGenres();
				}
		    }
         // This sits outside the listenToLists check, so in remove mode on the selection tab every
         // selection event refilters at once and a removed movie leaves the lists.
         if(selectionCheck.isSelected() && selectionTab) {
            run();
            }
		}
	}

/**
 * Carries out the chosen click action for the row selected in l; nothing happens when the
 * collection is empty.
 */
void listSelection(JList l) {
   // watchEdit on theGUI is false for the whole action and set back at the end.
   if(theGUI.main.collection.size()==0) return;
	theGUI.watchEdit=false;
	// Chooses the entry tab's source (2 on the selection tab, 0 on the library tab) before
	// editTabChanger sets its own.
	if(editCheck.isSelected()) {
		if(selectionTab) theGUI.entryTab.sourceDropper.setSelectedIndex(2);
		else theGUI.entryTab.sourceDropper.setSelectedIndex(0);
		editTabChanger((String)l.getSelectedValue());
		}
	else if(openCheck.isSelected()) {
		String s = (String)l.getSelectedValue();
      // Keeps the whole title after the index, a '-' of the title's own included.
      if(!theGUI.main.indexNone) s = s.substring(s.indexOf('-')+1);
		if(s.length()<=0) s=(String)l.getSelectedValue();
      // main.searchTitle returns an index into the collection here.
      movie m = theGUI.main.collection.elementAt(theGUI.main.searchTitle(s));
		// A blocked movie opens only after checkPassword succeeds, which also sets
		// parentalUnlocked.
		if(theGUI.main.blocked(m)) {
			if(theGUI.optionsTab.checkPassword(true,false)) {
				theGUI.main.parentalUnlocked=true;
				theGUI.entryTab.openFile(m,false);
				}
			}
		else theGUI.entryTab.openFile(m,false);
		// Clearing the selection and lastClick lets the same row be clicked again to reopen its
		// file.
		clearLists();
		lastClick="";
		}
	else if(posterCheck.isSelected()) {
		posterTabChanger((String)l.getSelectedValue());
		}
	else if(selectionCheck.isSelected()) {
		Object[] options = {	" Append Current Selections ","Start New Selections","Cancel"};
		int choice=0;
		// The append/new/cancel prompt appears only on the genre tab, before any selection was
		// made, when loaded selections exist. With no prompt choice stays 0. A result of 1 starts
		// fresh vectors, and 0 or 1 marks selections as made. Cancel, or closing the prompt, leaves
		// selectionsMadeYet false, so the add below is skipped.
		if(!selectionsMadeYet && theGUI.selectionTab.library.size()>0 && !selectionTab)
			choice = MovieGUI.popUpOptions(theGUI,
					"Append List of Movie Selections?",
					"The application has loaded previous selections. Would you like to append your selection to the previous list?  \n\n\n Keep in mind: \n      1) Unless you save before exit, the old selections list will be retained at next startup. \n      2) You can manually reload the previously saved selections list by pressing the button on the top right corner of the 'Selections' tab.",
					options);
		if(choice==1) {
			for(int i=0;i<theGUI.main.collection.size();i++) theGUI.main.collection.elementAt(i).selected=false;
         theGUI.genreTab.selectionV=new Vector<movie>();
			theGUI.entryTab.currentV = new Vector<movie>();
			theGUI.selectionTab.library = new Vector<movie>();
		      }
		if(choice==0 || choice==1) {
			theGUI.genreTab.selectionsMadeYet=true;
			theGUI.selectionTab.selectionsMadeYet=true;
			theGUI.main.setChangesMade(true);
			}
		// true removes the row's movie on the selection tab; false adds it on the genre tab.
		// addDelSelection drops everything up to the first '-', so a row shown without an index gets one.
		String row = (String)l.getSelectedValue();
		if(theGUI.main.indexNone) row = "-" + row;
		if(selectionsMadeYet || selectionTab) {
			if(selectionTab) {
				theGUI.genreTab.selectionsMadeYet=true;
				theGUI.selectionTab.selectionsMadeYet=true;
				theGUI.main.setChangesMade(true);
				addDelSelection(row,true);
				}
			else addDelSelection(row,false);
			}
		}
	theGUI.watchEdit=true;
	}

/**
 * Clears list selections with listenToLists off, so the cleared selections start no actions.
 */
void clearLists() {
	listenToLists=false;
	list1.clearSelection();
	// Lists 2-4 are cleared only when the collection has more than four movies.
	if(theGUI.main.collection.size()>4) {
		list2.clearSelection();
		list3.clearSelection();
		list4.clearSelection();
		}
	listenToLists=true;
	}

/**
 * Adds every visible movie to the selections. On the library tab with loaded selections and none
 * made yet, it first asks whether to append or start anew; Cancel or closing the prompt adds
 * nothing.
 */
void addAllClick() {
	int choice=0;
	// choice 1 unselects every movie and gives the library tab, entry tab and selection tab fresh
	// empty vectors before the add.
	if(!selectionsMadeYet && theGUI.selectionTab.library.size()>0 && !selectionTab) {
		Object[] options = {	"Append Current Selections","Start New Selections","Cancel"};
		choice = MovieGUI.popUpOptions(theGUI,
				"Append List of Movie Selections?",
				"The application has loaded previous selections. Would you like to append your selection to the previous list?  \n\n\n Keep in mind: \n      1) Unless you save before exit, the old selections list will be retained at next startup. \n      2) You can manually reload the previously saved selections list by pressing the button on the top right corner of the 'Selections' tab.",
				options);
		if(choice==1) {
			for(int i=0;i<theGUI.main.collection.size();i++) theGUI.main.collection.elementAt(i).selected=false;
         theGUI.genreTab.selectionV=new Vector<movie>();
			theGUI.entryTab.currentV=new Vector<movie>();
         theGUI.selectionTab.library=new Vector<movie>();
			}
      if(choice==0 || choice==1) {
			theGUI.genreTab.selectionsMadeYet=true;
			theGUI.selectionTab.selectionsMadeYet=true;
			theGUI.setChangesMade(true);
			addAllToSelectionTab();
			}
		}
	else {
		theGUI.genreTab.selectionsMadeYet=true;
		theGUI.selectionTab.selectionsMadeYet=true;
		theGUI.setChangesMade(true);
		addAllToSelectionTab();
		}
	}

/**
 * Only the library tab adds; on the selection tab this does nothing.
 */
void addAllToSelectionTab() {
	if(!selectionTab) {
		for(int i=0;i<genreV.size();i++) {
			movie temp = genreV.elementAt(i);
			// The "-" prefix makes addDelSelection keep the whole title; a title already selected
			// is not added twice.
			addDelSelection("-"+temp.title,false);
			// Also marks the collection entry found by title, in case it is a different object
			// from the one in genreV.
			temp=theGUI.main.collection.elementAt(theGUI.main.searchTitle(temp.title));
			temp.selected=true;
			}
		theGUI.selectionTab.library = selectionV;
		}
	}

/**
 * Same as addAllToSelectionTab but for the whole collection, with no filter.
 */
void addAllMoviesToSelectionTab() {
	if(!selectionTab) {
		for(int i=0;i<theGUI.main.collection.size();i++) {
			movie temp = theGUI.main.collection.elementAt(i);
			addDelSelection("-"+temp.title,false);
			temp.selected=true;
			}
		theGUI.selectionTab.library = selectionV;
		theGUI.entryTab.currentV = selectionV;
		// When the entry tab shows selections (source 2 or 3), its position restarts at the first
		// selection.
		if(theGUI.entryTab.sourceDropper.getSelectedIndex()==2 || theGUI.entryTab.sourceDropper.getSelectedIndex()==3) {
			theGUI.entryTab.current=0;
			theGUI.entryTab.flic=theGUI.entryTab.currentV.elementAt(0);
			}
		}
	}

/**
 * Empties the selections and unselects every movie.
 */
void clearSelections() {
	theGUI.selectionTab.selectionsMadeYet=true;
	theGUI.genreTab.selectionsMadeYet=true;
   theGUI.setChangesMade(true);
	theGUI.genreTab.selectionV = new Vector<movie>();
	// The selection tab is pointed at the new empty vector before it refilters.
	theGUI.selectionTab.library = theGUI.genreTab.selectionV;
	for(int i=0;i<theGUI.main.collection.size();i++) {
		theGUI.main.collection.elementAt(i).selected = false;
		}
	// Refilters the selection tab so its lists show no movies.
	theGUI.selectionTab.updateGenres();
	}

/**
 * Shared handler for the checkboxes, radio buttons, combos and buttons created in initBoxes and
 * initDateBox.
 */
class MyActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		// Any genre box change refilters.
		for(int i=0;i<21;i++) {
			if(e.getSource()==boxes[i]) updateGenres();
			}
		// Changing the click action clears the lists and lastClick, so the next click is handled
		// under the new action.
		if(e.getSource()==editCheck) {
			clearLists();
			lastClick="";
			}
		else if (e.getSource()==selectionCheck) {
			clearLists();
			lastClick="";
			}
        else if (e.getSource()==posterCheck) {
			clearLists();
			lastClick="";
			}
        else if (e.getSource()==openCheck) {
			clearLists();
			lastClick="";
			}
		else if (e.getSource()==monthDropper || e.getSource()==yearDropper)
		   updateGenres();
		else if (e.getSource()==preMonthCheck) {
			// The date buttons have no ButtonGroup: selecting one clears the other two, and
			// clicking the selected one again puts it back, so exactly one stays selected before
			// refiltering.
			if(preMonthCheck.isSelected()) {
				singleMonthCheck.setSelected(false);
				postMonthCheck.setSelected(false);
				}
			else preMonthCheck.setSelected(true);
			updateGenres();
			}
		else if (e.getSource()==postMonthCheck) {
			if(postMonthCheck.isSelected()) {
				singleMonthCheck.setSelected(false);
				preMonthCheck.setSelected(false);
				}
			else postMonthCheck.setSelected(true);
			updateGenres();
			}
		else if (e.getSource()==singleMonthCheck) {
			if(singleMonthCheck.isSelected()) {
				postMonthCheck.setSelected(false);
				preMonthCheck.setSelected(false);
				}
			else singleMonthCheck.setSelected(true);
			updateGenres();
			}
		else if(e.getSource()==resetSelection) {
			clearSelections();
			}
		else if(e.getSource()==reloadSaved) {
			reloadSavedSelections();
			}
		else if(e.getSource()==addAll) {
			addAllClick();
			}
		else if (e.getSource()==libraryCheck)
		   updateGenres();
		else if (e.getSource()==inStockCheck)
		   updateGenres();
	   else if (e.getSource()==checkedOutCheck)
		   updateGenres();
	   else if (e.getSource()==associatedFileCheck)
		   updateGenres();
		else if (e.getSource()==advSearch)
			new AdvSearchFrame(theGUI);
		// Returns focus to the panel after any action so the quick keys keep working.
		requestFocus();
			}
	}

/**
 * Sets each list's tooltip from the row under the mouse and the current click action.
 */
class MyMouseAdapter extends MouseMotionAdapter {
	int col;

	public MyMouseAdapter(int colNum) {
		col=colNum;
		}

	/**
	 * Builds "Click on '<title>' ..." for the row under the pointer.
	 */
	public void mouseMoved(MouseEvent e) {
		String tip = "Click on '";
		String title="";
		if(col==1) title = (String)list1.getModel().getElementAt(list1.locationToIndex(e.getPoint()));
		else if(col==2) title = (String)list2.getModel().getElementAt(list2.locationToIndex(e.getPoint()));
		else if(col==3) title = (String)list3.getModel().getElementAt(list3.locationToIndex(e.getPoint()));
		else title = (String)list4.getModel().getElementAt(list4.locationToIndex(e.getPoint()));
		// Drops the text up to the first '-', the row's index prefix.
		title=title.substring(title.indexOf('-')+1);
		tip=tip+title;
		if(editCheck.isSelected()) tip=tip+"' to view its details.";
		else if(selectionCheck.isSelected()) {
			if(selectionTab) tip=tip+"' to de-select it (remove this movie from the Selections Tab).";
			else {
				tip=tip+"' to mark it as selected (add this movie to the Selections Tab).";
				}
			}
		else if(openCheck.isSelected()) tip=tip+"' to open its associated file.";
		else tip=tip+"' to view its cover image.";
		// A blank row gives an empty title, and a null tooltip hides the tip.
		if(title.length()==0) tip=null;
		if(col==1) list1.setToolTipText(tip);
		else if(col==2) list2.setToolTipText(tip);
		else if(col==3) list3.setToolTipText(tip);
		else list4.setToolTipText(tip);
		}
	}

 public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
	/**
	 * Quick keys c, r, e and a, received only while this panel has focus; e opens the advanced
	 * search on the library tab only.
	 */
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_C)
			clearSelections();
		if(e.getKeyCode() == KeyEvent.VK_R)
			reloadSavedSelections();
		if(e.getKeyCode() == KeyEvent.VK_E && !selectionTab)
			new AdvSearchFrame(theGUI);
			if(e.getKeyCode() == KeyEvent.VK_A)
				addAllClick();
	   }
}
