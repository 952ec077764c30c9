/*
 * Drives whole program starts through Dialogs, which answers dialogs by title, records which were
 * seen and turns System.exit into Dialogs.ExitCalled. A first start answers the new-user questions
 * and must show the agreement and tutorial dialogs; closing the window then stores settings that a
 * second start reads back, such as the window location. Refusing the agreement must end the
 * program yet leave MovieFinder.dat behind, and the next start must still ask for the agreement.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class StartTest {

	@Before
	public void setUp() throws Exception {
		Dialogs.clean();
		Dialogs.reset();
	}

	/** Answers a new user's questions as issue 2 lists them and opens the main window. */
	static MovieList firstStart(){
		Dialogs.answerFirstStart();
		return Dialogs.startProgram();
	}

	/**
	 * Polls guiLoaded every 100 ms for at most 200 tries, about 20 seconds, and fails if the
	 * window never finished loading.
	 */
	static MovieList shown(MovieList main) throws InterruptedException {
		for(int i = 0; i < 200 && !main.guiLoaded; i++)
			Thread.sleep(100);
		assertTrue("main window shown", main.guiLoaded);
		return main;
	}

	/**
	 * invokeAndWait wraps the ExitCalled thrown by the close handler in InvocationTargetException,
	 * so returning normally means the program did not try to exit; the window is disposed here
	 * because no real exit took place.
	 */
	static void close(final MovieGUI go) throws Exception {
		try{
			SwingUtilities.invokeAndWait(new Runnable(){ public void run(){
				go.dispatchEvent(new WindowEvent(go, WindowEvent.WINDOW_CLOSING));
			}});
			fail("closing the window should end the program");
		}catch(InvocationTargetException e){
			assertTrue(e.getCause() instanceof Dialogs.ExitCalled);
		}
		go.dispose();
	}

	@Test
	public void newUserStartsThenSecondStartLoadsSettings() throws Exception {
		MovieList main = firstStart();
		assertTrue(Dialogs.saw("Legal Agreement") && Dialogs.saw("Initializing Tutorial Mode"));
		assertEquals(8, main.go.tabbedPane.getTabCount());
		assertFalse(main.tutorialMode);

		main.go.setLocation(40, 30);
		close(main.go);

		Dialogs.reset();
		Dialogs.answer("Free Trial Reminder", "Continue with Free Trial");
		MovieList again = shown(Dialogs.startProgram());	//a later start loads on a worker thread
		// Only the answered reminder appears, because the saved settings skip the new-user
		// dialogs.
		assertEquals(1, Dialogs.seen.size());
		assertEquals(new Point(40, 30), again.windowLocation);
		assertFalse(again.newUser);
		assertEquals(0, again.collection.size());
		assertEquals(8, again.go.tabbedPane.getTabCount());
		again.go.dispose();
	}

	@Test
	public void refusedLegalAgreementIsAskedAgainNextStart() throws Exception {
		Dialogs.answer("Legal Agreement", "No");
		try{
			firstStart();
			fail("refusing the agreement should end the program");
		}catch(Dialogs.ExitCalled e){
		}
		// The refused start left its windows open since no real exit happened, so they are
		// disposed before the next start.
		for(Window w : Window.getWindows())
			w.dispose();
		// The settings file exists after the refusal, so the next start is answered as a returning
		// start, yet it must still ask for the agreement.
		assertTrue(new File("MovieFinder.dat").exists());

		Dialogs.reset();
		Dialogs.answer("Multi-Computer Initialization", "Continue with Free Trial");
		Dialogs.answer("Legal Agreement", "Yes");
		Dialogs.answer("Initializing Tutorial", "Skip");
		MovieList again = shown(Dialogs.startProgram());
		assertTrue(Dialogs.saw("Legal Agreement"));
		again.go.dispose();
	}
}
