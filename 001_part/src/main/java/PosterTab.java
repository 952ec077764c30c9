import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class PosterTab extends JPanel {

	MovieGUI gui;
	JCheckBox libraryCheck = new JCheckBox(), libraryGenreCheck = new JCheckBox(), selectionCheck = new JCheckBox(), selectionGenreCheck = new JCheckBox();
	Vector<movie> movies = new Vector<movie>();
	DefaultListModel theModel = new DefaultListModel();
	JList list = new JList(theModel);
	JLabel title = new JLabel();
	String nextTitle = "null";
	boolean loaded;
	movie flic;
	ImageSizedJPanel poster = new ImageSizedJPanel();

	public PosterTab(MovieGUI gui){
		this.gui = gui;
	}

	void updateList(){}
	int searchIndex(String t){ return 0; }
	void resetPic(){}
}
