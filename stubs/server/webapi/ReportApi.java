package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/** A managed estate's analytics by day and its detail lists (calls, shares, visits, follows, likes, reviews) by month. */
class ReportApi {
	static void register(Server server) {
		Store store = server.store();
		server.on("GET", "EstateReport", true, req -> {
			String id = req.str("estId");
			JsonObject estate = store.estate(id);
			if (estate == null) {
				return Reply.missing();
			}
			Map<String, List<LocalDate>> days = records(store, id);
			LocalDate today = LocalDate.now();
			LocalDate first = today.minusDays("last7Days".equals(req.str("filter")) ? 6 : 29);
			if ("all".equals(req.str("filter"))) {
				for (List<LocalDate> kind : days.values()) {
					for (LocalDate day : kind) {
						first = day.isBefore(first) ? day : first;
					}
				}
			}
			JsonObject report = new JsonObject();
			report.addProperty("EstId", id);
			report.add("EetName", estate.get("EstName"));
			for (Map.Entry<String, List<LocalDate>> kind : days.entrySet()) {
				LocalDate from = first;
				report.addProperty("All" + kind.getKey(), kind.getValue().stream().filter(d -> !d.isBefore(from)).count());
			}
			List<JsonElement> daily = new ArrayList<>();
			for (LocalDate day = today; !day.isBefore(first); day = day.minusDays(1)) {
				JsonObject row = new JsonObject();
				row.addProperty("Date", day.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
				for (Map.Entry<String, List<LocalDate>> kind : days.entrySet()) {
					row.addProperty(kind.getKey(), String.valueOf(kind.getValue().stream().filter(day::equals).count()));
				}
				daily.add(row);
			}
			int index = req.integer("_index", 0);
			JsonArray page = new JsonArray();
			daily.subList(Math.min(index, daily.size()), Math.min(daily.size(), index + req.integer("_rCnt", 10))).forEach(page::add);
			report.add("DailyList", page);
			return Reply.ok(report);
		});
		server.on("GET", "CallLog_Estate", true, req -> months(store, req, "calls", r -> req.str("estId").equals(Rows.str(r, "EstId")),
				r -> item(store, "Staff", r, "CallTime", iso(Rows.modDate(r)))));
		server.on("GET", "VisitLog_Estate", true, req -> months(store, req, "visits", r -> kindOf(r, "estate", req.str("estId")),
				r -> item(store, "Staff", r, "VistTime", iso(Rows.modDate(r)))));
		server.on("GET", "Follow_Estate", true, req -> months(store, req, "followEstates", r -> req.str("estId").equals(Rows.str(r, "EstId")),
				r -> item(store, "Staff", r, "ModDate", Rows.str(r, "ModDate"))));
		server.on("GET", "Reply_Estate", true, req -> {
			String id = req.str("estId");
			switch (req.integer("replyType", 0)) {
			case 1:
				return months(store, req, "likes", r -> kindOf(r, "estate", id), r -> item(store, "ReplyStaff", r, "ModDate", Rows.str(r, "ModDate")));
			case 2:
				return months(store, req, "events", r -> "share003".equals(Rows.str(r, "EventNo")) && id.equals(Rows.str(r, "EventValue")),
						r -> item(store, "ReplyStaff", r, "ModDate", Rows.str(r, "ModDate")));
			case 21:
				return months(store, req, "replies", r -> "21".equals(Rows.str(r, "ReplyType")) && id.equals(Rows.str(r, "EstId")),
						r -> item(store, "ReplyStaff", r, "ModDate", Rows.str(r, "ModDate")));
			default:
				return Reply.error(400, "replyType 不正确");
			}
		});
	}

	/** The days of the estate's records of each kind the report counts, under the report's count names. */
	private static Map<String, List<LocalDate>> records(Store store, String id) {
		Map<String, List<LocalDate>> days = new LinkedHashMap<>();
		List<String> regIds = new ArrayList<>();
		days.put("RegCnt", new ArrayList<>());
		for (JsonObject regist : Rows.of(store.table("regists"), r -> id.equals(Rows.str(r, "EstId")))) {
			regIds.add(Rows.str(regist, "RegId"));
			if (regist.has("RegistTime")) {
				days.get("RegCnt").add(LocalDateTime.parse(Rows.str(regist, "RegistTime")).toLocalDate());
			}
		}
		String[] stages = {"LaiFangCnt", "RenChouCnt", "RenGouCnt"};
		for (int stage = 0; stage < stages.length; stage++) {
			String status = String.valueOf(21 + stage * 10);
			days.put(stages[stage], new ArrayList<>());
			for (JsonObject log : Rows.of(store.table("regLogs"), l -> regIds.contains(Rows.str(l, "RegId")) && status.equals(Rows.str(l, "CurrentStatus"))
					&& !status.equals(Rows.str(l, "LastStatus")))) {
				days.get(stages[stage]).add(LocalDateTime.parse(Rows.str(log, "CreateTime")).toLocalDate());
			}
		}
		days.put("LaiDianCnt", dates(Rows.of(store.table("calls"), r -> id.equals(Rows.str(r, "EstId")))));
		days.put("RepostCnt", dates(Rows.of(store.table("events"), r -> "share003".equals(Rows.str(r, "EventNo")) && id.equals(Rows.str(r, "EventValue")))));
		days.put("VisitCnt", dates(Rows.of(store.table("visits"), r -> kindOf(r, "estate", id))));
		days.put("FollowCnt", dates(Rows.of(store.table("followEstates"), r -> id.equals(Rows.str(r, "EstId")))));
		return days;
	}

	private static List<LocalDate> dates(List<JsonObject> rows) {
		List<LocalDate> dates = new ArrayList<>();
		for (JsonObject row : rows) {
			dates.add(Instant.ofEpochSecond(Rows.modDate(row)).atZone(ZoneId.systemDefault()).toLocalDate());
		}
		return dates;
	}

	private static boolean kindOf(JsonObject row, String kind, String id) {
		return kind.equals(Rows.str(row, "Kind")) && id.equals(Rows.str(row, "Id"));
	}

	private static String iso(long seconds) {
		return Rows.iso(LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()));
	}

