package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Estates: my managed estates, followed estates, the estate type list and the departments. */
class EstateApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "MyEst", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			List<JsonElement> rows = new ArrayList<>();
			for (JsonObject estate : Rows.of(store.table("estates"), e -> e.getAsJsonArray("Managers").toString().contains("\"" + me + "\""))) {
				if (!req.has("estId") || req.str("estId").equals(Rows.str(estate, "EstId"))) {
					rows.add(view(store, estate));
				}
			}
			return Reply.page(rows, 0, rows.size());
		});
		server.on("GET", "FollowEstate", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject follow : Rows.of(store.table("followEstates"), f -> me.equals(Rows.str(f, "StaffNo"))
					&& (!req.has("estId") || req.str("estId").equals(Rows.str(f, "EstId"))))) {
				JsonObject estate = view(store, store.estate(Rows.str(follow, "EstId")));
				estate.add("ModDate", follow.get("ModDate"));
				rows.add(estate);
			}
			return Rows.page(req, rows);
		});
		server.on("POST", "FollowEstate", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			if (store.estate(req.str("EstId")) == null) {
				return Reply.error(404, "楼盘不存在");
			}
			if (!Rows.of(store.table("followEstates"), f -> me.equals(Rows.str(f, "StaffNo"))
					&& req.str("EstId").equals(Rows.str(f, "EstId"))).isEmpty()) {
				return Reply.error(201, "已关注该楼盘");
			}
			JsonObject follow = new JsonObject();
			follow.addProperty("StaffNo", me);
			follow.addProperty("EstId", req.str("EstId"));
			follow.addProperty("ModDate", Rows.now());
			store.table("followEstates").add(follow);
			return Reply.ok(true);
		});
		server.on("DELETE", "FollowEstate", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			boolean removed = store.table("followEstates").asList().removeIf(f -> me.equals(Rows.str(f.getAsJsonObject(), "StaffNo"))
					&& req.str("EstId").equals(Rows.str(f.getAsJsonObject(), "EstId")));
			return removed ? Reply.ok(true) : Reply.error(404, "未关注该楼盘");
		});
		server.on("GET", "EstType", true, req -> Reply.ok(store.object("app").get("EstType")));
		server.on("GET", "Dept", true, req -> Reply.ok(store.table("depts")));
	}

	/** The estate as the app sees it: without the server's own fields, with its counts. */
	static JsonObject view(Store store, JsonObject estate) {
		JsonObject view = estate.deepCopy();
		view.remove("Managers");
		view.remove("Contacts");
		view.remove("ShowAllMobile");
		String id = Rows.str(estate, "EstId");
		JsonObject data = new JsonObject();
		data.addProperty("FollowCnt", Rows.of(store.table("followEstates"), f -> id.equals(Rows.str(f, "EstId"))).size());
		data.addProperty("ActCnt", Rows.of(store.table("activities"), a -> id.equals(Rows.str(a, "EstId"))).size());
		data.addProperty("InfoCnt", Rows.of(store.table("infos"), i -> id.equals(Rows.str(i, "EstId"))).size());
		view.add("EstData", data);
		return view;
	}
}
