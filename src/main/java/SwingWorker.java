/*
 * The thread is made in the constructor but runs only after start(); get() waits for it to end and
 * returns construct()'s result.
 */
import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event thread.
 */
public abstract class SwingWorker {

	private Object value;
	private Thread thread;
	
	
	
	
		public SwingWorker(){
			final Runnable doFinished = new Runnable(){
				public void run(){
					finished();
				}
			};
			
			thread = new Thread(new Runnable(){
				public void run(){
					try{
						value = construct();
					}finally{
						// Because this is in finally, finished() is queued even when construct()
						// throws, and in that case value stays null.
						SwingUtilities.invokeLater(doFinished);
					}
				}
			});
		}
		
		
		
		
		public abstract Object construct();
		
		
		public void finished(){
		}
		
		
		public Object get(){
			try{
				thread.join();
			}catch(InterruptedException e){
				Thread.currentThread().interrupt();
			}
			return value;
		}
		
		
		public void start(){
			thread.start();
		}
		
		
		public void interrupt(){
			thread.interrupt();
		}
}