	/** One entry of a detail list: who (staff of the record) and when. */
	private static JsonObject item(Store store, String staffKey, JsonObject row, String timeKey, String time) {
		JsonObject item = new JsonObject();
		for (JsonElement e : store.table("staff")) {
			if (Rows.str(e.getAsJsonObject(), "StaffNo").equals(Rows.str(row, "StaffNo"))) {
				item.add(staffKey, Store.publicStaff(e.getAsJsonObject()));
			}
		}
		item.addProperty(timeKey, time);
		return item;
	}

	/**
	 * The page'th page (from 1, length rows) of the records, newest first, grouped by month (yyyy-MM) with each
	 * month's count of all records; Page.RAllCnt counts the records.
	 */
	private static Reply months(Store store, Req req, String table, Predicate<JsonObject> keep,
			Function<JsonObject, JsonObject> item) {
		List<JsonObject> rows = Rows.of(store.table(table), keep);
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject row : rows) {
			counts.merge(month(row), 1, Integer::sum);
		}
		int length = req.integer("length", 10);
		int from = (req.integer("page", 1) - 1) * length;
		JsonArray groups = new JsonArray();
		JsonObject group = null;
		for (int i = Math.max(0, from); i < Math.min(rows.size(), from + length); i++) {
			String month = month(rows.get(i));
			if (group == null || !month.equals(Rows.str(group, "Month"))) {
				group = new JsonObject();
				group.addProperty("Month", month);
				group.addProperty("Count", counts.get(month));
				group.add("List", new JsonArray());
				groups.add(group);
			}
			group.getAsJsonArray("List").add(item.apply(rows.get(i)));
		}
		return Reply.list(groups, rows.size());
	}

	private static String month(JsonObject row) {
		return Instant.ofEpochSecond(Rows.modDate(row)).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM"));
	}
}
