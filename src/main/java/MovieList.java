/*
 * Loads, holds and saves a personal movie library and the program's settings, and drives startup,
 * the trial and registration checks and bulk online updates. The constructor runs initMovieList
 * for defaults and then loadProgram, which picks OS-specific settings paths and branches to
 * loadSettings, loadSettingsFromLibrary or newSettings. Those paths normally end in
 * finishLoadingProgram, which reads the library through loadCollection (or builds a new one) and
 * creates the MovieGUI. State is shared through fields: collection is the title-sorted movie list,
 * and the single reader fin keeps its position from loadSettings through finishLoadingSettings and
 * the init*History methods, so they must run in that order. saveCollection writes the library and
 * then the addSettings block into one file, while saveSettings writes that block alone; bulk
 * updates run on SwingWorker threads and report through failedV, amazonV, imdbV and imdbUpdateV.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jvnet.substance.SubstanceLookAndFeel;

/**
 * One instance owns all program state; its fields are package-private and the instance is passed
 * to MovieGUI, CustomDialog, FilesFilter, OSXAdapter and ColorChooser, so those classes can reach
 * the fields directly.
 */
public class MovieList{
	
	/**
	 * checkRegistration compares the typed code with this case-insensitively; on a match it builds
	 * a user name from Validator and sets bypassCGI so validateRegistrationOnline is not called.
	 */
	String masterRegistration = "MASTER_REGISTRATION_PLACEHOLDER";  //bypasses the online registration check
	/**
	 * Shared reader reassigned by loadCollection, loadSettings, checkRegistration,
	 * initialSetupComplete and loadSettingsFromLibrary; methods that parse settings continue from
	 * wherever the previous one left it.
	 */
	FileReader fin;  //for reading .dat
	SplashScreen mainSplash, amazonSplash;
	SplashDialog splash;
	MovieGUI go;
	/**
	 * collection is the main list in title order; selectedV is rebuilt on every save; duplicateV
	 * and noPicfileV are filled while loading; newMoviesV holds auto-detected entries; the other
	 * lists collect results for the update reports.
	 */
	Vector<movie> collection, selectedV, duplicateV, amazonV, failedV, imdbV,imdbUpdateV, sortedV, newMoviesV, noPicfileV;
	Vector<String> ignoredFilesV;
	/**
	 * imdbQueryHistory holds int[10] arrays and the other three hold Integers; each is written as
	 * one line by its get*Line method and read back by the matching init*History method.
	 */
	Vector imdbQueryHistory, dvdEmpireHistory, amazonHistory, imdbImageHistory;
	/**
	 * Library file read by loadCollection and written by saveCollection(), resolved against the
	 * working directory.
	 */
	String initFile = "MovieFinder.dat";  //save file
	/**
	 * Only a file name: loadProgram appends it to both the machine-wide settingsPath and the
	 * per-user userSettingsFile.
	 */
	String settingsFile = "update.log";
	String userSettingsFile = "";
	String firstMovie = "Pfisher Price - My Pfirst Movie!", firstPlot = "The Pfabulously Pfunny Pfilm with the Pfunny name!"; //default Pfirst Movie
	Vector<String> recentPicfilesV;		//provides unique pic file nomenclature (for saving only)
	int loadStages = 11;
	/**
	 * Set by checkRegistration to 30 minus whole days since firstExecution; finishLoadingProgram
	 * exits when it is 0 or less and the copy is not registered.
	 */
	long daysLeft = 30;
	/**
	 * Number of recorded program starts; on disk it is always stored as 4*(17n - 52), e.g. 5
	 * becomes 132.
	 */
	int executions = 0;
	/**
	 * userNameSum is the ASCII sum a decoded user name must reach to count as registered;
	 * currImageUpdate is the index of the movie being processed by a bulk update and doubles as
	 * the attempt counter in the reports.
	 */
	int userNameSum = 420, currImageUpdate = 0;
	int updateStart = 0;		//where the last library update started: the movies before it are no attempts
	/**
	 * Encoded execution count; -208 decodes to zero uses because -208/4 + 52 = 0 and 0/17 = 0.
	 */
	long executionCode;
	int executionsAllowed = 30;
	/**
	 * Threshold compared with movie.getRatingIndex in blocked; ratings at or above this index are
	 * hidden while parental control is locked.
	 */
	int parentalSetting = 4;
	
	//Program settings and user info
	Point windowLocation;
	/**
	 * loadProgram sets mac as well for Linux and other non-Windows systems, so mac-specific layout
	 * code also runs there.
	 */
	boolean windows, mac, linux, otherOS, vista;
	/**
	 * Start of the trial period; compareOldestDate only ever moves it to an earlier date.
	 */
	Date firstExecution;
	boolean loadedSettingsFromLibrary, skipCheck, overRide, indexCustom, indexByAlphabet, indexByDate, indexNum, indexTrue, indexNone, showSuccess, playSound,
						boldTitle, dynamicIndex;
	ConstraintedJPanel c;

	/**
	 * today holds the current date as month, day and year text (built in initMovieList);
	 * lastUpdate is shown in the title bar and refreshed to today on every save.
	 */
	String settingsPath, lastUpdate, thisUpdate, userPassword, userName, registrationCode, windowTitle, initialLF, today, lastAssociatedPath, lastImagePath, defaultImagePath, defaultAssociatedPath, lastBackgroundPath, backupDir, lastImportDir;
	String masterPassword = "MASTER_PASSWORD_PLACEHOLDER";
	String customGenre, customRating;
	/**
	 * The last entry is always the "Edit Formats..." action rather than a format: saveCollection
	 * skips it, loadCollection re-appends it and randomizeFormats never picks it.
	 */
	String[] formats;
	int oldestEntryYear, classicYear, oldestProductionYear, presentYear, presentMonth, presentDay, lastFormatUsed, defaultFormat;			
	
	
	//Tutorial Mode settings:
	boolean libraryPresent, newMoviesPresent, taggedMoviesPresent, updateForeign, genreTutor, selectionTutor,
					entryTutor, posterTutor, optionsTutor, newTutor;
	
	//Save, settings global properties:
	boolean autoSave, showLegal, imdbDeclined, loadMoreTagged, registered, saved, initialSetupComplete, updateTitleBar, parentalControlled, parentalUnlocked, uncheckRomanticComedy, duplicatesOK;

	boolean substanceLFcalled = false;
	boolean exampleLibrary = false;
	boolean watermarkWarned = false;
	
	//Image Update
	ImageFinder imageFinder;
	
	//Splash Backgrounds
	ImageIcon[] backgrounds;
	
	/**
	 * The background worker of the current bulk update; the cancel methods interrupt it, so
	 * starting a new update replaces the reference to the previous one.
	 */
	SwingWorker updater;
	Robot robot;
	/**
	 * Both set in loadSettings only for settings with a build number below 16 and acted on at the
	 * start of finishLoadingProgram.
	 */
	boolean resaveSettings = false;
	boolean regCodeWhore = false;
	/**
	 * Private so that changes go through setChangesMade, which also keeps the two save buttons
	 * enabled or disabled to match.
	 */
	private boolean changesMade = false;
	
	//Look and Feel Settings:
	String[] themes, watermarks, skins;
	/**
	 * Look-and-feel values written by addSettings and read back by loadSettings in exactly the
	 * same field order; changing one side without the other shifts every later value.
	 */
	int substanceTheme, substanceWatermark, substanceFocus, substancePainter, themeKind, substanceHeader, substanceSkin;
	boolean substanceBleed, substanceThemeInverted, substanceThemeNegated, complexTheme;
	boolean activeMixed, defaultMixed, activePaneMixed, watermarkMixed;
	boolean activeBlended, defaultBlended, activePaneBlended, watermarkBlended;
	boolean activeSingle, defaultSingle, activePaneSingle, watermarkSingle;
	boolean classicShaper, skinTheme, normalTabs, streamlinedScrollers;
	int activeLeft, activeRight, defaultLeft, defaultRight, activePaneLeft, activePaneRight, watermarkLeft, watermarkRight;
	int activeSaturation, defaultSaturation, activePaneSaturation, watermarkSaturation;
	int activeBlendPercent, defaultBlendPercent, activePaneBlendPercent, watermarkBlendPercent;
	int activeMixes, defaultMixes, activePaneMixes, watermarkMixes;
	int watermarkOrientation;
	String substanceImageWatermarkPath = "";
	String programPath = "";
	boolean javaLookAndFeel, substanceLookAndFeel;
	
	//Options tab settings:
	boolean saveDialog, verifySubmit, newMoviesAlert, taggedMoviesAlert, askForPassword, rememberSelections, deletePicFile, autoCapNames,
					overrideYear, tutorialMode, overrideGenres, overrideFields, overrideTitle, tagPicFile, IMDbAccess, sarcasticVersion,
					allNewCustomGenre, downloadPosters, autoUpdate;
	
	boolean regFailed = false;
	boolean guiLoaded = false;
	boolean online = false;
	boolean restart = false, newUser = false, saveBuildNum = false;
	/**
	 * v2 is cleared when a library or settings file lacks the current header, which switches the
	 * parsers to the shorter record layout.
	 */
	boolean checkRegistration = true, v2 = true;
	MouseMotionListener mml;
	/**
	 * Smallest vertical window position used on mac, applied in finishLoadingSettings and
	 * newSettings.
	 */
	final int Y_MIN = 22;
	
	//Build info
	int buildNum = 16;
	double jarKB = 2820.0, winKB = 412.0, zipKB = 36.0, pngKB = 8.0;
	String imageDir = "cover images";
	String assocDir = "associated files";
	String datFile = "MovieFinder2.0.dat";
	String version = " 2.0.4";
	String buildDate = "13 December, 2008";
	String downloadsLink = "http://www.film-library.example/download.html";
	String validationLink = "http://www.film-library.example/register.html";
	String errorTrackingURL = "http://www.film-library.example/error_reporting.html";
	String supportEmail = "support@film-library.example";
	String vistaWarn = "\n\n Note that in Windows Vista, 'User Account Control' can prevent proper system-wide MovieFinder operation. You can disable it from the control panel.\n ";
	double javaVersion;
	/**
	 * Flipped when a SplashScreen cannot be built so the retry loads its images the other way;
	 * checkJava returns early when it is false.
	 */
	static boolean inJAR = true;
	
	
	
		
		public MovieList(boolean load){  //constructor
			
			// Defaults are always set first, so loadProgram and everything it calls can rely on
			// every field and list being initialised.
			initMovieList();
			if(load)
				loadProgram();
			
		}
		
		
		
		
		/**
		 * Resets every field and list to its default; it is also called before reloading and
		 * before re-initialising after a settings load error, so values from a previous run do not
		 * leak in. imageDir and assocDir are not reset here.
		 */
		void initMovieList(){
			
			// The specification version is parsed as a number, e.g. "1.6" becomes 1.6.
			javaVersion = Double.parseDouble(System.getProperty("java.specification.version"));
			userName = "gooMan";
			// Gives registrationCode a value derived from the default user name before any
			// settings are read.
			registrationCode = Validator.encodeRegistration(userName);
			firstExecution = new Date();
			customGenre = "Custom Genre!";
			customRating = "Custom Rating!";
			userPassword = "none";
			lastUpdate = "[new!]";
			defaultImagePath = imageDir;
						
			substanceTheme = 0;
			substanceWatermark = 8;
			substanceFocus = 5;
			
			lastFormatUsed = 0;
			themeKind = 2;
			substancePainter = 1;
			substanceHeader = 1;
			substanceSkin = 8;
			skinTheme = true;
			classicShaper = true;
			
			
			substanceBleed = true;
			complexTheme = false;
			substanceThemeNegated = false;
			substanceThemeInverted = false;
			
			activeMixed = true;
			watermarkMixed = false;
			activePaneMixed = false;
			defaultMixed = false;
			
			activePaneBlended = true;
			defaultBlended = true;
			watermarkBlended = true;
			activeBlended = false;
			
			watermarkSingle = true;
			defaultSingle = true;
			activePaneSingle = false;
			activeSingle = false;
			
			activeLeft = 25;
			activeRight = 28;
			defaultLeft = 69;
			defaultRight = 12;
			activePaneLeft =54 ;
			activePaneRight = 31;
			watermarkLeft = 54;
			watermarkRight = 45;
			activePaneBlendPercent = 60;
			activePaneSaturation = 15;
			
			watermarkOrientation = 0;
			watermarkSaturation = 0;
			defaultSaturation = 0;
			activeSaturation = 0;
			watermarkBlendPercent = 50;
			defaultBlendPercent = 50;
			activeBlendPercent = 50;
			watermarkMixes = 1;
			activePaneMixes = 1;
			defaultMixes = 1;
			activeMixes = 1;
			substanceImageWatermarkPath = "none";
			substanceImageWatermarkPath = "splash.png";
			////////end substance
			
			backupDir = System.getProperty("user.home");
			
			libraryPresent = false;
			newMoviesPresent = false;
			taggedMoviesPresent = false;
			
			oldestEntryYear = 2003;
			presentYear = 2003;
			
			updateTitleBar = true;
			streamlinedScrollers = true;
			indexNum = true;
			indexByDate = true;
			autoUpdate = true;
			newTutor = true;
			optionsTutor = true;
			posterTutor = true;
			entryTutor = true;
			selectionTutor = true;
			genreTutor = true;
			autoCapNames = true;
			rememberSelections = true;
			taggedMoviesAlert = true;
			newMoviesAlert = true;
			saveDialog = true;
			tutorialMode = true;
		
			
			//Edit all movie settings
			overrideFields = true;
			overrideTitle = true;
			
			
			
			//Look and Feel Settings:
			substanceLookAndFeel = true;
			javaLookAndFeel = true;
			
			loadMoreTagged = true;
			deletePicFile = true;
			downloadPosters = true;
			IMDbAccess = true;
			playSound = true;
			boldTitle = true;
			dynamicIndex = false;
			
			//boolean to init
			normalTabs = false;
			indexNone = false;
			indexTrue = false;
			indexByAlphabet = false;
			indexCustom = false;
			initialSetupComplete = false;
			tagPicFile = false;
			allNewCustomGenre = false;
			verifySubmit = false;
			askForPassword = false;
			sarcasticVersion = false;
			overrideYear = false;
			overrideGenres = false;
			registered = false;
			changesMade = false;
			saved = false;
			autoSave = false;
			showLegal = false;
			imdbDeclined = false;
			vista = false;
			parentalControlled = false;
			parentalUnlocked = false;
			duplicatesOK = false;
			uncheckRomanticComedy = false;
			updateForeign = false;
			showSuccess = false;
			loadedSettingsFromLibrary = false;
			windowLocation = new Point(0, 0);
			
			
			
			// Fresh vectors are created so a reload starts with empty lists instead of clearing
			// shared ones.
			collection = new Vector<movie>();
			selectedV = new Vector<movie>();     //holds current selected movies
			duplicateV = new Vector<movie>();
			imdbQueryHistory = new Vector<int[]>();
			dvdEmpireHistory = new Vector<Integer>();
			amazonHistory = new Vector<Integer>();
			imdbImageHistory = new Vector<Integer>();
			imdbUpdateV = new Vector<movie>();
			amazonV = new Vector<movie>();
			failedV = new Vector<movie>();
			imdbV = new Vector<movie>();
			noPicfileV = new Vector<movie>();
			recentPicfilesV = new Vector<String>();
			ignoredFilesV = new Vector<String>();
			
			// Date.toString yields day-name, month, day, time, zone and year as space-separated
			// words; skipping the day name, time and zone leaves today like "Dec 13, 2008" minus
			// the real values, i.e. month, day, a comma and the year.
			FileReader date = new FileReader( new Date().toString() );
			date.nextToken();
			
			today = date.nextToken() + " ";
			today += date.nextToken() + ", ";
			date.nextToken();
			date.nextToken();
			today += date.nextToken();
			
			
			// A newly created movie is used only to read its day, year and numMonth fields as the
			// present date.
			movie m = new movie();
			presentDay = m.day;
			int y = m.year;
			oldestEntryYear = y;
			presentYear = y;
			oldestProductionYear = y;
			presentMonth = m.numMonth;
			// Movies this many years old count as classics, e.g. a present year of 2010 gives
			// 1980.
			classicYear = presentYear - 30;
			
			// -1 means no default format chosen; loadSettings falls back to the same value when
			// the stored one cannot be parsed.
			defaultFormat = -1;
			// newCollection replaces this list with its own ordering, and loadCollection with the
			// list stored in the library.
			formats = new String[]{"DVD", "Blu-Ray", "HD-DVD", ".avi/.mpg/etc.", "VHS", "Edit Formats..."};
			
			
			//Theme/palette names
			themes = new String[]{"Aqua", "Barbie Pink", "Bottle Green", "Brown", "Light Aqua", "Lime Green", "Orange", "Purple", "Raspberry", "Sun Glare", "Sunset", "Olive", "Sepia", "Steel Blue", "Terracotta", "Burnt Charcoal", "Dark Violet", "Ebony", "Jade Forest", "Ultra Marine"};
			
			//Watermark names
			watermarks = new String[]{"Binary", "Bubbles", "Sand", "Katakana", "Latch", "Metal Wall", "None", "Square Mosaic", "Stripes", "Copperplate Engraving", "Fabric", "Magnetic Field", "Marble Vein", "Maze", "Plankton", "Wood", "Brushed Metal", "Crosshatch", "Kaleidoscope", "Vortex", "Oblivion", "Wormhole", "Custom Bkgd"};
			
			
			//skins
			skins = new String[]{"Business Black", "Business Blue", "Business Silver", "Challenger Deep", "Creme", "Mango", "Emerald Dusk", "MovieFinder Blue", "Finding Nemo", "Green Magic", "Magma", "Mist Aqua", "Mist Silver", "Nebula Orange", "Nebula Silver", "Office Blue 2007", "Office Silver 2007", "Raven Graphite", "Raven", "Sahara"};										
			
		}
		
		
		
		
		
		
		/**
		 * Builds the window title and pushes it to the GUI when one exists; the title is returned
		 * in every case, so it can be computed before the GUI is built.
		 */
		String updateTitleBar(){			
			windowTitle = " MovieFinder " + version;
			
			
			if(updateTitleBar){
				// Padding shifts the "Last Updated" part to the right; a non-bold title gets 10
				// extra spaces, e.g. 50 + 10 = 60 spaces for the normal version string.
				int boldFactor = 0;
				if(!boldTitle)
					boldFactor = 10;
				String day = today;
				// Without a library file the date is replaced by "NEW!!".
				if(!new File("MovieFinder.dat").exists())
					day = "NEW!!";
				
				// indexOf(...) > 0 needs the phrase after at least one character; the plain
				// version string does not contain it, so the 50-space branch is taken.
				if(version.indexOf("Public Release Candidate") > 0){
					windowTitle += spaces(25 + boldFactor) + "(Last Updated " + day + " -- ";
				}else{
					windowTitle += spaces(50 + boldFactor) + "(Last Updated " + day + " -- ";
				}
				// One movie reads "1 movie in personal library)", any other count e.g. 3 reads "3
				// movies in personal library)".
				windowTitle += collection.size() + " movie";
				if(collection.size() == 1)
					windowTitle += " in personal library)";
				else
					windowTitle += "s in personal library)";
				
			}else if(mac){
				int boldFactor = 0;
				if(!boldTitle)
					boldFactor = 10;
				if(version.indexOf("Public Release Candidate") > 0){
					windowTitle = spaces(62 + boldFactor) + " MovieFinder " + version;
				}else{
					windowTitle = spaces(84 + boldFactor) + " MovieFinder " + version;
				}
			}
			
			
			if(go != null){
				go.setTitle(windowTitle);
			}
			return windowTitle;
		}
		
		
		
		
		
