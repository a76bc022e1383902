package webapi;

/** App-level endpoints, answered before login: the splash cover and the latest version. */
class AppApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "AppLoadImg", false, req -> Reply.ok(store.object("app").get("Cover")));
		server.on("GET", "AppVersion", false, req -> Reply.ok(store.object("app").get("Version")));
	}
}
