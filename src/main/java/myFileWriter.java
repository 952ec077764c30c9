/*
 * Collects lines in pad and writes them all in one go, one per line, either replacing the file or
 * appending to it.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class myFileWriter {

	String file;
	Vector<String> pad = new Vector<String>();	//lines to write, in order
	
	
	
	
		public myFileWriter(String file){
			this.file = file;
		}
		
		
		
		
		void addNewLine(String s){
			pad.addElement(s);
		}
		
		
		
		
		void writeToFile(boolean append) throws IOException{
			BufferedWriter out = new BufferedWriter(new FileWriter(file, append));
			try{
				for(int i = 0; i < pad.size(); i++){
					if(pad.elementAt(i) == null)		//FileReader keeps a trailing null
						continue;
					out.write(pad.elementAt(i));
					out.newLine();
				}
			}finally{
				// Closed in finally, so the file is released even when a write fails.
				out.close();
			}
		}
}
