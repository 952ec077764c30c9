public class GenreLookup {

	public GenreLookup(MovieGUI gui, movie flic){}

	static boolean containsSubstring(String bigString, String subString){ return FileReader.containsSubstring(bigString, subString); }
	static String removeSubstring(String bigString, String subString){ return bigString; }
}
