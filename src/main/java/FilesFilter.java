import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Finds files in a folder that the library does not know yet: cover images of the added
 * types (filterFiles), or media files and DVD folders anywhere below it (filterAssocFiles).
 */
public class FilesFilter {

	String dir;
	Vector<String> types = new Vector<String>();
	Vector<File> passed = new Vector<File>(), assoc = new Vector<File>(), dvds = new Vector<File>();
	
	
	
	
		public FilesFilter(String dir){
			this.dir = dir;
		}
		
		
		
		
		void addFileType(String ext){
			types.add(ext.toLowerCase());
		}
		
		
		
		
		//the files of the folder (not its subfolders) with one of the added types
		void filterFiles(){
			passed = new Vector<File>();
			for(File f : list(new File(dir))){
				String name = f.getName();
				if(f.isFile() && types.contains(name.substring(name.lastIndexOf(".") + 1).toLowerCase()))
					passed.add(f);
			}
		}
		
		
		
		
		//path: a full path, or a name in dir as the library file keeps it
		void removeIfDuplicateFile(String path){
			File used = new File(path).getAbsoluteFile(), inDir = new File(dir, path).getAbsoluteFile();
			for(int i = 0; i < passed.size(); i++)
				if(passed.elementAt(i).getAbsoluteFile().equals(used) || passed.elementAt(i).getAbsoluteFile().equals(inDir))
					passed.removeElementAt(i--);
		}
		
		
		
		
		//predicted titles, in the order of getFilteredFiles
		Vector<String> getFilteredNames(){
			Vector<String> names = new Vector<String>();
			for(int i = 0; i < passed.size(); i++)
				names.add(autoCorrectName(passed.elementAt(i).getName()));
			return names;
		}
		
		
		Vector<String> getFilteredFiles(){
			Vector<String> files = new Vector<String>();
			for(int i = 0; i < passed.size(); i++)
				files.add(passed.elementAt(i).getName());
			return files;
		}
		
		
		
		
		//walks the folder and its subfolders for files no movie uses (assoc) and DVD folders (dvds: their VIDEO_TS.IFO)
		void filterAssocFiles(MovieList main){
			Vector<File> used = new Vector<File>();
			for(int i = 0; i < main.collection.size(); i++)
				if(main.collection.elementAt(i).filepath.length() > 0)
					used.add(new File(main.collection.elementAt(i).filepath).getAbsoluteFile());
			for(int i = 0; i < main.ignoredFilesV.size(); i++)
				used.add(new File(main.ignoredFilesV.elementAt(i)).getAbsoluteFile());
			
			walk(new File(dir), used);
		}
		
		
		void walk(File folder, Vector<File> used){
			File ifo = new File(new File(folder, "VIDEO_TS"), "VIDEO_TS.IFO");
			if(ifo.isFile()){
				if(!used.contains(ifo.getAbsoluteFile()))
					dvds.add(ifo.getAbsoluteFile());
				return;
			}
			
			for(File f : list(folder)){
				if(assoc.size() + dvds.size() >= 100)
					return;
				if(f.isHidden())
					continue;
				if(f.isDirectory())
					walk(f, used);
				else if(!used.contains(f.getAbsoluteFile()))
					assoc.add(f);
			}
		}
		
		
		static File[] list(File folder){
			File[] files = folder.listFiles();
			if(files == null)
				return new File[0];
			Arrays.sort(files);
			return files;
		}
		
		
		
		
		//a title from a file name: no extension, '_' (and '.' in names without spaces) as spaces
		static String autoCorrectName(String fileName){
			String name = fileName;
			int dot = name.lastIndexOf(".");
			if(dot > 0 && name.length() - dot <= 5 && name.substring(dot + 1).matches("[A-Za-z0-9]+"))
				name = name.substring(0, dot);
			
			name = name.replace('_', ' ');
			if(!name.contains(" "))
				name = name.replace('.', ' ');
			
			return name.replaceAll(" +", " ").trim();
		}
}
