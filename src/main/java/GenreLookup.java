/*
 * Fills in one movie's details from IMDb as soon as the object is built, when IMDb access is
 * turned on. It searches by title, picks a result link with bestMatch, fetches that title page and
 * cuts each field out of the HTML with between, section and strip. The fields go into the movie
 * under the library's override settings, its genre flags are set, and the movie is added to the
 * library's updated list or its failed list. The static page helpers are also used by ImageFinder
 * for cover searches.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GenreLookup {

	MovieGUI gui;
	MovieList main;
	movie flic;
	boolean found;		//the movie was found on IMDb and its fields filled in
	
	
	
	
		public GenreLookup(MovieGUI gui, movie flic){
			this.gui = gui;
			main = gui.main;
			this.flic = flic;
			
			// With access off, or when lookup throws, found stays false and the movie goes to the
			// failed list below.
			if(main.IMDbAccess){
				try{
					found = lookup();
				}catch(IOException e){
					MovieList.cout("IMDb lookup failed for '" + flic.title + "': " + e);
				}
			}else
				MovieList.cout("IMDb access is turned off, '" + flic.title + "' not looked up");
			
			// Changes are marked on any successful lookup, even one that leaves fields missing.
			if(found)
				main.setChangesMade(true);
			
			if(found && !main.movieIsMissingFields(flic))
				main.addIMDbUpdate(flic);
			else
				main.addFailed(flic);
		}
		
		
		
		
		boolean lookup() throws IOException{
			
			// The title is searched with a trailing article moved to the front and URL-encoded as
			// UTF-8.
			String results = getPage("http://www.imdb.com/find?s=tt&q=" + URLEncoder.encode(searchTitle(flic.title), "UTF-8"));
			String link = bestMatch(results, "/title/", searchTitle(flic.title));
			// No result link means no field of the movie is touched.
			if(link == null)
				return false;
			
			String page = getPage("http://www.imdb.com" + link);
			
			// For "The Matrix (1999)" the last " (" gives year "1999" and name "The Matrix". With
			// no " (" after the first character, year stays "" and the whole title is kept.
			String name = strip(between(page, "<title>", "</title>"));		// "The Matrix (1999)"
			String year = "";
			if(name.lastIndexOf(" (") > 0){
				year = between(name.substring(name.lastIndexOf(" (")), "(", ")");
				name = name.substring(0, name.lastIndexOf(" ("));
			}
			
			String[] cast = new String[5];
			String rest = page;
			// Each pass reads the first name cell left in rest, then drops everything up to one
			// character past that cell's marker so the next pass finds the next cell. Once the
			// cells run out, the remaining entries are "".
			for(int i = 0; i < 5; i++){
				cast[i] = strip(between(rest, "<td class=\"nm\">", "</td>"));
				if(rest.indexOf("<td class=\"nm\">") >= 0)
					rest = rest.substring(rest.indexOf("<td class=\"nm\">") + 1);
			}
			
			String rating = strip(section(page, "Certification:"));		// "USA:PG-13"
			// "USA:PG-13" becomes "PG-13". With no colon, indexOf gives -1 and the whole text is
			// kept.
			rating = rating.substring(rating.indexOf(":") + 1);
			if(movie.getRatingIndex(rating) > 5)
				rating = "Unrated";
			
			
			if(main.overrideTitle)
				flic.title = EntryTab.fixName(name, main.autoCapNames);
			
			// A yearProduced of 1800 counts as no year, here and in the classic test below.
			if(year.matches("\\d+") && (main.overrideFields || flic.yearProduced == 1800))
				flic.yearProduced = Integer.parseInt(year);
			
			// Only the digits are kept, so "136 min" gives 136.
			String mins = strip(section(page, "Runtime:")).replaceAll("\\D", "");
			if(mins.length() > 0 && (main.overrideFields || flic.mins == 0))
				flic.mins = Integer.parseInt(mins);
			
			flic.director = fill(flic.director, strip(section(page, "Director:")));
			flic.cast1 = fill(flic.cast1, cast[0]);
			flic.cast2 = fill(flic.cast2, cast[1]);
			flic.cast3 = fill(flic.cast3, cast[2]);
			flic.cast4 = fill(flic.cast4, cast[3]);
			flic.cast5 = fill(flic.cast5, cast[4]);
			if(main.overrideFields || flic.rating.length() == 0 || flic.rating.compareTo("Unrated") == 0)		//a library's movie without a rating loads as Unrated
				flic.rating = rating;
			flic.country = fill(flic.country, strip(section(page, "Country:")));
			flic.movieLink = fill(flic.movieLink, "http://www.imdb.com" + link);
			flic.plotSummary = fill(flic.plotSummary, strip(section(page, "Plot:")));
			
			
			// Without overrideGenres, IMDb's genres are only added to the flags already set.
			// clearGenres also clears classic and foreign, which are worked out again below.
			if(main.overrideGenres)
				clearGenres();
			
			// Genres are separated by '|', so "Comedy | Romance" gives two names once trimmed.
			String[] genres = strip(section(page, "Genre:")).split("\\|");
			boolean romance = false, comedy = false;
			for(int i = 0; i < genres.length; i++){
				String g = genres[i].trim();
				setGenre(g);
				if(g.compareTo("Romance") == 0)
					romance = true;
				if(g.compareTo("Comedy") == 0)
					comedy = true;
			}
			if(romance && comedy)
				flic.romanticComedy = true;
			
			// This also clears romance and comedy on a movie that was already a romantic comedy
			// before this lookup.
			if(main.uncheckRomanticComedy && flic.romanticComedy)
				flic.romance = flic.comedy = false;
			
			if(flic.yearProduced != 1800 && flic.yearProduced <= main.classicYear)
				flic.classic = true;
			
			// Any country except one starting with the whole word USA or UK marks the movie
			// foreign: "UK | France" is not foreign, "France" is. An empty country changes
			// nothing.
			if(flic.country.length() > 0 && !flic.country.matches("(USA|UK)\\b.*"))
				flic.foreign = true;
			
			return true;
		}
		
		
		
		
		/**
		 * An empty scraped value never replaces anything. A value replaces a filled field only
		 * under overrideFields.
		 */
		String fill(String old, String value){
			if(value.length() > 0 && (main.overrideFields || old.length() == 0))
				return value;
			return old;
		}
		
		
		
		
		/**
		 * Several IMDb genres map to one flag. Names not listed are ignored, and flags are only
		 * ever set here, never cleared.
		 */
		void setGenre(String g){
			if(g.compareTo("Action") == 0) flic.action = true;
			else if(g.compareTo("Adventure") == 0) flic.adventure = true;
			else if(g.compareTo("Animation") == 0 || g.compareTo("Family") == 0) flic.family = true;
			else if(g.compareTo("Biography") == 0 || g.compareTo("Documentary") == 0 || g.compareTo("History") == 0) flic.factual = true;
			else if(g.compareTo("Comedy") == 0) flic.comedy = true;
			else if(g.compareTo("Crime") == 0 || g.compareTo("Film-Noir") == 0) flic.crime = true;
			else if(g.compareTo("Drama") == 0) flic.drama = true;
			else if(g.compareTo("Fantasy") == 0) flic.fantasy = true;
			else if(g.compareTo("Horror") == 0 || g.compareTo("Thriller") == 0) flic.suspense = true;
			else if(g.compareTo("Music") == 0 || g.compareTo("Musical") == 0) flic.musical = true;
			else if(g.compareTo("Mystery") == 0) flic.mystery = true;
			else if(g.compareTo("Romance") == 0) flic.romance = true;
			else if(g.compareTo("Sci-Fi") == 0) flic.scienceFiction = true;
			else if(g.compareTo("Sport") == 0) flic.sports = true;
			else if(g.compareTo("War") == 0) flic.war = true;
			else if(g.compareTo("Western") == 0) flic.western = true;
		}
		
		
		
		
		void clearGenres(){
			flic.action = flic.adventure = flic.classic = flic.comedy = flic.crime = flic.custom = flic.drama = flic.factual = flic.family = false;
			flic.fantasy = flic.foreign = flic.musical = flic.mystery = flic.play = flic.romance = flic.romanticComedy = false;
			flic.scienceFiction = flic.sports = flic.suspense = flic.war = flic.western = false;
		}
		
		
		
		
		// "Matrix, The" is searched as "The Matrix"
		static String searchTitle(String title){
			// Titles without a trailing ", The", ", A" or ", An" come back unchanged.
			return title.replaceAll("^(.*), (The|A|An)$", "$2 $1");
		}
		
		
		
		
		// the link of the result named title, else of the first result; null when there are none
		static String bestMatch(String page, String linkStart, String title){
			String first = null;
			// Each link starting with linkStart is tried in page order. The link runs from after
			// href=" up to the closing quote. Its text runs from the next '>' to the next "</a>"
			// and is compared ignoring case.
			int i = page.indexOf("href=\"" + linkStart);
			
			while(i >= 0){
				String link = page.substring(i + 6, page.indexOf("\"", i + 6));
				String name = strip(page.substring(page.indexOf(">", i) + 1, page.indexOf("</a>", i)));
				if(name.compareToIgnoreCase(title) == 0)
					return link;
				if(first == null)
					first = link;
				i = page.indexOf("href=\"" + linkStart, i + 1);
			}
			return first;
		}
		
		
		
		
		static String getPage(String address) throws IOException{
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			// A browser-like User-Agent header is sent with the request.
			conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder page = new StringBuilder();
			String line;
			// The body is read as UTF-8 line by line, so every line ends in "\n" whatever the
			// server sent.
			while((line = in.readLine()) != null)
				page.append(line).append("\n");
			in.close();
			conn.disconnect();
			return page.toString();
		}
		
		
		
		
		static String section(String page, String label){
			// Returns the text after the "<h5>label</h5>" heading up to the next "</div>", or ""
			// when the heading is absent.
			return between(page, "<h5>" + label + "</h5>", "</div>");
		}
		
		
		static String between(String s, String start, String end){
			// Uses the first start and the first end after it, so between("x (1999)", "(", ")") is
			// "1999". Returns "" when either one is missing.
			int i = s.indexOf(start);
			if(i < 0 || s.indexOf(end, i + start.length()) < 0)
				return "";
			return s.substring(i + start.length(), s.indexOf(end, i + start.length()));
		}
		
		
		static String strip(String html){
			// Tags are removed first. &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not
			// "<".
			return html.replaceAll("<[^>]*>", "").replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
		}
		
		
		
		
		static boolean containsSubstring(String bigString, String subString){
			return FileReader.containsSubstring(bigString, subString);
		}
		
		
		// as FileReader's, but keeps the case of what is left (file names are case sensitive)
		static String removeSubstring(String bigString, String subString){
			// A null or empty argument returns bigString unchanged.
			if(bigString == null || subString == null || bigString.length() <= 0 || subString.length() <= 0)
				return bigString;
			
			// Only the first match is removed: removeSubstring("Movies/Matrix.JPG", "movies/")
			// gives "Matrix.JPG".
			for(int i = 0; i + subString.length() <= bigString.length(); i++)
				if(bigString.regionMatches(true, i, subString, 0, subString.length()))
					return bigString.substring(0, i) + bigString.substring(i + subString.length());
			return bigString;
		}
}
