/*
 * SwingWorker whose construct starts the jar in the working directory through the entry tab of the
 * owning UpdateWorker's GUI.
 */
import java.io.File;

class RestartWorker extends SwingWorker {

   final UpdateWorker owner;

   RestartWorker(final UpdateWorker outer) {

      super();
      owner = outer;
   } // RestartWorker


   public Object construct() {

      owner.gui.entryTab.runFile(new File("MovieFinder.jar").getAbsolutePath());

      return null;
   } // RestartWorker(): construct
} // RestartWorker
