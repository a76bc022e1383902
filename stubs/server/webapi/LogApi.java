package webapi;

import com.google.gson.JsonObject;

/**
 * What staff do to estates, activities, news and reviews: visits and likes (one like per staff member and
 * target; a second one is refused with 201).
 */
class LogApi {
	static void register(Server server) {
		Store store = server.store();
		visits(server, "VisitLog_Estate", "estate", "EstId");
		visits(server, "VisitLog_Act", "activity", "ActId");
		visits(server, "VisitLog_Info", "info", "InfoId");
		server.on("POST", "InfoReply", true, req -> like(store, req, "info", req.str("InfoId")));
		server.on("POST", "ActReply", true, req -> like(store, req, "activity", req.str("ActId")));
		server.on("POST", "Agree", true, req -> like(store, req, "review", req.str("TargetValue")));
	}

	private static void visits(Server server, String path, String kind, String key) {
		Store store = server.store();
		server.on("POST", path, true, req -> {
			store.table("visits").add(entry(req, kind, req.str(key)));
			return Reply.ok(true);
		});
	}

	static JsonObject entry(Req req, String kind, String id) {
		JsonObject entry = new JsonObject();
		entry.addProperty("Kind", kind);
		entry.addProperty("Id", id);
		entry.addProperty("StaffNo", req.staff().get("StaffNo").getAsString());
		entry.addProperty("ModDate", Rows.now());
		return entry;
	}

	static Reply like(Store store, Req req, String kind, String id) {
		String me = req.staff().get("StaffNo").getAsString();
		if (!Rows.of(store.table("likes"), l -> kind.equals(Rows.str(l, "Kind")) && id.equals(Rows.str(l, "Id"))
				&& me.equals(Rows.str(l, "StaffNo"))).isEmpty()) {
			return Reply.error(201, "您已经赞过了");
		}
		store.table("likes").add(entry(req, kind, id));
		return Reply.ok(null);
	}
}
