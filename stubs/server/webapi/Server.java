package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's web API server (http://mobile.example/webapi/...), reached through the JVM's http proxy
 * setting. It holds its data in memory (seed JSON under webapi/seed), answers every request in the app's
 * envelope with HTTP 200, checks the session header, and serves images under /img/. Unknown paths get HTTP 404.
 */
public class Server {
	public interface Endpoint {
		Reply handle(Req req) throws Exception;
	}

	private final HttpServer http;
	private final Store store = new Store();
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final Map<String, Boolean> needsSession = new HashMap<>();

	private Server(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		AppApi.register(this);
		StaffApi.register(this);
		CityApi.register(this);
		EstateApi.register(this);
		NewsApi.register(this);
		PushApi.register(this);
		RegApi.register(this);
		ReplyApi.register(this);
		LogApi.register(this);
		ContactApi.register(this);
		ImageApi.register(this);
		CustomerApi.register(this);
		ReportApi.register(this);
	}

	/** Starts on the given loopback port, or on a free one for 0. */
	public static Server start(int port) throws IOException {
		Server server = new Server(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public Store store() {
		return store;
	}

	/** Registers an endpoint; one with session answers 401 unless the session header names a live session. */
	void on(String method, String path, boolean session, Endpoint endpoint) {
		endpoints.put(method + " " + path.toLowerCase(), endpoint);
		needsSession.put(method + " " + path.toLowerCase(), session);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				byte[] img = store.image(path.substring(5));
				send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
				return;
			}
			if (path.equals("/staticimage")) {
				send(ex, 200, "image/png", store.image("map.png"));
				return;
			}
			if (path.startsWith("/LianDongPlat/AppSite/LongHuBang/")) {
				Map<String, String> query = new HashMap<>();
				for (Map.Entry<String, JsonElement> e : readParams(ex).entrySet()) {
					query.put(e.getKey(), e.getValue().getAsString());
				}
				send(ex, 200, "text/html; charset=utf-8", RankPage.html(store, query, path.endsWith("/daily"))
						.getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("/apk/liandong.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", AppApi.apk(store));
				return;
			}
			String key = ex.getRequestMethod() + " " + path.replaceFirst("^/webapi/", "").toLowerCase();
			Endpoint endpoint = path.startsWith("/webapi/") ? endpoints.get(key) : null;
			if (endpoint == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req req = new Req(ex.getRequestMethod(), readParams(ex), ex.getRequestHeaders(), store);
			Reply reply = needsSession.get(key) && req.staff() == null ? Reply.error(401, "登录已失效，请重新登录")
					: endpoint.handle(req);
			if (reply.isMissing()) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
			String encoding = ex.getRequestHeaders().getFirst("Accept-Encoding");
			if (encoding != null && encoding.contains("gzip")) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
					gz.write(body);
				}
				body = zipped.toByteArray();
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			send(ex, 200, "application/json; charset=utf-8", body);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, JsonElement> readParams(HttpExchange ex) throws IOException {
		Map<String, JsonElement> params = Req.newParams();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							new Gson().toJsonTree(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
				}
			}
		}
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) {
			JsonObject json = JsonParser.parseString(body).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : json.entrySet()) {
				params.put(e.getKey(), e.getValue());
			}
		}
		return params;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
