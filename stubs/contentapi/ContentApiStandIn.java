/*
 * Stand-in for the app's content API and its proxy, which can't be had here: a small local HTTP
 * server that answers from the data folder beside it (stubs/contentapi/data by default).
 *
 *   GET /api/widget/?id=<moduleID>  ->  data/widget/<moduleID>.json
 *   GET /api/<path>                 ->  data/api/<path>.json (a trailing "/" of <path> dropped)
 *   GET /photos/<file>              ->  data/photos/<file>
 *   anything else, or a missing file ->  404
 *
 * Run: java -cp target/classes contentapi.ContentApiStandIn [port, default 8765] [data folder]
 */
package contentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentApiStandIn {
	private static final String JSON_TYPE = "application/json; charset=utf-8";

	private final HttpServer mServer;
	private final ExecutorService mExecutor;
	private final Path mDataFolder;

	private ContentApiStandIn(int port, Path dataFolder) throws IOException {
		mDataFolder = dataFolder;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mExecutor = Executors.newCachedThreadPool();
		mServer.setExecutor(mExecutor);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** Starts serving stubs/contentapi/data on 127.0.0.1:port. */
	public static ContentApiStandIn start(int port) throws IOException {
		return new ContentApiStandIn(port, Paths.get("stubs", "contentapi", "data"));
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Path file = null;
			String type = JSON_TYPE;
			if (!"GET".equals(exchange.getRequestMethod()) || path.contains("..")) {
				// Left null: answered with 404.
			} else if (path.equals("/api/widget/") || path.equals("/api/widget")) {
				String id = queryValue(exchange.getRequestURI().getRawQuery(), "id");
				if (id != null && !id.isEmpty() && !id.contains("..") && !id.contains("/")) {
					file = mDataFolder.resolve("widget").resolve(id + ".json");
				}
			} else if (path.startsWith("/api/") && path.length() > "/api/".length()) {
				String rest = path.substring("/api/".length());
				if (rest.endsWith("/")) {
					rest = rest.substring(0, rest.length() - 1);
				}
				file = mDataFolder.resolve("api").resolve(rest + ".json");
			} else if (path.startsWith("/photos/") && path.length() > "/photos/".length()) {
				file = mDataFolder.resolve("photos").resolve(path.substring("/photos/".length()));
				type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
				if (type == null || !type.startsWith("image/")) {
					type = "image/png";
				}
			}
			if (file == null || !Files.isRegularFile(file)) {
				send(exchange, 404, "text/plain; charset=utf-8",
						("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, type, Files.readAllBytes(file));
			}
		} finally {
			exchange.close();
		}
	}

	private static String queryValue(String rawQuery, String name) {
		if (rawQuery == null) {
			return null;
		}
		for (String pair : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0 && pair.substring(0, equals).equals(name)) {
				return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		Path dataFolder = args.length > 1 ? Paths.get(args[1])
				: Paths.get("stubs", "contentapi", "data");
		new ContentApiStandIn(port, dataFolder);
		System.out.println("Content API stand-in listening on http://127.0.0.1:" + port
				+ "/ serving " + dataFolder.toAbsolutePath());
	}
}
