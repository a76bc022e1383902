package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The cities, and the districts with their scopes of the city in the CityId header (or cityId). */
class CityApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "EstCity", true, req -> {
			List<JsonElement> rows = new ArrayList<>();
			if (req.has("cityId")) {
				int cityId = req.integer("cityId", 0);
				if (cityId == 0) {
					cityId = Integer.parseInt(req.header("CityId") == null || req.header("CityId").isEmpty() ? "0" : req.header("CityId"));
				}
				for (JsonElement e : store.table("cities")) {
					JsonObject city = e.getAsJsonObject();
					if (city.get("CityId").getAsInt() == cityId) {
						for (JsonElement d : city.getAsJsonArray("Districts")) {
							JsonObject district = d.getAsJsonObject().deepCopy();
							district.addProperty("CityId", String.valueOf(cityId));
							rows.add(district);
						}
					}
				}
				return Reply.page(rows, 0, rows.size());
			}
			String company = req.staff().get("CityCode").getAsString();
			for (JsonElement e : store.table("cities")) {
				JsonObject city = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.add("CityId", city.get("CityId"));
				row.add("CityName", city.get("CityName"));
				row.add("ProvincialId", city.get("ProvincialId"));
				row.addProperty("IsOwn", company.equals(city.get("CompanyCode").getAsString()));
				rows.add(row);
			}
			return Reply.page(rows, req.integer("_index", 0), req.integer("_rCnt", 10));
		});
	}
}
