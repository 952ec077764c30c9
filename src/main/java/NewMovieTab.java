import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The 'Add New Movie' tab: the Movie Details form built for new movies (EntryTab with its flag set).
 */
public class NewMovieTab extends JPanel {

	MovieGUI gui;
	JTextField title, index;
	EntryTab form;
	
	
	
	
		public NewMovieTab(MovieGUI gui){
			super(new BorderLayout());
			this.gui = gui;
			form = new EntryTab(gui, gui.main, true);
			title = form.title;
			index = form.index;
			add(form);
			loadContainer("");
		}
		
		
		//a blank new movie titled s
		void loadContainer(String s){
			form.newFlic(s);
		}
}
