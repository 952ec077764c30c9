/*
 * Round-trips movies through saveCollection and loadCollection on a first-started program: fields,
 * genres, checkout and the password survive. Unowned, unignored files under the cover image and
 * associated file folders come back as new movies, and same-title pairs count as duplicates
 * depending on format and duplicatesOK. Also checks FileReader on a file URI and on a failing
 * stream.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Vector;


import org.junit.BeforeClass;
import org.junit.Test;

public class LibraryTest {

	static MovieList main;

	@BeforeClass
	public static void setUp() throws Exception {
		Dialogs.clean();
		main = StartTest.firstStart();
	}

	static movie flic(String title, String index){
		// Entry times differ by the index's hash, so each movie gets its own time to compare after
		// the reload.
		movie m = new movie(1200000000000L + index.hashCode());
		m.title = title;
		m.index = index;
		m.picFile = "none";
		return m;
	}

	static File file(String name) throws Exception {
		// Makes the parent folders and an empty file and returns the absolute path the assertions
		// compare.
		File f = new File(name).getAbsoluteFile();
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	@Test
	public void libraryFileKeepsMoviesAndPassword() throws Exception {
		movie alien = flic("Alien", "1"), brazil = flic("Brazil", "2"), casablanca = flic("Casablanca", "7b");
		alien.action = alien.scienceFiction = true;
		alien.yearProduced = 1979; alien.mins = 117; alien.stars = 9; alien.timesWatched = 2; alien.format = 2;
		alien.director = "Ridley Scott"; alien.cast1 = "Sigourney Weaver"; alien.rating = "R";
		alien.plotSummary = "A crew meets a stowaway."; alien.notes = "watch with the lights on";
		brazil.comedy = brazil.fantasy = true;
		brazil.setLocation("Bob");
		casablanca.drama = casablanca.romance = casablanca.classic = true;
		main.collection = new Vector<movie>();
		main.collection.add(alien); main.collection.add(brazil); main.collection.add(casablanca);
		main.userPassword = "Pa55 w0rd!~";
		assertTrue(main.saveCollection());

		// Changed before the load, so the password checked next can only come from the saved file.
		main.userPassword = "forgotten";
		main.loadCollection(false);

		assertEquals("Pa55 w0rd!~", main.userPassword);
		assertEquals(3, main.collection.size());
		movie a = main.collection.elementAt(0), b = main.collection.elementAt(1), c = main.collection.elementAt(2);
		assertEquals("Alien|1|1979|117|9|2|2|Ridley Scott|Sigourney Weaver|R|A crew meets a stowaway.|watch with the lights on",
				a.title + "|" + a.index + "|" + a.yearProduced + "|" + a.mins + "|" + a.stars + "|" + a.timesWatched + "|" + a.format + "|"
				+ a.director + "|" + a.cast1 + "|" + a.rating + "|" + a.plotSummary + "|" + a.notes);
		assertEquals(alien.timeEntered, a.timeEntered);
		assertTrue(a.action && a.scienceFiction && !a.comedy);
		// setLocation is what marks Brazil checked out: after the reload it still has the flag and
		// Bob, while the other two are not checked out.
		assertTrue(b.checkedOut && b.location.equals("Bob") && !a.checkedOut && !c.checkedOut);
		assertTrue(b.comedy && b.fantasy && !b.drama);
		assertTrue(c.drama && c.romance && c.classic && c.index.equals("7b") && c.notes.equals(""));
	}

	@Test
	public void newCoverImagesMediaFilesAndDvdsBecomeNewMovies() throws Exception {
		// Expected finds, in title order: New_Movie.png becomes New Movie, The.Matrix.avi becomes
		// The Matrix, a subfolder file counts, and the VIDEO_TS folder becomes Heat with its IFO
		// path. used.jpg and used.avi belong to Owner, ignored.avi is ignored, and readme.txt and
		// .hidden give nothing.
		file("cover images/used.jpg");
		file("cover images/New_Movie.png");
		file("cover images/readme.txt");
		File used = file("associated files/used.avi"), ignored = file("associated files/ignored.avi");
		File matrix = file("associated files/The.Matrix.avi"), other = file("associated files/more/Other Film.mkv");
		File heat = file("associated files/Heat/VIDEO_TS/VIDEO_TS.IFO");
		file("associated files/Heat/VIDEO_TS/VTS_01_1.VOB");
		file("associated files/.hidden");

		movie owner = flic("Owner", "1");
		owner.picFile = main.imageDir + "used.jpg";
		owner.filepath = used.getPath();
		owner.drama = true;
		main.collection = new Vector<movie>();
		main.collection.add(owner);
		main.ignoredFilesV.add(ignored.getPath());
		main.saveCollection();
		main.loadCollection(false);

		String found = "";
		for(movie m : main.newMoviesV)
			found += m.title + "=" + (m.filepath.length() > 0 ? m.filepath : m.picFile) + ";";
		assertEquals("Heat=" + heat + ";New Movie=" + main.imageDir + "New_Movie.png;Other Film=" + other + ";The Matrix=" + matrix + ";", found);
		assertTrue(main.newMoviesPresent);
	}

	@Test
	public void sameTitleIsADuplicateInTheSameFormatOrWhenDuplicatesAreNotAllowed() throws Exception {
		movie dvd = flic("Jaws", "1"), bluRay = flic("Jaws", "2");
		// Same title in another format: no duplicate while duplicatesOK is true, one once it is
		// false.
		bluRay.format = 1;
		main.collection = new Vector<movie>();
		main.collection.add(dvd); main.collection.add(bluRay);
		main.duplicatesOK = true;
		main.saveCollection();
		main.duplicateV = new Vector<movie>();
		main.loadCollection(false);
		assertEquals(0, main.duplicateV.size());

		main.duplicatesOK = false;
		main.loadCollection(false);
		assertEquals(1, main.duplicateV.size());
	}

	@Test(timeout = 60000)
	public void readerLoadsAnAddressAndStopsAtAReadError() throws Exception {
		File f = new File("lines.txt");
		Files.write(f.toPath(), "first~~line\nsecond".getBytes());
		FileReader web = new FileReader(f.toURI().toString(), true);
		assertEquals("first~~line", web.readNextLine());
		assertEquals("second", web.readNextLine());
		web.closeFile();

		// a source failing on every read ends the loading after one message
		Dialogs.answer("File IO Error", "OK");
		FileReader broken = new FileReader();
		broken.fileName = "broken.dat";
		// Every read throws, so loadVector must give up with no lines; the timeout turns an
		// endless retry into a failure.
		broken.fin = new BufferedReader(new Reader(){
			public int read(char[] b, int off, int len) throws IOException { throw new IOException("disk gone"); }
			public void close(){}
		});
		broken.loadVector();
		assertEquals(0, broken.lines.size());
	}
}
