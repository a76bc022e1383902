package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data, in memory: tables loaded from webapi/seed/NAME.json (empty where there is no seed), sessions
 * and stored images.
 */
public class Store {
	private final Map<String, JsonElement> seed = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();

	private JsonElement load(String name) {
		return seed.computeIfAbsent(name, n -> {
			InputStream in = Store.class.getResourceAsStream("seed/" + n + ".json");
			if (in == null) {
				return new JsonArray();
			}
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		});
	}

	/** Back to the seed data, with no sessions and no uploaded images. */
	public synchronized void reset() {
		seed.clear();
		sessions.clear();
		images.clear();
	}

	public synchronized JsonArray table(String name) {
		return load(name).getAsJsonArray();
	}

	public synchronized JsonObject object(String name) {
		return load(name).getAsJsonObject();
	}

	static String key(JsonObject staff) {
		return staff.get("CityCode").getAsString() + "/" + staff.get("StaffNo").getAsString();
	}

	public synchronized JsonObject findStaff(String cityCode, String staffNo) {
		for (JsonElement e : table("staff")) {
			JsonObject s = e.getAsJsonObject();
			if (key(s).equals(cityCode + "/" + staffNo)) {
				return s;
			}
		}
		return null;
	}

	public synchronized JsonObject estate(String estId) {
		for (JsonElement e : table("estates")) {
			if (e.getAsJsonObject().get("EstId").getAsString().equals(estId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A new session for the staff member; the older ones of the same staff end. */
	public synchronized String newSession(JsonObject staff) {
		sessions.values().removeIf(key(staff)::equals);
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, key(staff));
		return token;
	}

	public synchronized JsonObject staffOfSession(String token) {
		String key = token == null ? null : sessions.get(token);
		return key == null ? null : findStaff(key.split("/")[0], key.split("/")[1]);
	}

	/** The staff member as the app sees it: without the password. */
	static JsonObject publicStaff(JsonObject staff) {
		JsonObject copy = staff.deepCopy();
		copy.remove("Password");
		return copy;
	}

	public synchronized int imageCount() {
		return images.size();
	}

	public synchronized void putImage(String name, byte[] data) {
		images.put(name, data);
	}

	public synchronized byte[] image(String name) throws IOException {
		if (images.containsKey(name)) {
			return images.get(name);
		}
		InputStream in = Store.class.getResourceAsStream("img/" + name);
		return in == null ? null : Server.readAll(in);
	}
}
