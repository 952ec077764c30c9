import java.awt.Window;

import javax.swing.ImageIcon;

/**
 * The progress splash of long jobs (cover image migration, backup): a SplashScreen centred on its owner.
 */
public class SplashDialog extends SplashScreen {

	
		public SplashDialog(){
			super();
		}
		
		
		public SplashDialog(Window owner, String title, int stages, ImageIcon[] backgrounds, boolean jar){
			super(title, stages, jar, true, backgrounds);
			if(owner != null)
				setLocationRelativeTo(owner);
		}
}
