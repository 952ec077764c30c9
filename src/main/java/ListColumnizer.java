import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;

/**
 * One printed page of movie titles: jList holds the titles of page number page (from 0) in
 * columns, with each movie's index when printIndex. The first page is shown as the print preview.
 */
public class ListColumnizer extends JFrame {

	static final int ROWS = 60, COLUMNS = 2, CELL_W = 300, CELL_H = 15;
	JList jList;
	int numPages, pagesPrinted;
	
	
	
	
	public ListColumnizer(Vector<movie> movies, boolean printAll, boolean printIndex, int page, MovieGUI gui){
		int perPage = ROWS * COLUMNS;
		numPages = (movies.size() + perPage - 1) / perPage;
		pagesPrinted = page + 1;
		
		if(printAll)
			setTitle("MovieFinder Library -- Page " + pagesPrinted + " of " + numPages);
		else
			setTitle("MovieFinder Selections -- Page " + pagesPrinted + " of " + numPages);
		
		Vector<String> titles = new Vector<String>();
		for(int i = page * perPage; i < movies.size() && i < pagesPrinted * perPage; i++){
			movie temp = movies.elementAt(i);
			if(printIndex && temp.index.length() > 0)
				titles.add(temp.index + "-" + temp.title);
			else
				titles.add(temp.title);
		}
		
		//top to bottom, then the next column; every page the same size so each prints at the same scale
		jList = new JList(titles);
		jList.setLayoutOrientation(JList.VERTICAL_WRAP);
		jList.setVisibleRowCount(ROWS);
		jList.setFixedCellWidth(CELL_W);
		jList.setFixedCellHeight(CELL_H);
		jList.setPreferredSize(new Dimension(COLUMNS * CELL_W, ROWS * CELL_H));
		jList.setFont(new Font("SansSerif", Font.PLAIN, 11));
		jList.setBackground(Color.WHITE);
		jList.setForeground(Color.BLACK);
		
		getContentPane().add(jList);
		pack();
		setLocationRelativeTo(gui);
		if(page == 0)
			setVisible(true);
	}
}
