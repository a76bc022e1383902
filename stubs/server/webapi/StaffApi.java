package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Login by staff number or e-mail, the session check, and feedback. */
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
		server.on("POST", "UserFeedback", true, req -> {
			JsonObject feedback = new JsonObject();
			feedback.addProperty("StaffNo", req.staff().get("StaffNo").getAsString());
			feedback.addProperty("Content", req.str("Content"));
			feedback.addProperty("CreateTime", System.currentTimeMillis() / 1000);
			store.table("feedback").add(feedback);
			return Reply.ok("感谢您的反馈");
		});
	}
}
