public abstract class SwingWorker {

	public abstract Object construct();
	public void start(){}
	public void interrupt(){}
}
