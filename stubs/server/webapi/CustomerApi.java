package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Each staff member's own customers; a customer's registrations are the staff member's ones of its mobile. */
class CustomerApi {
	static void register(Server server) {
		Store store = server.store();
		follows(server, store);
		server.on("GET", "Customer", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			if (req.has("cusId")) {
				JsonObject customer = find(store, me, req.str("cusId"));
				return customer == null ? Reply.missing() : Reply.ok(view(store, me, customer, true));
			}
			String title = req.has("title") ? req.str("title") : "";
			List<String> stages = req.has("status") ? Arrays.asList(req.str("status").split(",")) : null;
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject customer : Rows.of(store.table("customers"), c -> me.equals(Rows.str(c, "StaffNo")))) {
				JsonObject view = view(store, me, customer, true);
				JsonArray regists = view.getAsJsonArray("CustomerRegists");
				String estates = "";
				for (JsonElement regist : regists) {
					estates += Rows.str(regist.getAsJsonObject(), "EstName");
				}
				String stage = regists.size() == 0 ? "0"
						: String.valueOf(Math.min(5, regists.get(0).getAsJsonObject().get("RegistStatus").getAsInt() / 10));
				if ((Rows.str(customer, "UserName") + Rows.str(customer, "Mobile") + estates).contains(title)
						&& (stages == null || stages.contains(stage))) {
					rows.add(req.integer("loadReg", 1) == 0 ? view(store, me, customer, false) : view);
				}
			}
			rows.sort(Comparator.comparing((JsonObject c) -> Rows.str(c, "UpdateTime")).reversed());
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("DELETE", "Customer", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			JsonObject customer = find(store, me, req.str("id"));
			if (customer == null) {
				return Reply.missing();
			}
			JsonArray regists = view(store, me, customer, true).getAsJsonArray("CustomerRegists");
			boolean allowed = regists.size() == 0;
			for (JsonElement regist : regists) {
				int status = regist.getAsJsonObject().get("RegistStatus").getAsInt();
				allowed |= status % 10 == 2 || status == 51;
			}
			if (!allowed) {
				return Reply.error(400, "客户有进行中的报备，不能删除");
			}
			store.table("customers").remove(customer);
			return Reply.ok("true");
		});
		server.on("GET", "ImportCustomer", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			JsonArray mobiles = new JsonArray();
			for (JsonObject customer : Rows.of(store.table("customers"), c -> me.equals(Rows.str(c, "StaffNo")))) {
				mobiles.add(Rows.str(customer, "Mobile"));
			}
			return Reply.ok(mobiles);
		});
		server.on("POST", "ImportCustomer", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			for (JsonElement item : req.json("bodys").getAsJsonArray()) {
				JsonObject body = item.getAsJsonObject();
				String mobile = Rows.str(body, "Mobile");
				if (!Rows.of(store.table("customers"), c -> me.equals(Rows.str(c, "StaffNo"))
						&& mobile.equals(Rows.str(c, "Mobile"))).isEmpty()) {
					return Reply.error(201, "客户" + mobile + "已存在");
				}
			}
			for (JsonElement item : req.json("bodys").getAsJsonArray()) {
				JsonObject customer = item.getAsJsonObject().deepCopy();
				customer.addProperty("Id", nextId(store));
				customer.addProperty("StaffNo", me);
				customer.addProperty("Status", 1);
				icon(store, customer);
				customer.addProperty("CreateTime", Rows.iso());
				customer.addProperty("UpdateTime", Rows.iso());
				store.table("customers").add(customer);
			}
			return Reply.ok(true);
		});
		server.on("POST", "UpdateCustomer", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			JsonObject customer = find(store, me, req.str("Id"));
			if (customer == null) {
				return Reply.missing();
			}
			// only a customer of status 1 may change its name, mobile, gender and estate
			List<String> locked = customer.get("Status").getAsInt() == 1 ? List.of() : List.of("UserName", "Mobile", "Gender", "EstId");
			for (String key : new String[] {"UserName", "Mobile", "Gender", "EstId", "Remark", "Tel", "HeadIcon"}) {
				if (req.has(key) && !locked.contains(key)) {
					customer.add(key, req.json(key));
				}
			}
			icon(store, customer);
			customer.addProperty("UpdateTime", Rows.iso());
			return Reply.ok(view(store, me, customer, true));
		});
	}

	private static void follows(Server server, Store store) {
		server.on("GET", "CustomerFollow", true, req -> {
			List<JsonObject> notes = Rows.of(store.table("customerFollows"), f -> req.str("customerId").equals(Rows.str(f, "CustomerId")));
			notes.sort(Comparator.comparing((JsonObject f) -> f.get("Id").getAsInt()).reversed());
			return Reply.page(notes, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
		server.on("POST", "CustomerFollow", true, req -> {
			JsonObject me = req.staff();
			JsonObject customer = find(store, Rows.str(me, "StaffNo"), req.str("CustomerId"));
			if (customer == null) {
				return Reply.missing();
			}
			JsonObject note = new JsonObject();
			note.addProperty("Id", store.table("customerFollows").size() + 1);
			note.addProperty("CustomerId", customer.get("Id").getAsInt());
			note.addProperty("CompanyCode", Rows.str(me, "CompanyCode"));
			note.addProperty("StaffNo", Rows.str(me, "StaffNo"));
			note.addProperty("CreateTime", Rows.iso());
			note.addProperty("LogTarget", 1);
			note.addProperty("LogContent", req.str("Content"));
			JsonArray imgs = new JsonArray();
			if (req.json("Imgs") != null && req.json("Imgs").isJsonArray()) {
				for (JsonElement name : req.json("Imgs").getAsJsonArray()) {
					imgs.add("http://mobile.example/img/" + name.getAsString());
				}
			}
			note.add("Imgs", imgs);
			store.table("customerFollows").add(note);
			customer.addProperty("UpdateTime", Rows.iso());
			return Reply.ok(note);
		});
	}

	static int nextId(Store store) {
		int last = 0;
		for (JsonElement customer : store.table("customers")) {
			last = Math.max(last, customer.getAsJsonObject().get("Id").getAsInt());
		}
		return last + 1;
	}

	private static JsonObject find(Store store, String me, String id) {
		List<JsonObject> found = Rows.of(store.table("customers"), c -> me.equals(Rows.str(c, "StaffNo"))
				&& String.valueOf(id).equals(Rows.str(c, "Id")));
		return found.isEmpty() ? null : found.get(0);
	}

	/** A new photo comes as an encoded image; it is stored and the customer keeps its URL. */
	private static void icon(Store store, JsonObject customer) {
		String icon = Rows.str(customer, "HeadIcon");
		if (icon != null && !icon.isEmpty() && !icon.startsWith("http")) {
			customer.addProperty("HeadIcon", ImageApi.store(store, icon, "HeadIcon").get("ImgUrl").getAsString());
		}
	}

	/** The customer with its registrations, newest first, or none. */
	private static JsonObject view(Store store, String me, JsonObject customer, boolean regists) {
		JsonObject view = customer.deepCopy();
		JsonObject estate = store.estate(Rows.str(customer, "EstId"));
		if (estate != null) {
			view.add("EstName", estate.get("EstName"));
		}
		List<JsonObject> rows = regists ? Rows.of(store.table("regists"), r -> me.equals(Rows.str(r, "StaffNo"))
				&& Rows.str(customer, "Mobile").equals(Rows.str(r, "CustomerMobile"))) : new ArrayList<>();
		rows.sort(Comparator.comparing((JsonObject r) -> Rows.str(r, "RegistTime")).reversed());
		JsonArray list = new JsonArray();
		rows.forEach(list::add);
		view.add("CustomerRegists", list);
		return view;
	}
}
