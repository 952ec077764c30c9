import javax.swing.JPanel;

public class HelpTab extends JPanel {

	MovieGUI gui;

	public HelpTab(MovieGUI gui){
		this.gui = gui;
	}
}
