// A stand-in for the web servers MovieFinder calls, none of which can be had here: the maker's
// site (www.film-library.example, www.filmsite.example, www.filmlibrary.example), IMDb, Amazon and
// DVD Empire. The program reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT), so every request names the real host and no URL in the program changes.
//
// Start:  java stubs/web/WebStandIn.java PORT [path/to/MovieFinder.jar]
//
// - maker's site: files from site/ beside this file; /downloads/MovieFinder.jar is the program's
//   built jar (../../target/MovieFinder.jar, or the second argument); /cgi-bin/register.cgi always
//   refuses (a use count above 3); any other page is a plain HTML page.
// - IMDb      /find?s=tt&q=TITLE, /title/ttNNNNNNN/, poster /images/M/ttNNNNNNN._SX100_.jpg (_SX400_ large)
// - Amazon    /s?url=search-alias%3Ddvd&field-keywords=TITLE, cover /images/I/BNNNNNNNNN._SL160_.jpg (_SL500_ large)
// - DVD Empire /exec/v5_search_item.asp?string=TITLE, box art /boxart/NNNNt.jpg (NNNNh.jpg large)
// Search and title pages come from movies.txt beside this file (every film word of the query must
// be in the title; the exact title first, then the shortest); the covers are drawn here, only for
// the films whose covers column names that site.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class WebStandIn {

	// one film: id, title, year, mins, director, cast (;), rating, country, genres (,), covers (,), plot
	static List<String[]> films = new ArrayList<String[]>();
	static File dir, jar;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		dir = new File(WebStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		jar = args.length > 1 ? new File(args[1]) : new File(dir, "../../target/MovieFinder.jar");
		for (String line : Files.readAllLines(new File(dir, "movies.txt").toPath(), StandardCharsets.UTF_8))
			if (line.trim().length() > 0 && !line.startsWith("#"))
				films.add(line.split("\\|"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", WebStandIn::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("web stand-in answering on 127.0.0.1:" + args[0]);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceAll(":.*", "").toLowerCase();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
			System.out.println(ex.getRequestMethod() + " " + host + path + (query.isEmpty() ? "" : "?" + query));
			if (host.contains("imdb"))
				imdb(ex, path, query);
			else if (host.contains("amazon"))
				amazon(ex, path, query);
			else if (host.contains("dvdempire"))
				dvdEmpire(ex, path, query);
			else if (host.matches("(www\\.)?(film-library|filmsite|filmlibrary)\\.example"))
				site(ex, host, path);
			else
				send(ex, 404, "text/html", page("Not Found", "<p>No such host here.</p>"));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "stand-in error: " + e);
		} finally {
			ex.close();
		}
	}

	// ---- the maker's site

	static void site(HttpExchange ex, String host, String path) throws IOException {
		if (path.equals("/cgi-bin/register.cgi")) {
			send(ex, 200, "text/plain", "4\n"); // this code has been used 4 times: refused
			return;
		}
		File f = path.equals("/downloads/MovieFinder.jar") ? jar : new File(new File(dir, "site"), path);
		if (!path.contains("..") && f.isFile()) {
			send(ex, 200, path.endsWith(".html") || path.endsWith(".htm") ? "text/html" : "application/octet-stream", Files.readAllBytes(f.toPath()));
		} else if (path.endsWith("/") || path.endsWith(".html") || path.endsWith(".htm")) {
			send(ex, 200, "text/html", page(host, "<p>" + esc(host + path) + "</p><p>This page of the maker's site is a stand-in.</p>"));
		} else {
			send(ex, 404, "text/html", page("Not Found", "<p>" + esc(path) + " is not on this site.</p>"));
		}
	}

	// ---- IMDb

	static void imdb(HttpExchange ex, String path, String query) throws IOException {
		Matcher m;
		if (path.equals("/find")) {
			// Only q is read; the s parameter, which on IMDb limits a search to titles, is ignored
			// here.
			String q = param(query, "q");
			StringBuilder b = new StringBuilder("<h1>IMDb Search</h1>\n");
			List<String[]> found = search(q, null);
			if (found.isEmpty())
				b.append("<p>No Matches.</p>\n");
			else {
				b.append("<p><b>Titles (Exact and Partial Matches)</b></p>\n<table class=\"findList\">\n");
				for (String[] f : found)
					b.append("<tr><td class=\"result_text\"><a href=\"/title/tt000" + f[0] + "/\">" + esc(f[1]) + "</a> (" + f[2] + ")</td></tr>\n");
				b.append("</table>\n");
			}
			send(ex, 200, "text/html", page("IMDb Search: " + q, b.toString()));
		} else if ((m = Pattern.compile("/title/tt000(\\d+)/?").matcher(path)).matches() && film(m.group(1)) != null) {
			String[] f = film(m.group(1));
			StringBuilder b = new StringBuilder();
			b.append("<h1>" + esc(f[1]) + " <span>(<a href=\"/Sections/Years/" + f[2] + "/\">" + f[2] + "</a>)</span></h1>\n");
			if (has(f, "imdb"))
				b.append("<div class=\"photo\"><a name=\"poster\" href=\"/media/tt000" + f[0] + "/\"><img id=\"poster\" alt=\"" + esc(f[1]) + "\" src=\"http://www.imdb.com/images/M/tt000" + f[0] + "._SX100_.jpg\"></a></div>\n");
			b.append("<div class=\"info\"><h5>Director:</h5><a href=\"/name/nm" + f[0] + "01/\">" + esc(f[4]) + "</a></div>\n");
			b.append("<div class=\"info\"><h5>Genre:</h5>");
			String[] genres = f[8].split(",");
			for (int i = 0; i < genres.length; i++)
				b.append((i > 0 ? " | " : "") + "<a href=\"/Sections/Genres/" + genres[i] + "/\">" + genres[i] + "</a>");
			b.append("</div>\n<div class=\"info\"><h5>Plot:</h5>" + esc(f[10]) + "</div>\n");
			b.append("<h3>Cast</h3>\n<table class=\"cast\">\n");
			String[] cast = f[5].split(";");
			for (int i = 0; i < cast.length; i++)
				b.append("<tr><td class=\"nm\"><a href=\"/name/nm" + f[0] + "1" + i + "/\">" + esc(cast[i]) + "</a></td><td class=\"char\">...</td></tr>\n");
			b.append("</table>\n");
			b.append("<div class=\"info\"><h5>Runtime:</h5>" + f[3] + " min</div>\n");
			b.append("<div class=\"info\"><h5>Country:</h5><a href=\"/Sections/Countries/" + f[7] + "/\">" + esc(f[7]) + "</a></div>\n");
			b.append("<div class=\"info\"><h5>Certification:</h5><a href=\"/List?certificates=USA:" + f[6] + "\">USA:" + f[6] + "</a></div>\n");
			send(ex, 200, "text/html", page(f[1] + " (" + f[2] + ")", b.toString()));
		} else if ((m = Pattern.compile("/images/M/tt000(\\d+)\\._SX(\\d+)_\\.jpg").matcher(path)).matches() && has(film(m.group(1)), "imdb")) {
			send(ex, 200, "image/jpeg", cover(film(m.group(1)), Integer.parseInt(m.group(2)), "IMDb"));
		} else
			send(ex, 404, "text/html", page("Not Found", "<p>The requested URL was not found on this server.</p>"));
	}

	// ---- Amazon

	static void amazon(HttpExchange ex, String path, String query) throws IOException {
		Matcher m;
		if (path.equals("/s")) {
			// Only field-keywords is read; the url parameter, which on Amazon picks the DVD
			// department, is ignored, so any film listed for Amazon can match.
			String q = param(query, "field-keywords");
			StringBuilder b = new StringBuilder("<h1>Amazon.com: DVD</h1>\n");
			List<String[]> found = search(q, "amazon");
			if (found.isEmpty())
				b.append("<p>Your search \"" + esc(q) + "\" did not match any products.</p>\n");
			for (String[] f : found)
				b.append("<div class=\"result\"><a href=\"/dp/B00000" + f[0] + "/\">" + esc(f[1]) + "</a> [DVD] (" + f[2] + ")<br>"
						+ "<img class=\"productImage\" src=\"http://www.amazon.com/images/I/B00000" + f[0] + "._SL160_.jpg\"></div>\n");
			send(ex, 200, "text/html", page("Amazon.com: " + q, b.toString()));
		} else if ((m = Pattern.compile("/images/I/B00000(\\d+)\\._SL(\\d+)_\\.jpg").matcher(path)).matches() && has(film(m.group(1)), "amazon")) {
			send(ex, 200, "image/jpeg", cover(film(m.group(1)), Integer.parseInt(m.group(2)), "Amazon"));
		} else if ((m = Pattern.compile("/dp/B00000(\\d+)/?").matcher(path)).matches() && has(film(m.group(1)), "amazon")) {
			String[] f = film(m.group(1));
			send(ex, 200, "text/html", page(f[1] + " [DVD]", "<h1>" + esc(f[1]) + " [DVD]</h1><img src=\"http://www.amazon.com/images/I/B00000" + f[0] + "._SL500_.jpg\">"));
		} else
			send(ex, 404, "text/html", page("Not Found", "<p>Looking for something? We're sorry.</p>"));
	}

	// ---- DVD Empire

	static void dvdEmpire(HttpExchange ex, String path, String query) throws IOException {
		Matcher m;
		if (path.equalsIgnoreCase("/exec/v5_search_item.asp")) {
			String q = param(query, "string");
			StringBuilder b = new StringBuilder("<h1>DVD Empire Search</h1>\n");
			List<String[]> found = search(q, "dvdempire");
			if (found.isEmpty())
				b.append("<p>No items found.</p>\n");
			for (String[] f : found)
				b.append("<div class=\"item\"><a href=\"/Exec/v4_item.asp?item_id=" + f[0] + "\">" + esc(f[1]) + "</a> (" + f[2] + ")<br>"
						+ "<img src=\"http://www.dvdempire.com/boxart/" + f[0] + "t.jpg\"></div>\n");
			send(ex, 200, "text/html", page("DVD Empire: " + q, b.toString()));
		} else if ((m = Pattern.compile("/boxart/(\\d+)([th])\\.jpg").matcher(path)).matches() && has(film(m.group(1)), "dvdempire")) {
			send(ex, 200, "image/jpeg", cover(film(m.group(1)), m.group(2).equals("t") ? 120 : 400, "DVD Empire"));
		} else
			send(ex, 404, "text/html", page("Not Found", "<p>Item not found.</p>"));
	}

	// ---- the movie data

	static String[] film(String id) {
		for (String[] f : films)
			if (f[0].equals(id))
				return f;
		return null;
	}

	static boolean has(String[] film, String site) {
		return film != null && Arrays.asList(film[9].split(",")).contains(site);
	}

	static List<String> words(String s) {
		List<String> w = new ArrayList<String>();
		for (String t : s.toLowerCase().split("[^a-z0-9']+"))
			if (t.length() > 0)
				w.add(t);
		return w;
	}

	/** Films (carried by site, if not null) whose title holds every word of q; the exact title first, then the shortest. */
	static List<String[]> search(String q, String site) {
		final List<String> qw = words(q);
		List<String[]> found = new ArrayList<String[]>();
		if (qw.isEmpty())
			return found;
		for (String[] f : films)
			if (words(f[1]).containsAll(qw) && (site == null || has(f, site)))
				found.add(f);
		found.sort((a, b) -> {
			boolean ea = words(a[1]).equals(qw), eb = words(b[1]).equals(qw);
			if (ea != eb)
				return ea ? -1 : 1;
			return words(a[1]).size() - words(b[1]).size();
		});
		return found;
	}

	/** A cover drawn for the film: width w, the title written on it. */
	static byte[] cover(String[] f, int w, String site) throws IOException {
		int h = w * 3 / 2;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.getHSBColor((f[1].hashCode() & 0xff) / 255f, 0.6f, 0.45f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.white);
		g.drawRect(w / 20, w / 20, w - w / 10, h - w / 10);
		g.setFont(new Font(Font.SERIF, Font.BOLD, w / 9));
		int y = h / 3;
		String line = "";
		for (String word : f[1].split(" ")) { // wrap the title
			if (line.length() > 0 && g.getFontMetrics().stringWidth(line + " " + word) > w * 8 / 10) {
				g.drawString(line, (w - g.getFontMetrics().stringWidth(line)) / 2, y);
				y += g.getFontMetrics().getHeight();
				line = word;
			} else
				line = line.length() > 0 ? line + " " + word : word;
		}
		g.drawString(line, (w - g.getFontMetrics().stringWidth(line)) / 2, y);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, w / 14));
		g.drawString(f[2], (w - g.getFontMetrics().stringWidth(f[2])) / 2, h * 3 / 4);
		g.drawString(site, (w - g.getFontMetrics().stringWidth(site)) / 2, h * 9 / 10);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	// ---- helpers

	static String param(String query, String name) {
		for (String p : query.split("&"))
			if (p.startsWith(name + "="))
				return URLDecoder.decode(p.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static String page(String title, String body) {
		return "<html>\n<head><title>" + esc(title) + "</title></head>\n<body>\n" + body + "</body>\n</html>\n";
	}

	static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type + (type.startsWith("text") ? "; charset=UTF-8" : ""), text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
