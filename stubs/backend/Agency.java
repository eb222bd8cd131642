/*
 * Part of the stand-in back end (see StandInServer): the agency's units and their figures.
 */
package backend;

import static backend.StandInServer.items;
import static backend.StandInServer.servlet;
import static backend.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Agency {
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
	}
}
