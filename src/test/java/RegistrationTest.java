/*
 * Checks the registration code arithmetic: ASCII turns each US keyboard character into a two-digit
 * index and back, and answers "error" for bad codes. Validator must encode and decode exactly as
 * MovieList does, and the master registration typed into the reminder must fail.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegistrationTest {

	@BeforeClass
	public static void setUp(){
		Dialogs.clean();
	}

	@Test
	public void passwordCodeIsTwoDigitsPerKeyboardCharacter(){
		// Indexes count from the space character: A is 65-32=33, ~ is 126-32=94 and space is 00,
		// giving 339400.
		assertEquals("339400", ASCII.stringToIndexes("A~ "));
		assertEquals("A~ ", ASCII.indexesToString("339400"));
		try{
			ASCII.stringToIndexes("caf\u00e9");
			fail("only US keyboard characters");
		}catch(IllegalArgumentException e){
		}
		// An odd length, a non-digit, or a pair past 94 (95 in 3395) gives "error" rather than
		// throwing.
		assertEquals("error", ASCII.indexesToString("339"));
		assertEquals("error", ASCII.indexesToString("33x4"));
		assertEquals("error", ASCII.indexesToString("3395"));
	}

	@Test
	public void registrationCodesDecodeAsMovieListEncodesThem(){
		MovieList main = Dialogs.program();
		for(String s : new String[]{"", "ab", "gooMan", "A longer name, with 5 digits!"}){
			assertEquals(main.encodeRegistration(s), Validator.encodeRegistration(s));
			assertEquals(s, Validator.decodeRegistrationCode(main.encodeRegistration(s)));
		}
		assertEquals("179-797-545-687", Validator.encodeRegistration("gooMan"));
		assertEquals("error", main.decodeRegistrationCode("179-797-545-68"));
		assertEquals("error", Validator.decodeRegistrationCode("not a code"));
		// 641 is the plain sum of the character codes: 103+111+111+77+97+110+32.
		assertEquals(641, Validator.getASCIIsum("gooMan "));
	}

	@Test
	public void theMasterPlaceholderDoesNotRegister(){
		MovieList main = Dialogs.program();
		main.executionCode = -208L;	//a fresh trial, as newSettings starts it
		Dialogs.answer("Free Trial Reminder", "Enter Registration Code");
		// The master value is typed as the user's code, and the retry offer is declined, so the
		// check must return false.
		Dialogs.type("MovieFinder Registration", main.masterRegistration, "OK");
		Dialogs.answer("Failed - Try Again?", "No");
		assertFalse(main.checkRegistration());
		assertTrue(Dialogs.saw("Failed - Try Again?"));
		assertFalse(Validator.getASCIIsum(Validator.generateValidationString(420)) == 420);
	}
}
