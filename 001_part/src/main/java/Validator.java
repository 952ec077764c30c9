public class Validator {

	static int getASCIIsum(String s){ return 0; }
	static String encodeRegistration(String s){ return s; }
	static String decodeRegistrationCode(String s){ return s; }
	static String generateValidationString(int sum){ return ""; }
}
