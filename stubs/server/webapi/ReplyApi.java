package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Estate reviews (ReplyType 21) and the comments and replies under them (22, 23). */
class ReplyApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "EstReply", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			if ("999".equals(req.str("replyType"))) {
				// the comments and replies under a review, after the last one shown
				int after = req.integer("lastqueryId", 0);
				List<JsonObject> rows = Rows.of(store.table("replies"), r -> !"21".equals(Rows.str(r, "ReplyType"))
						&& req.str("replyId").equals(Rows.str(r, "RootId")) && r.get("ReplyId").getAsInt() > after);
				rows.sort(Comparator.comparingInt(r -> r.get("ReplyId").getAsInt()));
				return Reply.page(views(store, rows), 0, req.integer("_rCnt", 10));
			}
			if (req.has("replyId")) {
				JsonObject review = review(store, req.str("replyId"));
				return review == null ? Reply.missing() : Reply.ok(view(store, review));
			}
			int type = req.integer("type", 0);
			List<JsonObject> rows = Rows.of(store.table("replies"), r -> "21".equals(Rows.str(r, "ReplyType"))
					&& (!req.has("EstId") || req.str("EstId").equals(Rows.str(r, "EstId")))
					&& (type != 1 || me.equals(Rows.str(r, "StaffNo")))
					&& (type != 2 || tookPart(store, me, r)));
			if (req.integer("_rCnt", 10) == 0) {
				return Rows.page(req, rows);
			}
			return Reply.page(views(store, rows), req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("POST", "EstReply", true, req -> {
			if ("1".equals(req.str("ReplyType")) && !req.has("ReplyContent")) {
				return LogApi.like(store, req, "estate", req.str("EstId"));
			}
			String type = req.str("ReplyType");
			if (!req.has("ReplyContent") || store.estate(req.str("EstId")) == null
					|| !"21".equals(type) && review(store, req.str("RootId")) == null) {
				return Reply.error(400, "点评内容不完整");
			}
			JsonObject staff = req.staff();
			JsonObject reply = new JsonObject();
			int id = 1000;
			for (JsonElement r : store.table("replies")) {
				id = Math.max(id, r.getAsJsonObject().get("ReplyId").getAsInt());
			}
			id++;
			reply.addProperty("ReplyId", id);
			reply.addProperty("RootId", "21".equals(type) ? String.valueOf(id) : req.str("RootId"));
			reply.addProperty("ReplyToId", req.has("ReplyToId") ? req.str("ReplyToId") : "0");
			reply.addProperty("EstId", req.str("EstId"));
			reply.addProperty("ReplyType", type);
			reply.addProperty("ReplyContent", req.str("ReplyContent"));
			reply.add("CityCode", staff.get("CityCode"));
			reply.add("StaffNo", staff.get("StaffNo"));
			reply.addProperty("ReplyToCityCode", req.str("ReplyToCityCode"));
			reply.addProperty("ReplyToStaffNo", req.str("ReplyToStaffNo"));
			if (req.json("Scores") != null && req.json("Scores").isJsonArray()) {
				reply.add("Scores", req.json("Scores"));
			}
			JsonArray images = new JsonArray();
			if (req.json("ReplyImgIds") != null && req.json("ReplyImgIds").isJsonArray()) {
				for (JsonElement imgId : req.json("ReplyImgIds").getAsJsonArray()) {
					for (JsonObject img : Rows.of(store.table("replyImgs"), i -> i.get("ImgId").getAsString().equals(imgId.getAsString()))) {
						img.addProperty("ReplyId", String.valueOf(id));
						images.add(img);
					}
				}
			}
			reply.add("ReplyImages", images);
			reply.addProperty("ModDate", Rows.now());
			store.table("replies").add(reply);
			if (!"21".equals(type)) {
				// the notice: the estate, this reply and the one it answers (a reply's comment, else the review)
				JsonObject estate = store.estate(req.str("EstId"));
				JsonObject est = new JsonObject();
				for (String key : new String[] {"EstId", "EstName", "EstType", "EstTags"}) {
					est.add(key, estate.get(key));
				}
				est.add("adName", estate.get("AdName"));
				JsonObject replyTo = review(store, req.str("ReplyToId"));
				JsonObject content = new JsonObject();
				content.add("Est", est);
				content.add("Reply", flat(store, reply));
				content.add("ReplyTo", flat(store, "23".equals(type) && replyTo != null ? replyTo : review(store, req.str("RootId"))));
				String to = req.has("ReplyToStaffNo") ? req.str("ReplyToStaffNo") : Rows.str(review(store, req.str("RootId")), "StaffNo");
				if (!to.equals(staff.get("StaffNo").getAsString())) {
					PushApi.notify(store, to, 2, "22".equals(type) ? 22 : 23, content);
				}
			}
			return Reply.ok(view(store, reply));
		});
		server.on("DELETE", "EstReply", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			JsonObject reply = review(store, req.str("replyId"));
			if (reply == null || !me.equals(Rows.str(reply, "StaffNo"))) {
				return Reply.error(403, "只能删除自己的点评或回复");
			}
			String id = Rows.str(reply, "ReplyId");
			store.table("replies").asList().removeIf(r -> id.equals(Rows.str(r.getAsJsonObject(), "ReplyId"))
					|| "21".equals(Rows.str(reply, "ReplyType")) && id.equals(Rows.str(r.getAsJsonObject(), "RootId")));
			return Reply.ok(null);
		});
		server.on("POST", "ReplyImg", true, req -> {
			JsonObject img = ImageApi.store(store, req.str("ImgData"), "reply");
			img.addProperty("ReplyId", "0");
			img.addProperty("ModDate", Long.parseLong(Rows.now()));
			store.table("replyImgs").add(img);
			return Reply.ok(img);
		});
	}

	static JsonObject review(Store store, String replyId) {
		List<JsonObject> rows = Rows.of(store.table("replies"), r -> replyId != null && replyId.equals(Rows.str(r, "ReplyId")));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** A reply as a notice holds it: flat, with its author's name, picture and contacts (no estate id, a number there). */
	static JsonObject flat(Store store, JsonObject reply) {
		JsonObject flat = new JsonObject();
		for (String key : new String[] {"ReplyId", "RootId", "ReplyContent", "ReplyType", "CityCode", "StaffNo", "ReplyToId"}) {
			if (reply.has(key)) {
				flat.add(key, reply.get(key));
			}
		}
		JsonObject staff = store.findStaff(Rows.str(reply, "CityCode"), Rows.str(reply, "StaffNo"));
		for (String key : new String[] {"CnName", "Vip", "Mobile", "Department"}) {
			flat.add(key, staff.get(key));
		}
		flat.add("UserImg", staff.get("StaffImgUrl"));
		return flat;
	}

	static List<JsonObject> views(Store store, List<JsonObject> rows) {
		List<JsonObject> views = new ArrayList<>();
		for (JsonObject row : rows) {
			views.add(view(store, row));
		}
		return views;
	}

	/** A review or reply as the app sees it: with its author, estate, counts and score. */
	static JsonObject view(Store store, JsonObject reply) {
		JsonObject view = reply.deepCopy();
		view.addProperty("ModDate", Long.parseLong(Rows.str(reply, "ModDate")));
		String id = Rows.str(reply, "ReplyId");
		view.add("ReplyStaff", Store.publicStaff(store.findStaff(Rows.str(reply, "CityCode"), Rows.str(reply, "StaffNo"))));
		JsonObject to = store.findStaff(Rows.str(reply, "ReplyToCityCode"), Rows.str(reply, "ReplyToStaffNo"));
		view.addProperty("ReplyToStaffName", to == null ? "" : Rows.str(to, "CnName"));
		view.add("EstName", store.estate(Rows.str(reply, "EstId")).get("EstName"));
		view.addProperty("ReplyCount", Rows.of(store.table("replies"), r -> id.equals(Rows.str(r, "RootId"))
				&& !id.equals(Rows.str(r, "ReplyId"))).size());
		view.addProperty("ReplyAgreeCount", Rows.of(store.table("likes"), l -> "review".equals(Rows.str(l, "Kind"))
				&& id.equals(Rows.str(l, "Id"))).size());
		view.addProperty("IsOnline", true);
		if (!view.has("ReplyImages")) {
			view.add("ReplyImages", new JsonArray());
		}
		int sum = 0;
		int n = 0;
		if (reply.has("Scores")) {
			for (JsonElement score : reply.getAsJsonArray("Scores")) {
				sum += score.getAsJsonObject().get("ScoreValue").getAsInt();
				n++;
			}
		}
		view.addProperty("Score", n == 0 ? 0 : Math.round((float) sum / n));
		return view;
	}

	static final String[] ITEMS = {"结拥速度", "案场服务", "易成交", "楼盘资料"};

	/** The estate's average score of each item (11 to 14) over its online reviews. */
	static JsonArray scores(Store store, String estId) {
		JsonArray scores = new JsonArray();
		List<JsonObject> reviews = Rows.of(store.table("replies"), r -> "21".equals(Rows.str(r, "ReplyType"))
				&& estId.equals(Rows.str(r, "EstId")) && r.has("Scores"));
		for (int item = 11; item <= 14; item++) {
			double sum = 0;
			int n = 0;
			for (JsonObject review : reviews) {
				for (JsonElement s : review.getAsJsonArray("Scores")) {
					if (s.getAsJsonObject().get("ItemId").getAsInt() == item) {
						sum += s.getAsJsonObject().get("ScoreValue").getAsDouble();
						n++;
					}
				}
			}
			JsonObject score = new JsonObject();
			score.addProperty("ItemId", item);
			score.addProperty("ItemName", ITEMS[item - 11]);
			score.addProperty("AverageScore", n == 0 ? "0" : String.format("%.1f", sum / n));
			scores.add(score);
		}
		return scores;
	}

	/** The rounded mean of the item averages that have reviews. */
	static int score(JsonArray scores) {
		double sum = 0;
		int n = 0;
		for (JsonElement s : scores) {
			double average = Double.parseDouble(s.getAsJsonObject().get("AverageScore").getAsString());
			if (average > 0) {
				sum += average;
				n++;
			}
		}
		return n == 0 ? 0 : (int) Math.round(sum / n);
	}

	static double itemAverage(JsonObject estate, int item) {
		for (JsonElement s : estate.getAsJsonArray("Scores")) {
			if (s.getAsJsonObject().get("ItemId").getAsInt() == item) {
				return Double.parseDouble(s.getAsJsonObject().get("AverageScore").getAsString());
			}
		}
		return 0;
	}

	/** Whether the staff member commented or replied under the review. */
	static boolean tookPart(Store store, String staffNo, JsonObject review) {
		String id = Rows.str(review, "ReplyId");
		return !Rows.of(store.table("replies"), r -> id.equals(Rows.str(r, "RootId")) && staffNo.equals(Rows.str(r, "StaffNo"))
				&& !id.equals(Rows.str(r, "ReplyId"))).isEmpty();
	}
}
