/*
 * Part of the stand-in back end (see StandInServer): the signed-in person's records, by person id.
 */
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.empty;
import static backend.StandInServer.first;
import static backend.StandInServer.items;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Records {
	static void register() {
		servlet("persioninfo", r -> items(rows("persons", "aac001", r.p("personid"))));
		// one table each, the person's rows
		for (String name : new String[] {"bgxx", "ylszxxb", "syszxxb", "yiliaoszxxb", "gssyszxxb", "gongshangxx", "gsdy",
				"yanglaoxx", "yanglaody", "shiyexx", "shiyedy", "shengyusxx", "shengyudy"}) {
			servlet(name, r -> items(rows(name.equals("bgxx") ? "changes" : name, "aac001", r.p("personid"))));
		}
		servlet("cbls", r -> items(rows("enrolments", "aac001", r.p("personid"), "aae140", r.p("aae140"))));
		// each insured type once, with the status of its latest period
		servlet("cbxx", r -> {
			Map<String, JSONObject> latest = new LinkedHashMap<>();
			for (JSONObject period : rows("enrolments", "aac001", r.p("personid"))) {
				JSONObject seen = latest.get(period.getString("aae140"));
				if (seen == null || seen.getString("aae041").compareTo(period.getString("aae041")) < 0) {
					latest.put(period.getString("aae140"), period);
				}
			}
			return items(new ArrayList<>(latest.values()));
		});
		servlet("wdjf", r -> {
			Map<String, JSONObject> types = new LinkedHashMap<>();
			for (JSONObject paid : rows("contributions", "aac001", r.p("personid"))) {
				types.put(paid.getString("险种类型"), new JSONObject().put("险种类型", paid.getString("险种类型")));
			}
			return items(new ArrayList<>(types.values()));
		});
		// paid (bz 1) or owed (bz 0) contributions of one type; none is one record with an empty name
		servlet("wdjfxq", r -> {
			List<JSONObject> found = rows("contributions", "aac001", r.p("personid"), "aae140", r.p("lx"), "bz", r.p("bz"));
			if (found.isEmpty()) {
				found.add(empty(first("contributions")));
			}
			return items(found);
		});
		servlet("qyd", r -> items(rows("qyd", "aac001", r.p("personid"), "年度", r.p("year"))));
		servlet("shebaoka", r -> items(rows("cards", "aac001", r.p("personid"))));
		servlet("shebaoka_guashi", r -> cardStatus(r.p("personid"), "正常", "暂停使用", "挂失成功，社保卡已暂停使用。"));
		servlet("shebaoka_jiegua", r -> cardStatus(r.p("personid"), "暂停使用", "正常", "解挂成功，社保卡已恢复正常。"));
		servlet("xnb_grxx", r -> items(rows("xnb_grxx", "个人编号", r.p("grbh"))));
		servlet("xnb_jfxx", r -> items(year(rows("xnb_jfxx", "个人编号", r.p("grbh")), "缴费年度", r.p("jfnd"))));
		servlet("xnb_dyxx", r -> items(year(rows("xnb_dyxx", "个人编号", r.p("grbh")), "发放年月", r.p("dynd"))));
	}

	/** The card changes from one status to the other; code -1 when it has no card in the first status. */
	private static JSONObject cardStatus(String personid, String from, String to, String message) throws Exception {
		JSONObject card = first("cards", "aac001", personid);
		if (card == null || card.getString("卡芯片号码").isEmpty() || !card.getString("社保卡状态").equals(from)) {
			return answer("-1", "");
		}
		card.put("社保卡状态", to);
		return answer("1", message);
	}

	/** The rows of the year asked, or all of them when no year is given. */
	private static List<JSONObject> year(List<JSONObject> rows, String key, String year) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject row : rows) {
			if (row.getString(key).startsWith(year)) {
				found.add(row);
			}
		}
		return found;
	}
}