		/**
		 * With no GUI yet only the flag is stored; once go exists its entry and options tabs must
		 * already be built because both save buttons are touched.
		 */
		void setChangesMade(boolean changed){
			
			if(go != null){
				go.entryTab.save.setEnabled(changed);
				go.optionsTab.saveButton.setEnabled(changed);
			}
			changesMade = changed;
		}
		
		boolean changesMade(){
			return changesMade;
		}
		
		
		
		
		
		/**
		 * With dynamicIndex the next index is simply size + 1; otherwise it is one more than the
		 * largest numeric index in the collection, ignoring non-numeric indexes, e.g. "3", "x",
		 * "7" give "8" and an empty collection gives "1".
		 */
		String getHighestIndex(){
			
			if(dynamicIndex)
				return ( (collection.size() + 1) + "");
			
			
			String index = "0";
			for(int i = 0; i < collection.size(); i++) {
				movie m = collection.elementAt(i);
				
				
				// Keeps index parseable so the comparison below never fails on the running maximum
				// itself.
				try{
					Integer.parseInt(index);
				}catch(Exception e){
					index = "0";
				}
				
				
				
				try{
					
					// A non-numeric m.index throws here and the movie is skipped.
					if(Integer.parseInt(m.index) > Integer.parseInt(index))
						index = m.index;
					
				}catch(Exception e){
				}
				
			}
			
			
			
			try{
				index = "" + ( Integer.parseInt(index) + 1);
			}catch(Exception e){
				// Fallback when the maximum cannot be parsed: count-based numbering.
				index = "" + (collection.size() + 1);
			}
			
			return index;
			
		}
		
		
		
		/**
		 * Numbers movies 1..n in collection order, which is title order because collection is kept
		 * sorted.
		 */
		void applyIndexByAlphabet(){
			
			for(int i = 0; i < collection.size(); i++){
				
				movie m = collection.elementAt(i);
				m.index = "" + (i+1);
				
			}
			
		}
		
		
		
		
		/**
		 * Only acts with dynamicIndex; it sorts a copy, so collection stays in title order while
		 * the shared movie objects receive indexes by entry time.
		 */
		void applyIndexByDate(){
			
			
			if(dynamicIndex == false)
				return;
			
			initSortedV(collection);
			sortByDate();
			
			
			for(int i = 0; i < sortedV.size(); i++){
				movie m = sortedV.elementAt(i);
				m.index = "" + (i+1);
				
			}
			
		}
		
		
		
		
		
		/**
		 * Empty indexes are saved as "null" by saveCollection, leaving numbering to the user.
		 */
		void applyIndexCustom(){
			
			for(int i = 0; i < collection.size(); i++){
				movie m = collection.elementAt(i);
				m.index = "";
			}
			
		}
		
		
		
		/**
		 * Shallow copy: sortedV gets its own vector but the same movie objects.
		 */
		void initSortedV(Vector<movie> v){
			
			sortedV = new Vector<movie>();
			for(int i = 0; i < v.size(); i++){
				sortedV.add(v.elementAt(i));
			}
			
		}
		
		
		
		
		
		/**
		 * Blocks a movie only while parental control is on and not unlocked, and only when its
		 * rating index is at or above parentalSetting.
		 */
		boolean blocked(movie m){
			
			if(parentalControlled && parentalUnlocked == false){
				
				if(movie.getRatingIndex(m.rating) >= parentalSetting)
					return true;
				
			}
			
			return false;
		}
		
		
		
		
		
