/*
 * Builds the Help tab, a single block of text about each tab and the file locations, shown in a
 * scroll pane. The text is written once, in setScroller during construction, so it needs the GUI's
 * entry tab and the library's paths to be ready before this panel is made. Paths shown later stay
 * as they were then.
 */
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jvnet.substance.utils.SubstanceConstants;

/**
 * Help tab: how each tab is used and where the library and settings are kept, in a read-only,
 * scrolling text area set up as the About tab's.
 */
public class HelpTab extends JPanel {

	MovieGUI gui;
	JScrollPane scroller;
	JTextArea details;
	
	
	
	
		/**
		 * The GUI's entryTab must already exist, since its first box supplies the font.
		 */
		public HelpTab(MovieGUI gui){
			this.gui = gui;
			// setScroller also fills the details field, so that field is set once the constructor
			// returns.
			scroller = setScroller();
			add(scroller);
		}
		
		
		
		
		JScrollPane setScroller(){
			details = new JTextArea();
			details.setBorder(BorderFactory.createEmptyBorder());
			details.setEditable(false);
			// A null cursor makes the text area use its parent's cursor, so the text doesn't show
			// a text-editing cursor.
			details.setCursor(null);
			// The text area, viewport and scroll pane are all non-opaque, so the panel's
			// background shows through the text.
			details.setOpaque(false);
			details.setLineWrap(true);
			details.setWrapStyleWord(true);
			details.setFont(gui.entryTab.boxes[0].getFont());
			
			// Headings are indented by two tabs and their paragraphs by one, each separated by
			// blank lines.
			details.append("\n\n\t\tGenre Searcher");
			details.append("\n\n\tTick genres to list the movies that have all of them; tick none to list every movie. Narrow further by the date a movie was entered (Before, During or After a month), by All / In Stock / Checked Out / With a Media File, or with Advanced Search (director, cast, year made, rating, personal stars, checked out to). "
					+ "The buttons at the top left choose what clicking a title does: view its details, view its cover image, add it to your selections, or open its associated file. "
					+ "Keys: c clears the selections, r reloads the selections last saved, e opens Advanced Search, a adds every title shown to the selections.");
			details.append("\n\n\t\tSelections");
			details.append("\n\n\tThe movies you picked out, narrowed the same way as on the Genre Searcher. Clicking a title can also remove it from the selections.");
			details.append("\n\n\t\tMovie Details");
			details.append("\n\n\tShows and edits every field of one movie. The drop-down at the top chooses what you browse (library, selections, or as narrowed); Prev / Next or the arrow keys move through it and the search field finds a title. "
					+ "Drop an image file on the tab to make it the cover; click a missing cover to download one. From here you also check a movie out or in, open its associated file, delete it and save.");
			details.append("\n\n\t\tAdd New Movie");
			details.append("\n\n\tType a title and press Enter: MovieFinder looks it up on IMDb, downloads a cover and adds the movie. Query Online fills the fields first so you can edit them before you submit.");
			details.append("\n\n\t\tCover Images");
			details.append("\n\n\tChoose whose covers to browse (all movies, the Genre Searcher's, your selections, or the Selections tab's), pick a title, and move with the arrow keys. "
					+ "Show the cover at full size or shrunk to fit the window. View Movie Details (or Enter) switches to that movie's details.");
			details.append("\n\n\t\tOptions");
			details.append("\n\n\tThe buttons save your changes, reload the last save, back up the library, import associated files, reset the password, delete the selections, update the library from IMDb, print, and open the Appearance Options. "
					+ "Below them (scroll down) are the settings: indexing, custom genre and rating, parental control, folders, tutorial mode, saving and the rest. Settings are remembered whether you save or not; saving stores your movies.");
			details.append("\n\n\t\tWhere things are kept");
			// A relative library path is resolved against the working directory when the tab is
			// built, and that full path is shown.
			details.append("\n\n\tLibrary:  " + new File(gui.main.initFile).getAbsolutePath() + "  (MovieFinder.dat, in the folder MovieFinder runs in)");
			details.append("\n\tCover images:  " + new File(gui.main.imageDir).getAbsolutePath());
			details.append("\n\tAssociated files:  " + new File(gui.main.assocDir).getAbsolutePath());
			// The settings file path is shown exactly as stored, without being resolved.
			details.append("\n\tSettings:  " + gui.main.userSettingsFile);
			details.append("\n\n\tNew images in the cover images folder and new media files in the associated files folder are found when MovieFinder starts and offered as new movies.");
			details.append("\n\n");
			// The appends leave the caret at the end. Moving it back to 0 keeps the scroll pane
			// showing the top of the text.
			details.setCaretPosition(0);
			
			JScrollPane scroller = new JScrollPane(details);
			scroller.setBorder(BorderFactory.createEmptyBorder());
			// Under the Substance look and feel this client property makes the scroll pane flat.
			scroller.putClientProperty("substancelaf.componentFlat", true);
			scroller.getViewport().setOpaque(false);
			scroller.setOpaque(false);
			// Sized to the GUI's tab area so it fills the tab.
			scroller.setPreferredSize(new Dimension(gui.tabW, gui.tabH));
			// On a Mac with Substance, the scroll bar's arrow buttons are placed next to each
			// other.
			if(gui.main.substanceLookAndFeel && gui.main.mac)
				scroller.putClientProperty("substancelaf.scrollPaneButtonsPolicy", SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
			return scroller;
		}
}
