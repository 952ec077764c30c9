import java.awt.EventQueue;

public class RightClickCopyPaster extends EventQueue {

	public RightClickCopyPaster(boolean mac){}
}
