/*
 * Stand-in for the app's backend: serves the plist data in stubs/backend/data.plist on
 * http://localhost:8980/: the urls ConfigManager builds, Moro Connect sign-in, plain PNG images.
 */
package backend;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

	private static HttpServer server;
	private static NSDictionary data;

	public static synchronized void start() {
		if (server != null)
			return;
		try {
			System.setProperty("java.awt.headless", "true");
			data = (NSDictionary) PropertyListParser.parse(new File("stubs/backend/data.plist"));
			server = HttpServer.create(new InetSocketAddress("localhost", 8980), 0);
			server.createContext("/", BackendServer::handle);
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("Backend stand-in on http://localhost:8980/");
	}

	private static void handle(HttpExchange x) {
		int code = 404;
		byte[] out = null;
		String type = "text/xml";
		try {
			String p = x.getRequestURI().getPath();
			String[] s = p.split("/");
			Map<String, String> q = form(x.getRequestURI().getRawQuery());
			NSObject r = null;
			if (p.matches("/images/[^/]+\\.png")) {
				out = png(s[2], dim(q.get("w")), dim(q.get("h")));
				type = "image/png";
			} else if (p.matches("(/dev)?/moroconnect/apps\\.plist") && x.getRequestMethod().equals("POST")) {
				q = form(new String(x.getRequestBody().readAllBytes(), UTF_8));
				NSObject acc = get(data.get(s[1].equals("dev") ? "dev_accounts" : "accounts"), q.get("email"));
				code = 403;
				if (acc != null && get(acc, "password").toString().equals(q.get("password")))
					r = signIn((NSArray) get(acc, "apps"));
			} else if (s.length > 3 && s[1].equals("apps")) {
				NSObject app = get(data.get("apps"), s[2]);
				String f = s[3];
				if (f.equals("home.plist"))
					r = get(app, "home");
				else if (f.equals("music.plist"))
					r = wrap("songs", get(get(app, "music"), q.get("category_id")), app);
				else if (f.equals("comments.plist"))
					r = wrap("comments", get(get(get(app, "comments"), q.get("type")), q.get("id")), app);
				else if (s.length == 5 && f.equals("menus")) {
					String a = s[4].replace(".plist", "");
					r = get(get(app, a), q.get(a.equals("index") ? "category_id" : "id"));
					if (a.equals("section"))
						r = wrap("menuitems", r, app);
				}
			}
			if (r != null)
				out = r.toXMLPropertyList().getBytes(UTF_8);
			if (out != null)
				code = 200;
		} catch (Exception e) {
			code = 500;
			out = null;
		}
		try {
			if (out == null)
				out = String.valueOf(code).getBytes(UTF_8);
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(code, out.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(out);
			}
		} catch (Exception ignored) {
		}
	}

	private static NSObject get(NSObject d, String key) {
		return d instanceof NSDictionary && key != null ? ((NSDictionary) d).get(key) : null;
	}

	/** {key: list}, with item ids in the list replaced by the app's items. */
	private static NSDictionary wrap(String key, NSObject list, NSObject app) {
		if (!(list instanceof NSArray))
			return null;
		NSObject[] a = ((NSArray) list).getArray().clone();
		for (int i = 0; i < a.length; i++)
			if (a[i] instanceof NSString)
				a[i] = get(get(app, "itemDetail"), a[i].toString());
		NSDictionary d = new NSDictionary();
		d.put(key, new NSArray(a));
		return d;
	}

	private static NSDictionary signIn(NSArray ids) {
		NSObject[] apps = new NSObject[ids.count()];
		for (int i = 0; i < apps.length; i++) {
			String id = ids.objectAtIndex(i).toString();
			NSObject app = get(data.get("apps"), id);
			NSDictionary e = new NSDictionary();
			e.put("id", id);
			for (String k : new String[] { "name", "tier", "icon_img", "loader_img", "gloss_effect" })
				e.put(k, get(app, k));
			apps[i] = e;
		}
		NSDictionary d = new NSDictionary();
		d.put("apps", new NSArray(apps));
		return d;
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		return m;
	}

	private static int dim(String v) {
		return v == null ? 100 : Math.max(1, Math.min(2000, Integer.parseInt(v)));
	}

	/** A w x h PNG of one colour taken from the name. */
	private static byte[] png(String name, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[w * h];
		Arrays.fill(px, name.hashCode() & 0xffffff);
		img.setRGB(0, 0, w, h, px, 0, w);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}
}
