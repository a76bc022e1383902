package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Estates: my managed estates, followed estates, the estate type list and the departments. */
class EstateApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "MyEst", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			List<JsonElement> rows = new ArrayList<>();
			for (JsonObject estate : Rows.of(store.table("estates"), e -> manages(e, me))) {
				if (!req.has("estId") || req.str("estId").equals(Rows.str(estate, "EstId"))) {
					rows.add(view(store, estate));
				}
			}
			return Reply.page(rows, 0, rows.size());
		});
		server.on("GET", "EstReport", true, req -> {
			// each estate's registrations by stage, counted as the stage's list shows them (registered 10, 11 and 13,
			// then 21 visited .. 51 closed), and its records, in the order asked
			List<JsonElement> rows = new ArrayList<>();
			for (String id : req.str("estIds").split(",")) {
				JsonObject data = view(store, store.estate(id)).getAsJsonObject("EstData");
				JsonObject report = new JsonObject();
				report.addProperty("EstId", id);
				String[] stages = {"Baobei", "Laifang", "Renchou", "Rengou", "Chengjiao"};
				String[] shown = {"10,11,13", "21", "31", "41", "51"};
				for (int stage = 0; stage < stages.length; stage++) {
					List<String> statuses = Arrays.asList(shown[stage].split(","));
					report.addProperty(stages[stage], Rows.of(store.table("regists"), r -> id.equals(Rows.str(r, "EstId"))
							&& statuses.contains(Rows.str(r, "RegistStatus"))).size());
				}
				report.add("RegAll", data.get("RegCnt"));
				report.add("Laidian", data.get("LaiDianCnt"));
				report.add("Fenxiang", data.get("RepostCnt"));
				report.add("Liulan", data.get("VisitCnt"));
				report.add("Guanzhu", data.get("FollowCnt"));
				report.add("Zan", data.get("AttitudesCnt"));
				report.addProperty("Pinglun", Rows.of(store.table("replies"), r -> id.equals(Rows.str(r, "EstId"))
						&& "21".equals(Rows.str(r, "ReplyType"))).size());
				rows.add(report);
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
		server.on("GET", "Estate", true, req -> {
			if (req.has("id")) {
				JsonObject estate = store.estate(req.str("id"));
				return estate == null ? Reply.missing() : Reply.ok(view(store, estate));
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject estate : Rows.of(store.table("estates"), e -> matches(store, req, e))) {
				rows.add(view(store, estate));
			}
			rows.sort(order(req));
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("GET", "EstateRank_Hot", true, req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject estate : Rows.of(store.table("estates"), e -> NewsApi.inCity(store, req, Rows.str(e, "EstId")))) {
				rows.add(view(store, estate));
			}
			rows.sort(Comparator.comparingInt((JsonObject e) -> heat(e)).reversed());
			for (int i = 0; i < rows.size(); i++) {
				rows.get(i).getAsJsonObject("EstData").addProperty("EstRank", Math.max(1, 5 - i));
			}
			return Reply.page(rows, 0, req.integer("_rCnt", 10));
		});
		server.on("GET", "EstMayLike", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject estate : Rows.of(store.table("estates"), e -> NewsApi.inCity(store, req, Rows.str(e, "EstId"))
					&& !NewsApi.follows(store, me, Rows.str(e, "EstId")))) {
				JsonObject like = new JsonObject();
				like.add("EstId", estate.get("EstId"));
				like.add("EstName", estate.get("EstName"));
				like.add("EstImg", images(store, Rows.str(estate, "EstId"), true).get(0));
				rows.add(like);
			}
			return Reply.page(rows, 0, 4);
		});
		server.on("GET", "EstImg", true, req -> {
			List<JsonObject> rows = images(store, req.str("EstId"), "true".equals(req.str("IsCoverImg")));
			return Reply.page(rows, 0, rows.size());
		});
		server.on("GET", "Product", true, req -> {
			List<JsonObject> rows = Rows.of(store.table("products"), p -> req.str("EstId").equals(Rows.str(p, "EstId")));
			return Reply.page(rows, 0, rows.size());
		});
		server.on("GET", "AdLocation", true, req -> {
			String company = req.staff().get("CityCode").getAsString();
			List<JsonObject> rows = Rows.of(store.table("ads"), a -> Rows.str(a, "AdLocation").equals(req.str("adLocation"))
					&& (!"true".equals(req.str("useCompanyCode")) || company.equals(Rows.str(a, "CompanyCode"))));
			rows.sort(Comparator.comparingInt(a -> a.get("DispIndex").getAsInt()));
			return Reply.page(rows, 0, rows.size());
		});
		server.on("GET", "EstType", true, req -> Reply.ok(store.object("app").get("EstType")));
		server.on("GET", "Dept", true, req -> Reply.ok(store.table("depts")));
	}

	/** Whether the staff member manages the estate (a null estate has no managers). */
	static boolean manages(JsonObject estate, String staffNo) {
		return estate != null && estate.getAsJsonArray("Managers").contains(new JsonPrimitive(staffNo));
	}

	/** Whether the estate is online and passes every filter of the list request. */
	static boolean matches(Store store, Req req, JsonObject e) {
		String id = Rows.str(e, "EstId");
		if (!e.get("IsOnline").getAsBoolean() || !NewsApi.inCity(store, req, id)) {
			return false;
		}
		if (req.has("searchKey")) {
			String key = req.str("searchKey").toLowerCase();
			if (!(Rows.str(e, "EstName").contains(key) || Rows.str(e, "FullPY").contains(key) || Rows.str(e, "FirstPY").contains(key)
					|| Rows.str(e, "Address").contains(key))) {
				return false;
			}
		}
		if ("1".equals(req.str("CanReg")) && !e.get("CanReg").getAsBoolean()
				|| "true".equals(req.str("Recommend")) && !e.get("Recommend").getAsBoolean()
				|| "hasCashPrize".equals(req.str("filter")) && Rows.str(e, "CashPrizes").isEmpty()
				|| req.has("DistrictId") && !req.str("DistrictId").equals(Rows.str(e, "DistrictId"))
				|| req.has("GScopeId") && req.integer("GScopeId", 0) != e.get("GScopeId").getAsInt()
				|| req.has("EstType") && !Rows.str(e, "EstType").contains(req.str("EstType"))
				|| req.has("CompanyCode") && (!req.str("CompanyCode").equals(Rows.str(e, "CompanyCode"))
						|| !req.str("ArchitectureDepartment").equals(Rows.str(e, "ArchitectureDepartment")))) {
			return false;
		}
		if (req.has("geoDistance") && req.has("geoLat")
				&& distance(req, e) > Double.parseDouble(req.str("geoDistance"))) {
			return false;
		}
		if (req.has("_roomCnt")) {
			double minPrice = Double.parseDouble(req.str("_minPrice"));
			double maxPrice = Double.parseDouble(req.str("_maxPrice"));
			if (maxPrice > 0 && Double.parseDouble(Rows.str(e, "MinPrice")) > maxPrice
					|| Double.parseDouble(Rows.str(e, "MaxPrice")) < minPrice) {
				return false;
			}
			int rooms = req.integer("_roomCnt", 0);
			double minArea = Double.parseDouble(req.str("_minArea"));
			double maxArea = Double.parseDouble(req.str("_maxArea"));
			return !Rows.of(store.table("products"), p -> id.equals(Rows.str(p, "EstId"))
					&& (rooms == 0 || (rooms > 5 ? p.get("RoomsCnt").getAsInt() > 5 : p.get("RoomsCnt").getAsInt() == rooms))
					&& Double.parseDouble(Rows.str(p, "Area")) >= minArea
					&& (maxArea == 0 || Double.parseDouble(Rows.str(p, "Area")) <= maxArea)).isEmpty();
		}
		return true;
	}

	/** Metres from the request's geoLat / geoLong to the estate (lpt_x latitude, lpt_y longitude). */
	static double distance(Req req, JsonObject e) {
		double lat1 = Math.toRadians(Double.parseDouble(req.str("geoLat")));
		double lat2 = Math.toRadians(Double.parseDouble(Rows.str(e, "lpt_x")));
		double dLng = Math.toRadians(Double.parseDouble(Rows.str(e, "lpt_y")) - Double.parseDouble(req.str("geoLong")));
		return 6378137 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2)));
	}

	/** The list order the request asks for: nearest, highest commission, best scores, or recommended and newest. */
	static Comparator<JsonObject> order(Req req) {
		String sort = req.has("_sort") ? req.str("_sort") : "";
		switch (sort) {
		case "geoDistance":
			return req.has("geoLat") ? Comparator.comparingDouble(e -> distance(req, e)) : Comparator.comparing(e -> 0);
		case "Commission":
			return Comparator.comparingDouble((JsonObject e) -> Double.parseDouble(Rows.str(e, "Commission"))).reversed();
		case "AllComment":
			return Comparator.comparingInt((JsonObject e) -> e.getAsJsonObject("EstData").get("Score").getAsInt()).reversed();
		case "Comment_Jieyong":
			return Comparator.comparingDouble((JsonObject e) -> ReplyApi.itemAverage(e, 11)).reversed();
		case "Comment_Yichengjiao":
			return Comparator.comparingDouble((JsonObject e) -> ReplyApi.itemAverage(e, 13)).reversed();
		default:
			return Comparator.comparing((JsonObject e) -> !e.get("Recommend").getAsBoolean())
					.thenComparing(Comparator.comparingLong(Rows::modDate).reversed());
		}
	}

	static int heat(JsonObject e) {
		JsonObject data = e.getAsJsonObject("EstData");
		return data.get("VisitCnt").getAsInt() + data.get("AttitudesCnt").getAsInt() + data.get("RegCnt").getAsInt();
	}

	/** The estate's images by DispIndex, grouped by title; only the cover ones if asked. */
	static List<JsonObject> images(Store store, String estId, boolean cover) {
		List<JsonObject> rows = Rows.of(store.table("estimgs"), i -> i.get("EstId").getAsString().equals(estId)
				&& (!cover || i.get("IsCoverImg").getAsBoolean()));
		rows.sort(Comparator.comparingInt(i -> i.get("DispIndex").getAsInt()));
		return rows;
	}

	/** The estate as the app sees it: without the server's own fields, with its counts. */
	static int count(Store store, String table, String key, String id) {
		return Rows.of(store.table(table), row -> id.equals(Rows.str(row, key))).size();
	}

	static JsonObject view(Store store, JsonObject estate) {
		JsonObject view = estate.deepCopy();
		view.remove("Managers");
		view.remove("Contacts");
		view.remove("ShowAllMobile");
		String id = Rows.str(estate, "EstId");
		JsonObject data = new JsonObject();
		data.addProperty("FollowCnt", count(store, "followEstates", "EstId", id));
		data.addProperty("ActCnt", count(store, "activities", "EstId", id));
		data.addProperty("InfoCnt", count(store, "infos", "EstId", id));
		data.addProperty("VisitCnt", Rows.of(store.table("visits"), v -> "estate".equals(Rows.str(v, "Kind")) && id.equals(Rows.str(v, "Id"))).size());
		data.addProperty("AttitudesCnt", Rows.of(store.table("likes"), l -> "estate".equals(Rows.str(l, "Kind")) && id.equals(Rows.str(l, "Id"))).size());
		data.addProperty("RepostCnt", Rows.of(store.table("events"), v -> "share003".equals(Rows.str(v, "EventNo")) && id.equals(Rows.str(v, "EventValue"))).size());
		data.addProperty("LaiDianCnt", count(store, "calls", "EstId", id));
		data.addProperty("RegCnt", count(store, "regists", "EstId", id));
		data.addProperty("LaiFangCnt", Rows.of(store.table("regists"), r -> id.equals(Rows.str(r, "EstId"))
				&& r.get("RegistStatus").getAsInt() >= 21).size());
		view.add("Scores", ReplyApi.scores(store, id));
		data.addProperty("Score", ReplyApi.score(view.getAsJsonArray("Scores")));
		view.add("EstData", data);
		return view;
	}
}
