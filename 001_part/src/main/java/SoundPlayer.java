public class SoundPlayer {

	public SoundPlayer(String file, boolean jar){}
	void play(){}
}
