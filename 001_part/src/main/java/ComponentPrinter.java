import java.awt.Component;

public class ComponentPrinter {

	MovieGUI gui;

	public ComponentPrinter(MovieGUI gui){
		this.gui = gui;
	}

	boolean print(Component c, boolean showDialog){ return false; }
}
