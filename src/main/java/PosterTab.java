/*
 * Keeps movies pointed at one of the GenreTab or SelectionTab vectors (the reference itself, not a
 * copy) and mirrors its titles into theModel. Clicking a source box swaps movies, rebuilds the
 * list and reselects the movie that was on show. Selecting a row sets flic and nextTitle, and
 * resetPic then draws that movie's cover in poster. Arrow keys on the list or the panel step the
 * selection, while Enter or the details button switches tabs.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Cover Images tab: the titles of one source (library, as narrowed on the Genre Searcher,
 * selections, selections as narrowed) and the cover of the chosen one. MovieGUI's component
 * listener picks the source and title when the tab is shown; the source boxes are set directly by
 * it and by GenreTab, so they sit in one ButtonGroup and only a click reloads the list.
 */
public class PosterTab extends JPanel implements ActionListener, ListSelectionListener, KeyListener {

	MovieGUI gui;
	JCheckBox libraryCheck = new JCheckBox(" All Movies"), libraryGenreCheck = new JCheckBox(" Movies Shown on the Genre Searcher"),
				selectionCheck = new JCheckBox(" All Selections"), selectionGenreCheck = new JCheckBox(" Selections Shown on the Selections Tab");
	JRadioButton fullSizeCheck = new JRadioButton(" Full Size"), fitCheck = new JRadioButton(" Shrink to Fit Window");
	JButton details = new JButton(" View Movie Details ");
	Vector<movie> movies = new Vector<movie>();
	DefaultListModel theModel = new DefaultListModel();
	JList list = new JList(theModel);
	JLabel title = new JLabel();
	/**
	 * The title of the last movie picked in valueChanged; it holds the text "null" until the first
	 * pick.
	 */
	String nextTitle = "null";
	boolean loaded;
	/**
	 * The movie on show; it is null until the first selection, and both resetPic and the source
	 * switch check for that.
	 */
	movie flic;
	ImageSizedJPanel poster = new ImageSizedJPanel();
	
	
	
	
		public PosterTab(MovieGUI gui){
			this.gui = gui;
			
			// The check boxes act as radio buttons: once All Movies is set, exactly one source
			// stays selected at a time.
			ButtonGroup b = new ButtonGroup();
			b.add(libraryCheck);
			b.add(libraryGenreCheck);
			b.add(selectionCheck);
			b.add(selectionGenreCheck);
			libraryCheck.setSelected(true);
			ButtonGroup b2 = new ButtonGroup();
			b2.add(fullSizeCheck);
			b2.add(fitCheck);
			fullSizeCheck.setSelected(true);
			
			libraryCheck.setToolTipText("Browse the cover images of every movie in your library.");
			libraryGenreCheck.setToolTipText("Browse the cover images of the movies the 'Genre Searcher' tab shows.");
			selectionCheck.setToolTipText("Browse the cover images of your selections.");
			selectionGenreCheck.setToolTipText("Browse the cover images of the selections the 'Selections' tab shows.");
			fitCheck.setToolTipText("Shrink cover images larger than the window so they fit in it.");
			details.setToolTipText("Switches to the 'Movie Details' tab for this movie (or press Enter).");
			JCheckBox[] boxes = {libraryCheck, libraryGenreCheck, selectionCheck, selectionGenreCheck};
			for(int i = 0; i < boxes.length; i++)
				boxes[i].addActionListener(this);
			fullSizeCheck.addActionListener(this);
			fitCheck.addActionListener(this);
			details.addActionListener(this);
			
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.addListSelectionListener(this);
			list.addKeyListener(this);
			// The panel takes keys too, since actionPerformed hands focus back to it after each
			// click.
			setFocusable(true);
			addKeyListener(this);
			title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
			
			JScrollPane listScroller = new JScrollPane(list);
			listScroller.setPreferredSize(new Dimension(270, 380));
			JScrollPane posterScroller = new JScrollPane(poster);
			posterScroller.setPreferredSize(new Dimension(660, 600));
			
			ConstraintedJPanel left = new ConstraintedJPanel();
			left.constraints.anchor = GridBagConstraints.WEST;
			for(int i = 0; i < boxes.length; i++)
				left.addNewLine(boxes[i], 1, 0, 0);
			left.addNewLine(listScroller, 1, 0, 10);
			left.addNewLine(fullSizeCheck, 1, 0, 10);
			left.addNewLine(fitCheck, 1, 0, 0);
			left.addNewLine(details, 1, 0, 10);
			
			ConstraintedJPanel right = new ConstraintedJPanel();
			right.addNewLine(title, 1, 0, 0);
			right.addNewLine(posterScroller, 1, 0, 10);
			
			// The outer panel is sized to MovieGUI's tabW by tabH.
			ConstraintedJPanel c = new ConstraintedJPanel(new Dimension(gui.tabW, gui.tabH));
			c.addNewLine(left, 1, 0, 0);
			c.addSameLine(right, 1, 20);
			add(c);
		}
		
		
		
		
		//fills the list with the titles of movies
		void updateList(){
			theModel.clear();
			for(int i = 0; i < movies.size(); i++)
				theModel.addElement(movies.elementAt(i).title);
			// An empty source leaves no row to select, so valueChanged never runs; the title and
			// cover are reset here instead, the cover to a fresh movie's picFile.
			if(movies.size() == 0){
				title.setText(" (No Movies Selected)");
				poster.setFile((new movie()).picFile);
			}
		}
		
		
		
		
		//where title t is in the list, or the nearest title after it
		int searchIndex(String t){
			for(int i = 0; i < movies.size(); i++)
				if(movies.elementAt(i).title.compareToIgnoreCase(t) == 0)
					return i;
			// With no exact match, the first title that sorts after t wins: for Alien, Casablanca,
			// Heat, "Bz" gives 1 (Casablanca).
			for(int i = 0; i < movies.size(); i++)
				if(movies.elementAt(i).title.compareToIgnoreCase(t) > 0)
					return i;
			// A t past every title gives the last row; an empty list gives 0, which
			// JList.setSelectedIndex ignores because the model has no row 0.
			return Math.max(movies.size() - 1, 0);
		}
		
		
		
		
		//shows flic's cover; a blocked movie shows none
		void resetPic(){
			if(flic == null)
				return;
			title.setText(flic.title);
			// A blocked movie still shows its title, but the poster gets an empty file name in
			// place of picFile.
			if(gui.main.blocked(flic))
				poster.setFile("");
			else
				poster.setFile(flic.picFile);
		}
		
		
		
		
		public void valueChanged(ListSelectionEvent e){
			int i = list.getSelectedIndex();
			// The index is -1 when nothing is selected, for example after updateList clears the
			// model.
			if(i < 0 || i >= movies.size())
				return;
			flic = movies.elementAt(i);
			nextTitle = flic.title;
			resetPic();
		}
		
		
		
		
		public void actionPerformed(ActionEvent e){
			if(e.getSource() == details){
				showDetails();
				return;
			}
			// The size buttons only switch poster.fit and lay the poster out again; the list is
			// left alone.
			if(e.getSource() == fullSizeCheck || e.getSource() == fitCheck){
				poster.fit = fitCheck.isSelected();
				poster.revalidate();
				poster.repaint();
			}else{
				// Any other source here is one of the four boxes, and the final else means
				// Selections as narrowed.
				if(libraryCheck.isSelected())
					movies = gui.genreTab.library;
				else if(libraryGenreCheck.isSelected())
					movies = gui.genreTab.genreV;
				else if(selectionCheck.isSelected())
					movies = gui.selectionTab.library;
				else
					movies = gui.selectionTab.genreV;
				updateList();
				// Example: with Heat on show and a new source of Alien, Casablanca, Up,
				// searchIndex returns 2 (Up, the first title after Heat).
				int i = 0;
				if(flic != null)
					i = searchIndex(flic.title);	// stay on the movie shown when the new list has it
				// The list was just cleared, so this selection always fires valueChanged, which
				// sets flic and shows its cover.
				list.setSelectedIndex(i);
				list.ensureIndexIsVisible(i);
			}
			requestFocus();		// keep the arrow keys working
		}
		
		
		
		
		void showDetails(){
			// Nothing happens without a selected row; tab 2 is the tab the details tooltip names.
			if(list.getSelectedIndex() >= 0)
				gui.tabbedPane.setSelectedIndex(2);	// MovieGUI's listener finds the movie by title
		}
		
		
		
		
		public void keyTyped(KeyEvent e){}
		public void keyReleased(KeyEvent e){}
		/** Up/Left and Down/Right move through the list, Enter shows the movie's details. */
		public void keyPressed(KeyEvent e){
			int i = list.getSelectedIndex();
			if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT)
				i--;
			else if(e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT)
				i++;
			else if(e.getKeyCode() == KeyEvent.VK_ENTER){
				showDetails();
				return;
			}else
				return;
			// Only arrow keys get this far; consuming them stops JList's own key bindings from
			// moving a second step.
			e.consume();
			// At the first or last row the step is dropped, so the selection stays put instead of
			// wrapping.
			if(i >= 0 && i < theModel.getSize()){
				list.setSelectedIndex(i);
				list.ensureIndexIsVisible(i);
			}
		}
}
