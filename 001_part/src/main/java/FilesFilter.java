import java.io.File;
import java.util.Vector;

public class FilesFilter {

	String dir;
	Vector<File> passed = new Vector<File>(), assoc = new Vector<File>(), dvds = new Vector<File>();

	public FilesFilter(String dir){
		this.dir = dir;
	}

	void addFileType(String ext){}
	void filterFiles(){}
	void removeIfDuplicateFile(String path){}
	Vector<String> getFilteredNames(){ return new Vector<String>(); }
	Vector<String> getFilteredFiles(){ return new Vector<String>(); }
	void filterAssocFiles(MovieList main){}
	static String autoCorrectName(String fileName){ return fileName; }
}
