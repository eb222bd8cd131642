/*
 * Part of the stand-in back end (see StandInServer): contributions of flexible-employment persons:
 * their unpaid periods and the amounts due, order numbers, the bank's merchant data, orders sent to
 * the bank and the result page it returns to, UnionPay transaction numbers, and the agency's
 * collection accounts. No payment is ever made: an order is paid only where a test marks it so.
 */
package backend;

import static backend.StandInServer.first;
import static backend.StandInServer.items;
import static backend.StandInServer.money;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Payment {
	static void register() {
		servlet("lhrypanduan", r -> items(List.of(new JSONObject().put("结果",
				rows("lhry", "aac001", r.p("personid")).isEmpty() ? "该人员不是灵活就业人员，不能通过手机缴费。" : "1"))));
		servlet("get_personid", r -> {
			JSONObject person = first("persons", "idcard", r.p("aac002"), "aac003", r.p("aac003"));
			return items(List.of(new JSONObject().put("id", person == null ? "" : person.getString("aac001"))
					.put("message", person == null ? "身份证号与姓名不符，查无此人！" : "")));
		});
		servlet("lhry_time", r -> items(rows("lhry", "aac001", r.p("personid"))));
		// one item per calendar year of the range; for pension the first item is the interest on the whole
		servlet("lhry_jiaofei", r -> {
			double scale = Double.parseDouble(r.p("scale"));
			JSONObject rate = first("rates", "aae140", r.p("insurance"));
			List<JSONObject> periods = new ArrayList<>();
			double total = 0;
			for (int year = year(r.p("begin")); year <= year(r.p("end")); year++) {
				String from = year == year(r.p("begin")) ? r.p("begin") : year + "01";
				String to = year == year(r.p("end")) ? r.p("end") : year + "12";
				int months = Integer.parseInt(to.substring(4)) - Integer.parseInt(from.substring(4)) + 1;
				JSONObject base = first("lhry_base", "year", String.valueOf(year));
				double monthly = (base == null ? 0 : base.getDouble("base")) * scale;
				double due = monthly * rate.getDouble("个人应缴") * months;
				total += due;
				periods.add(new JSONObject().put("险种", r.p("insurance")).put("缴费基数", money(monthly))
						.put("个人划账", money(monthly * rate.getDouble("个人划拨") * months)).put("应缴合计", money(due))
						.put("开始年月", from).put("终止年月", to));
			}
			if (r.p("insurance").equals("11") && !periods.isEmpty()) {
				periods.add(0, new JSONObject().put("险种", "11").put("缴费基数", "0").put("个人划账", "0")
						.put("应缴合计", money(total * 0.01)).put("开始年月", r.p("begin")).put("终止年月", r.p("end")));
			}
			return items(periods);
		});
		servlet("yanglao_jishu", r -> items(List.of(first("rates", "aae140", "11"))));
		servlet("yl_jishu", r -> items(List.of(first("rates", "aae140", "31"))));
		servlet("get_dingdan", r -> items(List.of(new JSONObject().put("code", "1")
				.put("order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1001 + table("ccb_orders").length())))));
		servlet("bank_id", r -> {
			JSONObject person = first("persons", "aac001", r.p("personid"));
			return items(rows("merchants", "aab035", person == null ? "" : person.getString("aab035")));
		});
		servlet("gongyao", r -> {
			JSONObject merchant = first("merchants", "aab035", r.p("aab034"));
			return new JSONObject().put("items", new JSONObject().put("pub", merchant == null ? "" : merchant.getString("pub")));
		});
		servlet("update_CCB", r -> {
			table("ccb_orders").put(new JSONObject().put("EXT_SEQNO", r.p("EXT_SEQNO")).put("CUST_CODE", r.p("CUST_CODE"))
					.put("PAY_ACCT_NAME", r.p("PAY_ACCT_NAME")).put("INS_TYPE", r.p("INS_TYPE")).put("BASE_LEVEL", r.p("BASE_LEVEL"))
					.put("BEG_DATE", r.p("BEG_DATE")).put("END_DATE", r.p("END_DATE")).put("AMT", r.p("AMT")).put("paid", ""));
			return items(List.of(new JSONObject().put("code", "1")));
		});
		// the page the bank returns to: what the records hold for the order
		servlet("ccb_result", r -> {
			JSONObject order = first("ccb_orders", "EXT_SEQNO", r.p("ORDERID"));
			if (order == null) {
				return "查无此订单：" + r.p("ORDERID");
			}
			return order.getString("paid").isEmpty() ? "支付未完成：订单" + r.p("ORDERID") + "尚未收到银行付款。"
					: "支付成功：订单" + r.p("ORDERID") + "已缴费" + order.getString("AMT") + "元。";
		});
		servlet("jf_jieguo", r -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject order : rows("ccb_orders", "EXT_SEQNO", r.p("lsh"))) {
				found.add(new JSONObject().put("姓名", order.getString("PAY_ACCT_NAME")).put("险种", insurance(order))
						.put("交易流水号", order.getString("EXT_SEQNO")).put("开始年月", order.getString("BEG_DATE"))
						.put("终止年月", order.getString("END_DATE")).put("缴费档次", order.getString("BASE_LEVEL"))
						.put("金额", order.getString("AMT")).put("缴费标志", order.getString("paid").isEmpty() ? "未缴费" : "已缴费"));
			}
			return items(found);
		});
		// the person's paid orders; none is one record with an empty document number
		servlet("appjf", r -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject order : rows("ccb_orders", "CUST_CODE", r.p("grbh"))) {
				if (!order.getString("paid").isEmpty()) {
					found.add(new JSONObject().put("单据号", order.getString("EXT_SEQNO")).put("险种", insurance(order))
							.put("缴费银行", "中国建设银行").put("到账时间", order.getString("paid")).put("姓名", order.getString("PAY_ACCT_NAME"))
							.put("个人编号", order.getString("CUST_CODE")).put("缴费开始年月", order.getString("BEG_DATE"))
							.put("缴费终止年月", order.getString("END_DATE")).put("缴费金额", order.getString("AMT"))
							.put("缴费档次", order.getString("BASE_LEVEL")));
				}
			}
			if (found.isEmpty()) {
				found.add(new JSONObject().put("单据号", ""));
			}
			return items(found);
		});
		// a paid order's months, the amount shared among them
		servlet("appjfmx", r -> {
			List<JSONObject> lines = new ArrayList<>();
			JSONObject order = first("ccb_orders", "EXT_SEQNO", r.p("jfdjh"));
			if (order != null && !order.getString("paid").isEmpty()) {
				List<String> months = new ArrayList<>();
				for (String month = order.getString("BEG_DATE"); month.compareTo(order.getString("END_DATE")) <= 0; month = next(month)) {
					months.add(month);
				}
				String share = money(order.getDouble("AMT") / months.size());
				for (String month : months) {
					lines.add(new JSONObject().put("单据号", order.getString("EXT_SEQNO")).put("险种类型", insurance(order))
							.put("费款所属期", month).put("缴费类型", "灵活就业缴费").put("个人应缴", share)
							.put("个人缴费到账时间", order.getString("paid")).put("单位应缴", "0").put("单位缴费到账时间", "")
							.put("款项", "基本保险费").put("台账年月", month).put("缴费基数", "").put("单位名称", "灵活就业人员")
							.put("个人缴费标志", "已到账").put("单位缴费标志", "").put("单位部分划个帐", "0")
							.put("个人部分划个帐", "0").put("应缴合计", share));
				}
			}
			return items(lines);
		});
		servlet("zhh", r -> items(rows("collection", "jbjgbm", r.p("jbjgbm"))));
		servlet("tn", r -> {
			String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100001 + table("tn_orders").length());
			table("tn_orders").put(new JSONObject().put("tn", tn).put("txnAmt", r.p("txnAmt")));
			return new JSONObject().put("code", "1").put("message", "").put("items", new JSONObject().put("txnTime", tn).put("orderId", tn));
		});
	}

	/** For tests only: the bank reports the order paid. */
	public static void markPaid(String order) throws Exception {
		first("ccb_orders", "EXT_SEQNO", order).put("paid", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	private static String insurance(JSONObject order) throws Exception {
		return order.getString("INS_TYPE").equals("11") ? "养老保险" : "医疗保险";
	}

	private static int year(String yearMonth) {
		return Integer.parseInt(yearMonth.substring(0, 4));
	}

	private static String next(String yearMonth) {
		int month = Integer.parseInt(yearMonth.substring(4)) + 1;
		return month > 12 ? (year(yearMonth) + 1) + "01" : yearMonth.substring(0, 4) + String.format("%02d", month);
	}
}
