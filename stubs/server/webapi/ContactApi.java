package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Colleagues: an estate's on-site contacts, calls to them, and each staff member's own colleague list. */
class ContactApi {
	private static final Random RANDOM = new Random();

	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "EstStaff", true, req -> {
			List<JsonObject> rows = contacts(store, req.str("EstId"));
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("GET", "EstRandomStaff", true, req -> {
			List<JsonObject> rows = contacts(store, req.str("estId"));
			Collections.shuffle(rows, RANDOM);
			return Reply.page(rows, 0, req.integer("length", 1));
		});
		server.on("POST", "CallLog_Estate", true, req -> {
			JsonObject call = LogApi.entry(req, "call", req.str("EstId"));
			call.addProperty("EstId", req.str("EstId"));
			call.addProperty("CallStaffNo", req.str("CallStaffNo"));
			call.addProperty("Phone", req.str("Phone"));
			store.table("calls").add(call);
			return Reply.ok(true);
		});
		server.on("GET", "FollowStaff", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			String title = req.has("title") ? req.str("title") : "";
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject link : Rows.of(store.table("colleagues"), c -> me.equals(Rows.str(c, "Owner"))
					&& req.str("target").equals(Rows.str(c, "Target")))) {
				JsonObject row = new JsonObject();
				JsonObject staff = store.findStaff(Rows.str(link, "CityCode"), Rows.str(link, "StaffNo"));
				row.add("Staff", Store.publicStaff(staff));
				JsonObject estate = link.has("TargetValue") ? store.estate(Rows.str(link, "TargetValue")) : null;
				if (estate != null && req.integer("loadEstate", 0) == 1) {
					row.add("Estate", EstateApi.view(store, estate));
				}
				String text = Rows.str(staff, "CnName") + Rows.str(staff, "Mobile") + (estate == null ? "" : Rows.str(estate, "EstName"));
				if (text.contains(title)) {
					rows.add(row);
				}
			}
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("POST", "FollowStaff", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			if (store.findStaff(req.str("cityCode"), req.str("staffNo")) == null) {
				return Reply.error(404, "没有这位同事");
			}
			if (me.equals(req.str("staffNo"))) {
				return Reply.error(400, "不能添加自己");
			}
			if (!link(store, me, req).isEmpty()) {
				return Reply.error(201, "已经是您的同事");
			}
			JsonObject link = new JsonObject();
			link.addProperty("Owner", me);
			link.addProperty("CityCode", req.str("cityCode"));
			link.addProperty("StaffNo", req.str("staffNo"));
			link.addProperty("Target", req.str("target"));
			if (req.has("TargetValue")) {
				link.addProperty("TargetValue", req.str("TargetValue"));
			}
			link.addProperty("ModDate", Rows.now());
			store.table("colleagues").add(link);
			return Reply.ok(true);
		});
		server.on("DELETE", "FollowStaff", true, req -> {
			List<JsonObject> links = link(store, req.staff().get("StaffNo").getAsString(), req);
			store.table("colleagues").asList().removeIf(c -> links.contains(c.getAsJsonObject()));
			return links.isEmpty() ? Reply.error(404, "不是您的同事") : Reply.ok(true);
		});
	}

	private static List<JsonObject> link(Store store, String me, Req req) {
		return Rows.of(store.table("colleagues"), c -> me.equals(Rows.str(c, "Owner"))
				&& req.str("cityCode").equals(Rows.str(c, "CityCode")) && req.str("staffNo").equals(Rows.str(c, "StaffNo"))
				&& req.str("target").equals(Rows.str(c, "Target")));
	}

	/** The estate's on-site contacts. */
	static List<JsonObject> contacts(Store store, String estId) {
		List<JsonObject> rows = new ArrayList<>();
		JsonObject estate = store.estate(estId);
		if (estate != null) {
			for (JsonElement staffNo : estate.getAsJsonArray("Contacts")) {
				for (JsonElement staff : store.table("staff")) {
					if (staffNo.getAsString().equals(Rows.str(staff.getAsJsonObject(), "StaffNo"))) {
						rows.add(Store.publicStaff(staff.getAsJsonObject()));
					}
				}
			}
		}
		return rows;
	}
}
