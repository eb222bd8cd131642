/*
 * Part of the stand-in back end (see StandInServer): sign-in, person list, SMS check codes,
 * registration and password changes, on the "accounts", "persons" and "sms" records.
 */
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.first;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;

class Accounts {
	private static final Random RANDOM = new Random();

	static void register() {
		servlet("loginservlet", r -> {
			JSONObject reply = answer("0", "").put("userid", "").put("usertype", "").put("personid", "")
					.put("userarea", "").put("systemtype", r.p("systemtype"));
			JSONObject account = first("accounts", "username", r.p("username"));
			if (account == null) {
				return reply.put("message", "用户名不存在！");
			}
			if (!account.getString("password").equals(r.p("password"))) {
				return reply.put("message", "密码错误！");
			}
			if (!account.getString("systemtype").equals(r.p("systemtype"))) {
				return reply.put("message", "用户类型不符，请选择正确的用户类型！");
			}
			List<JSONObject> persons = rows("persons", "idcard", r.p("username"));
			JSONObject person = persons.size() == 1 ? persons.get(0) : first("persons", "idcard", r.p("username"), "aac001", r.p("personid"));
			if (persons.size() > 1 && person == null) {
				return reply.put("code", "1000").put("message", "该身份证号下有多个参保人员，请选择");
			}
			return reply.put("code", "1").put("message", "登录成功").put("userid", account.getString("userid"))
					.put("usertype", account.getString("usertype")).put("userarea", account.getString("userarea"))
					.put("personid", person == null ? "" : person.getString("aac001"))
					.put("systemtype", account.getString("systemtype"));
		});
		servlet("listservlet", r -> new JSONArray(rows("persons", "idcard", r.p("username"))));
		servlet("checkcodeservlet", r -> {
			JSONObject person = first("persons", "idcard", r.p("userid"));
			if (person == null) {
				return answer("0", "该身份证号没有在社保机构登记手机号码！").put("mobile", "").put("id", "");
			}
			String id = String.valueOf(table("sms").length() + 1);
			String code = sms(person, "【广西人社】序号" + id + "的验证码为");
			return answer("1", "验证码已发送").put("mobile", masked(person)).put("id", id);
		});
		servlet("registerservlet", r -> {
			if (first("accounts", "username", r.p("cardid")) != null) {
				return answer("0", "该身份证号已注册！");
			}
			JSONObject person = first("persons", "idcard", r.p("cardid"));
			if ("01".equals(r.p("type")) && (person == null || !checkCode(r.p("cardid"), r.p("checkcode")))) {
				return answer("0", "验证码错误！");
			}
			table("accounts").put(new JSONObject().put("userid", "u" + (table("accounts").length() + 1001))
					.put("username", r.p("cardid")).put("password", r.p("password")).put("usertype", r.p("type"))
					.put("userarea", person == null ? "450000" : person.getString("aab301")).put("systemtype", "01"));
			return answer("1", "注册成功").put("personid", person == null ? "" : person.getString("aac001"));
		});
		servlet("changepasswordervlet", r -> {
			JSONObject account = first("accounts", "username", r.p("cardid"));
			if (account == null || !checkCode(r.p("cardid"), r.p("checkcode"))) {
				return answer("0", "验证码错误！");
			}
			account.put("password", r.p("password"));
			return answer("1", "密码修改成功！");
		});
		servlet("pass", r -> {
			JSONObject account = first("accounts", "userid", r.p("userid"));
			JSONArray items = new JSONArray();
			if (account != null) {
				account.put("password", r.p("pass"));
				items.put(new JSONObject().put("oac003", account.getString("password")));
			}
			return new JSONObject().put("items", items);
		});
	}

	/** Sends a new six-digit code to the person's phone: the SMS is the stand-in's record of it, and its output. */
	static String sms(JSONObject person, String textBeforeCode) throws JSONException {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String text = textBeforeCode + code + "，请勿泄露。";
		table("sms").put(new JSONObject().put("idcard", person.getString("idcard")).put("mobile", person.getString("mobile"))
				.put("code", code).put("text", text));
		System.out.println("SMS to " + person.getString("mobile") + ": " + text);
		return code;
	}

	static String masked(JSONObject person) throws JSONException {
		String mobile = person.getString("mobile");
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/** The code is the last one sent for this ID number. */
	static boolean checkCode(String idcard, String code) throws JSONException {
		List<JSONObject> sent = rows("sms", "idcard", idcard);
		return !sent.isEmpty() && sent.get(sent.size() - 1).getString("code").equals(code);
	}
}
