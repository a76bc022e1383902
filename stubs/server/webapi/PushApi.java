package webapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The notification centre: each staff member's notifications (target 1 estate, 2 user, 3 customer), their
 * unread counters by target and category, marking read and clearing.
 */
class PushApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "PushUser", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			Map<String, JsonObject> counters = new LinkedHashMap<>();
			for (JsonObject push : Rows.of(store.table("pushes"), p -> me.equals(Rows.str(p, "StaffNo"))
					&& !p.get("Read").getAsBoolean())) {
				String key = push.get("Target").getAsInt() + "/" + push.get("Category").getAsInt();
				JsonObject counter = counters.computeIfAbsent(key, k -> {
					JsonObject c = new JsonObject();
					c.addProperty("Id", k);
					c.addProperty("StaffNo", me);
					c.addProperty("CompanyCode", req.staff().get("CityCode").getAsString());
					c.add("Target", push.get("Target"));
					c.add("Category", push.get("Category"));
					c.addProperty("Count", 0);
					c.add("UpdateTime", push.get("CreateTime"));
					return c;
				});
				counter.addProperty("Count", counter.get("Count").getAsInt() + 1);
			}
			return Reply.ok(new ArrayList<>(counters.values()));
		});
		server.on("POST", "PushUser", true, req -> {
			for (JsonObject push : mine(store, req, req.integer("Target", 0), req.str("Category"))) {
				push.addProperty("Read", true);
			}
			return Reply.ok(true);
		});
		server.on("GET", "Push", true, req -> Rows.pageOf(req, mine(store, req, req.integer("target", 0), req.str("category"))));
		server.on("POST", "Push", true, req -> {
			List<JsonObject> cleared = mine(store, req, req.integer("Target", 0), req.str("Category"));
			store.table("pushes").asList().removeIf(p -> cleared.contains(p.getAsJsonObject()));
			return Reply.ok(true);
		});
	}

	/** The caller's notifications of the target, of any of the comma-separated categories (all if none). */
	static List<JsonObject> mine(Store store, Req req, int target, String categories) {
		String me = req.staff().get("StaffNo").getAsString();
		List<String> wanted = categories == null || categories.isEmpty() ? null : Arrays.asList(categories.split(","));
		return Rows.of(store.table("pushes"), p -> me.equals(Rows.str(p, "StaffNo")) && p.get("Target").getAsInt() == target
				&& (wanted == null || wanted.contains(p.get("Category").getAsString())));
	}

	/** Leaves a notification for the staff member, as the app's server does when something concerns them. */
	static void notify(Store store, String staffNo, int target, int category, JsonObject content) {
		JsonObject push = new JsonObject();
		push.addProperty("Id", "P" + (store.table("pushes").size() + 1) + "-" + Rows.now());
		push.addProperty("StaffNo", staffNo);
		push.addProperty("Target", target);
		push.addProperty("Category", category);
		push.addProperty("PushContent", content.toString());
		push.addProperty("CreateTime", Rows.now());
		push.addProperty("ModDate", Rows.now());
		push.addProperty("Read", false);
		store.table("pushes").add(push);
	}
}
