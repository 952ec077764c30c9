public class ImageFinder {

	MovieGUI gui;
	boolean updateAll;

	public ImageFinder(MovieGUI gui, int n){
		this.gui = gui;
	}

	void downloadCover(movie flic, boolean small){}
}
