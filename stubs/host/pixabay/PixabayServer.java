/*
 * Stand-in for the Pixabay API, run on this machine because no machine here reaches the internet.
 * The app's URLs name pixabay.com; the build's hosts file (-Djdk.net.hosts.file) points that name
 * at 127.0.0.1, where this serves http on port 80 and https on port 443 with the key store the
 * build makes (-Dpixabay.keystore), which the app's JVM also trusts.
 *
 * GET /api/?search_term=&order=&per_page=&orientation= answers {"total","totalHits","hits"} from
 * the catalog file named by -Dpixabay.catalog (read on every request, so a run may bring its own):
 * every word of search_term must be among the hit's tags; order=latest puts the newest first,
 * popular (the default) the most viewed; per_page is 20 when absent and at most 200;
 * orientation=horizontal keeps hits at least as wide as high; username, key and image_type are
 * ignored. Each hit keeps Pixabay's key order, and "hits" comes last.
 * GET /get/ID_WIDTH.jpg serves a picture made from hit ID's own data: its aspect and a colour
 * drawn from its id.
 */
package pixabay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PixabayServer {

	private static final char[] PASSWORD = "pixabay".toCharArray();
	private static final Pattern PICTURE = Pattern.compile("/get/(\\d+)_(\\d+)\\.jpg");

	/** One catalog line. */
	static final class Hit {
		int id, views, width, height;
		String date, tags;
	}

	private PixabayServer() {
	}

	/**
	 * Starts both servers once per JVM; later calls do nothing. Call it from inside the Robolectric
	 * sandbox, so that the https server takes the TLS provider the app's JVM uses.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty("pixabay.started") != null) {
			return;
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("pixabay.keystore"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer server : Arrays.asList(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
			server.createContext("/api/", PixabayServer::api);
			server.createContext("/get/", PixabayServer::picture);
			server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
			server.start();
		}
		System.setProperty("pixabay.started", "true");
	}

	static List<Hit> catalog() throws IOException {
		List<Hit> hits = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("pixabay.catalog")), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t");
			Hit hit = new Hit();
			hit.id = Integer.parseInt(f[0]);
			hit.date = f[1];
			hit.views = Integer.parseInt(f[2]);
			hit.width = Integer.parseInt(f[3]);
			hit.height = Integer.parseInt(f[4]);
			hit.tags = f[5];
			hits.add(hit);
		}
		return hits;
	}

	/** Every hit of one search, in the order asked for. */
	static List<Hit> search(List<Hit> catalog, Map<String, String> query) {
		String term = query.getOrDefault("search_term", "").toLowerCase(Locale.ROOT).trim();
		List<String> words = term.isEmpty() ? new ArrayList<>() : Arrays.asList(term.split("\\s+"));
		List<Hit> found = new ArrayList<>();
		for (Hit hit : catalog) {
			List<String> tags = Arrays.asList(hit.tags.toLowerCase(Locale.ROOT).split("[,\\s]+"));
			// Only horizontal filters here, so orientation=vertical keeps every hit, whereas
			// Pixabay then keeps only pictures taller than they are wide.
			boolean shape = !"horizontal".equals(query.get("orientation")) || hit.width >= hit.height;
			if (shape && tags.containsAll(words)) {
				found.add(hit);
			}
		}
		found.sort("latest".equals(query.get("order"))
				? Comparator.comparing((Hit h) -> h.date).reversed()
				: Comparator.comparingInt((Hit h) -> h.views).reversed());
		return found;
	}

	private static void api(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		List<Hit> found = search(catalog(), query);
		int perPage = Math.min(200, Integer.parseInt(query.getOrDefault("per_page", "20")));
		int total = found.size();
		String base = (exchange instanceof HttpsExchange ? "https" : "http") + "://"
				+ exchange.getRequestHeaders().getFirst("Host");
		// totalHits always equals total here, while Pixabay caps totalHits at the number of hits
		// one query can reach.
		StringBuilder json = new StringBuilder("{\"total\":" + total + ",\"totalHits\":" + total + ",\"hits\":[");
		String separator = "";
		// No page parameter is read, so only the first per_page hits are ever returned, where
		// Pixabay gives later pages on request.
		for (Hit hit : found.subList(0, Math.min(perPage, total))) {
			json.append(separator).append("{\"id\":").append(hit.id)
					.append(",\"pageURL\":\"").append(base).append("/photos/").append(hit.id).append("/\"")
					.append(",\"type\":\"photo\",\"tags\":\"").append(hit.tags.replace("\\", "\\\\").replace("\"", "\\\"")).append('"')
					.append(",\"previewURL\":\"").append(base).append("/get/").append(hit.id).append("_150.jpg\"")
					.append(",\"previewWidth\":150,\"previewHeight\":").append(150 * hit.height / hit.width)
					.append(",\"webformatURL\":\"").append(base).append("/get/").append(hit.id).append("_640.jpg\"")
					.append(",\"webformatWidth\":640,\"webformatHeight\":").append(640 * hit.height / hit.width)
					.append(",\"imageWidth\":").append(hit.width).append(",\"imageHeight\":").append(hit.height)
					.append(",\"views\":").append(hit.views).append('}');
			separator = ",";
		}
		send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void picture(HttpExchange exchange) throws IOException {
		Matcher m = PICTURE.matcher(exchange.getRequestURI().getPath());
		if (m.matches()) {
			int id = Integer.parseInt(m.group(1));
			int width = Integer.parseInt(m.group(2));
			for (Hit hit : catalog()) {
				if (hit.id == id) {
					BufferedImage image = new BufferedImage(width, Math.max(1, width * hit.height / hit.width), BufferedImage.TYPE_INT_RGB);
					int rgb = Color.HSBtoRGB((id * 0.618f) % 1f, 0.6f, 0.8f);
					for (int y = 0; y < image.getHeight(); y++) {
						for (int x = 0; x < width; x++) {
							image.setRGB(x, y, rgb);
						}
					}
					ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
					ImageIO.write(image, "jpg", jpeg);
					send(exchange, 200, "image/jpeg", jpeg.toByteArray());
					return;
				}
			}
		}
		send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
