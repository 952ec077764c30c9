import java.awt.Desktop;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

/**
 * Mac only: Cmd-Q goes through the program window's own exit, so settings and changes are saved.
 */
public class OSXAdapter {

	
		public OSXAdapter(final MovieList main){
			Desktop.getDesktop().setQuitHandler(new QuitHandler(){
				public void handleQuitRequestWith(QuitEvent e, QuitResponse response){
					if(main.go == null){
						response.performQuit();
						return;
					}
					main.go.exitClick();	//saves and exits unless the user cancels
					response.cancelQuit();
				}
			});
		}
}
