/*
 * Part of the stand-in back end (see StandInServer): medical settlements and their fee lines, the
 * medical account, hospitals and pharmacies, and the price list of drugs and treatments.
 */
package backend;

import static backend.StandInServer.empty;
import static backend.StandInServer.first;
import static backend.StandInServer.items;
import static backend.StandInServer.money;
import static backend.StandInServer.page;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Medical {
	/** zyxf's cost categories, each the sum of the stay's fee lines of that class */
	private static final String[][] CATEGORIES = {{"西药", "西药费", "西药自费"}, {"中药", "中药费", "中药自费"},
			{"床位", "床位费", "床位自费"}, {"化验", "化验费", "化验自费"}, {"心电图", "心电图", "心电图自费"},
			{"检查", "检查费", "检查费自费"}, {"注射", "注射费", "注射费自费"}, {"诊疗", "诊疗费", "诊疗费自费"},
			{"手术", "手术费", "手术费自费"}, {"处置", "处置费", "处置费自费"}, {"材料", "材料费", "材料费自费"},
			{"治疗", "治疗费", "治疗费自费"}, {"护理", "护理费", "护理费自费"}, {"放射", "放射费", "放射费自费"},
			{"输血", "输血费", "输血费自费"}, {"其他", "其他费用", "其他费用自费"}};

	static void register() {
		// a person's outpatient (leixing menzhen) or inpatient settlements in a date range
		StandInServer.Servlet settlements = r -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject visit : rows("settlements", "aac001", r.p("personid"), "leixing", r.p("leixing"))) {
				String day = day(visit.getString("结算时间"));
				if (day.compareTo(day(r.p("datebegin"))) >= 0 && day.compareTo(day(r.p("dateend"))) <= 0) {
					found.add(visit);
				}
			}
			return items(found);
		};
		servlet("mzfy", settlements);
		servlet("yyxf", settlements);
		servlet("zymzxq", r -> items(rows("feelines", "codeid", r.p("codeid"))));
		servlet("zyxf", r -> {
			JSONObject visit = first("settlements", "住院门诊号", r.p("codeid"));
			List<JSONObject> found = new ArrayList<>();
			if (visit != null) {
				JSONObject costs = new JSONObject(visit.toString());
				for (String[] category : CATEGORIES) {
					double amount = 0;
					double own = 0;
					for (JSONObject line : rows("feelines", "codeid", r.p("codeid"), "收费大类", category[0])) {
						amount += line.getDouble("金额");
						own += line.getString("医保类型").equals("自费") ? line.getDouble("金额") : 0;
					}
					costs.put(category[1], money(amount)).put(category[2], money(own));
				}
				found.add(costs);
			}
			return items(found);
		});
		servlet("gryyxflj", r -> items(rows("medaccount", "个人编号", r.p("personid"), "年度", r.p("year"))));
		servlet("hospital", r -> items(hospitals("医院名称", r.p("name"))));
		servlet("diqu_yiyuan", r -> items(hospitals("地区名称", r.p("dqmc"))));
		// the catalogue: each item once, by part of its name
		servlet("drug", r -> {
			List<JSONObject> found = new ArrayList<>();
			JSONArray catalogue = table("catalogue");
			for (int i = 0; i < catalogue.length(); i++) {
				if (catalogue.getJSONObject(i).getString("收费项目名称").contains(r.p("name"))) {
					found.add(catalogue.getJSONObject(i));
				}
			}
			return items(found);
		});
		// one item's prices at the hospitals of a region (a city code ending in 00 takes its districts), cheapest first
		servlet("drug_xq", r -> {
			String region = r.p("diqu").endsWith("00") ? r.p("diqu").substring(0, 4) : r.p("diqu");
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject price : prices()) {
				if (price.getString("收费项目名称").equals(r.p("name")) && price.getString("diqu").startsWith(region)) {
					found.add(price.put("收费项目id", price.getString("收费项目ID")));
				}
			}
			found.sort(Comparator.comparingDouble(price -> price.optDouble("单价")));
			return items(found);
		});
		// a hospital's items, by part of the name and charge class, page p of size n; past the end one empty item
		servlet("drug_zhenl", r -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject price : prices()) {
				if (price.getString("医院名称").equals(r.p("yymc")) && price.getString("收费项目名称").contains(r.p("sfxmmc"))
						&& price.getString("收费大类").startsWith(r.p("sfdl"))) {
					found.add(price);
				}
			}
			List<JSONObject> page = page(found, r);
			if (page.isEmpty()) {
				page.add(empty(prices().get(0)));
			}
			return items(page);
		});
	}

	/** "yyyy-M-d" as "yyyyMMdd", to compare */
	private static String day(String date) {
		String[] part = date.split("-");
		return String.format("%s%02d%02d", part[0], Integer.parseInt(part[1]), Integer.parseInt(part[2].substring(0, 2).trim()));
	}

	private static List<JSONObject> hospitals(String key, String part) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		JSONArray hospitals = table("hospitals");
		for (int i = 0; i < hospitals.length(); i++) {
			if (hospitals.getJSONObject(i).getString(key).contains(part)) {
				found.add(hospitals.getJSONObject(i));
			}
		}
		return found;
	}

	/** Each price with its item's and its hospital's fields, and a numeric id. */
	static List<JSONObject> prices() throws Exception {
		List<JSONObject> joined = new ArrayList<>();
		JSONArray prices = table("prices");
		for (int i = 0; i < prices.length(); i++) {
			JSONObject price = prices.getJSONObject(i);
			JSONObject item = first("catalogue", "收费项目编码", price.getString("收费项目编码"));
			JSONObject hospital = first("hospitals", "医院编码", price.getString("医院编码"));
			JSONObject row = new JSONObject(item.toString()).put("单价", price.getString("单价"))
					.put("收费项目ID", String.valueOf(10001 + i))
					.put("医院编码", hospital.getString("医院编码")).put("医院名称", hospital.getString("医院名称"))
					.put("医院地址", hospital.getString("地址")).put("diqu", hospital.getString("diqu"));
			joined.add(row);
		}
		return joined;
	}
}
