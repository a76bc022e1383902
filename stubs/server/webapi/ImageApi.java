package webapi;

import com.google.gson.JsonObject;

import java.util.Base64;

/** Uploaded images (Base64 posts): kept by the store and served under http://mobile.example/img/. */
class ImageApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("POST", "ImgUpload", true, req -> Reply.ok(store(store, req.str("ImgData"), req.str("EventName"))));
		server.on("POST", "InfoImg", true, req -> Reply.ok(store(store, req.str("ImgData"), "info")));
		server.on("POST", "ActImg", true, req -> Reply.ok(store(store, req.str("ImgData"), "activity")));
	}

	/**
	 * Decodes the image (line breaks and a data: prefix allowed) and stores it under a new name; the answer
	 * names it by id, file name and URL.
	 */
	static JsonObject store(Store store, String base64, String event) {
		String data = base64 == null ? "" : base64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
		byte[] bytes = Base64.getDecoder().decode(data);
		int id = store.imageCount() + 1;
		String name = "upload" + id + ".jpg";
		store.putImage(name, bytes);
		JsonObject img = new JsonObject();
		img.addProperty("ImgId", id);
		img.addProperty("ImgName", name);
		img.addProperty("ImgTitle", name);
		img.addProperty("ImgUrl", "http://mobile.example/img/" + name);
		img.addProperty("EventName", event);
		img.addProperty("Size", String.valueOf(bytes.length));
		img.addProperty("ContentLength", bytes.length);
		return img;
	}
}
