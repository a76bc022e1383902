package webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sales leaderboard pages (龙虎榜), outside /webapi/: the staff of the caller's company ranked by the
 * registrations they made today (daily) or in the last seven days (week). The Session query value must be a
 * live session of the staffNo.
 */
class RankPage {
	static String html(Store store, Map<String, String> query, boolean daily) {
		JsonObject staff = store.staffOfSession(query.get("Session"));
		if (staff == null || !staff.get("StaffNo").getAsString().equals(query.get("staffNo"))) {
			return page("登录已失效", "<p>请重新登录</p>");
		}
		long since = System.currentTimeMillis() / 1000 - (daily ? 86400 : 7 * 86400);
		String company = staff.get("CityCode").getAsString();
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonElement e : store.table("staff")) {
			if (company.equals(e.getAsJsonObject().get("CityCode").getAsString())) {
				counts.put(e.getAsJsonObject().get("StaffNo").getAsString(), 0);
			}
		}
		for (JsonObject regist : Rows.of(store.table("regists"), r -> Rows.modDate(r) >= since)) {
			counts.computeIfPresent(Rows.str(regist, "StaffNo"), (k, v) -> v + 1);
		}
		List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder rows = new StringBuilder("<table><tr><th>名次</th><th>姓名</th><th>报备</th></tr>");
		for (int i = 0; i < ranked.size(); i++) {
			JsonObject s = store.findStaff(company, ranked.get(i).getKey());
			rows.append("<tr><td>").append(i + 1).append("</td><td>").append(s.get("CnName").getAsString())
					.append("</td><td>").append(ranked.get(i).getValue()).append("</td></tr>");
		}
		return page(daily ? "日排行" : "周排行", rows.append("</table>").toString());
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>";
	}
}
