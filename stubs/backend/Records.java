/*
 * Part of the stand-in back end (see StandInServer): the signed-in person's records.
 */
package backend;

import static backend.StandInServer.items;
import static backend.StandInServer.rows;
import static backend.StandInServer.servlet;

class Records {
	static void register() {
		servlet("persioninfo", r -> items(rows("persons", "aac001", r.p("personid"))));
	}
}
