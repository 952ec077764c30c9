import javax.swing.JDialog;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalTheme;

public class ColorChooser extends JDialog {

	MovieGUI gui;

	public ColorChooser(MovieGUI gui){
		this.gui = gui;
	}

	static void initSubstance(){}
	static void initSubstance(MovieList main){}
	static MetalTheme MovieFinderBlueSkin(){ return new DefaultMetalTheme(); }
}
