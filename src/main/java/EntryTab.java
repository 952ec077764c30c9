/*
 * Shows one movie's fields and writes every edit straight back into that movie object. When
 * browsing, it steps through the Vector that the source drop-down picks: the library, the genre
 * searcher results, the selections, the narrowed selections or the auto-detected new movies.
 * loadContainer fills the widgets from flic while the loading flag is set, so those programmatic
 * changes are not written back; after that, each field, box or drop-down change reaches store
 * through edited. Query and submit jobs run in a SwingWorker: query looks the title up through
 * GenreLookup and ImageFinder, and submit adds the movie to main.collection, sorts it and
 * re-indexes. Auto-detected movies from main.newMoviesV can be looked up, submitted one at a time
 * or all together, or discarded.
 */
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The 'Movie Details' tab: shows and edits one movie at a time, browsed from the source the drop-down
 * names. Built with newForm true it is the form of the 'Add New Movie' tab instead (no browsing, a
 * Query Online and a Submit button).
 */
public class EntryTab extends JPanel implements ActionListener, DocumentListener {

	/**
	 * Entry 4 is offered only while there are auto-detected movies; source() maps each index to
	 * its Vector.
	 */
	static String[] sources = {"All Movies (Library)", "Movies on the Genre Searcher", "Selections", "Selections (Narrowed)", "Auto-Detected New Movies"};
	/**
	 * Position i names boxes[i] and matches the order used by genres() and storeGenres; entry 5 is
	 * blank because that box shows main.customGenre instead.
	 */
	static String[] genreNames = {"Action", "Adventure", "Classic", "Comedy", "Crime", "", "Drama", "Factual", "Family", "Fantasy", "Foreign", "Musical",
				"Mystery", "Play", "Romance", "Romantic Comedy", "Science Fiction", "Sports", "Suspense", "War/Military", "Western"};
	
	MovieGUI gui;
	MovieList main;
	JComboBox sourceDropper = new JComboBox(sources);
	JTextField search = new JTextField(12);
	JButton save = new JButton("Save");
	/**
	 * 21 boxes, one for each entry of genreNames and of the genres() array.
	 */
	JCheckBox[] boxes = new JCheckBox[21];
	/**
	 * currentV is the Vector being browsed, newV holds the auto-detected movies, and queried holds
	 * the movies already looked up, so that submitNewDetected does not look them up again.
	 */
	Vector<movie> currentV = new Vector<movie>(), newV = new Vector<movie>(), queried = new Vector<movie>();
	/**
	 * flic is the movie being shown and edited; shown is the movie the widgets were last loaded
	 * from, and store writes only while the two are the same object.
	 */
	movie flic = new movie(), shown;
	/**
	 * The position of flic in currentV, kept as the place to fall back to when flic leaves the
	 * source.
	 */
	int current;
	/**
	 * newMovie is true when the browse tab shows an auto-detected movie; newMoviesSelection is
	 * true when the drop-down offers source 4; work reads submitAll to decide whether
	 * submitNewDetected carries on through the rest.
	 */
	boolean newMovie, newMoviesSelection, submitAll;
	/**
	 * loading is set while the code fills the widgets, and actionPerformed and edited ignore
	 * events until it is cleared.
	 */
	boolean newForm, loading;
	/**
	 * The cover box size in pixels; showCover scales images to fit inside it.
	 */
	int coverW = 270, coverH = 380;
	
