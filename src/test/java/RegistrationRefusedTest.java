/*
 * Checks the trial and registration checks when a code is refused or the trial has run out. Each
 * test takes a fresh MovieList from Dialogs.program, rewrites or deletes its settings file, queues
 * dialog answers and calls checkRegistration, on its own thread when the call waits on dialogs or
 * ends the program. A call that would end the program throws Dialogs.ExitCalled, which
 * checkInThread stores for the test to check. The settings file's second line holds a use count as
 * (17 × uses − 52) × 4 followed by "~~", so 0 uses is −208, 1 is −140 and 30 is 1832.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegistrationRefusedTest {

	@BeforeClass
	public static void setUp() throws Exception {
		Dialogs.clean();
		Dialogs.webStandIn();
	}

	@Test
	public void madeUpCodeFailsAndTheServerRefuses() throws Exception {
		MovieList main = Dialogs.program();
		new File(main.settingsPath).delete();	// a fresh trial, as newSettings starts it
		main.executionCode = -208L;
		Dialogs.answer("Free Trial Reminder", "Enter Registration Code");
		Dialogs.type("MovieFinder Registration", "7Q3K-19XZ-4HBM-2W8P", "OK");
		Dialogs.answer("Failed - Try Again?", "No");
		// A made-up code is refused: the retry question appears and no success message does.
		assertFalse(main.checkRegistration());
		assertTrue(Dialogs.saw("Failed - Try Again?"));
		assertFalse(Dialogs.saw("Registration Success"));
		// The online check takes the code without dashes and returns a value above 3 for it.
		assertTrue(main.validateRegistrationOnline("7Q3K19XZ4HBM2W8P") > 3);
	}

	@Test
	public void retryingACodeCountsNoFurtherUse() throws Exception {
		Dialogs.reset();
		final MovieList main = Dialogs.program();
		new File(main.settingsPath).delete();	// this machine's first start
		main.executionCode = -208L;
		Dialogs.answer("Free Trial Reminder", "Enter Registration Code");
		Dialogs.type("MovieFinder Registration", "7Q3K-19XZ-4HBM-2W8P", "OK");
		// Yes asks for the code again; the test waits for the question, then queues No to end the
		// loop.
		Dialogs.answer("Failed - Try Again?", "Yes");
		Throwable[] ended = checkInThread(main);
		for(int i = 0; i < 100 && !Dialogs.saw("Failed - Try Again?"); i++)
			Thread.sleep(50);
		Dialogs.answer("Failed - Try Again?", "No");
		join();
		assertNull(ended[0]);
		// The retry counts no second use: one use, written as (17 × 1 − 52) × 4 = −140.
		assertEquals(1, main.executions);
		assertEquals((17 * 1 - 52) * 4 + "~~", Files.readAllLines(new File(main.settingsPath).toPath()).get(1));
	}

	@Test
	public void closingTheDialogOfATrialExpiredByUsesEndsTheProgram() throws Exception {
		Dialogs.reset();
		final MovieList main = Dialogs.program();
		main.executionCode = -208L;
		myFileWriter fout = new myFileWriter(main.settingsPath);
		// A record dated now, so only the use count has run out.
		fout.addNewLine(System.currentTimeMillis() + "~~gooMan~~");
		fout.addNewLine((17 * 30 - 52) * 4 + "~~");	// 30 uses: this start is the 31st
		fout.writeToFile(false);
		Throwable[] ended = checkInThread(main);
		final JDialog d = showing("Free Trial - Expired");
		// A WINDOW_CLOSING event on the event thread acts like the window's close button.
		SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		join();
		assertTrue(ended[0] instanceof Dialogs.ExitCalled);
	}

	@Test
	public void expiredTrialOffersOnlyPurchaseCodeOrQuit() throws Exception {
		expired(false);
	}

	@Test
	public void settingsFromALibraryDoNotRestartAnExpiredTrial() throws Exception {
		expired(true);
	}

	/** A trial record over 30 days old, this user's first use today: the record keeps its date. */
	static void expired(boolean fromLibrary) throws Exception {
		Dialogs.reset();
		final MovieList main = Dialogs.program();
		main.executionCode = -208L;	// no uses yet: only the date has run out
		main.loadedSettingsFromLibrary = fromLibrary;
		// 31 days in milliseconds is 31 × 86,400,000.
		String record = (System.currentTimeMillis() - 31L * 86400000L) + "~~gooMan~~";
		myFileWriter fout = new myFileWriter(main.settingsPath);
		fout.addNewLine(record);
		fout.addNewLine("-208~~");
		fout.writeToFile(false);

		Throwable[] ended = checkInThread(main);
		JDialog d = showing("Free Trial - Expired");
		List<String> buttons = new ArrayList<String>();
		texts(d, buttons);
		// Button texts in component order; only these three are offered.
		assertEquals("[Purchase Registration, Enter Registration Code, Quit]", buttons.toString());
		Dialogs.answer("Free Trial - Expired", "Quit");
		join();
		assertTrue(ended[0] instanceof Dialogs.ExitCalled);
		// The first line is left unchanged, so the expired date is not renewed.
		assertEquals(record, Files.readAllLines(new File(main.settingsPath).toPath()).get(0));
	}

	/**
	 * Only one check runs at a time; join waits for the latest.
	 */
	static Thread checking;

	/** Runs checkRegistration on its own thread; the array gets what ended it (null: it returned). */
	static Throwable[] checkInThread(final MovieList main){
		final Throwable[] ended = new Throwable[1];
		checking = new Thread(){
			public void run(){
				try{
					main.checkRegistration();
				}catch(Throwable e){
					ended[0] = e;
				}
			}
		};
		checking.start();
		return ended;
	}

	static void join() throws InterruptedException {
		// Waits up to 20 seconds, then fails if the check is still running.
		checking.join(20000);
		assertFalse("checkRegistration still running", checking.isAlive());
	}

	/**
	 * Polls up to 100 × 100 ms for a showing dialog with exactly this title.
	 */
	static JDialog showing(String title) throws InterruptedException {
		JDialog d = null;
		for(int i = 0; i < 100 && d == null; i++){
			Thread.sleep(100);
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					d = (JDialog) w;
		}
		assertNotNull(d);
		return d;
	}

	/**
	 * Walks the component tree recursively and collects trimmed, non-blank button texts in order.
	 */
	static void texts(Container c, List<String> out){
		for(Component k : c.getComponents()){
			if(k instanceof AbstractButton && ((AbstractButton) k).getText() != null && ((AbstractButton) k).getText().trim().length() > 0)
				out.add(((AbstractButton) k).getText().trim());
			if(k instanceof Container)
				texts((Container) k, out);
		}
	}
}
