import java.awt.Frame;

/**
 * The program's modal message and text-entry dialogs: a TextAlert in either form.
 * Construction blocks until the user answers; getButton and getText then hold the answer.
 */
public class CustomDialog extends TextAlert {

	MovieList main;

	public CustomDialog(Frame frame, String title, String message, String button1, String button2, int w, int h, MovieList main){
		super(frame, title, message, button1, button2, w, h);
		this.main = main;
	}

	public CustomDialog(Frame frame, String title, String message, boolean hidden, String text, String cancelledText, String button1, String button2){
		super(frame, title, message, hidden, text, cancelledText, button1, button2);
	}
}
