public class ASCII {

	static String stringToIndexes(String s){ return s; }
	static String indexesToString(String s){ return s; }
}
