package webapi;

import com.google.gson.JsonObject;

import java.util.List;

/** Estate reviews (ReplyType 21) and the comments and replies under them (22, 23). */
class ReplyApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "EstReply", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			int type = req.integer("type", 0);
			List<JsonObject> rows = Rows.of(store.table("replies"), r -> "21".equals(Rows.str(r, "ReplyType"))
					&& (!req.has("EstId") || req.str("EstId").equals(Rows.str(r, "EstId")))
					&& (type != 1 || me.equals(Rows.str(r, "StaffNo")))
					&& (type != 2 || tookPart(store, me, r)));
			return Rows.page(req, rows);
		});
	}

	/** Whether the staff member commented or replied under the review. */
	static boolean tookPart(Store store, String staffNo, JsonObject review) {
		String id = Rows.str(review, "ReplyId");
		return !Rows.of(store.table("replies"), r -> id.equals(Rows.str(r, "RootId")) && staffNo.equals(Rows.str(r, "StaffNo"))
				&& !id.equals(Rows.str(r, "ReplyId"))).isEmpty();
	}
}
