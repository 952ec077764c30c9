import javax.swing.JPanel;

public class ImageSizedJPanel extends JPanel {

	String file = "";

	void setFile(String path){
		file = path;
		repaint();
	}
}