	JTextField title = new JTextField(38), index = new JTextField(5), year = new JTextField(4), mins = new JTextField(4), director = new JTextField(17),
				country = new JTextField(10), link = new JTextField(17), watched = new JTextField(3), location = new JTextField(14), filepath = new JTextField(25);
	JTextField[] cast = new JTextField[5];
	JTextArea plot = new JTextArea(), notes = new JTextArea();
	JComboBox rating = new JComboBox(), format = new JComboBox(), stars = new JComboBox();
	JCheckBox selectedCheck = new JCheckBox(" Selected");
	JButton prev = new JButton("< Prev"), next = new JButton("Next >"), find = new JButton("Find"), delete = new JButton("Delete Movie"),
				query = new JButton("Query Online"), submit = new JButton("Submit"), checkOut = new JButton("Check Out"), browse = new JButton("Browse..."),
				open = new JButton("Open File"), go = new JButton("Go");
	JLabel cover = new JLabel("", JLabel.CENTER), entered = new JLabel(" "), feedback = new JLabel(" ");
	
	
	
	
		public EntryTab(MovieGUI gui, MovieList main, boolean newForm){
			this.gui = gui;
			this.main = main;
			this.newForm = newForm;
			
			for(int i = 0; i < boxes.length; i++){
				// Box 5 takes the user's custom genre name in place of the blank entry.
				boxes[i] = new JCheckBox(" " + (i == 5 ? main.customGenre : genreNames[i]));
				boxes[i].addActionListener(this);
			}
			for(int i = 0; i < cast.length; i++)
				cast[i] = new JTextField(14);
			
			// Index 5 is "Unrated" and index 6 is the user's custom rating; ratingIndex sends an
			// empty rating to 5.
			rating.setModel(new DefaultComboBoxModel(new String[]{"G", "PG", "PG-13", "R", "NC-17", "Unrated", main.customRating}));
			// Eleven entries in half-star steps, so the index counts half stars: i = 3 gives 1 +
			// ".5", which is "1.5 / 5 stars".
			for(int i = 0; i <= 10; i++)
				stars.addItem(i/2 + (i%2 == 1 ? ".5" : "") + " / 5 stars");
			
			// Each text field reports every change through this DocumentListener, so typing is
			// stored as it happens.
			JTextComponent[] fields = {title, index, year, mins, director, country, link, watched, location, filepath, plot, notes, cast[0], cast[1], cast[2], cast[3], cast[4]};
			for(int i = 0; i < fields.length; i++)
				fields[i].getDocument().addDocumentListener(this);
			plot.setLineWrap(true);
			plot.setWrapStyleWord(true);
			notes.setLineWrap(true);
			notes.setWrapStyleWord(true);
			
			AbstractButton[] buttons = {save, prev, next, find, delete, query, submit, checkOut, browse, open, go, selectedCheck};
			for(int i = 0; i < buttons.length; i++)
				buttons[i].addActionListener(this);
			JComboBox[] droppers = {sourceDropper, rating, format, stars};
			for(int i = 0; i < droppers.length; i++)
				droppers[i].addActionListener(this);
			search.addActionListener(this);
			// Pressing Enter in the title field starts a lookup-and-add, but only on the form (see
			// actionPerformed).
			title.addActionListener(this);
			
			// drawTab reads gui.genreTab.boxesOrder, so the genre tab must already exist when this
			// tab is built.
			drawTab();
			
			// A click on the cover unlocks a hidden movie, downloads a cover when there is no
			// usable image, or otherwise, for a library movie, sets posterClicked and switches to
			// tab 4.
			cover.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					if(blocked())
						unlock();
					else if(flic.invalidPic)
						work(cover);
					else if(!newForm && !newMovie){
						gui.posterClicked = true;
						gui.tabbedPane.setSelectedIndex(4);
					}
				}
			});
			
			// Only the first file of a drop is used; any failure returns false, so the drop is
			// refused.
			setTransferHandler(new TransferHandler(){
				public boolean canImport(TransferSupport s){
					return s.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
				}
				public boolean importData(TransferSupport s){
					try{
						return useCover((File)((List)s.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)).get(0));
					}catch(Exception e){
						return false;
					}
				}
			});
			
			// Arrow-key browsing is bound only on the browse tab; a focused text field's own
			// bindings come first, so its arrows still move the caret.
			if(!newForm){
				getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "prev");
				getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "next");
				getActionMap().put("prev", new AbstractAction(){ public void actionPerformed(ActionEvent e){ prev.doClick(); } });
				getActionMap().put("next", new AbstractAction(){ public void actionPerformed(ActionEvent e){ next.doClick(); } });
				setFocusable(true);
				// Taking focus when the tab is shown lets the arrow keys work without a click
				// first.
				addComponentListener(new ComponentAdapter(){
					public void componentShown(ComponentEvent e){
						requestFocusInWindow();
					}
				});
			}
			
			// Starts at the first library movie; resetSourceDropper changes the selection under
			// loading, so no event reloads before loadContainer runs.
			currentV = main.collection;
			if(currentV.size() > 0)
				flic = currentV.firstElement();
			resetSourceDropper(0);
			loadContainer();
		}
		
		
		
		
		void drawTab(){
			JPanel top;
			if(newForm)
				top = row(990, query, submit, new JLabel("     Type in a title and press Enter to look it up online, fetch its cover and add it -- or Query Online, edit, then Submit."));
			else
				top = row(990, label("Browse:"), sourceDropper, prev, next, ConstraintedJPanel.customSpaces(3), label("Search:"), search, find, ConstraintedJPanel.customSpaces(3),
							save, delete, query, submit);
			
			cover.setPreferredSize(new Dimension(coverW, coverH));
			cover.setBorder(BorderFactory.createEtchedBorder());
			ConstraintedJPanel left = new ConstraintedJPanel();
			left.addNewLine(cover, 1, 0, 0);
			left.addNewLine(entered, 1, 0, 4);
			left.addNewLine(row(300, label("Associated File:")), 1, 0, 6);
			left.addNewLine(row(300, filepath), 1, 0, 0);
			left.addNewLine(row(300, browse, open), 1, 0, 0);
			
			int w = 680;
			ConstraintedJPanel right = new ConstraintedJPanel();
			right.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
			right.addNewLine(row(w, label("Title:"), title, label("   Index:"), index), 1, 0, 0);
			right.addNewLine(row(w, label("Year Made:"), year, label("   Minutes:"), mins, label("   Rating:"), rating, label("   Country:"), country), 1, 0, 0);
			right.addNewLine(row(w, label("Director:"), director, label("   IMDb Link:"), link, go), 1, 0, 0);
			right.addNewLine(row(w, label("Cast:"), cast[0], cast[1], cast[2]), 1, 0, 0);
			right.addNewLine(row(w, label("Cast:"), cast[3], cast[4]), 1, 0, 0);
			right.addNewLine(row(w, label("Format:"), format, label("   Personal Rating:"), stars, label("   Times Watched:"), watched), 1, 0, 0);
			right.addNewLine(row(w, selectedCheck, label("      Checked Out To:"), location, checkOut), 1, 0, 0);
			right.addNewLine(row(w, label("Plot Summary:")), 1, 0, 4);
			right.addNewLine(scroller(plot, 150), 1, 0, 0);
			right.addNewLine(row(w, label("Notes:")), 1, 0, 4);
			right.addNewLine(scroller(notes, 80), 1, 0, 0);
			
			int[] order = gui.genreTab.boxesOrder;
			JPanel genres = new JPanel(new GridLayout(3, 7));
			genres.setBorder(BorderFactory.createTitledBorder(" Genres "));
			genres.setPreferredSize(new Dimension(990, 88));
			// The grid is filled down the columns: cell (r, c) takes boxes[order[3*c + r]], so r =
			// 1, c = 2 shows order[7].
			for(int r = 0; r < 3; r++)
				for(int c = 0; c < 7; c++)
					genres.add(boxes[order[3*c + r]]);
			
			ConstraintedJPanel c = new ConstraintedJPanel(new Dimension(gui.tabW, gui.tabH));
			c.addNewLine(top, 2, 0, 0);
			c.addNewLine(left, 1, 0, 4);
			c.addSameLine(right, 1, 0);
			c.addNewLine(genres, 2, 0, 4);
			c.addNewLine(row(990, feedback), 2, 0, 2);
			add(c);
		}
		
		
		/**
		 * A FlowLayout row forced to width w, keeping the height it would choose on its own.
		 */
		JPanel row(int w, Component... parts){
			JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
			for(int i = 0; i < parts.length; i++)
				p.add(parts[i]);
			p.setPreferredSize(new Dimension(w, p.getPreferredSize().height));
			return p;
		}
		
		
		JScrollPane scroller(JTextArea a, int h){
			JScrollPane p = new JScrollPane(a);
			// Width 672 fits inside the 680-pixel right column.
			p.setPreferredSize(new Dimension(672, h));
			return p;
		}
		
		
		JLabel label(String s){
			JLabel l = new JLabel(s);
			l.setFont(new Font(l.getFont().getFontName(), Font.BOLD, l.getFont().getSize()));
			return l;
		}
		
		
		
		
		public void actionPerformed(ActionEvent e){
			Object o = e.getSource();
			// Events caused by loadContainer itself are ignored.
			if(loading)
				return;
			
			// Moving to another movie clears the old feedback message.
			if(o == sourceDropper || o == prev || o == next || o == search || o == find)
				feedback.setText(" ");
			
			if(o == sourceDropper){
				// loadContainer keeps flic if the new source has it; otherwise it shows the first
				// movie.
				current = 0;
				loadContainer();
			}else if(o == prev || o == next)
				step(o == next ? 1 : -1);
			else if(o == search || o == find)
				search();
			else if(o == save)
				gui.optionsTab.save(true);
			else if(o == delete)
				delete();
			else if(o == checkOut)
				checkOut();
			else if(o == open)
				openFile(flic, true);
			else if(o == browse)
				chooseFile();
			else if(o == go)
				showInBrowser(flic.movieLink, gui);
			else if(o == query || o == submit || (o == title && newForm))
				work(o);
			else if(o == format && format.getSelectedIndex() == main.formats.length - 1)
				editFormats();
			else if(o == selectedCheck && main.collection.contains(flic)){
				selection(flic, selectedCheck.isSelected());
				main.setChangesMade(true);
			}else
				edited();
		}
		
		
		public void insertUpdate(DocumentEvent e){ edited(); }
		public void removeUpdate(DocumentEvent e){ edited(); }
		public void changedUpdate(DocumentEvent e){ edited(); }
		
		
		//a field was changed by the user: the movie takes it at once
		void edited(){
			if(loading)
				return;
			store();
			// Only library movies count as unsaved changes; the form's movie and auto-detected
			// movies are not saved until they are submitted.
			if(main.collection.contains(flic))
				main.setChangesMade(true);
		}
		
		
		//runs the online jobs (and the submits that follow them) off the event thread
		void work(final Object o){
			new SwingWorker(){
				// The order of checks matters: the cover, then Query; on the browse tab any other
				// source means Auto-Submit; then the form's Submit; last, Enter in the title runs
				// a duplicate check, a lookup and a submit.
				public Object construct(){
					if(o == cover)
						downloadCover(flic);
					else if(o == query)
						query();
					else if(!newForm)
						submitNewDetected(submitAll);
					else if(o == submit)
						submit();
					else if(!checkDuplicateTitle()){
						if(query())
							submit();
						else
							tell("'" + flic.title + "' was not found online, so it has not been added. Check the title, or use Query Online and Submit.");
					}
					return null;
				}
			}.start();
		}
		
		
		void tell(String s){
			feedback.setText(s);
			cout(s);
		}
		
		
		
		
		//the movies the drop-down names
		Vector<movie> source(){
			// Indexes 1 to 4 map to the genre tab's results, the selections, the narrowed
			// selections and newV; anything else means the library.
			switch(sourceDropper.getSelectedIndex()){
				case 1: return gui.genreTab.genreV;
				case 2: return gui.selectionTab.library;
				case 3: return gui.selectionTab.genreV;
				case 4: return newV;
			}
			return main.collection;
		}
		
		
		void resetSourceDropper(int i){
			// Rebuilding the items fires drop-down events, which loading suppresses.
			loading = true;
			sourceDropper.removeAllItems();
			for(int j = 0; j < 4; j++)
				sourceDropper.addItem(sources[j]);
			if(newMoviesSelection)
				sourceDropper.addItem(sources[4]);
			// The index is clamped to the items present: asking for 4 with no new movies selects
			// 3.
			sourceDropper.setSelectedIndex(Math.min(i, sourceDropper.getItemCount() - 1));
			loading = false;
		}
		
		
		void step(int d){
			currentV = source();
			if(currentV.size() == 0)
				return;
			// When flic is not in the source, stepping forward starts at the first movie and
			// stepping back at the last.
			int i = currentV.indexOf(flic);
			if(i < 0)
				i = (d > 0) ? -1 : 0;
			// The index wraps both ways: with 5 movies, 4 + 1 + 5 = 10 and 10 % 5 = 0, so Next
			// after the last movie shows the first.
			current = (i + d + currentV.size()) % currentV.size();
			flic = currentV.elementAt(current);
			loadContainer();
		}
		
		
		//shows the title typed in the search field, or the nearest one after it
		void search(){
			// t is the typed text with title fixing forced on, so "the matrix" also matches
			// "Matrix, The".
			String s = search.getText().trim(), t = fixName(s, true);
			currentV = source();
			int at = -1;
			for(int i = 0; i < currentV.size() && at < 0; i++)
				if(currentV.elementAt(i).title.compareToIgnoreCase(s) == 0 || currentV.elementAt(i).title.compareToIgnoreCase(t) == 0)
					at = i;
			// With no exact match, the first title that compares at or after the typed text is
			// shown, and failing that the last movie; an empty source leaves flic as it was.
			for(int i = 0; i < currentV.size() && at < 0; i++)
				if(currentV.elementAt(i).title.compareToIgnoreCase(s) >= 0)
					at = i;
			if(at < 0)
				at = currentV.size() - 1;
			if(at >= 0){
				current = at;
				flic = currentV.elementAt(at);
			}
			loadContainer();
		}
		
		
		
		
		/**
		 * Queues loadContainer on the event thread, for callers running elsewhere.
		 */
		void loadContainerThread(){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					loadContainer();
				}
			});
		}
		
		
		//shows flic (the one at current in the drop-down's source when browsing)
		void loadContainer(){
			if(!newForm){
				currentV = source();
				if(currentV.indexOf(flic) >= 0)
					current = currentV.indexOf(flic);
				else if(currentV.size() > 0){
					// flic has left the source (deleted or filtered out), so the movie at the
					// clamped old position takes its place.
					current = Math.max(0, Math.min(current, currentV.size() - 1));
					flic = currentV.elementAt(current);
				}else
					flic = new movie();
			}
			newMovie = !newForm && newV.contains(flic);
			
			loading = true;
			movie m = flic;
			boolean blocked = blocked();
			title.setText(m.title);
			index.setText(m.index);
			// Year 1800 and 0 minutes mean unknown and show as empty; store turns an empty field
			// back into those values.
			year.setText(m.yearProduced == 1800 ? "" : "" + m.yearProduced);
			mins.setText(m.mins == 0 ? "" : "" + m.mins);
			director.setText(m.director);
			String[] names = {m.cast1, m.cast2, m.cast3, m.cast4, m.cast5};
			for(int i = 0; i < cast.length; i++)
				cast[i].setText(names[i]);
			rating.setSelectedIndex(ratingIndex(m));
			country.setText(m.country);
			link.setText(m.movieLink);
			plot.setText(m.plotSummary);
			plot.setCaretPosition(0);
			notes.setText(m.notes);
			notes.setCaretPosition(0);
			format.setModel(new DefaultComboBoxModel(main.formats));
			// Clamped to the last real format, so the "Edit Formats..." entry is never selected:
			// with 4 entries, a format of 7 shows entry 2.
			format.setSelectedIndex(Math.max(0, Math.min(m.format, main.formats.length - 2)));
			stars.setSelectedIndex(Math.max(0, Math.min(m.stars, 10)));
			watched.setText("" + m.timesWatched);
			boolean[] g = genres(m);
			for(int i = 0; i < boxes.length; i++)
				boxes[i].setSelected(g[i]);
			selectedCheck.setSelected(m.selected);
			location.setText(m.location);
			checkOut.setText(m.checkedOut ? "Check In" : "Check Out");
			// A movie hidden by parental controls shows no file path, and its file buttons are
			// disabled.
			filepath.setText(blocked ? "" : m.filepath);
			filepath.setEnabled(!blocked);
			browse.setEnabled(!blocked);
			open.setEnabled(!blocked);
			// The index can be typed only when indexing is custom, or by date without dynamic
			// indexing.
			index.setEditable(main.indexCustom || (main.indexByDate && !main.dynamicIndex));
			entered.setText(newForm || newMovie ? " " : "Entered " + new SimpleDateFormat("MMMM d, yyyy").format(m.dateEntered));
			save.setVisible(!newMovie);
			save.setEnabled(main.changesMade());
			query.setVisible(newForm || newMovie);
			submit.setVisible(newForm || newMovie);
			submit.setText(newForm ? "Submit" : "Auto-Submit");
			delete.setText(newMovie ? "Discard Movie" : "Delete Movie");
			showCover(m, blocked);
			// From here on, edits are stored into m.
			shown = m;
			loading = false;
		}
		
		
		void showCover(movie m, boolean blocked){
			Image img = null;
			try{
				// A cover that fails to read is treated as missing, and invalidPic lets a click on
				// the cover download a new one.
				if(!blocked && hasCover(m))
					img = ImageIO.read(new File(m.picFile));
			}catch(Exception e){
			}
			m.invalidPic = !blocked && img == null;
			if(img == null){
				cover.setIcon(null);
				if(blocked)
					cover.setText("<html><center>Hidden by parental controls.<br><br>Click here to unlock.</center></html>");
				else
					cover.setText("<html><center>No cover image.<br><br>Click here to download one,<br>or drop an image file on this tab.</center></html>");
				return;
			}
			// The image keeps its proportions: 600x400 gives min(0.45, 0.95) = 0.45, so it is
			// shown at 270x180.
			double scale = Math.min(coverW/(double)img.getWidth(null), coverH/(double)img.getHeight(null));
			cover.setIcon(new ImageIcon(img.getScaledInstance((int)(img.getWidth(null)*scale), (int)(img.getHeight(null)*scale), Image.SCALE_SMOOTH)));
			cover.setText(null);
		}
		
		
		//copies the fields into the movie they show
		void store(){
			movie m = flic;
			// Stops the fields of one movie being written into another after flic has changed but
			// before it has been loaded.
			if(m != shown)
				return;
			String old = m.title;
			m.title = title.getText();
			m.index = index.getText();
			m.yearProduced = number(year.getText(), 1800);
			m.mins = number(mins.getText(), 0);
			m.director = director.getText();
			m.cast1 = cast[0].getText();
			m.cast2 = cast[1].getText();
			m.cast3 = cast[2].getText();
			m.cast4 = cast[3].getText();
			m.cast5 = cast[4].getText();
			// The rating text is replaced only when the selection differs from the index of the
			// current text, so a rating that maps to the same entry keeps its own text.
			if(rating.getSelectedIndex() != ratingIndex(m))
				m.rating = (String)rating.getSelectedItem();
			m.country = country.getText();
			m.movieLink = link.getText();
			// Line breaks become spaces, so plot and notes are kept on one line.
			m.plotSummary = plot.getText().replace('\n', ' ');
			m.notes = notes.getText().replace('\n', ' ');
			// The "Edit Formats..." entry (the last one) is never stored as a format.
			if(format.getSelectedIndex() >= 0 && format.getSelectedIndex() < main.formats.length - 1)
				m.format = format.getSelectedIndex();
			m.stars = stars.getSelectedIndex();
			m.timesWatched = number(watched.getText(), 0);
			storeGenres(m);
			// A library movie's selection goes through selection() instead of this field.
			if(!main.collection.contains(m))
				m.selected = selectedCheck.isSelected();
			if(m.checkedOut)
				m.location = location.getText();
			if(!blocked())
				m.filepath = filepath.getText();
			// A changed title moves the library entry to its sorted place.
			if(old.compareTo(m.title) != 0 && main.collection.contains(m))
				main.sortEntry(main.collection.indexOf(m));
		}
		
		
		/**
		 * Returns none for blank, non-numeric or null text.
		 */
		static int number(String s, int none){
			try{
				return Integer.parseInt(s.trim());
			}catch(Exception e){
				return none;
			}
		}
		
		
		static int ratingIndex(movie m){
			if(m.rating.length() == 0)
				return 5;
			return movie.getRatingIndex(m.rating);
		}
		
		
		static boolean[] genres(movie m){
			return new boolean[]{m.action, m.adventure, m.classic, m.comedy, m.crime, m.custom, m.drama, m.factual, m.family, m.fantasy, m.foreign, m.musical,
						m.mystery, m.play, m.romance, m.romanticComedy, m.scienceFiction, m.sports, m.suspense, m.war, m.western};
		}
		
		
		void storeGenres(movie m){
			m.action = boxes[0].isSelected();
			m.adventure = boxes[1].isSelected();
			m.classic = boxes[2].isSelected();
			m.comedy = boxes[3].isSelected();
			m.crime = boxes[4].isSelected();
			m.custom = boxes[5].isSelected();
			m.drama = boxes[6].isSelected();
			m.factual = boxes[7].isSelected();
			m.family = boxes[8].isSelected();
			m.fantasy = boxes[9].isSelected();
			m.foreign = boxes[10].isSelected();
			m.musical = boxes[11].isSelected();
			m.mystery = boxes[12].isSelected();
			m.play = boxes[13].isSelected();
			m.romance = boxes[14].isSelected();
			m.romanticComedy = boxes[15].isSelected();
			m.scienceFiction = boxes[16].isSelected();
			m.sports = boxes[17].isSelected();
			m.suspense = boxes[18].isSelected();
			m.war = boxes[19].isSelected();
			m.western = boxes[20].isSelected();
		}
		
		
		boolean blocked(){
			// The form and auto-detected movies are never hidden; other movies are hidden as
			// main.blocked decides.
			return !newForm && !newV.contains(flic) && main.blocked(flic);
		}
		
		
		void unlock(){
			// Only a correct password unlocks, and the movie is then shown again in full.
			if(gui.optionsTab.checkPassword(true, false)){
				main.parentalUnlocked = true;
				loadContainer();
			}
		}
		
		
		static boolean hasCover(movie m){
			// Needs a non-empty path that names an existing regular file.
			return m.picFile.length() > 0 && new File(m.picFile).isFile();
		}
		
		
		
		
		//adds or removes the movie from the selections, as the Genre Searcher does
		void selection(movie m, boolean add){
			// The title goes with a "-" prefix, and the second argument is true when the movie is
			// to be removed; the selections tab then uses the genre tab's selection Vector.
			gui.genreTab.addDelSelection("-" + m.title, !add);
			gui.selectionTab.library = gui.genreTab.selectionV;
			gui.genreTab.selectionsMadeYet = true;
			gui.selectionTab.selectionsMadeYet = true;
			currentV = source();
		}
		
		
		void checkOut(){
			// A checked-out movie is checked in by passing "null"; otherwise the borrower is taken
			// from the field, or asked for, and an empty name or "cancelled" stops.
			if(flic.checkedOut)
				flic.setLocation("null");
			else{
				String who = location.getText().trim();
				if(who.length() == 0)
					who = new CustomDialog(gui, "Check Out Movie", "Who is borrowing '" + flic.title + "'?", false, "", "cancelled", " Check Out ", " Cancel ").getText().trim();
				if(who.length() == 0 || who.compareTo("cancelled") == 0)
					return;
				flic.setLocation(who);
			}
			if(main.collection.contains(flic))
				main.setChangesMade(true);
			loadContainer();
		}
		
		
		void delete(){
			movie m = flic;
			// On the browse tab, an auto-detected movie is discarded rather than deleted.
			if(newMovie){
				discard();
				return;
			}
			if(!main.collection.contains(m))
				return;
			boolean pic = main.deletePicFile && hasCover(m);
			if(MovieGUI.popUpOptions(gui, "Delete Movie?", "Are you sure you want to permanently remove '" + m.title + "' from your library?" + (pic ? "\n\n Its cover image will be deleted as well." : ""),
						new Object[]{" Delete Movie ", " Nevermind... "}) != 0)
				return;
			
			// Remembered so that the movie now at the same position is shown next; loadContainer
			// clamps it if the deleted movie was the last.
			int at = currentV.indexOf(m);
			// The movie is removed from every Vector that may hold it, so no tab keeps showing it.
			main.collection.remove(m);
			gui.genreTab.genreV.remove(m);
			gui.genreTab.selectionV.remove(m);
			gui.selectionTab.library.remove(m);
			gui.selectionTab.genreV.remove(m);
			main.delFromSelectedV(m.title);
			if(pic)
				deleteFile(gui, m.picFile);
			// Indexes are worked out again because they depend on the library's order or entry
			// dates.
			if(main.indexByAlphabet)
				main.applyIndexByAlphabet();
			else if(main.indexByDate)
				main.applyIndexByDate();
			main.setChangesMade(true);
			gui.setTitle(main.updateTitleBar());
			if(at >= 0)
				current = at;
			loadContainer();
			tell("'" + m.title + "' has been deleted from your library.");
		}
		
		
		
		
		void openFile(movie m, boolean b){
			if(m.filepath.length() > 0 && new File(m.filepath).exists()){
				runFile(m.filepath);
				return;
			}
			String why = (m.filepath.length() > 0) ? " Its file '" + m.filepath + "' cannot be found." : " It has no associated file.";
			MovieList.popUpAlert(gui, "No Associated File", "'" + m.title + "' cannot be opened." + why + (b ? "\n\n Choose the file to associate with it." : "\n\n You can associate a file with it on the 'Movie Details' tab."));
			// Offers the file chooser only when called from this tab for the movie it shows.
			if(b && m == flic)
				chooseFile();
		}
		
		
		void chooseFile(){
			// Opens in the folder of the current file, or else in main.assocDir.
			JFileChooser chooser = new JFileChooser(flic.filepath.length() > 0 ? new File(flic.filepath).getAbsoluteFile().getParent() : main.assocDir);
			chooser.setDialogTitle("Choose the Associated File");
			if(chooser.showOpenDialog(gui) == JFileChooser.APPROVE_OPTION)
				filepath.setText(chooser.getSelectedFile().getAbsolutePath());
		}
		
		
		//starts the file with the program the system has for it (a .jar with java)
		void runFile(String path){
			// Windows runs the quoted path through cmd.exe, macOS uses open, a .jar runs with
			// java, and other systems try Desktop and then xdg-open.
			String os = System.getProperty("os.name").toLowerCase();
			Runtime rt = Runtime.getRuntime();
			cout("opening: " + path);
			try{
				if(os.startsWith("win"))
					rt.exec(new String[]{"cmd.exe", "/C", "\"" + path + "\""});
				else if(os.startsWith("mac"))
					rt.exec(new String[]{"open", path});
				else if(path.toLowerCase().endsWith(".jar"))
					rt.exec(new String[]{"java", "-jar", path});
				else{
					try{
						Desktop.getDesktop().open(new File(path));
					}catch(Exception e){
						rt.exec(new String[]{"xdg-open", path});
					}
				}
			}catch(Exception e){
				MovieList.popUpAlert(gui, "Cannot Open File", " The system failed to open the file '" + path + ".' \n\n " + MovieList.getStackTrace(e));
			}
		}
		
		
		
		
		//a dropped image file becomes the cover (copied into the cover images folder)
		boolean useCover(File f){
			try{
				// Files that ImageIO cannot read as images are refused.
				if(blocked() || ImageIO.read(f) == null)
					return false;
				String pic = main.imageDir + f.getName();
				// An image already in the cover folder is used where it is; otherwise it is copied
				// in, and nextPicfile supplies new names until one is free.
				if(!f.getAbsoluteFile().getParentFile().equals(new File(main.imageDir).getAbsoluteFile())){
					while(new File(pic).exists())
						pic = main.imageDir + main.nextPicfile(f.getName());
					Files.copy(f.toPath(), new File(pic).toPath());
				}
				// The old cover is deleted only when deletePicFile is on and it is a different
				// file from the new one.
				if(main.deletePicFile && hasCover(flic) && !new File(flic.picFile).getAbsoluteFile().equals(new File(pic).getAbsoluteFile()))
					deleteFile(gui, flic.picFile);
				flic.picFile = pic;
				if(main.collection.contains(flic))
					main.setChangesMade(true);
				loadContainer();
				tell("'" + f.getName() + "' is now the cover image of '" + flic.title + "'.");
				return true;
			}catch(Exception e){
				MovieList.popUpAlert(gui, "Cover Image Failed", " The image '" + f.getPath() + "' could not be used. \n\n " + e);
				return false;
			}
		}
		
		
		/**
		 * Runs in the SwingWorker; hasCover afterwards tells whether the download worked.
		 */
		void downloadCover(movie m){
			tell("Looking for a cover image for '" + m.title + "'...");
			new ImageFinder(gui, 0).downloadCover(m, false);
			if(hasCover(m)){
				if(main.collection.contains(m))
					main.setChangesMade(true);
				tell("Downloaded a cover image for '" + m.title + "'.");
			}else
				tell("No cover image was found online for '" + m.title + "'.");
			loadContainer();
		}
		
		
		void editFormats(){
			format.hidePopup();
			String s = "";
			// Lists every format except the last "Edit Formats..." entry.
			for(int i = 0; i < main.formats.length - 1; i++)
				s += (i > 0 ? ", " : "") + main.formats[i];
			s = new CustomDialog(gui, "Edit Formats", "The media formats, separated by commas:", false, s, "cancelled", " OK ", " Cancel ").getText();
			Vector<String> v = new Vector<String>();
			String[] f = s.split(",");
			for(int i = 0; i < f.length; i++)
				if(f[i].trim().length() > 0)
					v.add(f[i].trim());
			// Blank entries are dropped, so "DVD, , Blu-ray" gives DVD, Blu-ray, Edit Formats...;
			// a cancel or an empty list keeps the old formats.
			if(s.compareTo("cancelled") != 0 && v.size() > 0){
				v.add("Edit Formats...");
				main.formats = v.toArray(new String[0]);
				main.setChangesMade(true);
			}
			loadContainer();
		}
		
		
		
		
		//looks flic up online and fetches its cover; false when the title was not found
		boolean query(){
			// store first, so the lookup uses the title as typed; the title is fixed again after
			// the lookup, which may change it.
			store();
			movie m = flic;
			queried.add(m);
			m.title = fixName(m.title, main.autoCapNames);
			boolean found = true;
			// Without IMDb access no lookup is made and found stays true.
			if(main.IMDbAccess){
				tell("Looking up '" + m.title + "' on IMDb...");
				found = new GenreLookup(gui, m).found;
				m.title = fixName(m.title, main.autoCapNames);
				if(main.allNewCustomGenre)
					m.custom = true;
				tell(found ? "Found '" + m.title + "' online." : "'" + m.title + "' was not found online.");
			}
			// A cover is fetched only for a found movie, when poster downloads are on and it has
			// no cover yet.
			if(found && main.downloadPosters && !hasCover(m))
				downloadCover(m);
			loadContainer();
			return found;
		}
		
		
		//adds the new movie the form shows to the library
		boolean submit(){
			store();
			flic.title = fixName(flic.title, main.autoCapNames);
			if(flic.title.length() == 0){
				tell("Type in a title first.");
				return false;
			}
			if(checkDuplicateTitle())
				return false;
			// submitAll skips the confirmation, so a run through all detected movies asks nothing.
			if(main.verifySubmit && !submitAll && MovieList.popUpQuestion(gui, "Submit New Movie?", "Add '" + flic.title + "' to your library?") != 0)
				return false;
			
			movie m = flic;
			if(newForm){
				m.timeEntered = System.currentTimeMillis();
				m.initDate();
			}
			// With dynamic indexing, or no index typed, a by-date library gives the new movie the
			// highest index.
			if(main.indexByDate && (main.dynamicIndex || m.index.length() == 0))
				m.index = main.getHighestIndex();
			main.lastFormatUsed = m.format;
			main.collection.add(m);
			// The movie is appended and then moved to its sorted place.
			main.sortEntry(main.collection.size() - 1);
			if(main.indexByAlphabet)
				main.applyIndexByAlphabet();
			if(m.selected)
				selection(m, true);
			main.setChangesMade(true);
			gui.setTitle(main.updateTitleBar());		//main.go is not set yet while MovieGUI auto-submits at startup
			if(newForm)
				newFlic("");
			tell("'" + m.title + "' has been added to your library.");
			return true;
		}
		
		
		//a blank new movie for the 'Add New Movie' form
		void newFlic(String s){
			flic = new movie();
			flic.title = s;
			// A negative defaultFormat means the format used last.
			flic.format = (main.defaultFormat >= 0) ? main.defaultFormat : main.lastFormatUsed;
			flic.custom = main.allNewCustomGenre;
			if(main.indexByDate)
				flic.index = main.getHighestIndex();
			loadContainer();
		}
		
		
		boolean checkDuplicateTitle(){
			store();
			// Titles are compared after fixing and ignoring case; with duplicatesOK, only a movie
			// with the same format counts as a duplicate.
			String t = fixName(flic.title, main.autoCapNames);
			for(int i = 0; i < main.collection.size(); i++){
				movie m = main.collection.elementAt(i);
				if(m != flic && m.title.compareToIgnoreCase(t) == 0 && (!main.duplicatesOK || m.format == flic.format)){
					tell("'" + t + "' is already in your library.");
					MovieList.popUpAlert(gui, "Duplicate Title", "A movie titled '" + t + "' is already in your library.\n\n Change this movie's title (or its format) before you submit it.");
					return true;
				}
			}
			return false;
		}
		
		
		
		
		//shows the movies made from new cover images and files found at startup (or imported)
		void addNewlyDetectedMovies(){
			// newV is the same Vector object as main.newMoviesV.
			newV = main.newMoviesV;
			for(int i = 0; i < newV.size(); i++)
				if(main.allNewCustomGenre)
					newV.elementAt(i).custom = true;
			newMoviesSelection = newV.size() > 0;
			resetSourceDropper(newMoviesSelection ? 4 : 0);
			current = 0;
			// When there are new movies, browsing switches to them, starting at the first.
			if(newMoviesSelection)
				flic = newV.firstElement();
			loadContainer();
		}
		
		
		//looks up and adds the auto-detected movie shown; with all, goes on through the rest
		void submitNewDetected(boolean all){
			do{
				// Stops once flic is no longer auto-detected: after the last one is submitted, the
				// source returns to the library, so the next pass returns here.
				if(!newMovie || checkDuplicateTitle())
					return;
				if(!queried.contains(flic))	// one the user looked up and reviewed is submitted as left
					query();
				movie m = flic;
				if(!submit())
					return;
				newV.remove(m);
				if(newV.size() == 0){
					newMoviesSelection = false;
					main.newMoviesPresent = false;
					resetSourceDropper(0);
				}else
					flic = newV.elementAt(Math.min(current, newV.size() - 1));
				loadContainer();
			}while(all);
		}
		
		
		//drops the auto-detected movie shown: its cover image is deleted, its file ignored from now on
		void discard(){
			// The message depends on whether the movie came from a file or from a cover image.
			String what = flic.filepath.length() > 0 ? "Its file will be ignored from now on." : "Its cover image will be deleted.";
			if(MovieGUI.popUpOptions(gui, "Discard Movie?", "'" + flic.title + "' will not be added to your library. " + what, new Object[]{" Discard Movie ", " Nevermind... "}) != 0)
				return;
			movie m = flic;
			// deleteAutoDetected works on all of main.newMoviesV, so a one-movie Vector is swapped
			// in to act on m alone, and the rest is put back after.
			Vector<movie> rest = main.newMoviesV;
			main.newMoviesV = new Vector<movie>();
			main.newMoviesV.add(m);
			main.deleteAutoDetected();
			main.newMoviesV = rest;
			newV.remove(m);
			main.setChangesMade(true);
			if(newV.size() == 0){
				newMoviesSelection = false;
				main.newMoviesPresent = false;
				resetSourceDropper(0);
			}
			loadContainer();
			tell("'" + m.title + "' has been discarded.");
		}
		
		
		
		
		static void showInBrowser(String url, Window window){
			// Passes the URL on to MovieFinder.showInBrowser.
			MovieFinder.showInBrowser(url);
		}
		
		
		/**
		 * Reports a failed delete on the console and returns false.
		 */
		static boolean deleteFile(Window window, String path){
			if(new File(path).delete())
				return true;
			cout("failed to delete: " + path);
			return false;
		}
		
		
		/**
		 * Closes both streams, ignoring failures, then deletes the file if asked.
		 */
		static void deleteFiles(OutputStream out, InputStream in, File file, boolean delete){
			try{
				if(out != null)
					out.close();
			}catch(Exception e){
			}
			try{
				if(in != null)
					in.close();
			}catch(Exception e){
			}
			if(delete && file != null)
				file.delete();
		}
		
		
		//with autoCap: every word capitalised but the small ones, and "The X" / "A X" become "X, The" / "X, A"
		static String fixName(String title, boolean autoCap){
			String s = title.trim();
			if(!autoCap || s.length() == 0)
				return s;
			String small = " a an and as at but by for from in into nor of on or the to vs with ";
			String[] words = s.split("\\s+");
			s = "";
			for(int i = 0; i < words.length; i++){
				String w = words[i];
				// First and last words are always capitalised: "the lord of the rings" becomes
				// "The Lord of the Rings", then "Lord of the Rings, The".
				if(i > 0 && i < words.length - 1 && small.indexOf(" " + w.toLowerCase() + " ") >= 0)
					w = w.toLowerCase();
				else
					w = w.substring(0, 1).toUpperCase() + w.substring(1);
				s += (i > 0 ? " " : "") + w;
			}
			// Only "The " and "A " are moved to the end; "An " is left in front.
			if(s.startsWith("The "))
				s = s.substring(4) + ", The";
			else if(s.startsWith("A "))
				s = s.substring(2) + ", A";
			return s;
		}
		
		
		/**
		 * Prints to standard output; tell and the file helpers log through it.
		 */
		static void cout(String s){
			System.out.println(s);
		}
}
