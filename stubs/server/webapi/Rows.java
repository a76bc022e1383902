package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** What the list endpoints share: filtering, newest first by ModDate, counts since a ModDate, paging. */
class Rows {
	static List<JsonObject> of(JsonArray table, Predicate<JsonObject> keep) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : table) {
			if (keep.test(e.getAsJsonObject())) {
				rows.add(e.getAsJsonObject());
			}
		}
		rows.sort(Comparator.comparingLong((JsonObject o) -> modDate(o)).reversed());
		return rows;
	}

	static long modDate(JsonObject row) {
		return row.has("ModDate") ? Long.parseLong(row.get("ModDate").getAsString()) : 0;
	}

	static String str(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : null;
	}

	/**
	 * _rCnt 0 asks only for the number of rows newer than ModDate; else the page _index .. _index + _rCnt.
	 */
	static Reply page(Req req, List<JsonObject> rows) {
		if (req.integer("_rCnt", 10) == 0) {
			long since = Long.parseLong(req.has("ModDate") ? req.str("ModDate") : "0");
			rows.removeIf(row -> modDate(row) <= since);
			return Reply.page(rows, 0, 0);
		}
		return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
	}

	/** The page'th page (from 1) of length rows. */
	static Reply pageOf(Req req, List<? extends JsonElement> rows) {
		int length = req.integer("length", 10);
		return Reply.page(rows, (req.integer("page", 1) - 1) * length, length);
	}

	/** The city of the request (the CityId header), or 0 for all. */
	static String city(Req req) {
		String city = req.header("CityId");
		return city == null || city.isEmpty() ? "0" : city;
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** Now as the app's ISO date and time, yyyy-MM-ddTHH:mm:ss. */
	static String iso() {
		return iso(java.time.LocalDateTime.now());
	}

	static String iso(java.time.LocalDateTime time) {
		return time.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
	}
}