		/**
		 * Selection sort of sortedV by timeEntered, ascending, that empties sortedV and replaces
		 * it with the ordered result. Each pass scans every remaining movie, then moves the lowest
		 * to newV; ties keep the earlier one because the test is strict. For times [5, 2, 9] the
		 * passes move 2, then 5, then 9.
		 */
		void sortByDate(){
			
			long lowest = 999999999L;
			int lowestIndex = 0;
			int current = 0;
			
			Vector<movie> newV = new Vector<movie>();
			
			while(sortedV.size() > 0){
				
				
				// A full scan has finished: move the smallest found and start the next scan from
				// the front.
				if(current == sortedV.size()){
					
					newV.add(sortedV.remove(lowestIndex));
					lowestIndex = 0;
					lowest = 0;
					current = 0;
					
				}
				
				
				if(sortedV.size()>0){
					
					movie m = sortedV.elementAt(current);
					
					// The first element seeds the minimum, so the starting value 999999999 is only
					// a placeholder until the first scan.
					if(current == 0)
						lowest = m.timeEntered;
					
					if(lowest > m.timeEntered){
						lowestIndex = current;
						lowest = m.timeEntered;
					}
					
					current ++;
					
				}
				
			}
			
			sortedV = newV;
			
		}
		
		
		
		
		/**
		 * Parsing a non-number throws, and printing that exception's trace shows the call path
		 * leading to this method.
		 */
		static void printStackTrace(){
			
			try{
				int i = Integer.parseInt("goo");
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		
		void printSortedIndexes(){
			
			for(int i = 0; i < sortedV.size(); i++){
				movie m = sortedV.elementAt(i);
				cout(i + ":  " + m.title + "   --->>  " + m.timeEntered);
			}
			
		}
		
		
		
		
		/**
		 * Every fourth movie (i % 4 == 3) gets a random format from 0 to formats.length - 2, which
		 * excludes the last entry; with six formats nextInt(5) yields 0-4. All other movies get
		 * format 0.
		 */
		void randomizeFormats(){
			
			Random generator = new Random();
			
			for(int i = 0; i < collection.size(); i++){
				
				movie m = collection.elementAt(i);
				
				if(i%4 == 3){
					m.format = generator.nextInt(formats.length - 1);
				}else{
					m.format = 0;
				}
				
			}
			
		}
		
		
		
		
		/**
		 * Returns num spaces; zero or a negative count returns an empty string.
		 */
		String spaces(int num){
			String spacer = "";
			for(int i = 0; i < num; i++)
				spacer = spacer + " ";
			
			
			return spacer;
			
			
		}
		
		
		
		
		/**
		 * For each auto-detected movie, deletes its existing cover image file; otherwise its file
		 * path goes into ignoredFilesV, which saveCollection writes to the exclusion block so the
		 * file is left out on later loads.
		 */
		void deleteAutoDetected(){
			for(int i = 0; i < newMoviesV.size(); i++){
				movie temp = newMoviesV.elementAt(i);
				if((new File(temp.picFile)).exists() && temp.picFile.compareTo("none") != 0){
					EntryTab.deleteFile(go, temp.picFile);
				}else{
					if(temp.filepath.length() > 0)
						ignoredFilesV.add(temp.filepath);
				}
			}
		}
		
		
		
		/**
		 * Scans imageDir for the listed image extensions, drops files already used as a cover by a
		 * library movie, and turns each remaining file into a new movie named after the file.
		 */
		void loadNewImages(){
			
			FilesFilter filter = new FilesFilter(imageDir);
			filter.addFileType("jpg");
			filter.addFileType("gif");
			filter.addFileType("jpeg");
			filter.addFileType("jpe");
			filter.addFileType("bmp");
			filter.addFileType("png");
			filter.addFileType("jfif");
			filter.addFileType("tif");
			filter.addFileType("tiff");
			filter.addFileType("ico");
			
			filter.filterFiles();
			if(filter.passed.size() > 0){
				newMoviesPresent = true;
				for(int i = 0; i < collection.size(); i++){
					movie temp = collection.elementAt(i);
					// Only needed when something was found; each library cover is removed from the
					// candidate list.
					filter.removeIfDuplicateFile( temp.picFile );
				}
			}
			
			if(filter.passed.size() > 0){
				newMoviesPresent = true;
				Vector<String> names = filter.getFilteredNames();
				Vector<String> files = filter.getFilteredFiles();
				for(int i = 0; i < files.size(); i++){
					// imageDir already ends with a path separator by now, so plain concatenation
					// gives a usable path.
					files.setElementAt( imageDir + files.elementAt(i) , i);
					movie temp = new movie();
					temp.title = names.elementAt(i);
					temp.picFile = files.elementAt(i);
					newMoviesV.add(temp);
				}
				
				cout( files.size() + " new movies created based on " + names.size() + " new image files detected.");
			}else{
				// Runs before loadNewAssocFiles, which can set the flag back to true.
				newMoviesPresent = false;
				cout("0 new image files detected.");
			}
			
			
		}
		
		
		
		
		
		
		/**
		 * Turns unused files found under assocDir into new movies with no cover: plain files are
		 * named from the file name, and the entries in filter.dvds from a folder two levels up.
		 */
		void loadNewAssocFiles(){
			mainSplash.updateProgress("detecting new associated file(s)");
			FilesFilter filter = new FilesFilter(assocDir);
			filter.filterAssocFiles(this);
			
			
			if(filter.assoc.size() > 0 || filter.dvds.size() > 0){
				newMoviesPresent = true;
				
				for(int i = 0; i < filter.assoc.size(); i++){
					movie temp = new movie();
					File f = filter.assoc.elementAt(i);
					temp.title = FilesFilter.autoCorrectName(f.getName());
					temp.picFile = "none";
					temp.filepath = f.getAbsolutePath();
					newMoviesV.add(temp);
				}
				
				
				for(int i = 0; i < filter.dvds.size(); i++){
					movie temp = new movie();
					// Title comes from the grandparent folder, e.g. for "x/Title/sub/file" it is
					// "Title".
					temp.title = FilesFilter.autoCorrectName(filter.dvds.elementAt(i).getParentFile().getParentFile().getName());
					temp.picFile = "none";
					temp.filepath = filter.dvds.elementAt(i).getAbsolutePath();
					temp.format = getDVDFormat();
					newMoviesV.add(temp);
				}
				
				
				int numNew = filter.assoc.size()+ filter.dvds.size();
				// Warns once the combined count reaches 100 files.
				if(numNew >= 100){
							popUpAlert(mainSplash, "Auto-Detected File Limit Reached", "Did you specify the correct folder? An overwhelming number of files were found in: " + "\n\n     " + assocDir + "\n\n The number of files found that are not in use by your library exceeds 100. To add the remaining files      " + " \n as new movies, you will need to add these 100, save your changes, then restart the program.");
				
				}
				
				
				cout(numNew + " new movies created based on " + numNew + " new assoc files detected.");
			}else{
				cout("0 new assoc files detected.");
			}
			
		}
		
		
		
		
		/**
		 * Finds the format index to use for disc folders: first an exact case-insensitive "DVD",
		 * then any format GenreLookup.containsSubstring matches with "DVD", else the last format
		 * used. With the initMovieList list index 0 wins in the first loop even though "HD-DVD"
		 * would also match the second.
		 */
		int getDVDFormat(){
			for(int i = 0; i < formats.length; i++){
				if(formats[i].compareToIgnoreCase("DVD") == 0)
					return i;
			}
			for(int i = 0; i < formats.length; i++){
				if(GenreLookup.containsSubstring(formats[i], "DVD"))
					return i;
			}
			return lastFormatUsed;
		}
		
		
		
		
		/**
		 * Rebuilds newMoviesV from new images and associated files, sorts it by title and numbers
		 * the entries after the highest existing index; mainSplash must exist because progress is
		 * reported on it.
		 */
		void loadNewMovies(){
			newMoviesV = new Vector<movie>();
			mainSplash.updateProgress("detecting new cover images");
			loadNewImages();
			loadNewAssocFiles();
			
			newMoviesV = sortByTitle(newMoviesV, true);
			
			int nextIndex = 0;
			try{
				// If the highest index is 7, getHighestIndex returns "8" and three new movies get
				// 8, 9 and 10.
				nextIndex = Integer.parseInt(getHighestIndex());
			}catch(Exception e){
				nextIndex = collection.size() + 1;
			}
			
			for(int i = 0; i < newMoviesV.size(); i++){
				movie m = newMoviesV.elementAt(i);
				m.index = "" + (nextIndex + i);
			}
			
			
		}
		
		
		
		
		/**
		 * Repeated selection of the smallest (or largest) title, case-insensitive; it removes
		 * every element from v, so callers must use the returned vector. Ties keep the earlier
		 * element.
		 */
		static Vector<movie> sortByTitle(Vector<movie> v, boolean ascending){
			cout("sorting vector by title");
			Vector<movie> newV = new Vector<movie>();
					
			String s = "";
			int index = 0;
			while(v.size() > 0){
				s = "";
				index = 0;
				
				for(int i = 0; i < v.size(); i++){
					
					if(i == 0){
						s = v.elementAt(0).title;
					}else{
						if(ascending){
							if(s.compareToIgnoreCase( v.elementAt(i).title ) > 0){
								s = v.elementAt(i).title;
								index = i;
							}
						}else{
							if(s.compareToIgnoreCase( v.elementAt(i).title ) < 0){
								s = v.elementAt(i).title;
								index = i;
							}
						}
					}
				}
				
				newV.addElement( v.remove(index) );
				
			}
			return newV;
		}
		
		
		
		
		static void cout(String s){
			System.out.println(s);
		}
		
		
		
		
		//resort when adding entries
		int sortEntry(int index){
			// Removes the movie at index and re-inserts it before the first title that is equal or
			// greater (case-insensitive), returning the new position; the rest of collection must
			// already be sorted. With [Alien, Heat, Zodiac] and "Brazil" at index 2, it lands at
			// 1.
			movie swapper = collection.elementAt(index);
			String title = swapper.title;
			
			
			collection.removeElementAt(index);
			
			
			int curr = 0;
			for(curr = 0; curr < collection.size(); curr++) {
				movie temp = collection.elementAt(curr);
				if(temp.title.compareToIgnoreCase(title) == 0){
					break;
				}else if(temp.title.compareToIgnoreCase(title) < 0){
					//move one right (to make room for your new object)
				}else{
					//object is in correct position [curr]
					break;
				}
			}
			
			collection.insertElementAt(swapper, curr);
			return curr;
		
		} // end of sort entry
			
		
		
		
			/**
			 * Swaps each adjacent character pair; an odd trailing character stays, e.g. "abcde"
			 * becomes "badce". Applying it twice restores the input, which is why both
			 * encodeRegistration and decodeRegistrationCode use it.
			 */
			String descramblePassword(String inString){
				
				char[] in = inString.toCharArray();
				char[] out = inString.toCharArray();
				
				for(int i = 0; i < in.length; i++)    //swap each pair of characters
					if(i%2 == 0){
						if(i < in.length-1)
							out[i] = in[i+1];
						else
							out[i] = in[i];
					}
					else
						out[i] = in[i-1];
				
				
				return String.valueOf(out);
				
			}
		
		
		
		
		/**
		 * Starts an empty library: appends the OS separator to imageDir and assocDir, creates both
		 * folders, saves an empty library with the settings block, then picks up images and files
		 * already in those folders. The separator is appended on each call, so it must run once
		 * per load.
		 */
		void newCollection() throws IOException{
			
			v2 = true;
			cout("initializing movie collection");    
			collection = new Vector<movie>();  
			formats = new String[]{"DVD", "HD-DVD", "Blu-Ray", ".avi/.mpg/etc.", "VHS", "Edit Formats..."};
			
				
				//file location check section
			if(windows)
				imageDir += "\\";
			else
				imageDir += "/";
			
			if(windows)
				assocDir += "\\";
			else
				assocDir += "/";
			lastImportDir = assocDir;
				
			
			File f = new File(imageDir);
			if(!f.exists()){
				f.mkdir();
			}
			
			
			File dir = new File(assocDir);
			if(!dir.exists()){
				dir.mkdir();
			}
			
			//first save settings and MovieFinder.dat
			saveCollection();
			loadNewMovies();
			
		}
		
		
		
		
		/**
		 * Sets up first-run settings: marks a new user with zero executions, initialises the look
		 * and feel before any splash is built, chooses a window position, then continues in
		 * finishNewSettings.
		 */
		void newSettings(boolean OverRide){
			v2 = true;
			
			overRide = OverRide;
			
			cout("initializing program settings");
			newUser = true;
			// -208 decodes to zero recorded uses.
			executionCode = -208L;
			initUI();
			
			if(!skipCheck){
				try{
					mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, javaLookAndFeel, true);
				}catch(Exception n){
					// A failed splash is retried with inJAR flipped and the Java look and feel
					// forced on.
					inJAR = !inJAR;
					mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, true, true);
				}
				mainSplash.updateProgress("initializing settings, checking registration");
			}
			
			
			showLegal = true;
						
			Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
			
			// Above 768 pixels high the 1024-wide window is centred, e.g. 1280x1024 gives (128,
			// 143); at exactly 768 neither branch runs and the position stays (0, 0).
			if(resolution.getHeight() > 768){
				windowLocation = new Point( (int)(resolution.getWidth()-1024)/2 , (int)(resolution.getHeight()-738)/2 );
			}else if(mac && resolution.getHeight() < 800){
				windowLocation = new Point(0,Y_MIN);
			}
			// Any screen smaller than 1024x768 in either direction ends the program.
			if(resolution.getHeight() < 768 || resolution.getWidth() < 1024){
				popUpAlert(mainSplash, "Minimum Resolution Not Met", "Your computer's resolution must be 1024x768 or higher. " + " \n\n MovieFinder cannot load its display and will now exit." );
				System.exit(0);
			}
			
			finishNewSettings();
		}
		
		
		
		
		/**
		 * Finishes first-run setup: if setup was already completed by another run and no override
		 * was given, setupConflict takes over. Otherwise it performs the settings write test,
		 * creates the machine-wide file, greets the user, checks registration and hands on to
		 * finishLoadingProgram.
		 */
		void finishNewSettings(){
			
			
			try{
				JFrame.setDefaultLookAndFeelDecorated (true);
				JDialog.setDefaultLookAndFeelDecorated (true);
			}catch(Exception e){
				popUpAlert(mainSplash, "UI Restoration Failed", "Failed to restore Look and Feel: " + getStackTrace(e));
			}
			
			if(initialSetupComplete() && !overRide){
				setupConflict();
				return;
			}
			
			
			// (-1, -1) marks the write test, so a failure here makes saveSettings exit instead of
			// just reporting.
			saveSettings( new Point(-1,-1)  );
			
			if(!(new File(settingsPath)).exists()){
				saveSystemRegistration(firstExecution);
			}
		
			popUpAlert( mainSplash, "Initial Program Setup", "Welcome to MovieFinder" + version + "!" + "\n\n Be sure to visit www.film-library.example for demonstrations of the program." + "\n\n\n Thank you for choosing MovieFinder, we hope you find it useful!");
			
			
			// Removes a shortcut file from the root of the drive holding settingsPath, if present.
			if(windows){
				File f = new File(settingsPath.charAt(0) + ":\\MovieFinder.lnk");
				if(f.exists())
					f.delete();
			}
			
				
			if(checkRegistration){
				registered = checkRegistration();
			}else{
				registered = true;
			}
				
				
				tutorialMode = true;
				initialSetupComplete = true;
				
				
				//load master collection, create new if one isn't found
				finishLoadingProgram();
			
		}
		
		
		
		
		/**
		 * Downloads the example library, writes its lines to initFile and loads it; if writing
		 * fails it falls back to an empty library, and if even that fails it deletes the library
		 * file and exits.
		 */
		void loadExampleLibrary(){
			
			try{
				
				// Three extra progress steps cover contacting, saving and loading.
				mainSplash.addTotal(3);
				mainSplash.updateProgress("contacting server");
				FileReader example = loadFile(datFile);
				
				// An invalid download means loadFile has already handled the failure (including
				// creating an empty library), so nothing more happens here.
				if(example.validFile){
					exampleLibrary = true;
					mainSplash.updateProgress("saving example library");
					System.err.println("saving example library");
					
					myFileWriter fout = new myFileWriter(initFile);
					fout.pad = example.lines;
					fout.writeToFile(false);
					
					
					loadCollection(false);
					
				}
				
				
			}catch(IOException e){
				
				
				popUpAlert(mainSplash, "File IO Error", "MovieFinder failed to save the downloaded example library. " + " \n\n Please visit www.film-library.example to download the example library manually." + vistaWarn);
				
				try{
					newCollection();
				}catch(IOException p){
					
					popUpAlert( mainSplash , "MovieFinder Load - Failed" , "MovieFinder failed to initialize. \n\n Please make sure this user has file permissions for this folder and try again." + vistaWarn);
					
					//delete MovieFinder.dat
					EntryTab.deleteFile(mainSplash, "MovieFinder.dat");
					System.exit(0);
				}
				
			}
			
		}
		
		
		
		
		/**
		 * Downloads a file from the program's server into a FileReader's lines. Only the example
		 * library (target equal to datFile) drives the splash progress bar and gets recovery
		 * dialogs; for any other target a failure is just logged and validFile stays false.
		 */
		FileReader loadFile(String target){
			
			FileReader reader = new FileReader();
			boolean library = (target.compareTo(datFile) == 0);
			
			int linesRead = 0;
			int percent= 0;
			
			try {
				
				URL url = new URL("http://www.film-library.example/downloads/" + target);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				
				
				if(library){
					mainSplash.winH -= 30;
					mainSplash.updateProgress("receiving result");
					mainSplash.addNewBar(100);
				}
				
				
				String inputLine;
				while ((inputLine = in.readLine()) != null){
					
					linesRead ++;
					// One progress step per nine lines read, so about 900 lines fill the 100-step
					// bar.
					if(library && (linesRead/9) > percent){
						percent++;
						mainSplash.updateProgress("downloading 'MovieFinder.dat'");
						
					}
					reader.lines.add( inputLine );
					
				}
				in.close();
				conn.disconnect();
				
				
				if(library){
				mainSplash.toggleBarControl(1);
				mainSplash.closeBar2();
				}
				
				reader.validFile = true;
				
				
			}catch(MalformedURLException m){
				// A malformed address cannot succeed on retry, so the library case goes straight
				// to an empty collection.
				reader.validFile = false;
				
				if(library){
					popUpAlert(mainSplash, "Server Connection Error", "The system failed to connect to www.film-library.example. \n\n It seems the address is no longer valid. " + " \n\n\n Please send an email to " + supportEmail + "." );
					
					try{
						newCollection();
					}catch(IOException p){
						
						popUpAlert( mainSplash , "MovieFinder Load - Failed" , "MovieFinder failed to load its necessary files. \n\n Please make sure this user has file permissions for this folder and try again.");
						
						//delete MovieFinder.dat
						EntryTab.deleteFile(mainSplash, "MovieFinder.dat");
						System.exit(0);
					}
					
				}else
					System.err.println("Update Check Failed - Malformed URL");
				
				
			}catch(Exception e){reader.validFile = false;
				
				// 0 is the Yes answer: the download is retried recursively and that attempt's
				// reader is returned; any other answer starts an empty collection.
				if(library){
					int p = popUpQuestion(mainSplash, "Internet Connection Error", "The system failed to load the example library from www.film-library.example. \n\n Please check your internet connection." + " \n\n\n Would you like to try again (recommended)?");
					if(p == 0){
						return loadFile(target);
					}else
						try{
							newCollection();
						}catch(IOException p2){
							
							popUpAlert( mainSplash , "MovieFinder Load - Failed" , "MovieFinder failed to load its necessary files. \n\n Please make sure this user has file permissions for this folder and try again." + vistaWarn);
							
							//delete MovieFinder.dat
							EntryTab.deleteFile(mainSplash, "MovieFinder.dat");
							System.exit(0);
						}
				}else{
					System.err.println( "Update Check Failed - " + e.getCause() );
					e.printStackTrace();
				}
				
			}// end catch
			
			
			return reader;
		}
		
		
		
		
		//if MovieFinder was launched twice or was created by another instance
		void setupConflict(){
			// Yes (0) closes the splash and re-runs first-run setup with override; No, Cancel or
			// closing the dialog ends the program.
			int i = popUpQuestion( mainSplash, "MovieFinder Initialization Conflict", "MovieFinder setup has detected that another instance of MovieFinder is running or has completed prior to this instance's setup completion. \n\n\n Re-Initialize your program settings?" );
			
			if(i == 0){
				mainSplash.close();
				newSettings(true);
			}else{
				
				System.exit(0);
				
			}
		}
		
		
		
		
		/**
		 * Reads the per-user settings file and treats the first token of the second line read as
		 * the completion flag: any value other than "false" counts as complete. A missing file,
		 * missing line or read error counts as not complete.
		 */
		boolean initialSetupComplete(){
			
			try{
				fin = new FileReader(userSettingsFile, online);
				
				// no settings file yet
				if (!fin.validFile) {
					initialSetupComplete = false;
					return false;
				}
				
				
				fin.readNextLine();
				fin.readNextLine();
				
				String token = "";
				
				
				if(fin.lineIsNotNull())
					token = fin.nextToken();
				else
					token = "false";
				
				if(token.compareTo("false") == 0){
					initialSetupComplete = false;
				}else{
					initialSetupComplete = true;
				}
				
			}catch(IOException e){
				initialSetupComplete = false;
			}
			return initialSetupComplete;
		}
		
		
		
		
		/**
		 * Case-insensitive linear search of duplicateV; the loop ends early by moving i to the
		 * end, and the else branch only logs.
		 */
		boolean flicIsDuplicate(String title){
			
			boolean second = false;
			for(int i = 0; i< duplicateV.size(); i++){
				movie temp = duplicateV.elementAt(i);
				
				if(temp.title.compareToIgnoreCase(title) == 0){
					second = true;
					i = duplicateV.size();
				}else if(temp.title.compareToIgnoreCase(title) > 0){
					
					cout( temp.title + " > " + title);
				}
			}
			
			return second;
		}
		
		
		
		
		/**
		 * Walks collection and the given selection together, both in title order, marking the
		 * matched movies selected and the movies stepped past unselected; each selected title is
		 * expected to exist in collection.
		 */
		void updateSelected(Vector<movie> selectedVmovies){
			int curr = 0;
			for(int i = 0; i < selectedVmovies.size(); i++){
				movie selected = selectedVmovies.elementAt(i);
				movie temp = collection.elementAt(curr);
				while(temp.title.compareToIgnoreCase(selected.title) < 0){
					
					curr ++;
					temp = collection.elementAt(curr);
					temp.selected = false;
				}
				temp = collection.elementAt(curr);
				temp.selected = true;
				if(curr < selectedVmovies.size()-1)
					curr++;
			}
		}
		
		
		
		
		/**
		 * Only lists movies without covers when tagging of missing images is on; the dialog shows
		 * one title per line.
		 */
		void picfileCheck(Frame frame){
			if(noPicfileV.size() == 0 || tagPicFile == false)
				return;
			
			
			String message = noPicfileV.size() + " movies do not have cover images. " + "\n\nYou may drag and drop a supplied image onto the 'Movie Details' tab, or click on the error image to try and download one." + "\n\n";
			for(int i = 0; i < noPicfileV.size(); i++){
				movie temp = noPicfileV.elementAt(i);
				message += "\n  " + temp.title;
				
			}
			
			CustomDialog dialog = new CustomDialog(frame, " Cover Images Missing!", message, " OK ", "null", 300, 400, this);		
			dialog.getButton();
			
		}	
		
		
		
		
		/**
		 * Lists duplicate titles and, on the delete answer (0), removes one copy of each from
		 * collection together with its cover image, then marks unsaved changes and returns true.
		 * The wording adapts, e.g. 1 gives "1 pair ... has been found", 2 gives "2 pairs ... have
		 * been found".
		 */
		boolean duplicatePopUp(Frame frame){
			
			if(duplicateV.size() == 0)
				return false;
			
			
			String message, s1 = "", s2 = "s";
			
			if(duplicateV.size() > 1){
				s1 = "s";
				s2 = "ve";
			}
			
			message = "  " + duplicateV.size() + " pair" + s1 + " of duplicate movies ha" + s2 + " been found. " + "\n\nWould you like MovieFinder to automatically remove these duplicates from your library?" + "\n\n";
			
			for(int i = 0; i < duplicateV.size(); i++){
				movie temp = duplicateV.elementAt(i);
				message += "\n  " + temp.title;
				
			}
			
			CustomDialog dialog = new CustomDialog(frame, " Duplicate Movies Found!", message, " Delete All Duplicates ", " No Thanks", 300, 400, this);		
			int selection = dialog.getButton();
			
			
			if(selection == 0){
				
				for(int i = 0; i < duplicateV.size(); i++){
					movie temp = duplicateV.elementAt(i);
					// searchTitle returns the first entry whose title is equal or greater, so the
					// copy removed is the first of the pair in collection order.
					temp = collection.elementAt(searchTitle(temp.title));
					
					File f = new File(temp.picFile);
					f.delete();
					
					collection.remove(temp);
					
				}
				setChangesMade(true);
				return true;
			}else
				return false;
			
		}
		
		
		
		
		/**
		 * Parses the library file into collection (or, with forSelections, only refills selectedV)
		 * and then reads the end line, exclusion list, new files, password and title bar text. The
		 * field order per record must match saveCollection exactly; any failure lands in the
		 * corruption handler at the end.
		 */
		void loadCollection(boolean forSelections) throws IOException{
			v2 = true;
			if(!forSelections){
				if(collection.size() > 0){
					collection.removeAllElements();
				}
				cout("loading movie collection");    
			}
			
			
			try {
				fin = new FileReader(initFile, online);
				
				fin.setCustomTokenSpacer("~~");
				
				movie lastFlic = new movie();
				boolean hasGenre = false, duplicate = false, added=false;
				
				
				fin.readNextLine();
				String token = fin.nextToken();
				
				
				// A first token other than "MovieFinder" marks a headerless file: v2 goes false
				// and the header and format lines are not expected.
				if(token.compareTo("MovieFinder") != 0){
					v2 = false;
				}else{
					
					fin.nextToken();
					// The third header word is the build number that wrote the file, e.g.
					// "MovieFinder release 16" gives 16.
					int bNum = Integer.parseInt( fin.nextToken() );
					
					if(bNum < buildNum){
						
						if(bNum < 10){
							saveBuildNum = true;
							SubstanceLookAndFeel.setCurrentTheme( ColorChooser.MovieFinderBlueSkin() );
						}
						
						// Below build 12 the user is asked whether to re-run the foreign genre
						// lookup; the answer is kept in updateForeign.
						if(bNum < 12){
							
							int choice = MovieGUI.popUpOptions(mainSplash, "Foreign Genre Error", "This update addresses an error which caused many movies entered in your library\n"+
							" to have the Foreign genre erroneously checked.\n\n We recommend you let MovieFinder "+
							"automatically update all movies that have the \n Foreign genre selected.\n\n Note: "+
							"if you have customized fields (such as plot summary), these fields will be " +
							"\n overwritten. If/when you save, you will not be offered this update process.",
							new Object[]{ "Update All", " Leave Them Alone " });
							
							if(choice == 0)
								updateForeign = true;
							
						}
						
					}
				
					fin.nextTokenCustom();
					if(fin.hasMoreCustomTokens())
						imageDir = fin.nextTokenCustom();
					
					File imDir = new File(imageDir);
					if(!imDir.exists()){
						
						Object[] options = {" Reset to Default ", "Exit"};
						int choice = 0;
						
						// New users, the example library and the default folder name skip the
						// question and go straight to resetting the folder.
						if(!exampleLibrary && !newUser && imageDir.compareTo("cover images") != 0)
							choice = MovieGUI.popUpOptions(mainSplash, "Cover Image Directory Not Found!", "The cover images directory '" + imageDir +"' cannot be found.\n\n MovieFinder cannot load without a valid image directory.\n\n\n Would you like to revert to the default cover image path?", options);
						
						if(choice == 0){
							imageDir = "cover images";
							imDir = new File(imageDir);
							imDir.mkdir();
						}else
							System.exit(0);
						
					}
					
					
					// Each optional header group is guarded, so a shorter header still loads with
					// the defaults from initMovieList.
					if(fin.hasMoreCustomTokens()){
						indexByAlphabet = getNextBoolean();
						indexByDate = getNextBoolean();
						indexCustom = getNextBoolean();
						indexNum = getNextBoolean();
						indexTrue = getNextBoolean();
						indexNone = getNextBoolean();
					}
					
					if(fin.hasMoreCustomTokens()){
						assocDir = fin.nextTokenCustom();
						defaultImagePath = "cover images";
					}
					
					
					//new dynamic index
					if(fin.hasMoreCustomTokens()){
						dynamicIndex = getNextBoolean();
					}
					
					
					//format tokens
					String temp = fin.readNextLine();
					int count = 0;
					while(fin.hasMoreCustomTokens()){
						fin.nextTokenCustom();
						count++;
					}
					formats = new String[count + 1];
					fin.setupCustomStringParse(temp);
					
					for(int i = 0; i < count; i++){
						formats[i] = fin.nextTokenCustom();
					}
					formats[count] = "Edit Formats...";
					
					
					fin.readNextLine();
					token = fin.nextToken();
					
				}
				
				
				// Separators are appended here because saveCollection stores both paths without
				// them.
				if(windows)
					imageDir += "\\";
				else
					imageDir += "/";
				
				if(windows)
					assocDir += "\\";
				else
					assocDir += "/";
				lastImportDir = assocDir;
				
				
				File dir = new File(imageDir);
				if(!dir.exists()){
					dir.mkdir();
				}
				dir = new File(assocDir);
				if(!dir.exists()){
					dir.mkdir();
				}
				
				movie flic = new movie();
				
				
				// Each record line starts with the title, then "date" and space-separated numbers,
				// genre words, "status", the selection flag and the "~~" text fields; reading
				// stops at the line whose first token is "end".
				while (token.compareTo("end") != 0) {
					
					try{
						
						hasGenre = false;
						duplicate = false;
						added = false;
						
						// Skips the words of the title until the "date" marker so the numeric
						// fields come next.
						while(token.compareTo("date") != 0){
							token = fin.nextToken();
							
						}
						
						
						flic = new movie(new Long( fin.nextToken() ).longValue() );
						// The title itself is taken from the first "~~" field of the line.
						flic.title = fin.nextTokenCustom();
						flic.tag = "";
						
						
						flic.yearProduced = Integer.parseInt( fin.nextToken() );
						
						// 1800 stands for an unknown production year and is kept out of the
						// oldest-year tracking.
						if(flic.yearProduced != 1800)
							if(flic.yearProduced < oldestProductionYear)
								oldestProductionYear = flic.yearProduced;
						
						
						flic.mins = Integer.parseInt( fin.nextToken() );
						
						
						try{
							token = fin.nextToken();
							flic.stars = Integer.parseInt( token );
							// Headerless files store stars on half the scale, so 3 becomes 6.
							if(!v2)
								flic.stars *= 2;
						}catch(Exception e){
							flic.stars = 0;
						}
						
						
						if(v2){
							token = fin.nextToken();
							try{
								flic.timesWatched = Integer.parseInt( token );
							}catch(Exception e){
								flic.timesWatched = 0;
							}
							
							
							try{
								token = fin.nextToken();
								flic.format = Integer.parseInt( token );
							}catch(Exception e){
								flic.format = 0;
							}
							
						}
						
						// the format is read above, so a title kept in two formats is no duplicate when duplicatesOK
						if(flic.title.compareToIgnoreCase(lastFlic.title) == 0){
							if(flic.format == lastFlic.format || !duplicatesOK)
								duplicate = true;
						}
						
						lastFlic = flic;
						
						
						token = fin.nextToken();
						// Genre words set their flags until the "status" marker; unknown words are
						// ignored.
						while (token.compareTo("status") != 0) {
							
							if(token.compareTo("action") == 0){
								flic.action = true;
								hasGenre = true;
							}
							if(token.compareTo("adventure") == 0){
								flic.adventure = true;
								hasGenre = true;
							}
							if(token.compareTo("classic") == 0){
								flic.classic = true;
								hasGenre = true;
							}
							if(token.compareTo("comedy") == 0){
								flic.comedy = true;
								hasGenre = true;
							}
							if(token.compareTo("crime") == 0){
								flic.crime = true;
								hasGenre = true;
							}
							if(token.compareTo("custom") == 0){
								flic.custom = true;
								hasGenre = true;
							}
							if(token.compareTo("drama") == 0){
								flic.drama = true;
								hasGenre = true;
							}
							if(token.compareTo("factual") == 0){
								flic.factual = true;
								hasGenre = true;
							}
							if(token.compareTo("family") == 0){
								flic.family = true;
								hasGenre = true;
							}
							if(token.compareTo("fantasy") == 0){
								flic.fantasy = true;
								hasGenre = true;
							}
							if(token.compareTo("foreign") == 0){
								flic.foreign = true;
								hasGenre = true;
							}
							if(token.compareTo("musical") == 0){
								flic.musical = true;
								hasGenre = true;
							}
							if(token.compareTo("mystery") == 0){
								flic.mystery = true;
								hasGenre = true;
							}
							if(token.compareTo("play") == 0){
								flic.play = true;
								hasGenre = true;
							}
							if(token.compareTo("romance") == 0){
								flic.romance = true;
								hasGenre = true;
							}
							if(token.compareTo("romanticComedy") == 0){
								flic.romanticComedy = true;
								hasGenre = true;
							}
							if(token.compareTo("sports") == 0){
								flic.sports = true;
								hasGenre = true;
							}
							if(token.compareTo("scienceFiction") == 0){
								flic.scienceFiction = true;
								hasGenre = true;
							}
							if(token.compareTo("suspense") == 0){
								flic.suspense = true;
								hasGenre = true;
							}
							if(token.compareTo("war") == 0){
								flic.war = true;
								hasGenre = true;
							}
							if(token.compareTo("western") == 0){
								flic.western = true;
								hasGenre = true;
							}
							token = fin.nextToken();
							
						}
						
						flic.initDate();
						
						
						token = fin.nextToken();
						
						if(token.compareTo("selected") == 0)
							flic.selected = true;
						else
							flic.selected = false;
						
						
						// Skips the "~~" field that holds the space-separated part already parsed
						// above.
						fin.nextTokenCustom();
						
						
						if(v2){
							token = fin.nextTokenCustom();
							// Dashes in an index are stored as underscores; the "null" marker
							// leaves the index empty.
							token = token.replaceAll("-", "_");
							if(token.compareTo("null") != 0){
								flic.index = token;
							}
						}
						
						
						flic.picFile = fin.nextTokenCustom();
						// Movies saved without a cover are remembered in noPicfileV for
						// picfileCheck.
						if(flic.picFile.compareToIgnoreCase("none") == 0 || flic.picFile.compareToIgnoreCase("null") == 0)
							noPicfileV.add(flic);
						
						
						flic.setLocation(fin.nextTokenCustom());
						
						token = fin.nextTokenCustom();
						if(token.compareTo("null") != 0)
							flic.director = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.cast1 = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.cast2 = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.cast3 = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.cast4 = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.cast5 = token;
						
						
						token = fin.nextTokenCustom();
						// The "null" marker becomes "Unrated" so blocked can always look up a
						// rating index.
						if(token.compareTo("null") != 0)
							flic.rating = token;
						else
							flic.rating = "Unrated";
						
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.country = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.movieLink = token;
						
						token = fin.nextTokenCustom();
						
						if(token.compareTo("null") != 0)
							flic.plotSummary = token;
						
						if(v2){
							
							token = fin.nextTokenCustom();
							if(token.compareTo("null") != 0)
								flic.filepath = token;
							
							token = fin.nextTokenCustom();
							if(token.compareTo("null") != 0)
								flic.notes = token;
						}
						
						
						//if flic duplicate/already exists in vector duplicateV
						if(duplicate && !forSelections){
							flic.tag = "Duplicate movie";
							added = true;
							duplicateV.addElement(flic);
						}
						
						if(!hasGenre){
							if(!added)
								flic.tag = "No genres checked";
							else
								flic.tag += ", " + "no genres checked";
							
							added = true;
						}
						
						// With tagging on, the "null" marker is replaced by an empty cover path.
						if(flic.picFile.compareToIgnoreCase("null") == 0 && tagPicFile == true){
							
							flic.picFile = "";
						
							if(!added)
								flic.tag = "No picture file saved in inventory";
							else
								flic.tag += ", " + "no picture file saved in inventory";
							
							added = true;
							
						}
						taggedMoviesPresent = false;
						
						
					}catch(Exception n){
						// A record that fails to parse keeps only its title and a tag asking for
						// an update, so one bad line does not lose the rest of the library.
						String title = flic.title;
						flic = new movie();
						flic.title = title;
						flic.tag = "Error loading movie. Please Auto-Update.";
						added = true;
						n.printStackTrace();
					}
					if(flic.year < oldestEntryYear){
						oldestEntryYear = flic.year;
					}
					
					
					if(flic.selected){
						
						selectedV.addElement(flic);
					}
					
					
					if(!forSelections){
						
						collection.addElement(flic);
						
					}
					
					// A failure reading the next line is treated like the "end" marker and stops
					// the loop.
					try{
						fin.readNextLine();
						token = fin.nextToken();
						
					}catch(Exception p){
						token = "end";
					}
					
				} // end of while loop to read collection
				
				
				if(!forSelections){
					try{
						// The end line holds, in order, the "end" marker, the save date, the
						// encoded password, the parental flag and level, the oldest entry year,
						// the custom genre and rating names and the classic year, as written by
						// saveCollection.
						token = fin.nextTokenCustom();
						lastUpdate = fin.nextTokenCustom();
						if(lastUpdate.compareToIgnoreCase("null") == 0)
							lastUpdate = "[never!]";
					}catch(Exception q){
						lastUpdate = today;
					}
				}
				
				
				String password = fin.nextTokenCustom();
				
				
				if(!forSelections){
					
					if(fin.hasMoreCustomTokens())
						parentalControlled = getNextBoolean();
					if(fin.hasMoreCustomTokens())
						try{
							parentalSetting = Integer.parseInt( fin.nextTokenCustom() );
						}catch(Exception e){
						}
					
					if(fin.hasMoreCustomTokens()){
						// When the stored year cannot be parsed 2008 is used, which only matters
						// if it is older than the oldest entry seen.
						int year = 2008;
						try{
							year = Integer.parseInt( fin.nextTokenCustom() );
						}catch(Exception ex){}
						if(year < oldestEntryYear)
							oldestEntryYear = year;
						
						
						customGenre = fin.nextTokenCustom();
						customRating = fin.nextTokenCustom();
						classicYear = Integer.parseInt(fin.nextTokenCustom());
					}
					
					
					boolean keepGoing = false;
					String line = "";
					
					// Each line up to the "endExclusion" marker is a file path to skip during
					// detection.
					if(fin.hasMoreLines() && fin.lineIsNotNull()){
						keepGoing = true;
						line = fin.readNextLine();
					}
					while(keepGoing && fin.lineIsNotNull() && fin.hasMoreCustomTokens()){
						
						if( fin.nextTokenCustom().compareToIgnoreCase("endExclusion") == 0 ){
							keepGoing = false;
						}else if(line != null && line.length() > 0){
							ignoredFilesV.add(line);
						}
						
						if(fin.hasMoreLines()){
							line = fin.readNextLine();
						}else{
							keepGoing = false;
						}
						
					}
					
					
					// Detection runs only after the exclusion list is loaded.
					loadNewMovies();
					
				}
				
				
				// Headerless libraries have their cover images moved into the current image
				// folder, except for new users and the example library.
				if(!v2 && !newUser && !exampleLibrary)
					migrateImageDir( imageDir, true);
				
				// Stored cover names are relative, so the image folder (with its trailing
				// separator) is prefixed here.
				setPicFilePaths();
				
				if(!forSelections){
					try{
						
						// A decoded password of "error", or any exception while decoding, makes
						// the user set a new password, which is saved at once.
						userPassword = decodeRegistrationCode(password);
						
						if(userPassword.compareTo("error") == 0){
							popUpAlert( mainSplash, "Invalid Password Error", "It appears someone has tampered with this library's password." + "\n\n Please initialize a new password. You will need to save your library for the changes to take effect." );  
							userPassword = OptionsTab.resetPassword(mainSplash, false);
							saveCollection();
						}
						
					}catch(Exception z){
						
						popUpAlert( mainSplash, "Password Load Error", "It appears someone has tampered with this library's password." + "\n\n Please initialize a new password. You will need to save your library for the changes to take effect." );  
						
						userPassword = OptionsTab.resetPassword(mainSplash, false);
						saveCollection();
						
					}
					
					
				}
				
				fin.closeFile();
				
				
				if(!forSelections){
					
					// Same "Last Updated" title as updateTitleBar builds, with fixed padding of 50
					// or 95 spaces depending on the platform flags.
					if(windows || linux || otherOS || (mac && substanceLookAndFeel)   )
					{
						windowTitle =" MovieFinder " + version + spaces(50) + "(Last Updated ";
					}
					else
					{
						windowTitle =spaces(2) + " MovieFinder " + version + spaces(95) + "(Last Updated ";
					}
					
					windowTitle += lastUpdate + " -- " + collection.size() + " movie";
					if(collection.size() == 1)
						windowTitle += " in personal library)";
					else
						windowTitle += "s in personal library)";
					
				}
				
				
				// One out-of-order title triggers a full re-sort; setting i past the end stops the
				// scan.
				String lastTitle = "";
				for(int i = 0; i < collection.size(); i++){
					movie m = collection.elementAt(i);
					
					if(m.title.compareToIgnoreCase(lastTitle) < 0){
						i = collection.size() + 5;
						collection = sortByTitle(collection, true);
					}else{
						
						lastTitle = m.title;
						
					}
					
				}
				
				
			} catch (Exception z) {
				
				// Corrupt file: its raw lines are copied to MovieFinder_Corrupt.dat, the user is
				// warned, and unless the copy failed and the user declines to continue, the
				// partial data is saved over the library and loaded again.
				popUpAlert( mainSplash, "Movie Library Load Error", "Sorry for the inconvenience, but your personal library data file was found to be corrupt." + "\n\n A backup of your corrupt file has been saved in the program folder as 'MovieFinder_Corrupt.dat'" + "\n Send an email with the error information below and the corrupt .dat file to " + "\n support@film-library.example if you wish to restore your library." + "\n\n In the meantime, partially recovered library data will be loaded.\n" + getStackTrace(z) );
				
				myFileWriter fout = new myFileWriter( "MovieFinder_Corrupt.dat" );
				fout.pad = fin.lines;
				fout.writeToFile(false);
				
				int q = 0;
				if(! new File( "MovieFinder_Corrupt.dat" ).exists()){
					
					q = popUpQuestion( mainSplash, "Libary Backup Failed", "MovieFinder failed to save a copy of the corrupt library."+"\n\n Continue anyway?" );
					
				}
				
				// q stays 0 when the backup exists; any answer other than Yes after a failed
				// backup ends the program.
				if(q != 0){
					
					popUpAlert( mainSplash, "Contact MovieFinder Support", "Please send an email to support@film-library.example for help resolving this problem." + "\n\n MovieFinder will now close.");
					
					EntryTab.showInBrowser("http://www.film-library.example", null);
					System.exit(0);
					
				}
				
				
				saveCollection();
				loadCollection(false);
			}
		} // end loadCollection()
		
		
		
		
		/**
		 * Saves to the default library file.
		 */
		boolean saveCollection(){
			return saveCollection( initFile );
		}
		
		
		
		
		/**
		 * Writes the header, format line, one line per movie, the end line, the exclusion list and
		 * the settings block, in the order loadCollection and loadSettingsFromLibrary read them;
		 * returns false after showing an alert when the file cannot be written.
		 */
		boolean saveCollection(String filename){
			
			try {
				
				
				// selectedV is rebuilt below from each movie's flag as it is written.
				selectedV.removeAllElements();  //cleans out ASAP (in case an error occurs)
				
				myFileWriter fout = new myFileWriter(filename);
				String line = "";
				
				int count = 0;
				// substring drops the trailing separator, so both folder paths must end with one
				// before saving.
				fout.addNewLine("MovieFinder release " + buildNum + " " + "~~" + imageDir.substring(0,imageDir.length()-1) + "~~" +
					indexByAlphabet + "~~" + indexByDate + "~~" + indexCustom + "~~" + indexNum + "~~" + indexTrue + "~~" + indexNone + "~~" +
					assocDir.substring(0,assocDir.length()-1) + "~~" + dynamicIndex + "~~" );
				
				// The last format ("Edit Formats...") is left out; ["DVD", "VHS", "Edit
				// Formats..."] is written as "DVD~~VHS~~".
				while(count < formats.length - 1){
					line += formats[count] + "~~";
					count++;
				}
				fout.addNewLine(line);
				line = "";
				count = 0;
				
				while (count < collection.size()) {
					
					movie temp = collection.elementAt(count);
					
					
					line += temp.title +                        "~~ date " + temp.timeEntered + " " + temp.yearProduced + " " + temp.mins + " "
								+ temp.stars + " " + temp.timesWatched + " " + temp.format + " " ;
					
					if(temp.action) 			line += "action ";
					if(temp.adventure) 			line += "adventure ";
					if(temp.classic) 			line += "classic ";
					if(temp.comedy) 			line += "comedy ";
					if(temp.custom) 			line += "custom ";
					if(temp.crime) 				line += "crime ";
					if(temp.drama) 				line += "drama ";
					if(temp.factual) 			line += "factual ";
					if(temp.family) 			line += "family ";
					if(temp.fantasy) 			line += "fantasy ";
					if(temp.foreign) 			line += "foreign ";
					if(temp.musical) 			line += "musical ";
					if(temp.mystery) 			line += "mystery ";
					if(temp.play) 				line += "play ";
					
					
					if(temp.romance) 			line += "romance ";
					if(temp.romanticComedy) 	line += "romanticComedy ";
					if(temp.scienceFiction)		line += "scienceFiction ";
					if(temp.sports)      		line += "sports ";
					if(temp.suspense)     		line += "suspense ";
					if(temp.war)      			line += "war ";
					
					if(temp.western)    		line += "western ";
					
					
					// Selections are only stored when rememberSelections is on; otherwise every
					// movie is saved as not selected.
					if(rememberSelections == true){	
						if(temp.selected)
							line += "status selected ";
						else
							line += "status !selected ";
					}else 
						line += "status !selected ";
					
					
					if(temp.selected)
						selectedV.addElement(temp);
					
					
					if(temp.index.length() > 0)
						line += "~~" + temp.index + "~~";
					else
						line += "~~null~~";
					
					
					// The image folder is removed from the path so only the file name is stored;
					// setPicFilePaths adds the folder back on load.
					if(GenreLookup.removeSubstring(temp.picFile, imageDir).compareTo("") == 0)	// if picFile is blank
						line += "null~~";
					else
						line += GenreLookup.removeSubstring(temp.picFile, imageDir) + "~~";
					
					
					// The location text is only stored for checked-out movies; "null" means not
					// checked out.
					if(temp.checkedOut == false)		
						line += "null~~";		//if not checked out
					else
						line += temp.location + "~~";		//custom checked out field
					
					
					if(temp.director.length() > 0)
						line += temp.director + "~~";
					else
						line += "null~~";
					
					if(temp.cast1.length() > 0)
						line += temp.cast1 + "~~";
					else
						line += "null~~";
					
					if(temp.cast2.length() > 0)
						line += temp.cast2 + "~~";
					else
						line += "null~~";
					
					if(temp.cast3.length() > 0)
						line += temp.cast3 + "~~";
					else
						line += "null~~";
					
					if(temp.cast4.length() > 0)
						line += temp.cast4 + "~~";
					else
						line += "null~~";
					
					if(temp.cast5.length() > 0)
						line += temp.cast5 + "~~";
					else
						line += "null~~";
					
					if(temp.rating.length() > 0)
						line += temp.rating + "~~";
					else
						line += "null~~";
					
					if(temp.country.length() > 0)
						line += temp.country + "~~";
					else
						line += "null~~";
					
					if(temp.movieLink.length() > 0)
						line += temp.movieLink + "~~";
					else
						line += "null~~";
					
					
					if(temp.plotSummary.length() > 0)
						line += temp.plotSummary + "~~";
					else
						line += "null~~";
					
					
					//v2 stuff
					if(temp.filepath.length() > 0)
						line += temp.filepath + "~~";
					else
						line += "null~~";
					
					if(temp.notes.length() > 0)
						line += temp.notes + "~~";
					else
						line += "null~~";
					
					
					fout.addNewLine(line);
					line = "";
					count++;
				} // end of while loop to save entire collection
				
				
				// The password is saved through encodeRegistration, which loadCollection reverses
				// with decodeRegistrationCode.
				lastUpdate = today;
				fout.addNewLine("end" + " ~~" + today + "~~" + encodeRegistration(userPassword) + "~~" + parentalControlled + "~~" + parentalSetting + "~~" + oldestEntryYear + "~~" + customGenre + "~~" + customRating + "~~" + classicYear + "~~");
				
				for(int i = 0; i < ignoredFilesV.size(); i++){
					fout.addNewLine(ignoredFilesV.elementAt(i));
				}
				
				fout.addNewLine( "endExclusion" + "~~" );
				
				
				// Appending the settings block makes the library file carry the settings that
				// loadSettingsFromLibrary can later restore.
				fout = addSettings(fout);
				
				fout.writeToFile(false);
				
				saved = true;
				newUser = false;
				setChangesMade(false);
				
				
				if(go != null)
					updateTitleBar();
				
				
			} catch (FileNotFoundException e) {
				
				// FileNotFoundException is caught before IOException because it is a subclass and
				// a later catch for it would not compile.
				popUpAlert( go, "Failed to Save Collection", "MovieFinder failed to save your movie collection: "+"\n\n "+ e.getMessage() + "\n\n\n It seems the path is no longer valid (did you pull a USB stick out?). " + "\n\n You cannot run this program from a CD or a .zip file." );
				return false;
			}catch (IOException f) {
				
				popUpAlert( go, "Failed to Save Collection", "MovieFinder failed to save your movie collection (did you pull a USB stick out?): " + "\n\n " + f.getMessage() + "\n\n\n You cannot run this program from a CD or a .zip file." + vistaWarn );
				return false;
			}
			
			setChangesMade(false);
			return true;
		}
		
		
		
		
		/**
		 * Removes the first selected movie with this title, case-insensitive; if none matches,
		 * curr equals the size and the index exception from removeElementAt is swallowed.
		 */
		void delFromSelectedV(String title){
			int curr = 0;
			for(curr = 0; curr < selectedV.size(); curr++) {
				movie temp = selectedV.elementAt(curr);
				if(temp.title.compareToIgnoreCase(title) == 0)
					break;
				
			}
			
			try{
				selectedV.removeElementAt(curr);
				
			}catch(IndexOutOfBoundsException e){}
			
		}
		
		
		
		
		/**
		 * A movie counts as incomplete when its production year is the unknown value 1800, its
		 * running time is 0, or any listed text field is empty.
		 */
		boolean movieIsMissingFields(movie m){
			
			boolean missing = false;
			
			if(m.yearProduced == 1800 || m.mins == 0)
				missing = true;
			if(m.director.length() == 0 || m.director == null)
				missing = true;
			if(m.cast1.length() == 0 || m.cast1 == null)
				missing = true;
			if(m.cast2.length() == 0 || m.cast2 == null)
				missing = true;
			if(m.cast3.length() == 0 || m.cast3 == null)
				missing = true;
			if(m.cast4.length() == 0 || m.cast4 == null)
				missing = true;
			if(m.cast5.length() == 0 || m.cast5 == null)
				missing = true;
			if(m.plotSummary.length() == 0 || m.plotSummary == null)
				missing = true;
			if(m.rating.length() == 0 || m.rating == null)
				missing = true;
			if(m.country.length() == 0 || m.country == null)
				missing = true;
			
			return missing;
			
		}
		
		
		
		
		/**
		 * Starts a background update from index startPt: missing fields are looked up first, then,
		 * unless cancelled, the report is shown and cover images are downloaded from the same
		 * start. Closing the progress window asks to cancel.
		 */
		void updateAllMovies( final int startPt ){
			final int start = startPt;
			currImageUpdate = start;
			
			amazonSplash = new SplashScreen("0% - Library Update ", collection.size(), inJAR, javaLookAndFeel, backgrounds);
			amazonSplash.toFront = false;
			amazonSplash.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancelLibraryUpdate();
					
				}
			});
			
			// Presetting progress makes the bar resume at startPt instead of zero.
			amazonSplash.progress = start;
			
			updater = new SwingWorker(){
				public Object construct(){
					
					updateAllIMDbFields( start );
					
					
					if(!amazonSplash.cancelled){
						showUpdateReport(false);
						
						// The field pass advanced currImageUpdate, so it is reset before the image
						// pass.
						currImageUpdate = start;
						updateAllPics( start );
					}
					return null;
				}
				
			};
			updater.start();
		}
		
		
		
		
		/**
		 * Re-runs the genre lookup for every movie marked foreign on a worker thread; the splash
		 * starts with a total of zero because updateForeignLoop adds the real count.
		 */
		void updateForeignFields(){
			
			amazonSplash = new SplashScreen("0% - Foreign Genres Update ", 0, inJAR, javaLookAndFeel, backgrounds);
			amazonSplash.toFront = false;
			amazonSplash.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancelLibraryUpdate();
					
				}
			});
			amazonSplash.progress = 0;
			amazonV = new Vector<movie>();
			
			updater = new SwingWorker(){
				public Object construct(){
					
					updateForeignLoop();
					
					
					if(!amazonSplash.cancelled){
						
						showUpdateReport(true);
						
					}
					return null;
				}
				
			};
			updater.start();
			
		}
		
		
		
		
		/**
		 * Clears the foreign flag on each foreign movie and collects them in amazonV, which here
		 * serves as the work list, then runs GenreLookup on each; currImageUpdate counts the
		 * attempts for showUpdateReport(true).
		 */
		void updateForeignLoop(){
			
			for(int i = 0; i < collection.size(); i++){
				movie temp = collection.elementAt(i);
				if(temp.foreign){
					temp.foreign = false;
					amazonV.add(temp);
				}
			}
			
			amazonSplash.addTotal(amazonV.size());
			
			
			currImageUpdate = 0;
			updateStart = 0;
			failedV = new Vector<movie>();
			imdbUpdateV = new Vector<movie>();
			amazonSplash.splashIMDb();
			
			
			for(int i = 0; i < amazonV.size(); i++){
				if(amazonSplash.cancelled){
					return;
				}
				
				movie temp = amazonV.elementAt(i);
				amazonSplash.updateProgress("updating " + (i+1) + " of " + amazonV.size() + ": " + "'" + temp.title + "'");
				
				// The title shows the rounded percentage, e.g. 0.425 complete gives "43% - Library
				// Update".
				double perc = amazonSplash.progressBar.getPercentComplete() * 100;
				amazonSplash.setTitle( (int)Math.round(perc) + "% - Library Update" );
				
				
				new GenreLookup(go, temp);
				
				currImageUpdate++;
				
			}
			
		}
		
		
		
		
		/**
		 * Looks up missing fields for every movie from startPt on, skipping complete ones, and
		 * stops early when the splash is cancelled.
		 */
		void updateAllIMDbFields( int startPt ){
			currImageUpdate = startPt;
			updateStart = startPt;
			failedV = new Vector<movie>();
			imdbUpdateV = new Vector<movie>();
			amazonSplash.splashIMDb();
			
			
			for(int i = startPt; i < collection.size(); i++){
				if(amazonSplash.cancelled){
					return;
				}
				
				movie temp = collection.elementAt(i);
				amazonSplash.updateProgress("updating " + (i+1) + " of " + collection.size() + ": " + "'" + temp.title + "'");
				
				double perc = amazonSplash.progressBar.getPercentComplete() * 100;
				amazonSplash.setTitle( (int)Math.round(perc) + "% - Library Update" );
				
				
				if(movieIsMissingFields(temp)){
					
					new GenreLookup(go, temp);
					
				}
				
				currImageUpdate++;
				
				
				// After the last movie the Save button is clicked, which needs the GUI to exist.
				if(i == collection.size()-1){
					go.entryTab.save.doClick();
				}
				
			}
			
		}
		
		
		
		
		/**
		 * Downloads a cover for every movie from theStart on, on a worker thread; the result lists
		 * are reset first and closing the window asks to cancel.
		 */
		void updateAllPics( int theStart ){
			
			int start = theStart;
			
			
			if(amazonSplash.isVisible())
				amazonSplash.close();
			
			amazonSplash = new SplashScreen("0% - Cover Images Update", collection.size(), inJAR, javaLookAndFeel, backgrounds);
			amazonSplash.toFront = false;
			amazonSplash.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancelImagesUpdate();
					
				}
			});
			
			amazonSplash.progress = start;
			
			imageFinder = new ImageFinder(go, 0);
			imageFinder.updateAll = true;
			amazonV = new Vector<movie>();
			failedV = new Vector<movie>();
			imdbV = new Vector<movie>();
			currImageUpdate = start;
			
			updater = new SwingWorker(){
				public Object construct(){
					
					while( !amazonSplash.cancelled && currImageUpdate < collection.size() ){
						amazonSplash.closeBar2();
						movie temp = collection.elementAt(currImageUpdate);
						
						
						amazonSplash.updateProgress("downloading " + (currImageUpdate + 1) + " of " + collection.size() + ": " + "'" + temp.title + "'");
						
						double perc = amazonSplash.progressBar.getPercentComplete() * 100;
						amazonSplash.setTitle( (int)Math.round(perc) + "% - Cover Images Update" );
						imageFinder.downloadCover( temp, false);
						currImageUpdate++;
						
					}
					
					
					if(!amazonSplash.cancelled)
						showImageReport();
					
					return null;
				}
				
			};
			updater.start();
			
			
			// Runs right after the worker is started, before any download has finished.
			setChangesMade(true);
		}
		
		
		
		
		/**
		 * Advances to the next movie and downloads its cover; when the splash is cancelled it only
		 * closes it.
		 */
		void nextImageUpdate(){
			
			currImageUpdate++;
			
			if(amazonSplash.cancelled){
				amazonSplash.close();
			}else if( currImageUpdate < collection.size() ){
				movie temp = collection.elementAt(currImageUpdate);
				amazonSplash.updateProgress("downloading " + (currImageUpdate + 1) + " of " + collection.size() + ": " + "'" + temp.title + "'");
				
				double perc = amazonSplash.progressBar.getPercentComplete() * 100;
				amazonSplash.setTitle( (int)Math.round(perc) + "% - Cover Images Update" );
				
				cout("\n downloading " + (currImageUpdate + 1) + " of " + (collection.size() + 1) + ": " + "'" + temp.title + "'");
				imageFinder.downloadCover( temp, false);
				
			}
			
		}
		
		
		
		
		/**
		 * On Yes the loop's cancelled flag is set, the worker interrupted and the partial report
		 * shown.
		 */
		void cancelImagesUpdate(){
			int q = popUpQuestion(amazonSplash, "Cancel Images Updates", "Are you sure you want to cancel the cover images update?");
			
			if(q == 0){
				amazonSplash.cancelled = true;
				updater.interrupt();
				amazonSplash.close();
				showImageReport();
			}
			
		}
		
		
		
		/**
		 * On Yes the update stops and a blank SplashScreen replaces the closed one, so the
		 * report's close() calls act on a fresh object.
		 */
		void cancelLibraryUpdate(){
			int q = popUpQuestion(amazonSplash, "Cancel Library Update?", "Are you sure you want to cancel your library update?");
			
			if(q == 0){
				amazonSplash.cancelled = true;
				updater.interrupt();
				amazonSplash.close();
				amazonSplash = new SplashScreen();
				showUpdateReport(false);
			}
			
		}
		
		
		
		
		/**
		 * Shows the short success message only when nothing failed and the pass reached the last
		 * movie; otherwise builds a report. Attempts are currImageUpdate - updateStart and "no
		 * update necessary" is what remains after successes and failures, e.g. start 10, reached
		 * 50, 5 updated, 3 failed gives 40 attempts and 32 unchanged.
		 */
		void showUpdateReport(boolean foreign){
			if( failedV.size() <= 0 && currImageUpdate >= collection.size() ){
				popUpAlert( amazonSplash, "Library Update -- Complete", "Your library's movies have been updated and have no missing data fields (all lookup attempts were successful).");
				amazonSplash.close();
			} else{
				amazonSplash.close();
				String message = "Your library has been updated, but some movies failed to update all data fields." + "\n\n\n" ; 
				
				int i = 0;
				
				if(foreign)
					message += "Total Attempts: " + currImageUpdate + " (of " + amazonV.size() + ")" + "\n";
				else
					message += "Total Attempts: " + (currImageUpdate - updateStart) + " (of " + collection.size() + ")" + "\n";
				
				
				message += "No update necessary: " + (currImageUpdate - updateStart - imdbUpdateV.size() - failedV.size()) + "\n";
				message += "Successfully Updated: " + imdbUpdateV.size() + "\n";
				message += "Failed to Update: " + failedV.size() + "\n";
				
				if(imdbUpdateV.size() > 0){
					
					message += "\n\n";
					message += "Successfully updated from IMDb: " + "\n\n";
					
					
					for(i = 0; i < imdbUpdateV.size(); i++){
						movie temp = imdbUpdateV.elementAt(i);
						message += temp.title + "\n";
					}
				}
				
				if(failedV.size() > 0){
					
					message += "\n\n";
					message += "Movies that failed to update fully (limited IMDb info or manually cancelled): " + "\n\n";
					
					
					for(i = 0; i < failedV.size(); i++){
						movie temp = failedV.elementAt(i);
						message += temp.title + "\n";
					}
				}
				
				
				amazonSplash.close();
				CustomDialog dialog = new CustomDialog(go, "Library Update -- Report", message, " OK ", "null", 300, 400, this);		
				dialog.getButton();
				amazonSplash.close();
			}
		}
		
		
		
		
		/**
		 * Returns whether f (case-insensitive) was already handed out, and records it if not; only
		 * the 25 most recent names are kept by dropping the oldest.
		 */
		boolean recentPicfile(String f){
			boolean used = false;
			
			for(int i = 0; i < recentPicfilesV.size(); i++){
				if(recentPicfilesV.elementAt(i).compareToIgnoreCase(f) == 0){
					used = true;
				}
			}
			
			if(!used)
				recentPicfilesV.add(f);
			
			if(recentPicfilesV.size() > 25){
				recentPicfilesV.remove(0);
				
			}
			return used;
		}
		
		
		
		
		/**
		 * Returns a cover file name not among the recent ones by inserting " (n)" with n in 0-998
		 * before the first dot, e.g. "Heat.jpg" may become "Heat (417).jpg". An existing " (n)"
		 * suffix is removed first, so names do not pile up suffixes.
		 */
		String nextPicfile(String f){
			String file = new String(f);
			
			Random generator = new Random();
			
			while( recentPicfile(file) ){
				
				while(GenreLookup.containsSubstring(file, "(") && GenreLookup.containsSubstring(file, ")") && GenreLookup.containsSubstring(file, ".")){
					
					// Cuts from the space before the last "(" up to the first ".", e.g. "Heat
					// (417).jpg" becomes "Heat.jpg".
					file = file.substring(0, file.lastIndexOf("(") - 1)  + file.substring( file.indexOf("."), file.length());
					
				}
				
				file = file.substring(0, file.indexOf(".")) + " (" + (generator.nextInt(999)) + ")" + file.substring( file.indexOf("."), file.length() );
				
			}
			
			return file;
			
		}
		
		
		
		
		/**
		 * Reports the image pass; the first download count is what remains after the other three
		 * tallies, e.g. 40 attempts with 5, 3 and 2 gives 30. The restart note is shown in every
		 * case.
		 */
		void showImageReport(){
			if( failedV.size() <= 0 && amazonV.size() <= 0 && imdbV.size() <= 0 && currImageUpdate >= collection.size() ){
				popUpAlert( amazonSplash, "Cover Images Update -- Complete", "Your cover images have been updated (all lookup attempts were successful)." + "\n\n Note that you can manually update individual images at any time by bringing up the Edit Movie window.");
				amazonSplash.close();
			} else{
				amazonSplash.close();
				String message = "Your cover images have been updated." + "\n\nNote that you can manually update individual images at any time by bringing up the Edit Movie window.\n\n\n" ;
				
				int i = 0;
				
				message += "Total Attempts: " + (currImageUpdate - updateStart) + " (of " + collection.size() + ")" + "\n";
				message += "Downloaded from DVD Empire: " + (currImageUpdate - updateStart - amazonV.size() - failedV.size() - imdbV.size()) + "\n";
				message += "Downloaded from Amazon: " + amazonV.size() + "\n";
				message += "Downloaded from IMDb: " + imdbV.size() + "\n";
				message += "Failed to Update: " + failedV.size() + "\n";
				
				if(amazonV.size() > 0){
					
					message += "\n\n\n";
					message += "Successfully downloaded from Amazon: " + "\n\n";
					
					
					for(i = 0; i < amazonV.size(); i++){
						movie temp = amazonV.elementAt(i);
						message += temp.title + "\n";
					}
				}
				
				if(imdbV.size() > 0){
					
					message += "\n\n\n";
					message += "Successfully downloaded from IMDb: "+ "\n\n";
					
					
					for(i = 0; i < imdbV.size(); i++){
						movie temp = imdbV.elementAt(i);
						message += temp.title + "\n";
					}
				}
				
				if(failedV.size() > 0){
					
					message += "\n\n\n";
					message += "Movies that failed to Update: "+ "\n\n";
					
					
					for(i = 0; i < failedV.size(); i++){
						movie temp = failedV.elementAt(i);
						message += temp.title + "\n";
					}
				}
				
				amazonSplash.close();
				CustomDialog dialog = new CustomDialog(go, "Cover Images Update -- Report", message, " OK ", "null", 300, 400, this);		
				dialog.getButton();
				amazonSplash.close();
			}
			
			popUpAlert( go, "Image Display","Note that you may need to restart MovieFinder to view the new cover images properly.");
		}
		
		
		
		
		/**
		 * Appends to the failure list shown in the update reports.
		 */
		void addFailed(movie failed){
			failedV.addElement(failed);
		}
		
		
		void addAmazon(movie amazon){
			amazonV.addElement(amazon);
		}	
		
		void addIMDb(movie imdb){
			imdbV.addElement(imdb);
		}
		
		
		void addIMDbUpdate(movie upd){
			imdbUpdateV.addElement(upd);
		}
		
		
		
		
		/**
		 * Writes each ten-number history entry as space-separated values followed by "~~", e.g.
		 * "imdb tracking~~1 0 0 0 0 0 0 0 0 2 ~~".
		 */
		String getIMDbQueryLine(){
			
			String line = "imdb tracking~~";
			
			for(int i = 0; i < imdbQueryHistory.size(); i++){
				String entry = "";
				int[] status = (int[])imdbQueryHistory.elementAt(i);
				for(int j = 0; j < 10; j++){
					entry += status[j] + " ";
				}
				
				line += entry + "~~";
				
			}
			
			return line;
			
		}
		
		
		
		
		/**
		 * Reads the line that finishLoadingSettings already positioned; every entry must hold
		 * exactly ten integers or the parse throws into finishLoadingSettings' error handler.
		 */
		void initIMDbQueryHistory(){
			
			FileReader r = new FileReader();
			
			if( fin.nextTokenCustom().compareToIgnoreCase("imdb tracking") == 0){
				
				while(fin.hasMoreCustomTokens()){
					
					int[] status = new int[10];
					
					r.setupCustomStringParse(fin.nextTokenCustom());
					
					for(int i = 0; i < 10; i++){
						status[i] = Integer.parseInt( r.nextToken() );
					}
					
					imdbQueryHistory.add(status);
					
				}
				
			}
			
		}
		
		
		
		
		/**
		 * All values share one "~~" field; with no values the line is just the label.
		 */
		String getDvdEmpireLine(){
			
			String line = "dvd empire~~";
			
			for(int i = 0; i < dvdEmpireHistory.size(); i++){
				line += dvdEmpireHistory.elementAt(i) + " ";
			}
			
			if(dvdEmpireHistory.size() > 0)
				line += "~~";
			
			
			return line;
			
		}
		
		
		
		/**
		 * Reads the line after the query history, matching the order addSettings writes them.
		 */
		void initDvdEmpireHistory(){
			
			fin.readNextLine();
			FileReader r = new FileReader();
			
			
			if( fin.nextTokenCustom().compareToIgnoreCase("dvd empire") == 0){
				
				if(fin.hasMoreCustomTokens()){
					
					r.setupCustomStringParse( fin.nextTokenCustom() );
					
					while(r.hasMoreTokens())
						dvdEmpireHistory.add(  Integer.parseInt( r.nextToken() )  );
					
				}
				
			}
			
		}
		
		
		
		
		/**
		 * Same layout as getDvdEmpireLine for the amazonHistory values.
		 */
		String getAmazonLine(){
			
			String line = "amazon~~";
			
			for(int i = 0; i < amazonHistory.size(); i++){
				line += amazonHistory.elementAt(i) + " ";
			}
			
			if(amazonHistory.size() > 0)
				line += "~~";
			
			
			return line;
			
		}
		
		
		
		/**
		 * Reads the line after the previous history line.
		 */
		void initAmazonHistory(){
			
			fin.readNextLine();
			FileReader r = new FileReader();
			
			
			if( fin.nextTokenCustom().compareToIgnoreCase("amazon") == 0){
				
				if(fin.hasMoreCustomTokens()){
					
					r.setupCustomStringParse( fin.nextTokenCustom() );
					
					while(r.hasMoreTokens())
						amazonHistory.add(  Integer.parseInt( r.nextToken() )  );
					
				}
				
			}
			
		}
		
		
		
		
		/**
		 * Same layout as the other history lines for imdbImageHistory.
		 */
		String getIMDbLine(){
			
			String line = "imdb~~";
			
			for(int i = 0; i < imdbImageHistory.size(); i++){
				line += imdbImageHistory.elementAt(i) + " ";
			}
			
			if(imdbImageHistory.size() > 0)
				line += "~~";
			
			
			return line;
			
		}
		
		
		/**
		 * Reads the last history line written by addSettings.
		 */
		void initIMDbHistory(){
			fin.readNextLine();
			FileReader r = new FileReader();
			
			if( fin.nextTokenCustom().compareToIgnoreCase("imdb") == 0){
				
				if(fin.hasMoreCustomTokens()){
					
					r.setupCustomStringParse( fin.nextTokenCustom() );
					
					while(r.hasMoreTokens())
						imdbImageHistory.add(  Integer.parseInt( r.nextToken() )  );
					
				}
				
			}
			
		}
		
		
		
		
		/**
		 * Writes the machine-wide file: first-use time and user name on one line, the encoded
		 * execution count on the next. With 5 executions it stores (85 - 52) * 4 = 132, which
		 * updateExecutionCount decodes back to 5.
		 */
		void saveSystemRegistration(Date oldestUse){
			
			try{
				
				myFileWriter fout = new myFileWriter(settingsPath);
				
				
				fout.addNewLine( oldestUse.getTime() + "~~" + userName + "~~");
				
				//save execution information (stored as 4*(17n - 52))
				fout.addNewLine(  ( 17*executions - 52) * 4  + "~~");
				
				fout.writeToFile(false);
				
			}catch(IOException e){
				cout("failed to save sysSettings file" +settingsPath );
				// The permission alert is shown once, for new users only; regFailed suppresses
				// later repeats.
				if(newUser && mainSplash != null && regFailed == false){
					popUpAlert(mainSplash, "Registration Alert", "The user account logged into this computer does not have the write permissions needed to register MovieFinder system-wide. " + "\n\n Either the Administrator needs to enter the MovieFinder registration code or each individual user will need enter the registration code." + vistaWarn );
					
				}
				
				regFailed = true;
			}
			
		}
		
		
		
		
		void printRegistrationCode(String user){
			cout(user);
			cout(encodeRegistration(user));
			
		}
		
		
		
		
		/**
		 * Installs the mac menu handler; when the needed classes are missing or it fails, the user
		 * is told to quit with the window's close button instead.
		 */
		void bypassCmdQ(){
			try{
				new OSXAdapter(this);
				
		    }catch (NoClassDefFoundError e) {
		        // thrown when the Apple EAWT classes are missing
		        String trace = "\n";
				StackTraceElement[] stack = e.getStackTrace();
				for(int i = 0; i < stack.length; i++)
					trace += "\n" + stack[i];
				
		        System.err.println("This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
				
				popUpAlert(mainSplash, "Macintosh User Alert", "\t\tMacintosh User Alert:" + "\n\n Please do not exit MovieFinder by pressing the Cmd-Q keys on your keyboard." + "\n\n This method will not allow MovieFinder to remember your settings. " + " \n\n\n Please exit MovieFinder by clicking on the (x) in the top left corner of the window frame. " + " \n\n Error information:"  + trace);
		        
		    } catch (Exception e) {
		    	
		        System.err.println("Exception while loading the OSXAdapter:");
		        popUpAlert(mainSplash, "Macintosh User Alert", "\t\tMacintosh User Alert:" + "\n\n Please do not exit MovieFinder by pressing the Cmd-Q keys on your keyboard." + "\n\n This method will not allow MovieFinder to remember your settings. " + " \n\n\n Please exit MovieFinder by clicking on the (x) in the top left corner of the window frame. " + " \n\n Error information:"  + getStackTrace(e));
		        
		    }
		}
		
		
		
		
		/**
		 * Turns text into a dashed code: ASCII.stringToIndexes, then pair swapping, then four
		 * groups when length/4 is at least 2, else two halves. A 12-character code splits 3-3-3-3,
		 * a 10-character one 2-2-2-4, a 6-character one 3-3.
		 */
		String encodeRegistration(String before){
			String after = "";
			
			String code = ASCII.stringToIndexes(before);
			code = descramblePassword(code);
			
			
			int mod = code.length()/4;
			if( 3*mod > 3 ){
				after += (code.substring(0,mod)) + "-" + (code.substring(mod,2*mod)) + "-" + (code.substring(mod*2,mod*3)) + "-" + (code.substring(mod*3,code.length()) );
				
			}else{
				mod = code.length()/2;
				after += code.substring(0,mod) + "-" + code.substring(mod,code.length());
			}
			
			
			return after;
		}
		
		
		
		
		/**
		 * Reverses encodeRegistration: dashes removed, pairs swapped back, indexes turned into
		 * text.
		 */
		String decodeRegistrationCode(String code){
			
			return ASCII.indexesToString( descramblePassword(code.replaceAll("-", "")) );
			
		}
		
		
		
		
		/**
		 * A code is valid when the Validator.getASCIIsum of its decoded name equals userNameSum.
		 */
		boolean isValidRegistration(String code){
			
			if(Validator.getASCIIsum( decodeRegistrationCode(code) ) == userNameSum)
				return true;
			else
				return false;
			
		}
		
		
		
		
		/**
		 * Decodes the stored count, takes the larger of it and the machine-wide count, adds this
		 * start and saves both files. A stored value that is not of the encoded form counts as an
		 * exhausted trial; -208 decodes to 0, so with sysExec 4 the result is 5.
		 */
		void updateExecutionCount(int sysExec){
			
			// a code that doesn't decode cleanly counts as an exhausted trial
			if((executionCode/4L + 52L)%17L != 0L){
				executions = executionsAllowed + 1;
			
			}else{
			
				executions = (int)((executionCode/4L + 52L)/17L);
				
			}
			
			
			if(sysExec > executions)
				executions = sysExec;
			executions++;
			saveExecutions();
		}
		
		
		
		
		/**
		 * Saves user settings at the current window position, then the machine-wide file.
		 */
		void saveExecutions(){
			
			saveSettings( windowLocation );
			saveSystemRegistration(firstExecution);
			
		}
		
		
		
		
		/**
		 * Decides whether this copy is registered. A valid code from the machine-wide file, the
		 * user's own code, or a user name with the right sum returns true after the execution
		 * count is updated. Otherwise the trial days and uses are computed and a dialog offers
		 * purchase, code entry or continuing; expired trials end the program unless a valid code
		 * is entered.
		 */
		boolean checkRegistration(){
			boolean bypassCGI = false;
			
			boolean expired = false;
			
			Date sysDate = new Date(firstExecution.getTime());
			Long sysExecLong = Long.getLong("1971240");
			int sysExec = 0;
			
			String sysUserName = "", sysRegCode = "", remaining = "";
			int i = -1;
			
			
			if(!loadedSettingsFromLibrary || new File(settingsPath).exists()){	// a library's settings don't restart this machine's trial
			
				try{
					
					fin = new FileReader(settingsPath, online);
					if(fin.validFile){
						
						fin.setCustomTokenSpacer("~~");
						
						fin.readNextLine();
						sysDate = new Date(new Long(fin.nextTokenCustom()).longValue());
						sysUserName = fin.nextTokenCustom();
						// The system user name is re-encoded so it can be checked like a typed
						// code.
						sysRegCode = encodeRegistration(sysUserName);
						
						if(fin.hasMoreLines()){
							fin.readNextLine();
							sysExecLong = Long.parseLong( fin.nextTokenCustom() );
							// Same decoding as updateExecutionCount: a value that does not decode
							// to a whole count ends the trial.
							if((sysExecLong/4L + 52L)%17L != 0L){
								sysExec = executionsAllowed + 1;
							
							}else{
							
								sysExec = (int)((sysExecLong/4L + 52L)/17L);
								
							}
						}
						
						try{
							
							// A valid machine-wide code replaces the user's name and code.
							if(isValidRegistration(sysRegCode)){
								
								userName = sysUserName;		//reload to info
								registrationCode = sysRegCode;
								compareOldestDate(sysDate);
								updateExecutionCount(sysExec);
								
								return true;
								
							}else if(isValidRegistration(registrationCode)){
								
								compareOldestDate(sysDate);
								updateExecutionCount(sysExec);
								return true;
								
							}
							
						}catch(Exception q){}
						
						if(Validator.getASCIIsum(userName) == userNameSum){	//userCode is user specific so bypass encrypt check
							
							compareOldestDate(sysDate);
							updateExecutionCount(sysExec);
							return true;
							
						}
						
						
					}else{
						
						if( isValidRegistration(registrationCode) ){
							compareOldestDate(sysDate);
							updateExecutionCount(sysExec);
							return true;
						}
						
						cout("invalid user reg");
						
					}
					
					
				}catch(IOException e){
					e.printStackTrace();
					System.err.println("Unable to check system registration.");
					
				}catch(Exception p){
					p.printStackTrace();
					System.err.println("Unable to check system registration.");
					
				}
				
			}
			
			
			long mils = compareOldestDate(sysDate);	// first, so the trial record keeps its oldest date
			updateExecutionCount(sysExec);
			
			
			//calculate number of days
			daysLeft = 30 - (mils/86400000);
			int executionsLeft = executionsAllowed - executions;
			
			if(daysLeft < 0 || executionsLeft < 0  ){
				Object[] options = {"Purchase Registration", " Enter Registration Code ", " Quit "};
				i = JOptionPane.showOptionDialog(mainSplash,
						"\n\n The MovieFinder free trial has expired. " + "\n\n You must register the program to continue using MovieFinder." + "\n\n",
						"Free Trial - Expired", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						options,
						options[0]);
				expired = true;
				
			}else{
				
				
				if(loadedSettingsFromLibrary){
					
					Object[] options = {"Purchase Registration", " Enter Registration Code ", " Continue with Free Trial "};
					i = JOptionPane.showOptionDialog(mainSplash,
							"\n\n Your library and preferences have been loaded." + "\n\n Please note that registration codes may only be used three times." +  "\n\n\n You have " + daysLeft + " days or " + executionsLeft + " uses remaining, whichever expires first." + "\n\n ",
							"Multi-Computer Initialization - 30 Day Free Trial", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
							options,
							options[0]);
					
				}else{
					
					Object[] options = {"Purchase Registration", " Enter Registration Code ", " Continue with Free Trial "};
					i = JOptionPane.showOptionDialog(mainSplash,
							"\n\n You are using an unregistered version of MovieFinder. " + "\n\n You have " + daysLeft + " days or " + executionsLeft + " uses remaining, whichever expires first. " +  "\n\n You will need to register in order to use the program beyond the Free Trial period. " + "\n\n",
							"Free Trial Reminder", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
							options,
							options[0]);
					
				}
				
			}
			
			// 0 opens the purchase page; an expired trial exits, otherwise the code entry below
			// also runs because 0 passes its range test.
			if(i == 0){
				
				EntryTab.showInBrowser(validationLink, null);
				
				if(expired)
					System.exit(0);
				
			}
			
			
			if(i <= 1 && i >= 0){
				registrationCode = JOptionPane.showInputDialog(mainSplash,
						"\n\n Please enter your registration code. " + "\n\n (Internet connection required.)" + "\n\n",
						"MovieFinder Registration", JOptionPane.ERROR_MESSAGE);
				
				// Cancelling the input leaves the name "cancelled", which then goes through the
				// same sum check.
				if(registrationCode == null){
					userName = "cancelled";
				}else if(registrationCode.compareToIgnoreCase(masterRegistration) == 0){	//master code skips the online check
					
					bypassCGI = true;
					userName = Validator.generateValidationString(420);
					registrationCode = Validator.encodeRegistration(userName);
					
				}else{
					userName = Validator.decodeRegistrationCode(registrationCode);
					
				}
				
				
				if(Validator.getASCIIsum(userName) == userNameSum){  //approved
					
					int uses = 0;
					if(!bypassCGI)
						uses = validateRegistrationOnline(registrationCode.replaceAll("-", ""));
					// Up to three server-side uses are accepted, e.g. 1 use leaves "2 registations
					// remaining"; more than three ends the program after offering the purchase
					// page.
					if(uses <= 3){
						
						if(3 - uses == 1){
							remaining = "(You have 1 registation remaining.)";
						}else{
							remaining = "(You have " + (3 - uses) + " registations remaining.)";
						}
						JOptionPane.showMessageDialog(mainSplash, 
								"\n\n You have successfully registered your copy of MovieFinder. " + "\n\n Thank you for your support! " + remaining + "\n\n",
								"Registration Success!", JOptionPane.INFORMATION_MESSAGE);
						
						
						saveSettings(windowLocation);
						saveSystemRegistration(firstExecution);
						return true;
					}else{
						
						Object[] options = {" Purchase Registration ", " Exit "};
						i = JOptionPane.showOptionDialog(mainSplash,
								"\n\n The registration code you entered has exceeded the maximum allowable uses." + "\n You must purchase another registration code to continue using MovieFinder." + "\n\n If you believe this to be an error, send an email to support@film-library.example and explain your circumstances. " + "\n\n",
								"Registration No Longer Valid", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null,
								options,
								options[0]);
						if(i == 0)
							EntryTab.showInBrowser(validationLink, null);
						System.exit(0);
					}
					
				}else{ //registration failed
					
					// A failed code resets the name and code to invalid values; retrying recurses
					// with the use count lowered by one first.
					userName = "gooMan";	//invalid
					registrationCode = "101010101010";
					
					i = JOptionPane.showConfirmDialog(mainSplash, 
							"\n\n Registration failed. " + "\n\n Please check the registration code. "  + "\n\n\n Try again?\n\n",
							"Failed - Try Again?", JOptionPane.YES_NO_OPTION);
					
					
					if(i == 0){
						executions--;	// a retry within this start counts no further use
						saveSystemRegistration(firstExecution);
						return checkRegistration();
					}else{
						if(expired)
							System.exit(0);
					}
					
				}
				
			}
			
			// 2 is the third button (quit or continue trial) and CLOSED_OPTION is closing the
			// dialog: an expired trial exits, otherwise the copy stays unregistered.
			if(i == 2 || i == JOptionPane.CLOSED_OPTION){
				if(expired){
					System.exit(0);
				}else{
					return false;
				}
			}
			
			
			return false;
			
		}
		
		
		
		
		/**
		 * Sends the code and today's date (day, three-letter month and year with no separators) to
		 * the registration server and returns the first response line as the number of uses.
		 * Network failures show an alert and end the program; the 99 returns only satisfy the
		 * compiler after System.exit.
		 */
		int validateRegistrationOnline(String regCode){
			
			
			//send variables to the CGI
			final String months[] = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
			
			
			try{
					// presentMonth is 1-based, so 1 maps to months[0].
					URL url = new URL("http://www.film-library.example/cgi-bin/register.cgi?" + "regCode=" + URLEncoder.encode(regCode, "UTF-8") +  "&regDate=" + presentDay+months[presentMonth-1]+presentYear);
					FileReader reader = new FileReader();
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					
					conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
					conn.setRequestProperty("Accept-Language", "en-us");
					conn.setRequestProperty("Accept-Encoding", "deflate");
					conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
					conn.connect();
					
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String inputLine;
					int count = 0;
					while ((inputLine = in.readLine()) != null){
						reader.lines.add( inputLine );
						count++;
					}
					
					
					in.close();
					conn.disconnect();
					
					
					try{
						return Integer.parseInt( reader.readNextLine() );
						
					}catch(Error r){
						
						popUpAlert(mainSplash, "Registration Error", "There was an unexpected error attempting to register your copy MovieFinder with our server.\n\n If the problem persists, contact support@film-library.example." + "\n\n\n MovieFinder will now close.");
						r.printStackTrace();
						System.exit(0);
						return 99;
					}
					
					
				}catch(UnknownHostException h){
					
					popUpAlert(mainSplash, "Connection Error", "Unable to connect and validate your registration on MovieFinder's server.\n\n Please check your internet connection and try again.\n\n\n MovieFinder will now close.");
					h.printStackTrace();
					System.exit(0);
					return 99;
				}catch(IOException e){
					popUpAlert(mainSplash, "Registration Error", "There was an unexpected error attempting to register your copy MovieFinder with our server.\n\n If the problem persists, contact support@film-library.example." + "\n\n\n MovieFinder will now close.");
					System.exit(0);
					e.printStackTrace();
					return 99;
				}
			
		}
		
		
		
		
		/**
		 * Adopts sysDate when it is older than firstExecution and returns the milliseconds elapsed
		 * since the oldest known first use.
		 */
		long compareOldestDate(Date sysDate){
			long mils = 0;
			if(sysDate.getTime() < firstExecution.getTime()){	//if an older date is detected
				
				firstExecution = sysDate;	//assign to oldest
				
				mils = new Date().getTime() - sysDate.getTime();
			}else{
				
				mils = new Date().getTime() - firstExecution.getTime();
			}
			
			
			return mils;
		}
		
		
		
		
		/**
		 * Restores settings from the block saved at the end of the library file: every line up to
		 * and including the "endExclusion" marker is removed and the rest is parsed by
		 * loadSettings. If nothing follows the marker, first-run setup starts instead.
		 */
		void loadSettingsFromLibrary(){
			
			try{
				fin = new FileReader("MovieFinder.dat", online);
				fin.setCustomTokenSpacer("~~");
				
				
				fin.currentLine = 0;
				int end = 0;
				// end counts the non-empty lines before the marker; setting i past the size stops
				// the scan once it is found.
				for(int i = 0; i< fin.lines.size(); i++){
					fin.readNextLine();
					if(fin.lineIsNotNull()){
						if(fin.nextTokenCustom().compareToIgnoreCase("endExclusion") == 0){
							i = fin.lines.size()*3;
						}else
							end ++;
					}
				}
				
				
				// Removes end + 1 lines, i.e. the counted lines and the marker itself.
				for(int i = 0; i <= end; i++){
					fin.lines.remove(0);
				}
				
				
				if(fin.lines.size() > 0){
					
					// The final line is dropped before parsing starts from the top.
					fin.lines.remove( fin.lines.size()-1 );
					fin.currentLine = 0;
					
					loadedSettingsFromLibrary = true;
					showLegal = true;	// no user settings: this user has not agreed yet (or refused)
					loadSettings(false, "");
					
				}
				else{
					cout("nothing left");
					newSettings(true);
				}
			}catch(Exception e){
				
				popUpAlert( splash, "Error", "MovieFinder failed to load your library settings:\n\n" + getStackTrace(e) );
				
			}
		}
		
		
		
		
		/**
		 * Opens the per-user settings file and parses it; the two-argument form parses whatever
		 * fin already holds, which is how loadSettingsFromLibrary feeds it the trimmed library
		 * lines.
		 */
		void loadSettings(boolean SkipCheck) throws IOException{
			fin = new FileReader(userSettingsFile, online);
			loadSettings(SkipCheck, "");
		}
		
		/**
		 * Parses the first settings lines and starts the look and feel and splash; the rest of the
		 * file is read by finishLoadingSettings on a worker thread, continuing from fin's
		 * position. Any parse failure re-initialises all settings.
		 */
		void loadSettings(boolean SkipCheck, String notUsed){  
			v2 = true;
			skipCheck = SkipCheck;
			if(!skipCheck)
				cout("loading program settings");
			
			
			Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
			if(resolution.getHeight() < 768 || resolution.getWidth() < 1024){
				popUpAlert( null, "Minimum Resolution Not Met", "Your computer's resolution must be 1024x768 or higher. " + " \n\n MovieFinder will not be able to load it's display. " + " \n\n Click OK to close.");
				System.exit(0);
			}
			
			
			fin.setCustomTokenSpacer("~~");
			
			int version = buildNum;
			
			
			try{
				
				cout(fin.readNextLine());
				// A first line containing "~~" marks the shorter layout with no look-and-feel
				// lines.
				if(GenreLookup.containsSubstring(fin.line, "~~")){
					v2 = false;
				}else{
					
					fin.nextToken();
					fin.nextToken();
					try{
						// The third word of the header is the build number, e.g. "MovieFinder
						// release 16" gives 16.
						version = Integer.parseInt( fin.nextToken() );
					}catch(Exception q){
						cout("couldnt determine settings version #");
					}
					
					
					fin.readNextLine();
					substanceLookAndFeel = getNextBoolean();
					substanceTheme = Integer.parseInt( fin.nextTokenCustom() );
					substanceThemeInverted = getNextBoolean();
					substanceWatermark = Integer.parseInt( fin.nextTokenCustom() );
					substanceFocus = Integer.parseInt( fin.nextTokenCustom() );
					substancePainter = Integer.parseInt( fin.nextTokenCustom() );
					themeKind = Integer.parseInt( fin.nextTokenCustom() );
					
					
					substanceBleed = getNextBoolean();
					
					complexTheme = getNextBoolean();
					activeMixed = getNextBoolean();
					defaultMixed = getNextBoolean();
					activePaneMixed = getNextBoolean();
					watermarkMixed = getNextBoolean();
					
					activeLeft = Integer.parseInt( fin.nextTokenCustom() );
					activeRight = Integer.parseInt( fin.nextTokenCustom() );
					defaultLeft = Integer.parseInt( fin.nextTokenCustom() );
					defaultRight = Integer.parseInt( fin.nextTokenCustom() );
					activePaneLeft = Integer.parseInt( fin.nextTokenCustom() );
					activePaneRight = Integer.parseInt( fin.nextTokenCustom() );
					watermarkLeft = Integer.parseInt( fin.nextTokenCustom() );
					watermarkRight = Integer.parseInt( fin.nextTokenCustom() );
					
					
					boolean determineSingularity = false;
					// Fields after the eight shade values are optional, each guarded, so shorter
					// lines keep the initMovieList defaults.
					if(fin.hasMoreCustomTokens()){
						activeSingle = getNextBoolean();
						defaultSingle = getNextBoolean();
						activePaneSingle = getNextBoolean();
						watermarkSingle = getNextBoolean();
						
						classicShaper = getNextBoolean();
						
						if(fin.hasMoreCustomTokens())
							substanceHeader = Integer.parseInt( fin.nextTokenCustom() );
						if(fin.hasMoreCustomTokens())
							skinTheme = getNextBoolean();
						if(fin.hasMoreCustomTokens())
							substanceSkin = Integer.parseInt( fin.nextTokenCustom() );
						if(fin.hasMoreCustomTokens())
							normalTabs = getNextBoolean();
						if(fin.hasMoreCustomTokens())
							streamlinedScrollers = getNextBoolean();
						if(fin.hasMoreCustomTokens())
							updateTitleBar = getNextBoolean();
						if(fin.hasMoreCustomTokens())
							playSound = getNextBoolean();
						if(fin.hasMoreCustomTokens())
							boldTitle = getNextBoolean();
						
					}else{
						determineSingularity = true;
					}
					
					
					fin.readNextLine();
					activeSaturation = Integer.parseInt( fin.nextTokenCustom() );
					defaultSaturation = Integer.parseInt( fin.nextTokenCustom() );
					activePaneSaturation = Integer.parseInt( fin.nextTokenCustom() );
					watermarkSaturation = Integer.parseInt( fin.nextTokenCustom() );
					activeMixes = Integer.parseInt( fin.nextTokenCustom() );
					defaultMixes = Integer.parseInt( fin.nextTokenCustom() );
					activePaneMixes = Integer.parseInt( fin.nextTokenCustom() );
					watermarkMixes = Integer.parseInt( fin.nextTokenCustom() );
					activeBlended = getNextBoolean();
					defaultBlended = getNextBoolean();
					activePaneBlended = getNextBoolean();
					watermarkBlended = getNextBoolean();
					
					// Without stored single flags, a part counts as single when it is neither
					// mixed nor blended.
					if(determineSingularity){
						activeSingle = !activeMixed && !activeBlended;
						defaultSingle = !defaultMixed && !defaultBlended;
						activePaneSingle = !activePaneMixed && !activePaneBlended;
						watermarkSingle = !watermarkMixed && !watermarkBlended;
					}
					
					
					activeBlendPercent = Integer.parseInt( fin.nextTokenCustom() );
					defaultBlendPercent = Integer.parseInt( fin.nextTokenCustom() );
					activePaneBlendPercent = Integer.parseInt( fin.nextTokenCustom() );
					watermarkBlendPercent= Integer.parseInt( fin.nextTokenCustom() );
					watermarkOrientation = Integer.parseInt( fin.nextTokenCustom() );
					substanceImageWatermarkPath = fin.nextTokenCustom();
					
					if(fin.hasMoreCustomTokens()){
						duplicatesOK = getNextBoolean();
						uncheckRomanticComedy = getNextBoolean();
						showSuccess = getNextBoolean();
						try{
							defaultFormat = Integer.parseInt( fin.nextTokenCustom() );
						}catch(Exception e){
							defaultFormat = -1;
						}
					}
					
					
					fin.readNextLine();
					
				}
				
				
				// The first-use time and user name are only taken from the user's own settings;
				// settings restored from a library start a fresh clock and skip both values.
				if(!loadedSettingsFromLibrary){
					executionCode = -208L;
					firstExecution = new Date(  new Long(fin.nextTokenCustom()).longValue() );
					userName = fin.nextTokenCustom();
					registrationCode = encodeRegistration(userName);
				}else{
					executionCode = -208L;
					firstExecution = new Date();
					fin.nextTokenCustom();
					fin.nextTokenCustom();
				}
				
				
				// For settings below build 16 the code is checked online, unless it is the exempt
				// code: more than three uses flags the copy for finishLoadingProgram, otherwise
				// settings are rewritten in the current layout.
				if(version < 16){
				
					if(registrationCode.replaceAll("-", "").compareToIgnoreCase("REGISTRATION_CODE_PLACEHOLDER") != 0){	//if not the exempt code
						
						if( validateRegistrationOnline( registrationCode.replaceAll("-", "") ) > 3){
							regCodeWhore = true;
						}else{
							resaveSettings = true;
						}
						
					}
					
				}
				
				
				int year = Integer.parseInt( fin.nextTokenCustom() );
				if(year < oldestEntryYear){
					
				}
				
				// The custom genre, rating and classic year are skipped here because the library's
				// end line supplies them.
				fin.nextTokenCustom();
				fin.nextTokenCustom();
				Integer.parseInt(fin.nextTokenCustom());
				
				if(v2){
					lastFormatUsed = Integer.parseInt( fin.nextTokenCustom() );
					indexByAlphabet = getNextBoolean();
					indexByDate = getNextBoolean();
					indexCustom = getNextBoolean();
					indexNum = getNextBoolean();
					indexTrue = getNextBoolean();
					indexNone = getNextBoolean();
					lastAssociatedPath = fin.nextTokenCustom();
					lastImagePath = fin.nextTokenCustom();
					lastBackgroundPath = fin.nextTokenCustom();
					defaultImagePath =  fin.nextTokenCustom();
					defaultAssociatedPath =  fin.nextTokenCustom();
				}
				
				
				if(!loadedSettingsFromLibrary){
					// The stored execution count is only trusted from the user's own settings.
					executionCode = Long.parseLong( fin.nextTokenCustom() );
				}else
					fin.nextTokenCustom();
				
				
				// In the shorter layout the theme index is read here, with 15 and 17 swapped, and
				// the rest of the file is split on spaces.
				if(!v2){
					substanceTheme = Integer.parseInt( fin.nextTokenCustom() );
					if(substanceTheme == 15)
						substanceTheme = 17;
					else if(substanceTheme == 17)
						substanceTheme = 15;
					
					fin.setCustomTokenSpacer(" ");
				}
				
				
				// This line holds the setup flag and look-and-feel choice, then the options that
				// finishLoadingSettings keeps reading.
				fin.readNextLine();
				
				
				initialSetupComplete = getNextBoolean();
				javaLookAndFeel = getNextBoolean();
				
				if(!v2)
					substanceLookAndFeel = getNextBoolean();
				
				initUI();
				
				if(!skipCheck){
					try{
						mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, javaLookAndFeel, true);
					}catch(Exception n){
						inJAR = !inJAR;
						mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, true, true);
					}
					mainSplash.updateProgress("initializing settings, checking registration");
				}
				
				
				// The remaining parsing runs off the calling thread while the splash is shown.
				new SwingWorker(){
					public Object construct(){
						
						finishLoadingSettings();
						
						return null;
					}
					
				}.start();
				
			}catch(Exception e){
				popUpAlert(mainSplash, "Settings Load Error", "MovieFinder failed to load part of your settings.\n\n" + 
				" Your settings will now be re-initialized. You should check the Options tab and make any changes that were lost.\n" + getStackTrace(e));
				
				if(mainSplash != null)
					mainSplash.close();
				if(go != null)
					go.dispose();
				
				
				initMovieList();
				newSettings(true);
				skipCheck = true;
				
			}
			
		}
		
		
		
		
		/**
		 * Any token other than exactly "false" reads as true, including unexpected text.
		 */
		boolean getNextBoolean(){
			String token = fin.nextTokenCustom();
			if(token.compareTo("false") == 0)
				return false;
			else
				return true;
			
		}
		
		
		
		
		/**
		 * Prefixes imageDir to every cover name except "none".
		 */
		void setPicFilePaths(){
			
			for(int i = 0; i < collection.size(); i++){
				if(collection.elementAt(i).picFile.compareTo("none") != 0)
					collection.elementAt(i).picFile = imageDir + collection.elementAt(i).picFile;
			}
			
		}
		
		
		
		
		/**
		 * Moves every existing cover image into newDir, rewrites each movie's cover path, saves
		 * library and settings, and lists the files that could not be moved. At startup progress
		 * goes to mainSplash; otherwise a new SplashDialog replaces splash, which must already
		 * exist.
		 */
		void migrateImageDir(String newDir, boolean startup){
			cout("migrating to: " + newDir);
			
			File picfile;
			String results = "";
			
			File dir = new File(newDir);
			if(!dir.exists()){
				dir.mkdir();
			}
			
			
			if(startup){
				mainSplash.taskOutput.setText("migrating library to" + version);
				mainSplash.toggleBarControl( collection.size() + 1 );
			}else{
				
				splash.dispose();
				splash = new SplashDialog(go, "Cover Image Migration", collection.size(), backgrounds, inJAR);
				splash.splashMF();
				
			}
			File oldImages = new File(imageDir);
			
			boolean success = false, rename;
			int count = 0;
			for(int i = 0; i < collection.size(); i++){
				success = true;
				rename = true;
				movie temp = collection.elementAt(i);
				picfile = new File(temp.picFile);
				
				if(startup){
					mainSplash.updateProgress("moving '" + picfile.getName() + "'");
				}else{
					splash.updateProgress("moving '" + picfile.getName() + "'");
				}
				
				if(picfile.exists()){
					
					File target = new File(dir, picfile.getName());
					// Outside startup, only covers whose path contains the current image folder
					// are moved.
					if(!startup){
						
						if(!GenreLookup.containsSubstring(temp.picFile, imageDir)){
							rename = false;
						}else
							cout("didnt have imageDIr for: " + temp.title);
						
					}
					if(rename){
						try{
							success = picfile.renameTo(target);
						}catch(SecurityException s){
							
							if(startup){
								popUpAlert(mainSplash, "Image Move Failed", "The file '" + picfile.getName() + "' could not be moved to the directory:\n\n " + dir.getAbsolutePath() + "\n\n\n You do not have the proper file permissions.");
							}else{
								popUpAlert(splash, "Image Move Failed", "The file '" + picfile.getName() + "' could not be moved to the directory:\n\n " + dir.getAbsolutePath() + "\n\n\n You do not have the proper file permissions.");
							}
							// A permission error stops the loop by moving i past the end.
							i = collection.size();
						}
					}
				}else{
					// A missing file counts as a failure unless it is the "none" placeholder name.
					if(picfile.getName().compareToIgnoreCase("none") != 0)
						success = false;
				}
				temp.picFile = GenreLookup.removeSubstring(temp.picFile, imageDir);
				temp.picFile = newDir + temp.picFile;
				
				
				if(!success){
					results += "    " + picfile.getName() + "\n";
					count ++;
				}
				
				
				// After the last movie the old folder is deleted, which File.delete only does for
				// an empty directory.
				if(!startup && i == collection.size()-1)
					oldImages.delete();
				
			}
			
			try{
				
				if(startup)
					mainSplash.updateProgress("saving changes");
				else
					splash.updateProgress("saving changes");
				// imageDir changes before saving because saveCollection strips it from each cover
				// path.
				imageDir = newDir;
				saveCollection();
				saveSettings(windowLocation);
				
			}catch(Exception exc){
				if(startup){
					popUpAlert(mainSplash, "Save Failed", "Failed to save your updated library.");
				}else{
					popUpAlert(splash, "Save Failed", "Failed to save your updated library.");
				}
			}
			
			
			if(results.length() > 0){
				results = "MovieFinder" + version + " attempted to move your library's cover images to '" + dir.getAbsolutePath() + ".'" + "\n\nThe move failed for " + count + " files. It is likely that these files no longer exist, or they are possibly in use. It is advised that you move or delete these files manually.\n\n\n" + results;
				
				if(startup){
					new CustomDialog(mainSplash, "Cover Images Migration -- Report", results, " OK ", "null", 400, 400, this).getButton();
				}else{
					new CustomDialog(splash, "Cover Images Migration -- Report", results, " OK ", "null", 400, 400, this).getButton();
				}
			}
			
			
			if(startup){
				mainSplash.closeBar2();
			}else{
				splash.dispose();
			}
			
		}
		
		
		
		
		/**
		 * Continues the same settings line: option flags, window position and program path, then
		 * the four history lines. It then requires a completed setup, checks registration unless
		 * skipCheck and calls finishLoadingProgram; any failure re-initialises the settings.
		 */
		void finishLoadingSettings(){
			try{
				
				if(substanceLookAndFeel){
					JFrame.setDefaultLookAndFeelDecorated (true);
					JDialog.setDefaultLookAndFeelDecorated (true);
				}
				
				
				saveDialog = getNextBoolean();
				newMoviesAlert = getNextBoolean();
				taggedMoviesAlert = getNextBoolean();
				verifySubmit = getNextBoolean();
				askForPassword = getNextBoolean();
				rememberSelections = getNextBoolean();
				autoCapNames = getNextBoolean();
				overrideYear = getNextBoolean();
				deletePicFile = getNextBoolean();
				// The stored value is read to keep the token position but is always replaced with
				// true.
				deletePicFile = true;
				tutorialMode = getNextBoolean();
				tagPicFile = getNextBoolean();
				overrideTitle = getNextBoolean();
				overrideGenres = getNextBoolean();
				overrideFields = getNextBoolean();
				IMDbAccess = getNextBoolean();
				sarcasticVersion = getNextBoolean();
				allNewCustomGenre = getNextBoolean();
				
				autoSave = getNextBoolean();
				downloadPosters = getNextBoolean();
				autoUpdate = getNextBoolean();
				
				
				Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
				int x = (int)Double.valueOf( fin.nextTokenCustom()).doubleValue() ;
				int y = (int)Double.valueOf( fin.nextTokenCustom()).doubleValue() ;
				
				
				// On a 1024-wide screen the window is placed at the left edge.
				if(resolution.getWidth() == 1024)
					x = 0;
				// The else belongs to the inner if, so both parts apply only at a height of 768:
				// non-mac windows go to y = 0 and mac windows are raised to at least Y_MIN.
				if(resolution.getHeight() == 768)
					if(!mac)
						y = 0;
				else if(y < Y_MIN)
					y = Y_MIN;
				
				
				// Negative or zero coordinates become 0, and mac keeps the top at Y_MIN or lower
				// on screen.
				if(x <= 0)
					x = 0;
				if(y <= 0)
					y = 0;
				if(mac && y <= Y_MIN)
					y = Y_MIN;
				
				
				windowLocation = new Point(x,y);
				programPath = "";
				
				
				if(fin.hasMoreCustomTokens())
					programPath = fin.nextTokenCustom();
				
				
				// The four history lines are read in the order addSettings wrote them; an empty
				// line leaves the histories empty.
				fin.readNextLine();
				if(fin.lineIsNotNull()){
					initIMDbQueryHistory();
					initDvdEmpireHistory();
					initAmazonHistory();
					initIMDbHistory();
				}
				
				
				fin.closeFile();
				
				// skipCheck marks a re-initialisation, which counts as completed setup.
				if(skipCheck){
					initialSetupComplete = true;
				}
				
				
				if(!initialSetupComplete)
					setupConflict();
				else{
					
					if(checkRegistration){
						// With skipCheck the registration dialog is skipped but loading still
						// continues.
						if(!skipCheck)
							registered = checkRegistration();
						
						finishLoadingProgram();
					}else{
						registered = true;
						finishLoadingProgram();
					}
				}
				
			}catch(Exception e){
				popUpAlert(mainSplash, "Settings Load Error", "MovieFinder failed to load part of your settings.\n\n" + 
				" Your settings will now be re-initialized. You should check the Options tab and make any changes that were lost.\n" + getStackTrace(e));
				
				if(mainSplash != null)
					mainSplash.close();
				if(go != null)
					go.dispose();
				
				
				initMovieList();
				newSettings(true);
				skipCheck = true;
			}
			
		}
		
		
		
		
		/**
		 * Deletes the per-user settings file and reports when the delete fails.
		 */
		void delSettings(){
			File f = new File(userSettingsFile);
			if(!f.delete()){
				popUpAlert(go, "I/O Error", "Failed to delete user settings file.");
			}
		}
		
		
		
		
		/**
		 * Writes the settings header, four value lines and the four history lines. loadSettings
		 * and finishLoadingSettings read these values back in the same positions, so a new setting
		 * has to be added at the same place on both sides.
		 */
		myFileWriter addSettings(myFileWriter fout){
			fout.addNewLine("MovieFinder release " + buildNum + " ");
			fout.addNewLine(substanceLookAndFeel + "~~" + substanceTheme + "~~" + substanceThemeInverted + "~~"
					+ substanceWatermark + "~~" + substanceFocus + "~~" + substancePainter + "~~" + themeKind + "~~"
					+ substanceBleed + "~~" + complexTheme + "~~" + activeMixed + "~~" + defaultMixed + "~~"
					+ activePaneMixed + "~~" + watermarkMixed + "~~" + activeLeft + "~~" + activeRight + "~~" + defaultLeft
					+ "~~" + defaultRight + "~~" + activePaneLeft + "~~" + activePaneRight + "~~" + watermarkLeft + "~~"
					+ watermarkRight + "~~" + activeSingle + "~~" + defaultSingle + "~~" + activePaneSingle + "~~"
					+ watermarkSingle + "~~" + classicShaper + "~~" + substanceHeader + "~~" + skinTheme + "~~"
					+ substanceSkin + "~~" + normalTabs + "~~" + streamlinedScrollers + "~~" + updateTitleBar + "~~"
					+ playSound + "~~" + boldTitle + "~~");
			fout.addNewLine(activeSaturation + "~~" + defaultSaturation + "~~" + activePaneSaturation + "~~"
					+ watermarkSaturation + "~~" + activeMixes + "~~" + defaultMixes + "~~" + activePaneMixes + "~~"
					+ watermarkMixes + "~~" + activeBlended + "~~" + defaultBlended + "~~" + activePaneBlended + "~~"
					+ watermarkBlended + "~~" + activeBlendPercent + "~~" + defaultBlendPercent + "~~"
					+ activePaneBlendPercent + "~~" + watermarkBlendPercent + "~~" + watermarkOrientation + "~~"
					+ substanceImageWatermarkPath + "~~" + duplicatesOK + "~~" + uncheckRomanticComedy + "~~" + showSuccess
					+ "~~" + defaultFormat + "~~");
			fout.addNewLine(firstExecution.getTime() + "~~" + userName + "~~" + oldestEntryYear + "~~" + customGenre + "~~"
					+ customRating + "~~" + classicYear + "~~" + lastFormatUsed + "~~" + indexByAlphabet + "~~"
					+ indexByDate + "~~" + indexCustom + "~~" + indexNum + "~~" + indexTrue + "~~" + indexNone + "~~"
					+ lastAssociatedPath + "~~" + lastImagePath + "~~" + lastBackgroundPath + "~~" + defaultImagePath + "~~"
					+ defaultAssociatedPath + "~~" + 4 * (17 * executions - 52) + "~~");
			fout.addNewLine(initialSetupComplete + "~~" + javaLookAndFeel + "~~" + saveDialog + "~~" + newMoviesAlert + "~~"
					+ taggedMoviesAlert + "~~" + verifySubmit + "~~" + askForPassword + "~~" + rememberSelections + "~~"
					+ autoCapNames + "~~" + overrideYear + "~~" + deletePicFile + "~~" + tutorialMode + "~~" + tagPicFile
					+ "~~" + overrideTitle + "~~" + overrideGenres + "~~" + overrideFields + "~~" + IMDbAccess + "~~"
					+ sarcasticVersion + "~~" + allNewCustomGenre + "~~" + autoSave + "~~" + downloadPosters + "~~"
					+ autoUpdate + "~~" + windowLocation.getX() + "~~" + windowLocation.getY() + "~~" + programPath + "~~");
			fout.addNewLine(getIMDbQueryLine());
			fout.addNewLine(getDvdEmpireLine());
			fout.addNewLine(getAmazonLine());
			fout.addNewLine(getIMDbLine());
			return fout;
		}
		
		
		
		
		/**
		 * Writes the settings block to the per-user file. Point (-1, -1) marks the first-run write
		 * test, whose failure ends the program; any other point becomes the saved window location.
		 * The machine-wide file is created if missing.
		 */
		void saveSettings(Point point){
			boolean writeTest = false;
			// New users who have finished setup always get poster downloads turned on.
			if(newUser && initialSetupComplete)
				downloadPosters = true;
			
			//(-1,-1) marks the initial write test
			if(point.getX() == -1 && point.getY() == -1)
				writeTest = true;
			else
				windowLocation = point;
			
			try{
				myFileWriter fout = new myFileWriter(userSettingsFile);
				fout = addSettings(fout);
				fout.writeToFile(false);
				
				if(!(new File(settingsPath)).exists()){
					saveSystemRegistration(firstExecution);
				}
				System.err.println("Settings successfully updated.");
				
			}catch(IOException e){
				if(writeTest){
					popUpAlert( null, "Need File Write Permission", "The user account you are using on this computer does not have the proper permissions to save initial and future settings. " + "\n\n Please either switch to a user that has the proper permissions, or grant the permissions to this account." + vistaWarn + " \n\n If you are still having problems, send an email to " + supportEmail + ". \n\n\n The program will now exit." + getStackTrace(e));
					System.exit(0);
				}else{
					popUpAlert( go, "IO - Failed to Save Settings", "MovieFinder failed to save your program settings.\n" + vistaWarn + getStackTrace(e));
				}
			}catch(Exception e){
				popUpAlert( go, "Failed to Save Settings", "MovieFinder failed to save your program settings.\n" + vistaWarn + getStackTrace(e));
			}
		}
		
		
		
		
		void printCollection(){
			for(int i = 0; i < collection.size(); i++){
				collection.elementAt(i).printMovie();
			}
		}
		
		
		
		
		/**
		 * Returns the first index whose title is equal to or after s, case-insensitive; the loop
		 * stops before the last element, so a title after all others returns the last index, and
		 * an empty collection returns 0. With [Alien, Heat, Zodiac] and "Brazil" the result is 1.
		 */
		int searchTitle(String s){
			int curr = 0;
			for(curr = 0; curr < collection.size() - 1; curr++){
				movie temp = collection.elementAt(curr);
				if(temp.title.compareToIgnoreCase(s) == 0)
					return curr;
				if(temp.title.compareToIgnoreCase(s) >= 0)
					return curr;
			}
			return curr;
		}
		
		
		
		
		/**
		 * Pads the message with blank lines; a null window centres the dialog on the screen.
		 */
		static void popUpAlert(Window window, String title, String message){
			JOptionPane.showMessageDialog(window, "\n\n " + message + "\n\n", title, JOptionPane.INFORMATION_MESSAGE);
		}
		
		
		/**
		 * Returns 0 for Yes, 1 for No, 2 for Cancel and -1 when closed; callers treat only 0 as
		 * agreement.
		 */
		static int popUpQuestion(Window window, String title, String message){
			return JOptionPane.showConfirmDialog(window, "\n\n " + message + "\n\n", title, JOptionPane.YES_NO_CANCEL_OPTION);
		}
		
		
		
		
		/**
		 * Installs the right-click event queue and the look and feel; on failure it falls back to
		 * the Java look and feel and says so.
		 */
		void initUI(){
			try{
				substanceLFcalled = true;
				Toolkit.getDefaultToolkit().getSystemEventQueue().push(new RightClickCopyPaster(mac));
				ColorChooser.initSubstance();
				ColorChooser.initSubstance(this);
				initialLF = "substance";
			}catch(Exception e){
				e.printStackTrace();
				javaLookAndFeel = true;
				substanceLookAndFeel = false;
				initialLF = "java";
				popUpAlert(mainSplash, "UI Init Failed", "Failed to init Look and Feel: " + getStackTrace(e));
			}
		}
		
		
		
		
		/**
		 * Restarts the program on a worker thread after saving; the use count is lowered by one
		 * first to offset the increment updateExecutionCount applies if registration is checked
		 * again during the reload. The GUI must already exist because it is disposed here.
		 */
		void reloadProgram(boolean fromButton){
			restart = true;
			executions--;
			saveExecutions();
			go.dispose();
			
			new SwingWorker(){
				public Object construct(){
					
					initMovieList();
					loadProgram();
					
					return null;
				}
				
			}.start();
		}
		
		
		
		
		/**
		 * Picks settings paths for the platform and chooses how to start: existing writable user
		 * settings are loaded, unwritable ones end the program, and without them settings come
		 * from the library file if present or first-run setup begins.
		 */
		void loadProgram(){
			System.err.println("");
			System.err.println("");
			
			try{
				windows = false;
				mac = false;
				linux = false;
				otherOS = false;
				
				if(System.getProperty("os.name").toLowerCase().startsWith("win")){
					
					if(System.getProperty("os.name").toLowerCase().contains("vista"))
						vista = true;
					
					String applicationFolder;
					if(!vista){
						applicationFolder = System.getProperty("user.home");
						userSettingsFile = applicationFolder + "\\Local Settings\\Application Data\\Microsoft";
						applicationFolder = applicationFolder.substring(0, applicationFolder.indexOf("Settings\\") + 9) + "Default User\\Application Data\\Microsoft";
						settingsPath = applicationFolder + "\\" + settingsFile;
					}else{
						applicationFolder = System.getProperty("user.home");
						userSettingsFile = applicationFolder + "\\AppData\\Roaming\\Microsoft\\Windows";
						settingsPath = applicationFolder.substring(0, 8) + "\\Default\\AppData\\Local\\Microsoft\\Windows\\History\\" + settingsFile;
					}
					windows = true;
					
					File dir = new File(applicationFolder);
					if(!dir.exists()){
						dir.mkdir();
					}
					dir = new File(userSettingsFile);
					if(!dir.exists()){
						dir.mkdir();
					}
					userSettingsFile += "\\" + settingsFile;
					
					if(!vista)
						backupDir += "\\My Documents\\MovieFinder Backup\\";
					else
						backupDir += "\\Documents\\MovieFinder Backup\\";
					
				}else{
					
					// Elsewhere the machine-wide file is a hidden file in /var/tmp and the user
					// file a hidden file in ~/.tmp.
					String applicationFolder = "/var/tmp";
					File dir = new File(applicationFolder);
					if(!dir.exists()){
						dir.mkdir();
					}
					settingsPath = applicationFolder + "/." + settingsFile;
					
					userSettingsFile = System.getProperty("user.home") + "/.tmp";
					dir = new File(userSettingsFile);
					if(!dir.exists()){
						dir.mkdir();
					}
					userSettingsFile += "/." + settingsFile;
					
					if(System.getProperty("os.name").toLowerCase().startsWith("mac")){
						cout("Macintosh Operating System detected.");
						mac = true;
						bypassCmdQ();
					}else if(System.getProperty("os.name").toLowerCase().startsWith("lin")){
						cout("Linux Operating System detected.");
						linux = true;
						// Linux and other systems set mac as well, so they share the mac layout
						// rules.
						mac = true;
					}else{
						cout(System.getProperty("os.name") + " Operating System detected.");
						otherOS = true;
						mac = true;
					}
					
					backupDir += "/MovieFinder Backup/";
				}
				
				
				// The extra warning text is only kept on Vista.
				if(!vista)
					vistaWarn = "";
				
				
				if(windows){
					File f = new File(settingsPath.charAt(0) + ":\\MovieFinder.lnk");
					if(f.exists())
						f.delete();
				}
				
				
				File sFile = new File(userSettingsFile);
				if(sFile.exists()){
					if(sFile.canWrite()){
						cout("loading settings");
						loadSettings(false);
					}else{
						popUpAlert( null, "Need File Write Permission", "The user account you are using on this computer does not have the proper permissions to save its settings. " + "\n\n Please either switch to a user that has the proper permissions, or grant the permissions to this account." + " \n\n\n The program will now exit.");
						System.exit(0);
					}
				}else{
					cout("initial executions: " + executions);
					if(new File("MovieFinder.dat").exists())
						loadSettingsFromLibrary();
					else
						newSettings(true);
				}
				
			}catch(IOException e){
				popUpAlert( mainSplash , "MovieFinder Load - Failed" , "MovieFinder failed to load its necessary files. \n\n Please make sure this user has file permissions for this folder and try again." + getStackTrace(e));
				System.err.println("failed to initialize '" + initFile + "'");
				System.exit(0);
			}
		}
		
		
		
		
		/**
		 * Offers a Java download when the specification version is below 1.6 and mac is off, which
		 * after loadProgram means Windows; the download address comes from the first line of the
		 * file at MovieFinder.updateURL (the second for mac).
		 */
		void checkJava(){
			if(!inJAR)
				return;
			if(System.getProperty("user.home").indexOf("Sample Developer") > 0)
				return;
			
			Object[] javaOptions = {" Download Latest Version of Java ", "Not Right Now"};
			
			if(Double.parseDouble(System.getProperty("java.specification.version")) < 1.6 && !mac){
				String message = "The version of Java installed on your computer is detrimental to MovieFinder performance.\n\n Would you like MovieFinder to request your internet browser download the latest version of Java?";
				int update = MovieGUI.popUpOptions(mainSplash, "Java Version Out of Date", message, javaOptions);
				
				if(update == 0){
					mainSplash.taskOutput.setText("acquiring java download URL");
					fin = MovieFinder.loadFile(MovieFinder.updateURL);
					
					if(windows){
						MovieFinder.showInBrowser(fin.readNextLine());
					}else if(mac){
						fin.readNextLine();
						MovieFinder.showInBrowser(fin.readNextLine());
					}else{
						MovieFinder.showInBrowser(fin.readNextLine());
					}
				}
			}
		}
		
		
		
		
		/**
		 * Final startup step: a code flagged for too many uses ends the program, otherwise the
		 * library is loaded, downloaded as the example or created empty, and the GUI is built
		 * unless an unregistered trial has no days left. Headerless libraries that are not the
		 * example are offered a full update.
		 */
		void finishLoadingProgram(){
			
			if(regCodeWhore){
				Object[] options = {" Purchase Registration ", " Exit "};
				int i = JOptionPane.showOptionDialog(mainSplash,
						"\n\n The registration code you are using has exceeded the maximum allowable uses." + "\n You must purchase another registration code to continue using MovieFinder." + "\n\n If you believe this to be an error, send an email to support@film-library.example and explain your circumstances. " + "\n\n",
						"MovieFinder Registration No Longer Valid", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null,
						options,
						options[0]);
				if(i == 0)
					EntryTab.showInBrowser(validationLink, null);
				System.exit(0);
			}else if(resaveSettings){
				saveSettings(windowLocation);
			}
			
			checkJava();
			
			try{
				File iFile = new File(initFile);
				// Records where the library file lives, whether or not it exists yet.
				programPath = iFile.getAbsolutePath();
				if(iFile.exists()){
					loadCollection(false);
				}else{
					int getExample = JOptionPane.showConfirmDialog(mainSplash,
							"\n\n Would you like to download the example movie library (~750 kB) from www.film-library.example? " + "\n\n This will help demonstrate the program's search and display features.\n ",
							"Load Example Library?", JOptionPane.YES_NO_OPTION);
					if(getExample == 0)
						loadExampleLibrary();
					else
						newCollection();
				}
				
				
				if(!registered && daysLeft <= 0){
					System.exit(0);
				}else{
					// The splash's images are reused as backgrounds for later progress windows.
					backgrounds = mainSplash.images;
					go = new MovieGUI(this);
					
					if(!v2 && !exampleLibrary){
						int update = JOptionPane.showConfirmDialog(go,
								"\n\n MovieFinder 2.0 gathers significantly higher resolution cover images." + "\n\n Would you like all of your missing data fields and cover images to be automatically updated?" + "\n You may use the program however you wish as this process runs in the background. " + "\n\n You can do this at any time via the 'Update Library' button on the Options tab.\n ",
								"Upgrade Cover Images?", JOptionPane.OK_CANCEL_OPTION);
						if(update == 0)
							updateAllMovies(0);
					}
				}
				
			}catch(IOException e){
				popUpAlert( mainSplash , "MovieFinder Load - Failed" , "MovieFinder failed to load its necessary files. \n\n Please make sure this user has file permissions for this folder and try again.");
				System.err.println("failed to initialize '" + initFile + "'");
				System.exit(0);
			}
		}
		
		
		
		
		/**
		 * Formats a stack trace for dialogs, one frame per line after a blank line.
		 */
		static String getStackTrace(Exception e){
			String trace = "\n";
			StackTraceElement[] stack = e.getStackTrace();
			for(int i = 0; i < stack.length; i++)
				trace += "\n" + stack[i];
			
			return trace;
		}
		
		
		
		
		/**
		 * Hides the mac icon file by renaming it with a leading dot (renameTo just returns false
		 * if it is absent), then starts the program with loading on.
		 */
		public static void main(String[] args){
			File f = new File("MovieFinderMac.icns");
			File t = new File(".MovieFinderMac.icns");
			f.renameTo(t);
			new MovieList(true);
		}
		
}
