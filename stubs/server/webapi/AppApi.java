package webapi;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * App-level endpoints, answered before login: the splash cover and the latest version. An update URL that
 * starts with "/" is a file of this server, named with its own loopback address; the apk served there is a
 * package of the latest version.
 */
class AppApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "AppLoadImg", false, req -> Reply.ok(store.object("app").get("Cover")));
		server.on("GET", "AppVersion", false, req -> {
			JsonObject version = store.object("app").getAsJsonObject("Version").deepCopy();
			String url = version.get("UpdateUrl").getAsString();
			if (url.startsWith("/")) {
				version.addProperty("UpdateUrl", "http://127.0.0.1:" + server.port() + url);
			}
			return Reply.ok(version);
		});
	}

	/** The apk of the latest version: a package holding its version code. */
	static byte[] apk(Store store) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(store.object("app").getAsJsonObject("Version").get("VerCode").getAsString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
