import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FileReader{
/** FILE READER

 * A class written for simple line processing
 *  with an added few useful string processing methods.
 */
	
	/**
	 * The current line of the file.
     */
	String line = "";
	/**
	 * Filereader object used for reading a file.
     */
	BufferedReader fin;
	/**
	 * Eastablishes a connection to a URL when used with BufferedReader object with the same name.
	 */
	URLConnection urlConn;
	/**
	 * URL object used for reading from a web address (URL connection).
	 */
	URL url;
	/**
	 * FileInputStream object used for reading from a file on your hard drive.
	 */
	FileInputStream file;
	
	/**
	 * Vector object in which the complete file is stored line by line.
	 */
	Vector lines;
	
	String fileName;

	/**
     * This tokenizer uses only space as a deliminator.
	 */
	StringTokenizer standardToken;

	/**
	 * This tokenizer uses the custom-defined string as dilimnator.
	 */
	StringTokenizer customToken;
	
	/**
     * The line number of the current line
	 */
	int currentLine = 0;
	
	/**
	 * Keeps track of whether or not we are connected to a server.
	 */
	boolean online = false;
	
	/**
	 * Checks to see if the name passed to the object was valid file or not.
	 */
	boolean validFile = true;

		/**
		 * Constructor Opens a new FileReader connection to a URL, a text file on the hard drive, or to 'JARinit'. (it always expects 'init.dat')
		 *
		 * @param theFile passes the name of the file to load. If you specify "JARinit", it will access main init.dat in the jar.
		 * @param onServer Specifies if you are trying to read from a URL or a file on the hard drive.
		 */
		public FileReader(String theFile, boolean onServer) throws IOException{
				lines = new Vector();
				fileName = theFile;
				online = onServer;
				// HDinit handles a missing or unreadable file by clearing validFile, while
				// serverInit and JARinit let the IOException reach the caller. Each loads every
				// line into lines.
				if(online)
					serverInit();
				else if(theFile.compareTo("JARinit") == 0){
					// "JARinit" must match exactly, case included, and the given name is then
					// replaced by "init.dat".
					fileName = "init.dat";
					JARinit();
					}
				else
					HDinit();
		}

		/**
		 * No source is opened; callers fill lines directly, as MovieFinder.loadFile does.
		 */
		public FileReader(){
			lines = new Vector();
			}

		/**
		 * File Reader constructor that loads the given resource from inside the jar.
		 *
		 * @param theFile the name of the resource inside the jar to load.
		 * @param JAR specifies that we want to load the resource from inside the jar.
		 */
		public FileReader(boolean JAR, String theFile) throws IOException{
				// lines is assigned only inside JARinit, so it stays null when JAR is false.
				if(JAR){
				fileName = theFile;
				online = false;
				JARinit();
				}
			else
				cout("incorrect constructor use of FileReader for: " + theFile);
		}

		/**
		 * This constructor initializes the tokens on a custom String that's passed to it.
		 * @param customParseLine the line to use to parse tokens on.
		 */
		public FileReader(String customParseLine){
			// Field initializers run before this body, so customSpacer is already " " here even
			// though it is declared at the end of the class. lines stays null with this
			// constructor.
			setupCustomStringParse(customParseLine);
			}

		/**
		 * Initializes the network connection to a server for FileReader use.
		 * Done automatically by the constructor for us.
		 *
		 *  @exception IOException throws input/output exception
		 */
		void serverInit() throws IOException{
			fileName = fileName;
			url = new URL(fileName);
			urlConn = url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setUseCaches(false);
			fin = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			loadVector();
	  }

		/**
		 * Initializes the hard drive connection for FileReader use.
		 * Done automatically by the constructor for us.
		 *
		 * @exception IOException throws input/output exception
		 */
		void HDinit() throws IOException{
			try{
				file = new FileInputStream(fileName);
				fin = new BufferedReader(new InputStreamReader(file));
				lines = new Vector();
				loadVector();
			} catch (IOException e){
				validFile = false;
			}
		}

	void JARinit() throws IOException{
			// A name without a leading slash is resolved relative to this class's package. A
			// missing resource gives null here, which fails with a NullPointerException instead of
			// clearing validFile.
			fin = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(fileName)));
			lines = new Vector();
			line = "";
			loadVector();
	  }

    /**
     * Sets the custom spacer String to be something other than empty space (ex. ","   ";"   "-"   etc...).
     */
     void setCustomTokenSpacer(String spacer){
			  // Only tokenizers built afterwards use the new spacer; the current customToken keeps
			  // the old one.
			  customSpacer = spacer;
		}

		void printLines(){
			int i = 0;
		  while(i < lines.size()){
			cout(((String)lines.elementAt(i)));
			i++;
			}
		}

		/**
		 * This method nudges through all of the line tokens until it comes across the last one.
		 * @return the last token of the current line.
		 */
		String lastToken(){
			String last = "";
			// This uses up the standard tokenizer; reloadTokens starts it again.
			while(hasMoreTokens()){
				last = nextToken();
				}
			return last;
			}
		
		/**
		 * Returns a boolean answering if the current line is not the last line of the file being
		 * read right now.
		 * @return true if there are more lines to be read in the file
		 */
		boolean hasMoreLines(){
			// For file-loaded readers the last entry is that null. With [a, b, null] this becomes
			// false once currentLine reaches 2, where the next read would return the null.
			if(currentLine < lines.size()-1)
				return true;
			else
				return false;
			}

		/**
		 * Generates a stack trace for the given exception.
		 * @param e the exception for which to generate a stack trace.
		 * @return a string containing the stack trace of the given exception. Ready for GUI or file IO displaying.
		 */
		static String getStackTrace(Exception e){
					String trace = "\n";
			StackTraceElement[] stack = e.getStackTrace();
			for(int i = 0; i < stack.length; i++)
			   trace += "\n" + stack[i];
			return trace;
			}


		/**
		 * Adds a read line (in sequential order) to the vector.
		 */
		void vectorRead(){
		  try{
			line = fin.readLine();
			lines.add(line);
			}catch (java.io.IOException error) {
			  // the read ends here, so loadVector stops instead of failing again
			  line = null;
			  JOptionPane.showMessageDialog(null,"File IO Error reading file '" + fileName + "':" + getStackTrace(error), "File IO Error", JOptionPane.ERROR_MESSAGE);
			}
		}

		/**
		 * Sets up the tokenizers on the given text, using the current custom spacer for the custom tokenizer
		 * @param newLine block of text to parse
		 */
		void setupCustomStringParse(String newLine){
			line = newLine;
			// A null line leaves the previous tokenizers in place.
			if(line != null){
				standardToken = new StringTokenizer(line, " ");
				customToken = new StringTokenizer(line, customSpacer);
			}
		}

		void setupCustomStringParse(String newLine, String customSpacing){
			line = newLine;
			if(line != null){
				standardToken = new StringTokenizer(line, " ");
				customToken = new StringTokenizer(line, customSpacing);
			}
		}
		/**
		 * Reads the next stored line and sets up the standard "space" spacing and the custom "space" spacing for tokens.
		 *
		 * @return a string containing the current line if it was successfully read, or null if we've reached the end of the file.
		 */

		String readNextLine(){
			//gets line from vector list
			if(currentLine < lines.size()){
				line = ((String)lines.elementAt(currentLine));
				currentLine++;
			}
			else
				line = null;
			//loads up the tokenizers
			if(line != null){
				// At the end of the list, or on the trailing null entry, the tokenizers keep the
				// previous line's tokens.
				standardToken = new StringTokenizer(line, " ");
				customToken = new StringTokenizer(line, customSpacer);
				}
			return line;
		}

		/**
		* Loads all of the lines into a Vector.
		*/
		void loadVector(){
				// Runs only if line is non-null on entry, which holds because it starts as "". The
				// null that readLine returns at the end is stored too, so lines holds one more
				// entry than the file has lines.
				while(line != null){
					vectorRead();
				}
		}

		  /**
       * System.out.println(); method to pring text to the console.
      */
		void cout(String s){
			System.out.println(s);
		}

		/**
		 * Allows us to tell whether or not we've gone thru all of the custom tokens.
		 * @return true if there are more tokens to loop through
		 */
		boolean hasMoreCustomTokens() {
      return customToken.hasMoreTokens();
		}

		/**
		 * Do we still have standard tokens left to loop through?
		 * @return true if there are more tokens to loop through
		 */
		boolean hasMoreTokens() {
      return standardToken.hasMoreTokens();
		}

		/**
		 * Grabs the next space-separated token in the line.
		 * This token is a String and should be converted to other formats if necessary.
		 * @return the next token still in the line
		 */
		String nextToken(){
			// Throws NoSuchElementException once the line is used up, so check hasMoreTokens
			// first.
			return standardToken.nextToken();
		}

		/**
		 * Reads up to the next custom token (ex. a token on the line seperated by ";" or "&" or "*" etc...
		 */
		 String nextTokenCustom(){
			return customToken.nextToken();
		}

		/**
		 * Checks, ignoring case, whether the first String contains the second String.
		 *
		 * @param bigString the String to search in.
		 * @param sub_String the String to search for.
		 * @return true if sub_String occurs in bigString
		 */
		static boolean containsSubstring(String bigString, String sub_String){

			//default return value
			if(bigString == null || sub_String == null || bigString.length() <= 0 || sub_String.length() <= 0)
				return false;

			char [] string = bigString.toLowerCase().toCharArray(); // dont care about case anyway
			char [] subString= sub_String.toLowerCase().toCharArray();

			int passedChars = 0;
			boolean lastOK = false;
			boolean passed = false;

			// Case is ignored because both arrays are lowercased. Worked example: searching "aab"
			// for "ab", index 0 matches 'a' and index 1 fails against 'b', so i steps back by 1
			// and the loop's i++ resumes at index 1, where "ab" then matches. Setting i to the
			// length ends the loop after a full match.
			for(int i = 0 ; i < bigString.length() ; i++){

				//if a match was found with the subString letter
				if(string[i] == subString[passedChars]){

					lastOK = true;
					passedChars++;

					//if everything matched then we can quit cause we found a sub_String that is > 0
					if(passedChars == subString.length){
						passed = true;
						i = bigString.length();
					}

				}else{
					lastOK = false;
					// restart the search one character after the start of the failed match
					i -= passedChars;
					passedChars = 0;
				}

			}
			return passed;
		}

		/**
		 * This method removes a substring from a string
		 * 
		 * 
		 * @param bigString
		 * @param sub_String
		 * @return a string with the substring cut out
		 */
		static String removeSubstring(String bigString, String sub_String){

			//default return value
			if(bigString == null || sub_String == null || bigString.length() <= 0 || sub_String.length() <= 0)
				return bigString;

			// The result is built from this lowercased copy, so the returned string is lowercased
			// even when nothing is removed.
			char [] string = bigString.toLowerCase().toCharArray(); // dont care about case anyway
			char [] subString= sub_String.toLowerCase().toCharArray();

			int passedChars = 0;
			int begin = 0, end = 0;
			boolean lastOK = false;
			boolean passed = false;

			for(int i = 0 ; i < bigString.length() ; i++){

				//if a match was found with the subString letter
				if(string[i] == subString[passedChars]){

					if(passedChars == 0)
						begin = i;

					lastOK = true;
					passedChars++;

					//if everything matched then we can quit cause we found a sub_String that is > 0
					if(passedChars == subString.length){
						passed = true;
						end = i;
						i = bigString.length();
					}

				}else{
					lastOK = false;
					// restart the search one character after the start of the failed match
					i -= passedChars;
					passedChars = 0;
				}

			}
			// Only the first match is cut out. Worked example: "Hello world" minus "lo " gives
			// begin 3, end 5 and a length of 11 - 2 - 1 = 8, which becomes "helworld". When
			// nothing matches, begin and end stay 0 and this array is replaced by the whole string
			// below.
			char[] newString = new char[bigString.length() - (end - begin) - 1];
			int curr = 0;

			if(passed){

				//copy the string acount for the cut out chars
				for(int i = 0 ; i < bigString.length() ; i++){

					if(i < begin || i > end){
						newString[curr] = string[i];
						curr++;
					}
				}

			}else
				newString = string;

			return String.valueOf(newString);
		}

		/**
		 * Throws NoSuchElementException if the line has fewer than num tokens left.
		 */
		void skipTokens(int num, boolean standardTokenSpacing){
			int i = 0;
			while(i < num){
				if(standardTokenSpacing)
					standardToken.nextToken();
				else
					customToken.nextToken();
				i++;
				}
		}

		/**
		 * Closes the file, resource or address opened by the constructor.
		 */
		void closeFile(){
			  try{
				// fin reads the hard-drive file, the jar resource or the network stream, and
				// closing it closes that source too.
				fin.close();
				}catch (java.io.IOException error) {
				  JOptionPane.showMessageDialog(null,"File IO Error closing file '" + fileName + "':" + getStackTrace(error), "File Close Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		
		// rebuild all tokens from the current line
		void reloadTokens(){
			  // line must be non-null, so call this after a successful read, not right after
			  // startOver. It also restarts tokens used up by lastToken.
			  standardToken = new StringTokenizer(line, " ");
				customToken = new StringTokenizer(line, customSpacer);
			}

			//resets reading to the first line
		void startOver(){
			// The next readNextLine returns the first stored line again.
			currentLine = 0;
			line = null;
		}

		/**
		 * Lets us know whether the current line is a valid line.
		 * @return true if the current line is not null.
		 */
		boolean lineIsNotNull(){
			if(line == null)
				return false;
			else
				return true;
		}
      /**
       * Holds the current custom spacer. Must be a String.
      */
			String customSpacer = " ";
     }
