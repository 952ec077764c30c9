/*
 * Downloads a cover image for a movie and saves it to the library's image folder. Each search site
 * is tried in turn, and the first one that yields image bytes ends the search. The library records
 * which site supplied the cover, or records the movie as failed. Page fetching, result matching
 * and HTML slicing are done with GenreLookup's static helpers.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class ImageFinder {

	MovieGUI gui;
	MovieList main;
	boolean updateAll;		//replace the movies' old cover images
	
	
	
	
		public ImageFinder(MovieGUI gui, int n){
			this.gui = gui;
			main = gui.main;
		}
		
		
		
		
		// tries DVD Empire, then Amazon, then IMDb; small is the low quality image
		void downloadCover(movie flic, boolean small){
			String title = GenreLookup.searchTitle(flic.title);
			
			String src = cover("http://www.dvdempire.com/exec/v5_search_item.asp?string=", "/Exec/v4_item.asp", title);
			// The larger image has the same address with a different ending. A null src is left
			// null.
			if(src != null && !small)
				src = src.replace("t.jpg", "h.jpg");
			// download returns null for a null src, so a failed search moves on to the next site.
			byte[] image = download(src);
			
			if(image == null){
				src = cover("http://www.amazon.com/s?url=search-alias%3Ddvd&field-keywords=", "/dp/", title);
				if(src != null && !small)
					src = src.replace("_SL160_", "_SL500_");
				image = download(src);
				if(image != null)
					main.addAmazon(flic);
			}
			
			// The IMDb step runs only when IMDb access is on.
			if(image == null && main.IMDbAccess){
				src = imdbCover(title);
				if(src != null && !small)
					src = src.replace("_SX100_", "_SX400_");
				image = download(src);
				if(image != null)
					main.addIMDb(flic);
			}
			
			if(image == null){
				MovieList.cout("no cover image found for '" + flic.title + "'");
				main.addFailed(flic);
				return;
			}
			
			
			// Characters not allowed in file names, and all dots, are removed from the title, then
			// the extension is taken from the image address. "Alien: Resurrection" with a .jpg
			// source gives "Alien Resurrection.jpg".
			String name = flic.title.replaceAll("[\\\\/:*?\"<>|.]", "").trim() + src.substring(src.lastIndexOf("."));
			String file = main.imageDir + main.nextPicfile(name);
			// Another name is asked for while the file exists and belongs to some other movie. The
			// movie's own cover file is overwritten.
			while(new File(file).exists() && !new File(file).equals(new File(flic.picFile)))		//another movie's cover
				file = main.imageDir + main.nextPicfile(name);
			
			try{
				FileOutputStream fout = new FileOutputStream(file);
				fout.write(image);
				fout.close();
			}catch(IOException e){
				MovieList.cout("failed to save '" + file + "': " + e);
				main.addFailed(flic);
				return;
			}
			
			// The old cover file is deleted only under updateAll, and only when the new file is a
			// different one.
			if(updateAll && flic.picFile.length() > 0 && !new File(file).equals(new File(flic.picFile)))
				new File(flic.picFile).delete();
			
			flic.picFile = file;
			flic.invalidPic = false;
		}
		
		
		
		
		// the image named after the best matching result of a store's search page
		String cover(String search, String linkStart, String title){
			try{
				String page = GenreLookup.getPage(search + URLEncoder.encode(title, "UTF-8"));
				String link = GenreLookup.bestMatch(page, linkStart, title);
				if(link == null)
					return null;
				// The cover is the first <img> found after the matched link's first href on the
				// page.
				return src(page.substring(page.indexOf("href=\"" + link)));
			}catch(IOException e){
				MovieList.cout("cover search failed: " + e);
				return null;
			}
		}
		
		
		String imdbCover(String title){
			try{
				String link = GenreLookup.bestMatch(GenreLookup.getPage("http://www.imdb.com/find?s=tt&q=" + URLEncoder.encode(title, "UTF-8")), "/title/", title);
				if(link == null)
					return null;
				String page = GenreLookup.getPage("http://www.imdb.com" + link);
				if(page.indexOf("<img id=\"poster\"") < 0)
					return null;
				return src(page.substring(page.indexOf("<img id=\"poster\"")));
			}catch(IOException e){
				MovieList.cout("IMDb cover search failed: " + e);
				return null;
			}
		}
		
		
		// the src of the first image in html
		String src(String html){
			// Returns the src inside the first <img ...> tag, or null when none is found.
			String src = GenreLookup.between(GenreLookup.between(html, "<img", ">"), "src=\"", "\"");
			return src.length() > 0 ? src : null;
		}
		
		
		byte[] download(String src){
			if(src == null)
				return null;
			try{
				InputStream in = new URL(src).openStream();
				ByteArrayOutputStream temp = new ByteArrayOutputStream();
				// The whole image is read into memory in 4096-byte chunks.
				byte[] buffer = new byte[4096];
				int numRead;
				while((numRead = in.read(buffer)) != -1)
					temp.write(buffer, 0, numRead);
				in.close();
				return temp.toByteArray();
			}catch(IOException e){
				MovieList.cout("image download failed: " + e);
				return null;
			}
		}
}
