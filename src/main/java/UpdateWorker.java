/**
 * Holds a MovieGUI reference in gui and declares nothing else.
 */
public class UpdateWorker {

	MovieGUI gui;
}
