import java.awt.Window;

public class CustomDialog {

	public CustomDialog(Window frame, String title, String message, String button1, String button2, int w, int h, MovieList main){}
	public CustomDialog(Window frame, String title, String message, boolean hidden, String text, String cancelledText, String button1, String button2){}
	int getButton(){ return 0; }
	String getText(){ return ""; }
}
