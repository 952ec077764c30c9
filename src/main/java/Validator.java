/**
 * The registration code helpers MovieList and UnInstall share, without a MovieList.
 */
public class Validator {

	
		static int getASCIIsum(String s){
			int sum = 0;
			for(int i = 0; i < s.length(); i++)
				sum += s.charAt(i);
			return sum;
		}
		
		
		
		
		//as MovieList.encodeRegistration: the indexes, pair-swapped, in dash separated groups
		static String encodeRegistration(String before){
			String code = descramble(ASCII.stringToIndexes(before));
			
			int mod = code.length()/4;
			if(3*mod > 3)
				return code.substring(0,mod) + "-" + code.substring(mod,2*mod) + "-" + code.substring(mod*2,mod*3) + "-" + code.substring(mod*3,code.length());
			
			mod = code.length()/2;
			return code.substring(0,mod) + "-" + code.substring(mod,code.length());
		}
		
		
		
		
		static String decodeRegistrationCode(String code){
			return ASCII.indexesToString( descramble(code.replaceAll("-", "")) );
		}
		
		
		
		
		//as MovieList.descramblePassword: swaps each pair of characters
		static String descramble(String in){
			char[] out = in.toCharArray();
			for(int i = 0; i+1 < out.length; i += 2){
				out[i] = in.charAt(i+1);
				out[i+1] = in.charAt(i);
			}
			return String.valueOf(out);
		}
		
		
		
		
		//the master registration is a placeholder and the licence check stays in force:
		//no validation string is made; "" sums to 0, so it never passes the registration check
		static String generateValidationString(int sum){
			return "";
		}
}
