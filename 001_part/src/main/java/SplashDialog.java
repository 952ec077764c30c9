import java.awt.Window;

import javax.swing.ImageIcon;

public class SplashDialog extends SplashScreen {

	public SplashDialog(){
		super();
	}

	public SplashDialog(Window owner, String title, int stages, ImageIcon[] backgrounds, boolean jar){
		super(title, stages, jar, true, backgrounds);
	}
}
