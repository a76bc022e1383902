package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;
import java.util.TreeMap;

/** One request to the replacement server: its parameters (query and JSON body, names in any case) and caller. */
public class Req {
	final String method;
	private final Map<String, JsonElement> params;
	private final Headers headers;
	private final Store store;

	Req(String method, Map<String, JsonElement> params, Headers headers, Store store) {
		this.method = method;
		this.params = params;
		this.headers = headers;
		this.store = store;
	}

	static Map<String, JsonElement> newParams() {
		return new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	}

	public boolean has(String name) {
		JsonElement e = params.get(name);
		return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
	}

	/** The value as text; numbers and strings alike. */
	public String str(String name) {
		JsonElement e = params.get(name);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public int integer(String name, int def) {
		try {
			return has(name) ? (int) Double.parseDouble(str(name)) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public JsonElement json(String name) {
		return params.get(name);
	}

	public String header(String name) {
		return headers.getFirst(name);
	}

	/** The staff member of the session header, or null. */
	public JsonObject staff() {
		return store.staffOfSession(header("session"));
	}
}
