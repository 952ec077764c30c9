import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;

public class ListColumnizer extends JFrame {

	JList jList = new JList();
	int numPages, pagesPrinted;

	public ListColumnizer(Vector<movie> movies, boolean printAll, boolean printIndex, int page, MovieGUI gui){
		pagesPrinted = page + 1;
	}
}
