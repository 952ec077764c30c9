import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewMovieTab extends JPanel {

	MovieGUI gui;
	JTextField title = new JTextField(20), index = new JTextField(6);

	public NewMovieTab(MovieGUI gui){
		this.gui = gui;
	}

	void loadContainer(String s){}
}
