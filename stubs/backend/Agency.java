/*
 * Part of the stand-in back end (see StandInServer): the agency's units and their monthly figures
 * (changes, payouts, collection and ledgers), payment documents and their split by person.
 */
package backend;

import static backend.StandInServer.empty;
import static backend.StandInServer.items;
import static backend.StandInServer.page;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Agency {
	/** The fields that name a unit or a month, which are not summed. */
	private static final List<String> NAMES = List.of("jbjgbm", "单位编号", "单位名称", "aae002", "结算期", "结算年月", "台帐年月", "tzny");

	static void register() {
		// units of the agency, by number or by part of the name
		servlet("dwcx", r -> {
			List<JSONObject> found = new ArrayList<>();
			JSONArray units = table("units");
			for (int i = 0; i < units.length(); i++) {
				JSONObject unit = units.getJSONObject(i);
				if (unit.getString("jbjgbm").startsWith(r.p("jbjgbm")) && unit.getString("aab001").startsWith(r.p("dwbh"))
						&& unit.getString("aab004").contains(r.p("dwmc"))) {
					found.add(unit);
				}
			}
			return items(found);
		});
		// one month of the agency: the unit asked (dwbh), or all its units summed
		for (String name : new String[] {"jbyl", "jbylztz", "jbgsztz", "jbsy", "jbsyztz"}) {
			servlet(name, r -> month(name, r.p("jbjgbm"), r.p("jsqksny"), r.p("dwbh")));
		}
		// jgjg alone: the agency's work-injury changes of all months
		servlet("jbgs", r -> r.has("jgjg") ? month("jbgs", r.p("jgjg"), "", "")
				: month("jbgs", r.p("jbjgbm"), r.p("jsqksny"), r.p("dwbh")));
		servlet("jbdwsj", r -> month("jbdwsj", r.p("jbjgbm"), r.p("jsksny"), ""));
		servlet("jbdwjf", r -> month("jbdwjf", r.p("jbjgbm"), r.p("tzksny"), r.p("dwbh")));
		servlet("jbyjtz", r -> month("jbyjtz", r.p("jgjg"), r.p("tzny"), ""));
		// a month range (tzksny to tzzzny) month by month, or one month of a unit or of all units
		servlet("rybgall", r -> {
			if (!r.has("tzksny")) {
				return month("rybgall", r.p("jbjgbm"), r.p("jsqksny"), r.p("dwbh"));
			}
			Map<String, List<JSONObject>> byMonth = new TreeMap<>();
			for (JSONObject row : rows("rybgall", "jbjgbm", r.p("jbjgbm"))) {
				String month = row.getString("aae002");
				if (month.compareTo(r.p("tzksny")) >= 0 && month.compareTo(r.p("tzzzny")) <= 0) {
					byMonth.computeIfAbsent(month, m -> new ArrayList<>()).add(row);
				}
			}
			List<JSONObject> months = new ArrayList<>();
			for (List<JSONObject> month : byMonth.values()) {
				months.add(sum(month));
			}
			return items(months);
		});
		servlet("dwbg", r -> items(changes("unit_changes", r.p("jbjgbm"), "单位编号", r.p("dwbh"), r.p("bgksny"), r.p("bgzzny"))));
		// unit changes counted by month and kind
		servlet("dwbgall", r -> {
			Map<String, JSONObject> byMonth = new TreeMap<>();
			for (JSONObject change : changes("unit_changes", r.p("jbjgbm"), "单位编号", "", r.p("tzksny"), r.p("tzzzny"))) {
				JSONObject month = byMonth.computeIfAbsent(change.getString("变更年月"), m -> new JSONObject());
				month.put("aae002", change.getString("变更年月"));
				count(month, "总变更数");
				count(month, "其中" + change.getString("人员变更类型") + "单位");
			}
			List<JSONObject> months = new ArrayList<>();
			for (JSONObject month : byMonth.values()) {
				for (String kind : new String[] {"新增", "暂停", "恢复", "注销", "信息修改"}) {
					month.put("其中" + kind + "单位", month.optString("其中" + kind + "单位", "0"));
				}
				months.add(month);
			}
			return items(months);
		});
		// a person's changes, by the one field searched (person number, ID number, unit number or name)
		servlet("rybg", r -> {
			String[][] fields = {{"grbh", "个人编号"}, {"sfzh", "身份证号"}, {"dwbh", "单位编号"}, {"xm", "姓名"}};
			String key = "个人编号";
			String value = "";
			for (String[] field : fields) {
				if (!r.p(field[0]).isEmpty()) {
					key = field[1];
					value = r.p(field[0]);
				}
			}
			return items(changes("person_changes", r.p("jbjgbm"), key, value, r.p("bgksny"), r.p("bgzzny")));
		});
		servlet("dwhk", r -> items(rows("dwhk", "单位编号", r.p("dwbh"), "到帐年月", r.p("dzny"))));
		// a document's split by person, page p of size n; past the end one record with an empty name
		servlet("dwfk", r -> {
			List<JSONObject> persons = rows("dwfk", "单据号", r.p("djh"));
			List<JSONObject> page = page(persons, r);
			if (page.size() < Integer.parseInt(r.p("pagesize")) && !persons.isEmpty()) {
				page.add(empty(persons.get(0)));
			}
			return items(page);
		});
	}

	/** The agency's change records in the month range whose field has the value (any, when empty). */
	private static List<JSONObject> changes(String table, String agency, String key, String value, String from, String to)
			throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject change : rows(table, "jbjgbm", agency)) {
			String month = change.getString("变更年月");
			if ((value.isEmpty() || change.getString(key).equals(value)) && month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
				found.add(change);
			}
		}
		return found;
	}

	private static void count(JSONObject counts, String key) throws Exception {
		counts.put(key, String.valueOf(counts.optInt(key) + 1));
	}

	/** The rows of the table for the agency and month (any month when none is given): the unit's, or their sum. */
	private static JSONObject month(String table, String agency, String month, String unit) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject row : rows(table, "jbjgbm", agency)) {
			if ((month.isEmpty() || row.getString("aae002").equals(month)) && (unit.isEmpty() || row.getString("单位编号").equals(unit))) {
				found.add(row);
			}
		}
		List<JSONObject> answer = new ArrayList<>();
		if (!found.isEmpty()) {
			answer.add(unit.isEmpty() ? sum(found) : found.get(0));
		}
		return items(answer);
	}

	/** One row: the figures summed, the unit left empty. */
	private static JSONObject sum(List<JSONObject> rows) throws Exception {
		return StandInServer.sum(rows, NAMES).put("单位编号", "").put("单位名称", "");
	}
}
