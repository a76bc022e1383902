package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Estate news (Info), activities, the activities I follow and the company's messages (SysInfo). */
class NewsApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("POST", "Info", true, req -> publish(store, req, "infos", "Info", "InfoImgIds", "InfoImgs",
				new String[] {"InfoTitle", "InfoType", "InfoContent"}));
		server.on("POST", "Activity", true, req -> publish(store, req, "activities", "Act", "ActImgIds", "ActImgs",
				new String[] {"ActTitle", "ValidBegin", "ValidEnd", "ActContent", "ActTags"}));
		server.on("GET", "Info", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			if (req.has("id")) {
				JsonObject info = find(store.table("infos"), "InfoId", req.str("id"));
				return info == null ? Reply.error(404, "楼讯不存在") : Reply.ok(info(store, info));
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject info : Rows.of(store.table("infos"), i -> inCity(store, req, Rows.str(i, "EstId"))
					&& (!req.has("EstId") || req.str("EstId").equals(Rows.str(i, "EstId")))
					&& (req.integer("follow", 0) != 1 || follows(store, me, Rows.str(i, "EstId"))))) {
				rows.add(info(store, info));
			}
			return Rows.page(req, rows);
		});
		server.on("GET", "Activity", true, req -> {
			if (req.has("id")) {
				JsonObject act = find(store.table("activities"), "ActId", req.str("id"));
				return act == null ? Reply.error(404, "活动不存在") : Reply.ok(act(store, act));
			}
			List<String> tags = req.has("actTags") ? Arrays.asList(req.str("actTags").split(",")) : null;
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject act : Rows.of(store.table("activities"), a -> inCity(store, req, Rows.str(a, "EstId"))
					&& (!req.has("EstId") || req.str("EstId").equals(Rows.str(a, "EstId")))
					&& (tags == null || tags.contains(Rows.str(a, "ActTags")))
					&& (!req.has("title") || Rows.str(a, "ActTitle").contains(req.str("title"))
							|| Rows.str(store.estate(Rows.str(a, "EstId")), "EstName").contains(req.str("title"))))) {
				rows.add(act(store, act));
			}
			return Rows.page(req, rows);
		});
		server.on("GET", "FollowAct", true, req -> {
			// the activities of the estates I follow
			String me = req.staff().get("StaffNo").getAsString();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject act : Rows.of(store.table("activities"), a -> follows(store, me, Rows.str(a, "EstId"))
					&& (!req.has("title") || Rows.str(a, "ActTitle").contains(req.str("title"))))) {
				rows.add(act(store, act));
			}
			return Rows.page(req, rows);
		});
		server.on("GET", "SysInfo", true, req -> {
			if (req.has("id")) {
				JsonObject info = find(store.table("sysinfos"), "InfoId", req.str("id"));
				return info == null ? Reply.error(404, "消息不存在") : Reply.ok(sysInfo(store, info));
			}
			String company = req.staff().get("CityCode").getAsString();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject info : Rows.of(store.table("sysinfos"), i -> company.equals(Rows.str(i, "CompanyCode")))) {
				rows.add(sysInfo(store, info));
			}
			return Rows.page(req, rows);
		});
	}

	static JsonObject find(JsonArray table, String key, String id) {
		List<JsonObject> rows = Rows.of(table, row -> id != null && id.equals(Rows.str(row, key)));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Whether the estate lies in the city of the request (any city for 0). */
	static boolean inCity(Store store, Req req, String estId) {
		JsonObject estate = store.estate(estId);
		return estate != null && ("0".equals(Rows.city(req)) || Rows.city(req).equals(Rows.str(estate, "CityId")));
	}

	static boolean follows(Store store, String staffNo, String estId) {
		return !Rows.of(store.table("followEstates"), f -> staffNo.equals(Rows.str(f, "StaffNo"))
				&& estId.equals(Rows.str(f, "EstId"))).isEmpty();
	}

	/**
	 * A manager of the estate publishes news or an activity: the required fields (an activity's prizes may be
	 * left out), the uploaded images by id, now as its ModDate.
	 */
	private static Reply publish(Store store, Req req, String table, String kind, String imgIds, String imgs, String[] keys) {
		JsonObject me = req.staff();
		JsonObject estate = store.estate(req.str("EstId"));
		if (!EstateApi.manages(estate, Rows.str(me, "StaffNo"))) {
			return Reply.error(403, "您不是该楼盘的管理员");
		}
		for (String key : keys) {
			if (!req.has(key)) {
				return Reply.error(400, "缺少" + key);
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty(kind + "Id", kind.charAt(0) + String.format("%02d", store.table(table).size() + 1));
		row.addProperty("EstId", req.str("EstId"));
		for (String key : keys) {
			row.addProperty(key, req.str(key));
		}
		for (String key : new String[] {"CashPrizes", "OtherPrizes"}) {
			if ("Act".equals(kind)) {
				row.addProperty(key, req.has(key) ? req.str(key) : "");
			}
		}
		JsonArray images = new JsonArray();
		if (req.json(imgIds) != null && req.json(imgIds).isJsonArray()) {
			for (JsonElement id : req.json(imgIds).getAsJsonArray()) {
				JsonObject img = new JsonObject();
				img.addProperty("ImgId", id.getAsString());
				img.addProperty(kind + "Id", Rows.str(row, kind + "Id"));
				img.addProperty("ImgUrl", "http://mobile.example/img/upload" + id.getAsString() + ".jpg");
				images.add(img);
			}
		}
		row.add(imgs, images);
		row.addProperty("ShareUrl", "http://mobile.example/share/" + kind.toLowerCase() + "/" + Rows.str(row, kind + "Id"));
		row.addProperty("IsOnline", true);
		row.addProperty("StaffNo", Rows.str(me, "StaffNo"));
		row.addProperty("CityCode", Rows.str(me, "CityCode"));
		row.addProperty("ModDate", Rows.now());
		store.table(table).add(row);
		return Reply.ok("Info".equals(kind) ? info(store, row) : act(store, row));
	}

	static JsonObject info(Store store, JsonObject info) {
		JsonObject view = info.deepCopy();
		JsonObject estate = store.estate(Rows.str(info, "EstId"));
		view.add("EstName", estate.get("EstName"));
		view.add("IconUrl", estate.get("IconUrl"));
		if (!view.has("InfoImgs")) {
			view.add("InfoImgs", new JsonArray());
		}
		view.add("InfoData", counts(store, "info", Rows.str(info, "InfoId"), "share002"));
		return view;
	}

	static JsonObject sysInfo(Store store, JsonObject info) {
		JsonObject view = info.deepCopy();
		view.add("InfoData", counts(store, "info", Rows.str(info, "InfoId"), "share002"));
		return view;
	}

	static JsonObject act(Store store, JsonObject act) {
		JsonObject view = act.deepCopy();
		JsonObject estate = store.estate(Rows.str(act, "EstId"));
		for (String key : new String[] {"EstName", "IconUrl", "lpt_x", "lpt_y"}) {
			view.add(key, estate.get(key));
		}
		if (!view.has("ActImgs")) {
			view.add("ActImgs", new JsonArray());
		}
		JsonArray estImgs = new JsonArray();
		EstateApi.images(store, Rows.str(act, "EstId"), false).forEach(estImgs::add);
		view.add("EstImgs", estImgs);
		view.add("ActData", counts(store, "activity", Rows.str(act, "ActId"), "share005"));
		return view;
	}

	/** Visits, likes and shares of a news item or an activity. */
	static JsonObject counts(Store store, String kind, String id, String shareEvent) {
		JsonObject data = new JsonObject();
		data.addProperty("VisitCnt", Rows.of(store.table("visits"), v -> kind.equals(Rows.str(v, "Kind")) && id.equals(Rows.str(v, "Id"))).size());
		data.addProperty("AttitudesCnt", Rows.of(store.table("likes"), l -> kind.equals(Rows.str(l, "Kind")) && id.equals(Rows.str(l, "Id"))).size());
		data.addProperty("RepostCnt", Rows.of(store.table("events"), e -> shareEvent.equals(Rows.str(e, "EventNo")) && id.equals(Rows.str(e, "EventValue"))).size());
		return data;
	}
}
