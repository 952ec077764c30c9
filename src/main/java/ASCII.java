/**
 * The library file's password encoding: each standard US-keyboard character (space through ~)
 * becomes its two digit index in that range, so a password is stored as digits only.
 */
public class ASCII {

	static final char FIRST = ' ', LAST = '~';
	
	
	
	
		static String stringToIndexes(String s){
			String code = "";
			for(int i = 0; i < s.length(); i++){
				char c = s.charAt(i);
				if(c < FIRST || c > LAST)
					throw new IllegalArgumentException("'" + c + "' is not a standard keyboard character.");
				int index = c - FIRST;
				code += (index < 10 ? "0" : "") + index;
			}
			return code;
		}
		
		
		
		
		static String indexesToString(String code){
			if(code.length()%2 != 0 || !code.matches("[0-9]*"))
				return "error";
			
			String s = "";
			for(int i = 0; i < code.length(); i += 2){
				int index = Integer.parseInt(code.substring(i, i+2));
				if(index > LAST - FIRST)
					return "error";
				s += (char)(FIRST + index);
			}
			return s;
		}
}
