/*
 * Part of the stand-in back end (see StandInServer): the regional fund figures of each district and
 * month, summed for the district codes (as prefixes) and months asked.
 */
package backend;

import static backend.StandInServer.items;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Fund {
	static void register() {
		servlet("lin3_query", r -> {
			List<JSONObject> found = new ArrayList<>();
			JSONArray districts = table("districts");
			for (int i = 0; i < districts.length(); i++) {
				if (districts.getJSONObject(i).getString("地区编号").startsWith(r.p("dqbm"))) {
					found.add(districts.getJSONObject(i));
				}
			}
			return items(found);
		});
		// the period asked, then the year up to its end
		for (String name : new String[] {"wuxian_shouru", "yiliao_zhichu", "yanglao_zhichu", "shengyu_zhichu", "gongshang_zhichu",
				"shiye_zhichu"}) {
			servlet(name, r -> {
				List<JSONObject> answer = new ArrayList<>();
				JSONObject period = sum(r.p("dqbm"), r.p("ksny"), r.p("zzny"));
				if (period != null) {
					answer.add(period);
					answer.add(sum(r.p("dqbm"), r.p("zzny").substring(0, 4) + "01", r.p("zzny")));
				}
				return items(answer);
			});
		}
		servlet("daiyu_renshu", r -> {
			JSONObject period = sum(r.p("dqbm"), r.p("ksny"), r.p("zzny"));
			return items(period == null ? List.of() : List.of(period));
		});
		// the insured of the latest month on record
		servlet("canbao_renshu", r -> {
			String latest = "";
			JSONArray fund = table("fund");
			for (int i = 0; i < fund.length(); i++) {
				String month = fund.getJSONObject(i).getString("month");
				latest = fund.getJSONObject(i).getString("dqbm").startsWith(r.p("dqbm")) && month.compareTo(latest) > 0 ? month : latest;
			}
			JSONObject counts = sum(r.p("dqbm"), latest, latest);
			return items(counts == null ? List.of() : List.of(counts));
		});
	}

	/** The figures of the districts starting with the code, in the months, summed; null when there are none. */
	private static JSONObject sum(String district, String from, String to) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		JSONArray fund = table("fund");
		for (int i = 0; i < fund.length(); i++) {
			JSONObject row = fund.getJSONObject(i);
			String month = row.getString("month");
			if (row.getString("dqbm").startsWith(district) && month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
				found.add(row);
			}
		}
		return found.isEmpty() ? null
				: StandInServer.sum(found, List.of("dqbm", "month", "险种")).put("dqbm", district).put("month", to);
	}
}
