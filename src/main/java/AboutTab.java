/*
 * Builds a tab that shows a fixed, read-only block of program information in a borderless,
 * transparent scroll pane, with a background image painted behind it. The constructor keeps the
 * MovieGUI reference and then calls setScroller. setScroller fills a text area with appended
 * lines, some built from fields of gui.main, and wraps it in a scroll pane sized to gui.tabW by
 * gui.tabH. The text area, viewport and scroll pane are all non-opaque, so the image that
 * paintComponent draws before the children paint stays visible beneath the text.
 */
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jvnet.substance.utils.SubstanceConstants;

public class AboutTab extends JPanel {
	
	/**
	 * Scroll pane returned by setScroller and added as the panel's only child.
	 */
	JScrollPane scroller;
	/**
	 * Read-only text area holding the appended information text; setScroller creates a new one
	 * each time it runs.
	 */
	JTextArea details;
	/**
	 * Owning window: setScroller reads its entryTab font, tab size and gui.main values, and
	 * paintComponent reads its loaded flag.
	 */
	MovieGUI gui;
	/**
	 * Image file name, looked up relative to this class on the classpath when MovieList.inJAR is
	 * set, and as a path relative to the working directory otherwise.
	 */
	String background = "splash.png";
	
	
	
	/** Constructor. */
	public AboutTab(MovieGUI theGUI) {
		
		// gui must be assigned before setScroller runs, because setScroller dereferences it for
		// the font, the preferred size and the values placed in the text.
		gui = theGUI;	
		
		// add stuff to details
		
		scroller = setScroller();
		add(scroller);
		
		
		
	}
	/** Sets up the details text box. */
	JScrollPane setScroller() {
		
		details = new JTextArea();
		details.setBorder(BorderFactory.createEmptyBorder());
		details.setEditable(false);
		// A null cursor makes the text area inherit its parent's cursor instead of showing a text
		// cursor.
		details.setCursor(null);
		
		// substance specific configuration
		details.setOpaque(false);
		
		// With line wrapping on, the text area tracks the viewport width, so long paragraphs wrap
		// and only vertical scrolling is needed.
		details.setLineWrap(true);
		details.setWrapStyleWord(true);
		// Borrows the font of the first entry box, so gui.entryTab and its boxes array must
		// already exist with at least one element.
		details.setFont(gui.entryTab.boxes[0].getFont());
		
		// about details
		details.append("\n\n\n\n\t\tMovieFinder" + gui.main.version + "  (build date: " + gui.main.buildDate + ")");
		details.append("\n\n\tCopyright \u00a9 2005 Northwind Labs");
		details.append("\n\n\n\n\n\t\tUsage:");
		// gui.main.firstExecution must be non-null here, since toString is called on it directly.
		details.append("\n\n\tThis program has been run " + gui.main.executions + " times since " + gui.main.firstExecution.toString() + ".");
		details.append("\n\n\n\n\n\t\tWhere can I download *really* high resolution cover images?");
		details.append("\n\n\tGoogle: \"cd covers\"");
		details.append("\n\n\n\n\n\t\tDo you make a version that runs on the _____ Operating System?");
		details.append("\n\n\tYes. Version 2.0 has been tested on Windows 2000/XP/Vista, Mac OS X Panther/Leopard, and Linux Freespire 2.0.6 (Gnome 2.18, KDE 3.5.6). ");
		details.append("\n\tMovieFinder will run on any computer that has Java 1.6.0 installed. Advanced features may be partially limited on Unix/Linux systems. ");
		details.append("\n\n\n\n\n\t\tProject Contribution:");
		details.append("\n\n\tSpecial thanks to:");
		details.append("\n\t    --  Kirill Grouchnikov for his Substance project. ");
		details.append("\n\t    --  Alex Sample and Samtester for truly extensive testing and feature requests.");
		details.append("\n\t    --  Jane Roe for her infinite patience and adorable kitten fapping the keyboard in the middle of the night. ");
		details.append("\n\t    --  Rob Roe for support regarding Unix based file structures. ");
		details.append("\n\t    --  Ann Example, Kim Tester and the rest of the unnamed troop of 2.0 Beta testers and other users with miscellaneous feedback / feature requests. ");
		details.append("\n\t    --  Lena Designer [of Pixel Works] for her simple yet elegant graphical designs. ");
		details.append("\n\n\n\n\n\n\n\n");
		details.append("\n\n\n\n\n\t\tUSER LICENSE AGREEMENT");
		details.append("\n\n\n\n\tThis is a legal agreement between you (either an individual or a single entity)"
				+ " and the author of the software \"MovieFinder,\" including associated "
				+ "executable and data files provided therewith.  By using this software you "
				+ "agree to the following provisions.");
		details.append("\n\n\n\t\tSoftware License:");
		// The limit shown here is read from gui.main.executionsAllowed once, when the tab is
		// built; later changes to that field do not reach this text.
		details.append("\n\tYou may distribute this executable .jar file as shareware. You must "
				+ "purchase a validation if you plan on using the program after the first 30 days "
				+ "or " + gui.main.executionsAllowed + " executions, whichever comes first.");
		details.append("\n\n\n\t\tCopyright");
		details.append("\n\tAll title and copyrights in and to this Software Product, the accompanying "
				+ "printed materials, and any copies of this Software Product are owned by the Author "
				+ "of this Software. This Software Product is protected by copyright laws and "
				+ "international treaty provisions. Therefore, you must treat this Software Product "
				+ "like any other copyrighted material except that you may install this Software Product on a "
				+ "single computer provided you keep the original solely for backup or archival purposes.");
		details.append("\n\n\n\t\tRestriction on Use");
		details.append("\n\tThis is a copyrighted software. You may not sublicense, rent, lease, translate, "
				+ "modify, reverse-engineer, decompile, disassemble, or modify any copy of this Software "
				+ "Product for any purpose. You are permitted to give copies of shareware version of this "
				+ "Software Product to others, in any reasonable distribution format.");
		details.append("\n\n\n\t\tNo Warranty");
		details.append("\n\tThe author of this software expressly disclaims any warranty for this software "
				+ "product. The Software Product and any related documentation is provided \"as is\" "
				+ "without warranty of any kind, either express or implied, including, without "
				+ "limitation, the implied warranties or merchantability, fitness for a "
				+ "particular purpose, or noninfringement. The entire risk arising out of use or "
				+ "performance of the software product remains with you.");
		details.append("\n\n\n\t\tNo Liability for Damages");
		details.append("\n\tIn no event shall the author of this software be liable for any damages whatsoever "
				+ "(including, without limitation, damages for loss of business profits, business interruption, "
				+ "loss of business information, or any other pecuniary loss) arising out of the use of or inability "
				+ "to use this product, even if the author of this software has been advised of the possibility of "
				+ "such damages. Because some states/jurisdictions do not allow the exclusion or limitation of liability "
				+ "for consequential incidental damages, the above limitation may not apply to you.");
		details.append("\n\n\n\t\tNo Refund");
		details.append("\n\tThere is no refund on this Software Product."); 
		details.append("\n\n");
		
		// Appending leaves the caret at the end of the text; moving it back to 0 makes the scroll
		// pane open at the top.
		details.setCaretPosition(0);
		
		
		// add details to a scrollPane
		JScrollPane scroller = new JScrollPane(details);
		scroller.setBorder(BorderFactory.createEmptyBorder());
		
		// substance specific configuration
		scroller.putClientProperty("substancelaf.componentFlat", true);
		// Together with details.setOpaque(false), this lets the image painted in paintComponent
		// show through the text area, viewport and scroll pane.
		scroller.getViewport().setOpaque(false);
		scroller.setOpaque(false);
		
		// The panel's default FlowLayout honours preferred sizes, so the scroll pane takes the
		// GUI's tab width and height.
		scroller.setPreferredSize(new Dimension(gui.tabW, gui.tabH));
		
		// substance specific configuration
		if (gui.main.substanceLookAndFeel && gui.main.mac) {
			// Adjacent scroll buttons are requested only when both the Substance look and feel and
			// the mac flag are set; otherwise Substance keeps its default button placement.
			scroller.putClientProperty("substancelaf.scrollPaneButtonsPolicy",
					SubstanceConstants.ScrollPaneButtonPolicyKind.ADJACENT);
		}		

		return scroller;

	}
	
	
	/**
	 * Paints the background image at the fixed offset 585, 55, but only once gui.loaded is true;
	 * before that only the normal panel background is drawn. The icon is rebuilt from the resource
	 * or the file on every repaint.
	 */
	public void paintComponent(Graphics g) {
		
		// The superclass call fills the panel background first, and the image drawn after it sits
		// under the children, which Swing paints after paintComponent returns.
		super.paintComponent(g);
		
		if (gui.loaded) {
			
			int x = 585;
			// With MovieList.inJAR the image is read through getResource relative to this class;
			// otherwise the bare name is opened as a file relative to the working directory.
			if (MovieList.inJAR) g.drawImage(new ImageIcon(getClass().getResource(background)).getImage(), x, 55, this);
			else g.drawImage(new ImageIcon(background).getImage(), x, 55, this);
			
		}
		
	}
}
