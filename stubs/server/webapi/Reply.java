package webapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/** The app's envelope: {"RCode":..,"RMessage":..,"Page":{"RIndex":..,"RAllCnt":..},"Data":..}. */
public class Reply {
	private static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private final int code;
	private final String message;
	private final JsonElement data;
	private final int index;
	private final int allCnt;

	private Reply(int code, String message, JsonElement data, int index, int allCnt) {
		this.code = code;
		this.message = message;
		this.data = data;
		this.index = index;
		this.allCnt = allCnt;
	}

	public static Reply ok(Object data) {
		JsonElement json = data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data);
		return new Reply(200, "", json, 0, json.isJsonArray() ? json.getAsJsonArray().size() : 1);
	}

	/** The same answer with a message for the app to show. */
	public Reply withMessage(String text) {
		return new Reply(code, text, data, index, allCnt);
	}

	/** No such record: answered with HTTP 404, as an unknown path is. */
	public static Reply missing() {
		return new Reply(-404, "", JsonNull.INSTANCE, 0, 0);
	}

	boolean isMissing() {
		return code == -404;
	}

	public static Reply error(int code, String message) {
		return new Reply(code, message, JsonNull.INSTANCE, 0, 0);
	}

	/** The data as given, with the count of all rows it was taken from. */
	public static Reply list(JsonArray data, int allCnt) {
		return new Reply(200, "", data, 0, allCnt);
	}

	/** Rows index .. index + count of all rows; a count of 0 asks only for the total. */
	public static Reply page(List<? extends JsonElement> rows, int index, int count) {
		JsonArray data = new JsonArray();
		for (int i = Math.max(0, index); i < Math.min(rows.size(), index + count); i++) {
			data.add(rows.get(i));
		}
		return new Reply(200, "", data, index, rows.size());
	}

	String toJson() {
		JsonObject page = new JsonObject();
		page.addProperty("RIndex", index);
		page.addProperty("RAllCnt", allCnt);
		JsonObject json = new JsonObject();
		json.addProperty("RCode", code);
		json.addProperty("RMessage", message);
		json.add("Page", page);
		json.add("Data", data);
		return GSON.toJson(json);
	}
}
