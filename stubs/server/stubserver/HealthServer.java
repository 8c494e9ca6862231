// Stand-in for the app's server, which can't be had. One local HTTP server on the JDK's
// com.sun.net.httpserver answers every host the app names: runs and tests point the app at it with
// http.proxyHost=127.0.0.1 and http.proxyPort=port(), and it routes on the request's path alone.
// Its store: the users, verification codes, saved images, and the detector's data read at start
// from stubs/server/exams.json (exams, their readings, the range table; rules at the top of that file).
// Start: java -cp <classes>:<android-all jar> stubserver.HealthServer [port]  (prints the port it listens on)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HealthServer {
	static final String DATA_FILE = "stubs/server/exams.json";
	/** Fields of a user record, as PerSonDataInfo reads them. */
	static final String[] USER_FIELDS = { "user_id", "tel", "pwd", "user_name", "sex", "birthday", "email", "height",
			"weight", "id_card", "qq", "open_id", "medical_history", "photo_path", "create_time", "delete_time",
			"is_enable" };

	private final HttpServer http;
	private final ExecutorService executor;
	private final Map<String, JSONObject> users = new LinkedHashMap<>(); // by tel
	private final Map<String, String> codes = new HashMap<>(); // tel -> last verification code
	private final Map<String, byte[]> images = new HashMap<>(); // file name -> bytes
	private final Map<Integer, JSONObject> exams = new LinkedHashMap<>(); // by id, oldest first
	private final Map<Integer, JSONObject> systems = new LinkedHashMap<>(); // by sys id
	private final JSONObject scales, ranges, advice, version;
	private final byte[] apk;
	private final SecureRandom random = new SecureRandom();
	private int nextUserId;

	/** A reply: status, content type and body. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(String s) {
			return new Reply(200, "text/plain;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object o) {
			return new Reply(200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private HealthServer(int port) throws IOException, JSONException {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
		JSONArray u = data.getJSONArray("users");
		for (int i = 0; i < u.length(); i++) {
			JSONObject user = u.getJSONObject(i);
			users.put(user.getString("tel"), user);
			nextUserId = Math.max(nextUserId, Integer.parseInt(user.getString("user_id")) + 1);
		}
		JSONArray s = data.getJSONArray("systems");
		for (int i = 0; i < s.length(); i++) {
			systems.put(s.getJSONObject(i).getInt("sys"), s.getJSONObject(i));
		}
		JSONArray e = data.getJSONArray("exams");
		for (int i = 0; i < e.length(); i++) {
			exams.put(e.getJSONObject(i).getInt("exam_id"), e.getJSONObject(i));
		}
		scales = data.getJSONObject("scales");
		ranges = data.getJSONObject("ranges");
		advice = data.getJSONObject("advice");
		version = data.getJSONObject("version");
		apk = buildApk(version);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "health-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	public static HealthServer start(int port) {
		try {
			return new HealthServer(port);
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("health server stand-in: " + e.getMessage() + " (run from the project root)", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The last verification code made for that number, as the SMS would bring it. */
	public synchronized String codeFor(String tel) {
		return codes.get(tel);
	}

	public static void main(String[] args) {
		HealthServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
			Map<String, String> query = parseQuery(uri.getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (this) {
				reply = route(uri.getPath(), host, query, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", new byte[0]);
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private Reply route(String path, String host, Map<String, String> q, String body) throws JSONException {
		if (path.equals("/zk/appscancode")) {
			return Reply.json(scanCode(body));
		}
		if (path.startsWith("/exam/upload/")) {
			byte[] img = images.get(path.substring("/exam/upload/".length()));
			return img == null ? new Reply(404, "text/plain", new byte[0])
					: new Reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
		}
		if (path.startsWith("/exam/download/")) {
			return new Reply(200, "application/vnd.android.package-archive", apk);
		}
		String name = path.startsWith("/exam/") ? path.substring("/exam/".length()) : "";
		switch (name) {
		case "validateUser.action":
			return Reply.text(validateUser(q.get("userIndex"), q.get("pwd")));
		case "sendVerificationCodeWX.action":
			return Reply.text(sendCode(q.get("tel")));
		case "checkVerificationCodeWX.action":
			return Reply.text(isEmpty(q.get("tel")) || !q.getOrDefault("vc", "").equals(codes.get(q.get("tel"))) ? "fail" : "success");
		case "register.action":
			return Reply.text(register(formField(body, "vc", false), formField(body, "userJson", true)));
		case "getUser.action": {
			JSONObject user = users.get(q.get("userIndex"));
			return user == null ? Reply.text("") : Reply.json(user);
		}
		case "updateUser.action":
			return Reply.text(updateUser(formField(body, "userJson", true)));
		case "saveImg.action":
			return Reply.text(saveImg(host, formField(body, "imgName", false), formField(body, "suffix", false),
					formField(body, "ImgBase64", false)));
		case "queryVersion.action": {
			JSONObject v = new JSONObject();
			v.put("id", version.getInt("id"));
			v.put("os_type", version.getInt("os_type"));
			v.put("version_code", version.getString("version_code"));
			v.put("version_desc", version.getString("version_desc"));
			v.put("url", "http://" + host + "/exam/download/health-" + version.getString("version_code") + ".apk");
			return Reply.json(v);
		}
		case "queryCfgMaxtermInfoAndChild.action":
			return Reply.json(rangeTable());
		case "queryExamListByUserId.action":
			return Reply.json(examList(q.get("userId")));
		case "queryReportByCondition.action": {
			Set<Integer> maxterms = new HashSet<>(ints(q.get("maxterminfoIdArray")));
			JSONObject byExam = new JSONObject();
			for (int id : ints(q.get("examIdArray"))) {
				JSONArray items = new JSONArray();
				for (JSONObject item : items(exams.get(id))) {
					if (maxterms.contains(item.getInt("maxterm_info_id"))) {
						items.put(item);
					}
				}
				byExam.put(String.valueOf(id), items);
			}
			return Reply.json(byExam);
		}
		case "queryRado.action": {
			JSONArray parts = new JSONArray();
			for (JSONObject item : items(exams.get(firstInt(q.get("examId"))))) {
				if (item.getInt("maxterm_info_id") == 3 && item.getInt("exam_item_id") > 30) {
					parts.put(item);
				}
			}
			return Reply.json(parts);
		}
		case "queryExamreportlistByExamId.action": {
			int sys = firstInt(q.get("sysId"));
			String maxterm = q.get("maxterminfoId");
			JSONArray list = new JSONArray();
			for (JSONObject item : items(exams.get(firstInt(q.get("examId"))))) {
				if (item.getInt("sys_id") == sys
						&& (isEmpty(maxterm) || item.getInt("maxterm_info_id") == firstInt(maxterm))) {
					list.put(item);
				}
			}
			return Reply.json(list);
		}
		case "queryAdviseByItemsArray.action":
			return Reply.json(advise(exams.get(firstInt(q.get("examId"))), ints(q.get("itemIdArray"))));
		default:
			return new Reply(404, "text/plain", new byte[0]);
		}
	}

	// ---- accounts ----

	private String validateUser(String tel, String pwd) throws JSONException {
		JSONObject user = users.get(tel);
		if (user == null) {
			return "notExist";
		}
		return user.getString("pwd").equals(pwd == null ? "" : pwd) ? "success" : "pwdError";
	}

	private String sendCode(String tel) {
		if (isEmpty(tel)) {
			return "Fail";
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(tel, code);
		System.out.println("[sms to " + tel + "] 验证码 " + code);
		return "success";
	}

	private String register(String vc, String userJson) throws JSONException {
		JSONObject sent;
		try {
			sent = new JSONObject(userJson);
		} catch (JSONException | NullPointerException e) {
			return "注册信息有误";
		}
		String tel = sent.optString("tel");
		if (isEmpty(tel)) {
			return "手机号码不能为空";
		}
		if (users.containsKey(tel)) {
			return "该号码已经注册";
		}
		if (vc == null || !vc.equals(codes.get(tel))) {
			return "验证码错误";
		}
		JSONObject user = new JSONObject();
		for (String f : USER_FIELDS) {
			user.put(f, f.equals("sex") || f.equals("height") || f.equals("weight") ? 0 : f.equals("is_enable") ? 1 : "");
		}
		user.put("user_id", String.valueOf(nextUserId++));
		user.put("tel", tel);
		user.put("pwd", sent.optString("pwd"));
		user.put("sex", sent.optInt("sex", 0));
		user.put("create_time", sent.optString("create_time"));
		users.put(tel, user);
		codes.remove(tel);
		return "success";
	}

	private String updateUser(String userJson) throws JSONException {
		JSONObject sent;
		try {
			sent = new JSONObject(userJson);
		} catch (JSONException | NullPointerException e) {
			return "fail";
		}
		JSONObject user = users.get(sent.optString("tel"));
		if (user == null) {
			return "fail";
		}
		for (String f : USER_FIELDS) {
			if (sent.has(f) && !f.equals("user_id") && !f.equals("tel")) {
				user.put(f, sent.get(f));
			}
		}
		// the callers URL-encode the name inside the JSON
		user.put("user_name", decode(sent.optString("user_name", user.getString("user_name"))));
		return "success";
	}

	private String saveImg(String host, String name, String suffix, String base64) {
		byte[] img;
		try {
			String text = base64.replace(' ', '+').replaceAll("[\r\n]", "");
			img = Base64.getDecoder().decode(text);
		} catch (Exception e) {
			return "error";
		}
		if (img.length == 0 || isEmpty(name)) {
			return "error";
		}
		String file = name.replaceAll("[^A-Za-z0-9_.-]", "_") + "." + (isEmpty(suffix) ? "png" : suffix.replaceAll("[^A-Za-z0-9]", ""));
		images.put(file, img);
		return "http://" + host + "/exam/upload/" + file;
	}

	// ---- exams ----

	private JSONArray examList(String userId) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject exam : exams.values()) {
			if (!isEmpty(userId) && exam.getString("user_id").equals(userId)) {
				JSONObject e = new JSONObject();
				e.put("exam_id", exam.getInt("exam_id"));
				e.put("user_id", userId);
				e.put("create_time", exam.getString("create_time"));
				e.put("marks", text(exam.getJSONObject("values").getJSONArray("2").get(0)));
				e.put("device_id", exam.getInt("device_id"));
				e.put("license_id", exam.getInt("license_id"));
				e.put("exam_type", 1);
				e.put("is_analyzed", 1);
				e.put("is_deleted", 0);
				e.put("is_enable", 1);
				e.put("delete_time", "");
				list.put(e);
			}
		}
		return list;
	}

	/** The exam's report items, sys by sys in the catalog's order; sys 29 is summed up from the readings. */
	private List<JSONObject> items(JSONObject exam) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		if (exam == null) {
			return list;
		}
		JSONObject values = exam.getJSONObject("values");
		JSONObject repair = exam.getJSONObject("repair");
		for (JSONObject sys : systems.values()) {
			int sysId = sys.getInt("sys");
			JSONArray catalog = sys.getJSONArray("items");
			JSONArray v = values.optJSONArray(String.valueOf(sysId));
			JSONArray r = repair.optJSONArray(String.valueOf(sysId));
			for (int i = 0; i < catalog.length(); i++) {
				int itemId = catalog.getJSONArray(i).getInt(0);
				String reading;
				if (sysId == 29) {
					reading = summary(values.optJSONArray(String.valueOf(catalog.getJSONArray(i).getInt(2))));
				} else {
					reading = v == null || v.isNull(i) ? null : text(v.get(i));
				}
				if (reading == null) {
					continue;
				}
				JSONObject item = new JSONObject();
				item.put("id", exam.getInt("exam_id") * 1000 + itemId);
				item.put("exam_id", exam.getInt("exam_id"));
				item.put("exam_item_id", itemId);
				item.put("exam_content", catalog.getJSONArray(i).getString(1));
				item.put("sys_id", sysId);
				item.put("sys_name", sys.getString("name"));
				item.put("maxterm_info_id", sys.getInt("maxterm"));
				item.put("functional_status", reading);
				item.put("transition", r == null || r.isNull(i) ? "" : text(r.get(i)));
				item.put("userid", exam.getString("user_id"));
				item.put("exam_item_weight", 1);
				item.put("exam_item_index", i + 1);
				list.add(item);
			}
		}
		return list;
	}

	/** 100 less the mean absolute reading of a system, one decimal. */
	private static String summary(JSONArray readings) throws JSONException {
		if (readings == null) {
			return null;
		}
		double sum = 0;
		int n = 0;
		for (int i = 0; i < readings.length(); i++) {
			if (!readings.isNull(i)) {
				sum += Math.abs(readings.getDouble(i));
				n++;
			}
		}
		return n == 0 ? null : text(Math.round((100 - sum / n) * 10) / 10.0);
	}

	private JSONArray advise(JSONObject exam, List<Integer> itemIds) throws JSONException {
		JSONArray list = new JSONArray();
		List<JSONObject> items = items(exam);
		for (int id : itemIds) {
			for (JSONObject item : items) {
				if (item.getInt("exam_item_id") == id) {
					JSONObject a = new JSONObject();
					a.put("exam_id", item.getInt("exam_id"));
					a.put("exam_item_id", id);
					a.put("advisememo", item.getString("exam_content") + "：" + adviceText(item));
					list.put(a);
				}
			}
		}
		return list;
	}

	/** The reading, the range row it falls in, and that row's advice (keyed by its colour unless it names a key). */
	private String adviceText(JSONObject item) throws JSONException {
		String value = item.getString("functional_status");
		int itemId = item.getInt("exam_item_id");
		JSONArray rows = scales.getJSONObject(ranges.getString(item.getInt("maxterm_info_id") + "_" + item.getInt("sys_id")))
				.getJSONArray("rows");
		if (rows.length() == 0) {
			return value;
		}
		String rowName = null;
		String adviceKey = "0";
		Double number = number(value);
		if (number != null && itemId >= 257 && itemId <= 259) {
			rowName = "参考范围7.35-7.45";
			adviceKey = number < 7.35 ? "-1" : number > 7.45 ? "1" : "0";
		} else {
			for (int i = 0; i < rows.length() && rowName == null; i++) {
				JSONArray row = rows.getJSONArray(i);
				if (number == null ? row.getString(0).equals(value)
						: number >= row.getDouble(1) && number <= row.getDouble(2)) {
					rowName = row.getString(0);
					adviceKey = row.length() > 4 ? row.getString(4) : String.valueOf(row.getInt(3));
				}
			}
		}
		StringBuilder sb = new StringBuilder(number == null ? value : "检测值" + value);
		if (number != null && rowName != null) {
			sb.append("，").append(rowName);
		}
		if (!item.getString("transition").isEmpty()) {
			sb.append("，修复能力").append(item.getString("transition"));
		}
		return sb.append("；").append(advice.getString(adviceKey)).toString();
	}

	/** The range table in the nesting the app reads: maxterm > sys > rows. */
	private JSONArray rangeTable() throws JSONException {
		Map<Integer, JSONArray> byMaxterm = new LinkedHashMap<>();
		int thresholdId = 1;
		for (JSONObject sys : systems.values()) {
			int maxterm = sys.getInt("maxterm");
			int sysId = sys.getInt("sys");
			JSONObject scale = scales.getJSONObject(ranges.getString(maxterm + "_" + sysId));
			JSONArray rows = scale.getJSONArray("rows");
			JSONArray thresholds = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONArray row = rows.getJSONArray(i);
				JSONObject t = new JSONObject();
				t.put("threshold_id", thresholdId++);
				t.put("sys_into_id", sysId);
				t.put("name", row.getString(0));
				t.put("start", row.getInt(1));
				t.put("end", row.getInt(2));
				t.put("index", row.getInt(3));
				t.put("type", scale.getInt("type"));
				thresholds.put(t);
			}
			JSONObject s = new JSONObject();
			s.put("sys_info_id", sysId);
			s.put("thresholdList", thresholds);
			byMaxterm.computeIfAbsent(maxterm, k -> new JSONArray()).put(s);
		}
		JSONArray table = new JSONArray();
		for (Map.Entry<Integer, JSONArray> e : byMaxterm.entrySet()) {
			JSONObject m = new JSONObject();
			m.put("maxter_id", e.getKey());
			m.put("cfgsysinfoList", e.getValue());
			table.put(m);
		}
		return table;
	}

	// ---- scan service ----

	private JSONObject scanCode(String body) throws JSONException {
		JSONObject reply = new JSONObject();
		JSONObject sent;
		try {
			sent = new JSONObject(body);
		} catch (JSONException e) {
			return reply.put("resultCode", 1).put("resultDesc", "参数错误");
		}
		JSONObject user = users.get(sent.optString("userCode"));
		JSONObject exam = exams.get(firstInt(sent.optString("examId")));
		if (user == null) {
			return reply.put("resultCode", 2).put("resultDesc", "该手机号码尚未注册");
		}
		if (exam == null) {
			return reply.put("resultCode", 3).put("resultDesc", "未找到该体检记录");
		}
		String holder = exam.getString("user_id");
		if (!holder.isEmpty()) {
			return reply.put("resultCode", 4).put("resultDesc",
					holder.equals(user.getString("user_id")) ? "该体检记录已在您的账户中" : "该体检记录已被其他账户绑定");
		}
		exam.put("user_id", user.getString("user_id"));
		return reply.put("resultCode", 0).put("resultDesc", "绑定成功，体检记录已加入您的账户");
	}

	/** A stand-in apk: a zip holding the version text, padded to the size the data file gives. */
	private static byte[] buildApk(JSONObject version) throws IOException, JSONException {
		byte[] line = (version.getString("version_desc") + "\n").getBytes(StandardCharsets.UTF_8);
		byte[] content = new byte[version.getInt("apk_size")];
		for (int i = 0; i < content.length; i++) {
			content[i] = line[i % line.length];
		}
		CRC32 crc = new CRC32();
		crc.update(content);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			ZipEntry entry = new ZipEntry("assets/update.txt");
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(content.length);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(content);
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	// ---- request text ----

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
				}
			}
		}
		return q;
	}

	/** A field of a form body, URL-decoded as a web server does; the last one may run to the end. */
	private static String formField(String body, String name, boolean toEnd) {
		String key = name + "=";
		int start = body.indexOf("&" + key) + 1;
		if (body.startsWith(key)) {
			start = 0;
		} else if (start == 0) {
			return null;
		}
		start += key.length();
		int end = toEnd ? -1 : body.indexOf('&', start);
		return decode(body.substring(start, end < 0 ? body.length() : end));
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static List<Integer> ints(String csv) {
		List<Integer> list = new ArrayList<>();
		if (csv != null) {
			for (String s : csv.split(",")) {
				if (firstInt(s) >= 0) {
					list.add(firstInt(s));
				}
			}
		}
		return list;
	}

	private static int firstInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static Double number(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** A reading as the report shows it: whole numbers without ".0". */
	private static String text(Object v) {
		if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
		}
		return String.valueOf(v);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
