import java.io.IOException;
import java.util.Vector;

public class myFileWriter {

	String file;
	Vector<String> pad = new Vector<String>();

	public myFileWriter(String file){
		this.file = file;
	}

	void addNewLine(String s){ pad.add(s); }
	void writeToFile(boolean append) throws IOException {}
}
