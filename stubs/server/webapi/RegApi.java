package webapi;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Registrations (报备) of customers to estates. */
class RegApi {
	/** Days a new registration protects its customer at the estate. */
	private static final int PROTECTION_DAYS = 30;

	static final String[] STAGES = {"报备", "来访", "认筹", "认购", "成交"};
	static final Map<Integer, String> STATUS_NAMES = new HashMap<>();

	static {
		STATUS_NAMES.put(10, "已报备");
		STATUS_NAMES.put(11, "待确认");
		STATUS_NAMES.put(12, "报备无效");
		STATUS_NAMES.put(13, "报备有效");
		for (int stage = 2; stage <= 5; stage++) {
			STATUS_NAMES.put(stage * 10 + 1, "已" + STAGES[stage - 1]);
			STATUS_NAMES.put(stage * 10 + 2, STAGES[stage - 1] + "无效");
		}
	}

	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "Regist", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			return Rows.page(req, Rows.of(store.table("regists"), r -> me.equals(Rows.str(r, "StaffNo"))));
		});
		server.on("GET", "EstConfig", true, req -> {
			JsonObject estate = store.estate(req.str("estId"));
			if (estate == null) {
				return Reply.missing();
			}
			JsonObject config = new JsonObject();
			config.addProperty("EstId", req.str("estId"));
			config.addProperty("ShowAllMobile", estate.has("ShowAllMobile") && estate.get("ShowAllMobile").getAsBoolean());
			return Reply.ok(config);
		});
		server.on("POST", "Regist", true, req -> {
			JsonObject me = req.staff();
			JsonObject estate = store.estate(req.str("EstId"));
			String mobile = req.has("CustomerMobile") ? req.str("CustomerMobile") : "";
			if (estate == null || !estate.has("CanReg") || !estate.get("CanReg").getAsBoolean()) {
				return Reply.error(400, "该楼盘不接受报备");
			}
			if (!mobile.matches("\\d{11}")) {
				return Reply.error(400, "手机号格式不正确");
			}
			if (!req.has("EstimatedTime") || LocalDate.parse(req.str("EstimatedTime")).isBefore(LocalDate.now())) {
				return Reply.error(400, "报备时间不能早于当前时间");
			}
			if (!Rows.of(store.table("regists"), r -> mobile.equals(Rows.str(r, "CustomerMobile"))
					&& req.str("EstId").equals(Rows.str(r, "EstId")) && r.get("RegistStatus").getAsInt() % 10 != 2).isEmpty()) {
				return Reply.error(201, "该客户已在此楼盘报备");
			}
			JsonObject regist = new JsonObject();
			regist.addProperty("RegId", store.table("regists").size() + 1);
			for (String key : new String[] {"EstId", "CustomerName", "CustomerMobile", "EstimatedTime", "EstimatedTime2", "CustomerSex"}) {
				regist.addProperty(key, req.str(key));
			}
			regist.addProperty("MobileIsHidden", Boolean.parseBoolean(req.str("MobileIsHidden")));
			regist.addProperty("EstName", Rows.str(estate, "EstName"));
			regist.addProperty("StaffNo", Rows.str(me, "StaffNo"));
			regist.addProperty("CityCode", Rows.str(me, "CityCode"));
			regist.addProperty("RegistStatus", 10);
			regist.addProperty("RegStatus", "已报备");
			regist.addProperty("RegistStatusName", "已报备");
			regist.addProperty("DisplayStatus", 1);
			regist.addProperty("DisplayStatusName", "报备");
			regist.addProperty("ShowdtOrLog", 1);
			regist.addProperty("RegistTime", Rows.iso());
			regist.addProperty("LastUpdateTime", Rows.iso());
			regist.addProperty("ExpirationTime", Rows.iso(LocalDateTime.now().plusDays(PROTECTION_DAYS)));
			regist.addProperty("ModDate", Rows.now());
			regist.add("Staff", Store.publicStaff(me));
			store.table("regists").add(regist);

			log(store, me, regist, 0, "报备成功", null);

			if (Rows.of(store.table("customers"), c -> Rows.str(me, "StaffNo").equals(Rows.str(c, "StaffNo"))
					&& mobile.equals(Rows.str(c, "Mobile"))).isEmpty()) {
				JsonObject customer = new JsonObject();
				customer.addProperty("Id", CustomerApi.nextId(store));
				customer.addProperty("StaffNo", Rows.str(me, "StaffNo"));
				customer.addProperty("UserName", req.str("CustomerName"));
				customer.addProperty("Mobile", mobile);
				customer.addProperty("Gender", req.str("CustomerSex"));
				customer.addProperty("EstId", req.str("EstId"));
				customer.addProperty("Status", 1);
				customer.addProperty("CreateTime", Rows.iso());
				customer.addProperty("UpdateTime", Rows.iso());
				store.table("customers").add(customer);
			}
			return Reply.ok(regist).withMessage("报备成功");
		});
		server.on("GET", "EstRegist", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			JsonObject estate = store.estate(req.str("estId"));
			if (!EstateApi.manages(estate, me)) {
				return Reply.error(403, "您不是该楼盘的管理员");
			}
			List<String> statuses = Arrays.asList(req.has("registstatus") ? req.str("registstatus").split(",") : new String[0]);
			String key = req.has("searhKey") ? req.str("searhKey") : "";
			List<JsonObject> rows = Rows.of(store.table("regists"), r -> req.str("estId").equals(Rows.str(r, "EstId"))
					&& (statuses.isEmpty() || statuses.contains(Rows.str(r, "RegistStatus")))
					&& (Rows.str(r, "CustomerName").contains(key) || Rows.str(r, "CustomerMobile").contains(key)
							|| Rows.str(r.getAsJsonObject("Staff"), "CnName").contains(key)));
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("POST", "EstRegStatus", true, req -> {
			JsonObject me = req.staff();
			List<JsonObject> found = Rows.of(store.table("regists"), r -> Rows.str(r, "RegId").equals(req.str("RegId")));
			JsonObject regist = found.isEmpty() ? null : found.get(0);
			JsonObject estate = regist == null ? null : store.estate(Rows.str(regist, "EstId"));
			if (!EstateApi.manages(estate, Rows.str(me, "StaffNo"))) {
				return Reply.error(403, "您不是该楼盘的管理员");
			}
			int current = regist.get("RegistStatus").getAsInt();
			int status = req.integer("Status", 0);
			JsonObject follower = req.has("FollowStaffNo") ? store.findStaff(req.str("FollowCompanyCode"), req.str("FollowStaffNo")) : null;
			if (status == 0) {
				// only the on-site follower changes
				if (follower == null) {
					return Reply.error(400, "请选择案场跟进人");
				}
				setFollower(regist, follower);
				log(store, me, regist, current, "案场跟进人改为" + Rows.str(follower, "CnName"), follower);
				return Reply.ok(current);
			}
			// a stage passes (13, 21 .. 51) or is rejected (12, 22 .. 52) only ahead of where the registration stands
			int pass = status == 12 ? 13 : status % 10 == 2 ? status - 1 : status;
			if (!STATUS_NAMES.containsKey(status) || status % 10 == 0 || current % 10 == 2 || current >= pass) {
				return Reply.error(400, "该报备当前不能进行此操作");
			}
			if (status % 10 == 2 && !req.has("Content")) {
				return Reply.error(400, "请填写不通过的原因");
			}
			if (follower != null) {
				setFollower(regist, follower);
			}
			if (status == 21) {
				regist.addProperty("RegMode", req.integer("RegMode", 0));
			}
			regist.addProperty("RegistStatus", status);
			regist.addProperty("RegStatus", STATUS_NAMES.get(status));
			regist.addProperty("RegistStatusName", STATUS_NAMES.get(status));
			regist.addProperty("DisplayStatus", status / 10);
			regist.addProperty("DisplayStatusName", STAGES[status / 10 - 1]);
			regist.addProperty("ShowdtOrLog", 2);
			regist.addProperty("LogContent", status % 10 == 2 ? req.str("Content") : STATUS_NAMES.get(status));
			regist.add("ConfirmStaff", Store.publicStaff(me));
			log(store, me, regist, current, Rows.str(regist, "LogContent"), follower);
			JsonObject content = new JsonObject();
			JsonObject est = new JsonObject();
			est.add("EstId", estate.get("EstId"));
			est.add("EstName", estate.get("EstName"));
			content.add("Est", est);
			content.add("Reg", regist);
			for (JsonObject customer : Rows.of(store.table("customers"), c -> Rows.str(regist, "StaffNo").equals(Rows.str(c, "StaffNo"))
					&& Rows.str(regist, "CustomerMobile").equals(Rows.str(c, "Mobile")))) {
				content.add("CusId", customer.get("Id"));
			}
			PushApi.notify(store, Rows.str(regist, "StaffNo"), 3, 31, content);
			return Reply.ok(status);
		});
		server.on("GET", "RegLog", true, req -> {
			List<JsonObject> logs = Rows.of(store.table("regLogs"), l -> req.str("regId").equals(Rows.str(l, "RegId")));
			logs.sort(Comparator.comparing((JsonObject l) -> Rows.str(l, "CreateTime")).reversed());
			return Reply.page(logs, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
	}

	private static void setFollower(JsonObject regist, JsonObject follower) {
		regist.add("FollowCompanyCode", follower.get("CityCode"));
		regist.add("FollowStaffNo", follower.get("StaffNo"));
		regist.add("FollowStaff", Store.publicStaff(follower));
		regist.addProperty("StaffShowMode", 1);
	}

	/** A change of the registration, written to its log (with the on-site follower it sets) and stamped on it. */
	private static void log(Store store, JsonObject me, JsonObject regist, int lastStatus, String content, JsonObject follower) {
		JsonObject log = new JsonObject();
		log.addProperty("Id", store.table("regLogs").size() + 1);
		log.addProperty("RegId", regist.get("RegId").getAsInt());
		log.addProperty("LastStatus", lastStatus);
		log.addProperty("CurrentStatus", regist.get("RegistStatus").getAsInt());
		log.add("CurrentStatusName", regist.get("RegistStatusName"));
		log.addProperty("LogContent", content);
		log.add("CompanyCode", me.get("CityCode"));
		log.add("StaffNo", me.get("StaffNo"));
		log.add("Staff", Store.publicStaff(me));
		if (follower != null) {
			log.add("FollowStaff", Store.publicStaff(follower));
		}
		log.addProperty("CreateTime", Rows.iso());
		log.addProperty("LogTarget", 1);
		store.table("regLogs").add(log);
		regist.addProperty("ModDate", Rows.now());
		regist.addProperty("LastUpdateTime", Rows.iso());
	}
}
