package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
		server.on("POST", "EstReply", true, req -> {
			if ("1".equals(req.str("ReplyType")) && !req.has("ReplyContent")) {
				return LogApi.like(store, req, "estate", req.str("EstId"));
			}
			return Reply.error(400, "暂不支持");
		});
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
