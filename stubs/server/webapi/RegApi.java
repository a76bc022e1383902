package webapi;

/** Registrations (报备) of customers to estates. */
class RegApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "Regist", true, req -> {
			String me = req.staff().get("StaffNo").getAsString();
			return Rows.page(req, Rows.of(store.table("regists"), r -> me.equals(Rows.str(r, "StaffNo"))));
		});
	}
}
