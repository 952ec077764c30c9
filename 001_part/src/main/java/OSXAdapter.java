public class OSXAdapter {

	public OSXAdapter(MovieList main){}
}
