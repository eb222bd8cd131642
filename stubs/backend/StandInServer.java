/*
 * Stand-in for the insurance agency's back end, which can't be had: a small HTTP server on this
 * machine (127.0.0.1:7001, context /sis, as strings.xml's baseurl names it). Each servlet answers from
 * the records in stubs/backend/data.json and the request's parameters; writes change the records for
 * the rest of the run. Start it alone with: mvn -q compile exec:java@backend
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
	public static final int PORT = 7001;
	public static final String CONTEXT = "/sis/";
	public static final String DATA_FILE = "stubs/backend/data.json";

	/** One servlet: its answer to a request (a JSONObject or JSONArray, a String page, or image bytes). */
	public interface Servlet {
		Object answer(Request request) throws Exception;
	}

	/** The request's method and parameters, from the query string and a form body. */
	public static class Request {
		public final String method;
		private final Map<String, String> params;
		public final byte[] body;

		Request(String method, Map<String, String> params, byte[] body) {
			this.method = method;
			this.params = params;
			this.body = body;
		}

		/** The parameter, or "" when it was not sent. */
		public String p(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public boolean has(String name) {
			return params.containsKey(name);
		}
	}

	private static final Map<String, Servlet> SERVLETS = new HashMap<>();
	private static HttpServer server;
	static JSONObject data;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in back end on http://127.0.0.1:" + PORT + CONTEXT);
	}

	public static synchronized void start() throws IOException, JSONException {
		if (data != null) {
			return;
		}
		reset();
		Accounts.register();
		Records.register();
		Agency.register();
		Medical.register();
		Purchase.register();
		Payment.register();
		Fund.register();
		Certification.register();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			System.out.println("the stand-in back end is already running on port " + PORT + ": using it");
			return;
		}
		server.createContext(CONTEXT, StandInServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Back to the records of the data file. */
	public static synchronized void reset() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
	}

	static void servlet(String name, Servlet servlet) {
		SERVLETS.put(name, servlet);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(CONTEXT.length());
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8), params);
		}
		Servlet servlet = SERVLETS.get(name);
		Object answer;
		int status = 200;
		try {
			synchronized (StandInServer.class) {
				answer = servlet == null ? error("no servlet " + name) : servlet.answer(new Request(exchange.getRequestMethod(), params, body));
			}
		} catch (Exception e) {
			status = 500;
			answer = error(e.toString());
		}
		byte[] out;
		String contentType;
		if (answer instanceof byte[]) {
			out = (byte[]) answer;
			contentType = "image/jpeg";
		} else if (answer instanceof String) {
			out = ((String) answer).getBytes(StandardCharsets.UTF_8);
			contentType = "text/html; charset=utf-8";
		} else {
			out = answer.toString().getBytes(StandardCharsets.UTF_8);
			contentType = "application/json; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	// ---- helpers for the servlets ----

	public static JSONArray table(String name) {
		if (!data.has(name)) {
			try {
				data.put(name, new JSONArray());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return data.optJSONArray(name);
	}

	/** The rows of a table whose fields equal the given key/value pairs. */
	static List<JSONObject> rows(String name, String... keyValues) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		JSONArray rows = table(name);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			boolean match = true;
			for (int k = 0; k < keyValues.length; k += 2) {
				match &= keyValues[k + 1].equals(row.optString(keyValues[k]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	static JSONObject first(String name, String... keyValues) throws JSONException {
		List<JSONObject> found = rows(name, keyValues);
		return found.isEmpty() ? null : found.get(0);
	}

	/** {"items": [...]} */
	static JSONObject items(List<JSONObject> rows) throws JSONException {
		return new JSONObject().put("items", new JSONArray(rows));
	}

	/** The sum of two figures: whole numbers stay whole, amounts keep two decimals. */
	static String add(String a, String b) {
		if (!a.contains(".") && !b.contains(".")) {
			return String.valueOf(Long.parseLong(a) + Long.parseLong(b));
		}
		return money(Double.parseDouble(a) + Double.parseDouble(b));
	}

	static String money(double amount) {
		return String.format("%.2f", amount);
	}

	/** One row: the first's fields, with the figures of all the rows summed (the named fields are kept). */
	static JSONObject sum(List<JSONObject> rows, List<String> names) throws JSONException {
		JSONObject total = new JSONObject(rows.get(0).toString());
		for (JSONObject row : rows.subList(1, rows.size())) {
			for (Iterator<String> keys = total.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!names.contains(key)) {
					total.put(key, add(total.getString(key), row.getString(key)));
				}
			}
		}
		return total;
	}

	/** Page "page" (from 1) of "pagesize" rows. */
	static List<JSONObject> page(List<JSONObject> rows, Request request) {
		int size = Integer.parseInt(request.p("pagesize"));
		int from = (Integer.parseInt(request.p("page")) - 1) * size;
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	/** A row with the same keys, all empty: how the servlets say "no more records". */
	static JSONObject empty(JSONObject like) throws JSONException {
		JSONObject none = new JSONObject(like.toString());
		for (Iterator<String> keys = none.keys(); keys.hasNext();) {
			none.put(keys.next(), "");
		}
		return none;
	}

	static JSONObject answer(String code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static JSONObject error(String message) {
		try {
			return answer("-1", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
