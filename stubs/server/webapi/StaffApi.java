package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Login by staff number or e-mail, the session check, the staff search, the own mobile, push settings, events and feedback. */
class StaffApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("POST", "Login", false, req -> {
			if (req.has("session")) {
				JsonObject staff = store.staffOfSession(req.str("session"));
				return staff == null ? Reply.error(401, "您的帐号已在其他地方登录") : Reply.ok(Store.publicStaff(staff));
			}
			String name = req.str("StaffNo");
			for (JsonElement e : store.table("staff")) {
				JsonObject staff = e.getAsJsonObject();
				boolean named = staff.get("StaffNo").getAsString().equals(name)
						|| staff.get("Email").getAsString().equalsIgnoreCase(String.valueOf(name));
				if (named && staff.get("Password").getAsString().equals(req.str("StaffPwd"))) {
					JsonObject login = new JsonObject();
					login.addProperty("Session", store.newSession(staff));
					login.add("Staff", Store.publicStaff(staff));
					return Reply.ok(login);
				}
			}
			return Reply.error(400, "用户名或密码错误");
		});
		server.on("GET", "StaffSearch", true, req -> {
			// CanReg=1 is sent as on the estate search and means nothing here
			String key = req.has("key") ? req.str("key") : "";
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : store.table("staff")) {
				JsonObject staff = e.getAsJsonObject();
				if (Rows.str(staff, "CnName").contains(key) || Rows.str(staff, "StaffNo").contains(key) || Rows.str(staff, "Mobile").contains(key)) {
					rows.add(Store.publicStaff(staff));
				}
			}
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("POST", "Staff", true, req -> {
			JsonObject staff = req.staff();
			if (!staff.get("StaffNo").getAsString().equals(req.str("staffNo"))) {
				return Reply.error(403, "只能修改自己的资料");
			}
			if (req.str("Mobile") == null || !req.str("Mobile").matches("1\\d{10}")) {
				return Reply.error(400, "手机号格式不正确");
			}
			staff.addProperty("Mobile", req.str("Mobile"));
			staff.addProperty("ModDate", Rows.now());
			return Reply.ok(Store.publicStaff(staff));
		});
		server.on("GET", "StaffAppConfig", true, req -> Reply.ok(config(store, req.staff())));
		server.on("POST", "StaffAppConfig", true, req -> {
			JsonObject config = config(store, req.staff());
			for (String key : new String[] {"AllInfoPush", "MyInfoPush", "CommentPush"}) {
				if (req.has(key)) {
					config.addProperty(key, Boolean.parseBoolean(req.str(key)));
				}
			}
			config.addProperty("ModDate", Rows.now());
			return Reply.ok(true);
		});
		server.on("POST", "AppEventLog", false, req -> {
			JsonObject event = new JsonObject();
			JsonObject staff = req.staff();
			event.addProperty("StaffNo", staff == null ? null : staff.get("StaffNo").getAsString());
			event.addProperty("Udid", req.header("Udid"));
			event.addProperty("EventNo", req.str("EventNo"));
			event.addProperty("EventValue", req.str("EventValue"));
			event.addProperty("ModDate", Rows.now());
			store.table("events").add(event);
			return Reply.ok(true);
		});
		server.on("POST", "UserFeedback", true, req -> {
			JsonObject feedback = new JsonObject();
			feedback.addProperty("StaffNo", req.staff().get("StaffNo").getAsString());
			feedback.addProperty("Content", req.str("Content"));
			feedback.addProperty("CreateTime", System.currentTimeMillis() / 1000);
			store.table("feedback").add(feedback);
			return Reply.ok("感谢您的反馈");
		});
	}

	/** The staff member's push settings until changed: news of all estates (not also of my estates only) and comments. */
	static JsonObject config(Store store, JsonObject staff) {
		String staffNo = staff.get("StaffNo").getAsString();
		for (JsonObject config : Rows.of(store.table("configs"), c -> staffNo.equals(Rows.str(c, "StaffNo")))) {
			return config;
		}
		JsonObject config = new JsonObject();
		config.add("CityCode", staff.get("CityCode"));
		config.addProperty("StaffNo", staffNo);
		config.addProperty("AllInfoPush", true);
		config.addProperty("MyInfoPush", false);
		config.addProperty("CommentPush", true);
		config.addProperty("ModDate", Rows.now());
		store.table("configs").add(config);
		return config;
	}
}
