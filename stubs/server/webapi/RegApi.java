package webapi;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;

/** Registrations (报备) of customers to estates. */
class RegApi {
	/** Days a new registration protects its customer at the estate. */
	private static final int PROTECTION_DAYS = 30;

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
			regist.addProperty("ExpirationTime", LocalDateTime.now().withNano(0).plusDays(PROTECTION_DAYS).toString());
			regist.addProperty("ModDate", Rows.now());
			regist.add("Staff", Store.publicStaff(me));
			store.table("regists").add(regist);

			JsonObject log = new JsonObject();
			log.addProperty("Id", store.table("regLogs").size() + 1);
			log.addProperty("RegId", regist.get("RegId").getAsInt());
			log.addProperty("LastStatus", 0);
			log.addProperty("CurrentStatus", 10);
			log.addProperty("CurrentStatusName", "已报备");
			log.addProperty("LogContent", "报备成功");
			log.addProperty("StaffNo", Rows.str(me, "StaffNo"));
			log.addProperty("CreateTime", Rows.iso());
			log.addProperty("LogTarget", 1);
			store.table("regLogs").add(log);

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
		server.on("GET", "RegLog", true, req -> {
			List<JsonObject> logs = Rows.of(store.table("regLogs"), l -> req.str("regId").equals(Rows.str(l, "RegId")));
			logs.sort(Comparator.comparing((JsonObject l) -> Rows.str(l, "CreateTime")).reversed());
			return Reply.page(logs, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
	}
}
