/*
 * Part of the stand-in back end (see StandInServer): the yearly survival certification of retirees
 * and supported dependants: their records, the photos uploaded, the agency's review, and the photos
 * served back (the ones uploaded).
 */
package backend;

import static backend.StandInServer.answer;
import static backend.StandInServer.first;
import static backend.StandInServer.items;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class Certification {
	static void register() {
		servlet("query_the_first", r -> {
			JSONObject person = first("retirees", "idcard", r.p("id"), "persontype", r.p("persontype"));
			JSONObject found = new JSONObject().put("code", person == null ? "0" : "1")
					.put("个人编号", person == null ? "" : person.getString("aac001")).put("姓名", person == null ? "" : person.getString("姓名"))
					.put("message", person == null ? "查不到该身份证号的退休人员或供养亲属信息，请核对后重新输入。" : "");
			return items(List.of(found));
		});
		// 执行标志 1: certified this year
		servlet("idyanzheng", r -> {
			JSONObject person = first("retirees", "idcard", r.p("id"));
			boolean done = person != null && certifiedThisYear(person.getString("aac001"));
			return items(List.of(new JSONObject().put("code", person == null ? "0" : "1").put("执行标志", done ? "1" : "0")));
		});
		servlet("the_one_photo", r -> {
			boolean original = first("photos", "uploadpersonid", r.p("personid"), "状态", "通过") != null;
			return items(List.of(answer(original ? "1" : "0", original ? "已有原始照片" : "尚未采集原始照片")));
		});
		// a person without an approved original: the photo waits for review; else it is matched and the year certified
		servlet("photo_add_name", r -> {
			if (first("photos", "uploadpersonid", r.p("aac001"), "状态", "通过") != null) {
				certify(r.p("aac001"));
				return answer("1", "照片与原始照片比对通过，本年生存认证已完成。");
			}
			table("photos").put(new JSONObject().put("id", String.valueOf(table("photos").length() + 1)).put("type", "02")
					.put("name", r.p("name")).put("uploadpersonid", r.p("aac001")).put("uploadcardid", r.p("idc"))
					.put("personid", r.p("personid")).put("cardid", r.p("cardid")).put("状态", "待审核").put("photo", r.p("photo")));
			return answer("1", "照片已上传，请等待社保经办人员审核。");
		});
		// the photos of the type waiting for review by the user's agency
		servlet("nssb_list", r -> {
			List<JSONObject> waiting = new ArrayList<>();
			String agency = agency(r.p("userid"));
			for (JSONObject photo : rows("photos", "type", r.p("type"), "状态", "待审核")) {
				JSONObject person = first("retirees", "aac001", photo.getString("uploadpersonid"));
				if (person != null && person.getString("aab035").equals(agency)) {
					JSONObject row = new JSONObject(photo.toString());
					row.remove("photo");
					waiting.add(row);
				}
			}
			return items(waiting);
		});
		servlet("nssb_all", r -> {
			String agency = agency(r.p("userid"));
			int paid = 0;
			int suspended = 0;
			int certified = 0;
			for (JSONObject person : rows("retirees", "aab035", agency)) {
				paid += person.getString("发放状态").equals("正常") ? 1 : 0;
				suspended += person.getString("发放状态").equals("暂停") ? 1 : 0;
				certified += certifiedThisYear(person.getString("aac001")) ? 1 : 0;
			}
			JSONObject office = first("persons", "aab035", agency);
			return items(List.of(new JSONObject().put("所属", office == null ? "" : office.getString("aab034"))
					.put("年度", String.valueOf(LocalDate.now().getYear())).put("养老正常发放人数", String.valueOf(paid))
					.put("养老暂停发放人数", String.valueOf(suspended)).put("养老已认证通过人数", String.valueOf(certified))
					.put("养老手机认证通过人数", String.valueOf(certified)).put("养老手机认证未通过人数", "0")));
		});
		servlet("photo_pass", r -> {
			JSONObject photo = first("photos", "id", r.p("photoid"), "type", r.p("type"));
			if (photo == null) {
				return answer("0", "查不到该照片，审核未完成。");
			}
			photo.put("状态", "通过");
			certify(photo.getString("uploadpersonid"));
			return answer("1", "审核通过，" + photo.getString("name") + "的原始照片已采集，本年生存认证已完成。");
		});
		servlet("photo_nopass", r -> {
			JSONObject photo = first("photos", "id", r.p("photoid"));
			return photo == null ? new byte[0] : Base64.getDecoder().decode(photo.getString("photo"));
		});
		// the person's approved original, else the latest photo uploaded
		servlet("photo_nopassRef", r -> {
			List<JSONObject> photos = rows("photos", "uploadpersonid", r.p("personid"));
			JSONObject original = first("photos", "uploadpersonid", r.p("personid"), "状态", "通过");
			JSONObject shown = original != null ? original : photos.isEmpty() ? null : photos.get(photos.size() - 1);
			return shown == null ? new byte[0] : Base64.getDecoder().decode(shown.getString("photo"));
		});
	}

	private static boolean certifiedThisYear(String personid) throws Exception {
		return first("certifications", "aac001", personid, "year", String.valueOf(LocalDate.now().getYear())) != null;
	}

	private static void certify(String personid) throws Exception {
		if (!certifiedThisYear(personid)) {
			table("certifications").put(new JSONObject().put("aac001", personid).put("year", String.valueOf(LocalDate.now().getYear())));
		}
	}

	/** The agency code of the signed-in user's person. */
	private static String agency(String userid) throws Exception {
		JSONObject account = first("accounts", "userid", userid);
		JSONObject person = account == null ? null : first("persons", "idcard", account.getString("username"));
		return person == null ? "" : person.getString("aab035");
	}
}
