import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EntryTab extends JPanel {

	MovieGUI gui;
	MovieList main;
	JComboBox sourceDropper = new JComboBox(new String[]{"Library", "Library (Genre Searcher)", "Selections", "Selections (narrowed)", "New Movies"});
	JTextField search = new JTextField(12);
	JButton save = new JButton("Save");
	JCheckBox[] boxes = new JCheckBox[21];
	Vector<movie> currentV = new Vector<movie>(), newV = new Vector<movie>();
	movie flic = new movie();
	int current;
	boolean newMovie, newMoviesSelection, submitAll;

	public EntryTab(MovieGUI gui, MovieList main, boolean flag){
		this.gui = gui;
		this.main = main;
		for(int i = 0; i < boxes.length; i++)
			boxes[i] = new JCheckBox();
	}

	void search(){}
	void loadContainer(){}
	void loadContainerThread(){}
	void addNewlyDetectedMovies(){}
	void submitNewDetected(boolean all){}
	boolean checkDuplicateTitle(){ return false; }
	void resetSourceDropper(int i){}
	void openFile(movie m, boolean b){}
	void runFile(String path){}
	static void showInBrowser(String url, Window window){}
	static boolean deleteFile(Window window, String path){ return false; }
	static void deleteFiles(OutputStream out, InputStream in, File file, boolean delete){}
	static String fixName(String title, boolean autoCap){ return title; }
	static void cout(String s){ System.out.println(s); }
}
