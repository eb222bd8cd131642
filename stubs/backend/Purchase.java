/*
 * Part of the stand-in back end (see StandInServer): buying drugs with the insurance card: delivery
 * addresses, visit records with their fee lines, settlement, the SMS code, and orders with their lines.
 */
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.first;
import static backend.StandInServer.items;
import static backend.StandInServer.money;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONObject;

import java.util.List;

class Purchase {
	/** The SMS text puts the sender at characters 1 to 5 and the code at 31 to 36, where the app reads them. */
	static final String CODE_SMS = "【广西人社厅】您正在用社保卡购买药品，本次操作的短信验证码为：";

	static void register() {
		// G lists the person's addresses (or the one asked), S saves one; "姓名" is "name@flag", flag 1 the default
		servlet("dizhi", r -> {
			String personid = r.p("personid");
			if (r.p("type").equals("S")) {
				JSONObject address = r.p("id").isEmpty() ? null : first("addresses", "aac001", personid, "id", r.p("id"));
				if (address == null) {
					address = new JSONObject().put("aac001", personid).put("id", String.valueOf(table("addresses").length() + 1));
					table("addresses").put(address);
				}
				address.put("姓名", r.p("name")).put("地址", r.p("address")).put("电话", r.p("phone"));
				return items(List.of(address));
			}
			List<JSONObject> found = r.p("id").isEmpty() ? rows("addresses", "aac001", personid)
					: rows("addresses", "aac001", personid, "id", r.p("id"));
			if (found.isEmpty()) {
				found.add(new JSONObject().put("id", "").put("姓名", "").put("地址", "").put("电话", ""));
			}
			return items(found);
		});
		// inputs: appgouyao|personid|card chip|hospital code|appgouyao|appgouyao|date|appgouyao
		servlet("curerecord_insert", r -> {
			String[] in = r.p("inputs").split("\\|", -1);
			JSONObject card = first("cards", "aac001", in[1]);
			if (card == null || in[2].isEmpty() || !card.getString("卡芯片号码").equals(in[2])) {
				return new JSONObject().put("result", "-1|社保卡信息不符，不能登记就诊。");
			}
			String visit = "JZ" + (10001 + table("visits").length());
			table("visits").put(new JSONObject().put("就诊编号", visit).put("aac001", in[1]).put("医院编号", in[3]).put("日期", in[6]));
			return new JSONObject().put("result", "1|" + visit);
		});
		// inputs: appgouyao|visit|fyid|date|appgouyao|appgouyao|item id|price|quantity
		servlet("fy_insert", r -> {
			String[] in = r.p("inputs").split("\\|", -1);
			if (first("visits", "就诊编号", in[1]) == null) {
				return new JSONObject().put("result", "0").put("message", "就诊编号不存在，费用未录入。");
			}
			table("fees").put(new JSONObject().put("就诊编号", in[1]).put("收费项目ID", in[6]).put("单价", in[7]).put("数量", in[8]));
			return new JSONObject().put("result", "1").put("message", "费用已录入");
		});
		// inputs: appgouyao|personid|hospital code|visit|card chip|flag: 0 pre-settles, 1 settles with the SMS code
		servlet("js_insert", r -> {
			String[] in = r.p("inputs").split("\\|", -1);
			JSONObject person = first("persons", "aac001", in[1]);
			if (in[5].equals("1") && (person == null || !Accounts.checkCode(person.getString("idcard"), r.p("checkcode")))) {
				return new JSONObject().put("result", "-1|验证码错误，结算未完成。");
			}
			double total = 0;
			double covered = 0;
			List<JSONObject> prices = Medical.prices();
			for (JSONObject fee : rows("fees", "就诊编号", in[3])) {
				double amount = fee.getDouble("单价") * fee.getDouble("数量");
				total += amount;
				for (JSONObject price : prices) {
					if (price.getString("收费项目ID").equals(fee.getString("收费项目ID")) && !price.getString("医保类型").equals("自费")) {
						covered += amount;
					}
				}
			}
			// half of what the insurance covers is reimbursed (whole yuan); the account pays what it can of the rest
			int reimbursed = (int) (covered / 2);
			JSONObject account = latestAccount(in[1]);
			double balance = account == null ? 0 : account.getDouble("帐户余额");
			double card = Math.min(balance, total - reimbursed);
			double cash = total - reimbursed - card;
			if (in[5].equals("1") && account != null) {
				account.put("帐户余额", money(balance - card));
			}
			return new JSONObject().put("result", String.format("1|%.2f|%d|%.2f|%.2f|0|0", total, reimbursed, card, cash));
		});
		servlet("dxyz", r -> {
			JSONObject person = first("persons", "idcard", r.p("userid"));
			if (person == null) {
				return answer("-1", "该身份证号没有登记手机号码！").put("mobile", "");
			}
			Accounts.sms(person, CODE_SMS);
			return answer("1", "验证码已发送").put("mobile", Accounts.masked(person));
		});
		// I places an order (with the SMS code), G lists the person's orders, U changes an order's status
		servlet("ddxx", r -> {
			if (r.p("type").equals("G")) {
				return items(rows("orders", "aac001", r.p("ppersondid")));
			}
			if (r.p("type").equals("U")) {
				JSONObject order = first("orders", "就诊编号", r.p("vid"));
				if (order == null) {
					return answer("0", "订单不存在");
				}
				order.put("订单状态", r.p("status"));
				return answer("1", "订单状态已更新");
			}
			JSONObject person = first("persons", "aac001", r.p("ppersondid"));
			if (person == null || !Accounts.checkCode(person.getString("idcard"), r.p("checkcode"))) {
				// a wrong code gets an answer without "code", which buy_jiesuan reports as a wrong code
				return new JSONObject().put("message", "验证码错误");
			}
			table("orders").put(new JSONObject().put("就诊编号", r.p("vid")).put("医院编号", r.p("hid")).put("医院名称", r.p("hname"))
					.put("收货人", r.p("gname")).put("收货地址", r.p("gaddress")).put("收货电话", r.p("gphone")).put("下单时间", r.p("pdate"))
					.put("aac001", r.p("ppersondid")).put("姓名", r.p("pname")).put("手机", r.p("pphone")).put("订单状态", "0"));
			return answer("1", "订单已提交");
		});
		// s adds one line to an order, G lists an order's lines (one empty line when it has none)
		servlet("ddmx", r -> {
			if (r.p("type").equals("s")) {
				table("orderlines").put(new JSONObject().put("就诊编号", r.p("vid")).put("收费项目ID", r.p("iid"))
						.put("收费项目名称", r.p("iname")).put("单价", r.p("iprice")).put("数量", r.p("icount")));
				return answer("1", "");
			}
			List<JSONObject> lines = rows("orderlines", "就诊编号", r.p("vid"));
			if (lines.isEmpty()) {
				lines.add(new JSONObject().put("收费项目名称", "").put("单价", "").put("数量", ""));
			}
			return items(lines).put("code", "1");
		});
	}

	/** The person's medical account of the latest year. */
	private static JSONObject latestAccount(String personid) throws Exception {
		JSONObject latest = null;
		for (JSONObject year : rows("medaccount", "个人编号", personid)) {
			if (latest == null || latest.getString("年度").compareTo(year.getString("年度")) < 0) {
				latest = year;
			}
		}
		return latest;
	}
}
