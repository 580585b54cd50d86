// Stand-in for the county's servers (portal pages, rights service, finance, update, hotline web service):
// one HTTP server on the JVM proxy port that answers from the data in portal.json.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PortalServer {
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	public static final List<Map<String, String>> hotlineLogins = new CopyOnWriteArrayList<Map<String, String>>();
	public static int versionCode;

	private static final Charset GBK = Charset.forName("GBK"), UTF8 = Charset.forName("UTF-8");
	private static final String JSON = "application/json; charset=utf-8", PAGE = "text/html; charset=gbk";
	private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private static final Set<String> done = new HashSet<String>();
	private static HttpServer server;
	private static JsonObject data;
	private static JsonArray records;

	public static synchronized void start() {
		Integer port = Integer.getInteger("http.proxyPort");
		if (port == null)
			throw new IllegalStateException("http.proxyPort is not set");
		load();
		requests.clear();
		hotlineLogins.clear();
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			// an instance of this class from another class loader already serves this port
			if (port.toString().equals(System.getProperty("portal.server.port")))
				return;
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("portal.server.port", port.toString());
	}

	private static void load() {
		InputStream in = PortalServer.class.getResourceAsStream("portal.json");
		JsonObject d = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
		JsonArray recs = new JsonArray();
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.JUNE, 28, 9, 30, 0);
		// every town (xz1) and village (gaikuang) has one overview record
		for (JsonElement e : d.getAsJsonArray("areas")) {
			JsonObject a = e.getAsJsonObject(), r = new JsonObject();
			String pid = a.get("pid").getAsString();
			r.addProperty("tab", pid.length() == 8 ? "xz1" : "gaikuang");
			r.addProperty("pid", pid);
			r.addProperty("classid", "1");
			r.addProperty("title", a.get("area_name").getAsString());
			r.addProperty("content", "<p>" + a.get("intro").getAsString() + "</p>");
			add(recs, r, c);
		}
		for (JsonElement e : d.getAsJsonArray("records")) {
			JsonObject r = e.getAsJsonObject();
			int n = r.has("n") ? r.get("n").getAsInt() : 1;
			for (int i = 1; i <= n; i++) {
				JsonObject x = r.deepCopy();
				if (n > 1)
					x.addProperty("title", r.get("title").getAsString() + "（" + i + "）");
				add(recs, x, c);
			}
		}
		synchronized (PortalServer.class) {
			data = d;
			records = recs;
			done.clear();
			versionCode = d.get("versionCode").getAsInt();
		}
	}

	// fills what a compact record leaves out: ID, content, logintime, author
	private static void add(JsonArray recs, JsonObject r, Calendar c) {
		String title = r.get("title").getAsString();
		r.addProperty("ID", String.valueOf(recs.size() + 1));
		if (!r.has("content"))
			r.addProperty("content", "<p>" + title + "。</p>");
		if (!r.has("logintime")) {
			c.add(Calendar.DAY_OF_MONTH, -1);
			c.set(Calendar.HOUR_OF_DAY, 8 + recs.size() % 9);
			r.addProperty("logintime", format("yyyy-MM-dd HH:mm:ss", c));
		}
		if (!r.has("author"))
			r.addProperty("author", "管理员");
		recs.add(r);
	}

	private static void serve(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		requests.add(uri.toString());
		String path = uri.getPath(), q = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		byte[] body = readAll(ex.getRequestBody());
		int code = 200;
		String type = JSON;
		Object out;
		try {
			synchronized (PortalServer.class) {
				if (path.equals("/service.asp")) {
					type = PAGE;
					out = portal(params(q, GBK));
				} else if (path.equals("/zxservice.asp")) {
					type = PAGE;
					out = ask(params(q, GBK));
				} else if (path.startsWith("/uploadimg/huandeng/")) {
					String name = path.substring(20);
					InputStream in = name.matches("\\w+\\.png") ? PortalServer.class.getResourceAsStream("img/" + name) : null;
					type = in == null ? "text/plain" : "image/png";
					code = in == null ? 404 : 200;
					out = in == null ? "not found" : readAll(in);
				} else if (path.startsWith("/api.php/")) {
					out = rights(ex, path.substring(9), params(q, UTF8));
				} else if (path.equals("/finance/SelData") || path.equals("/finance/SelCqjy")) {
					type = "application/json; charset=gbk";
					out = finance(path.endsWith("SelData"), params(q, UTF8));
				} else if (path.equals("/mobile/oa/checkVersion/index.jsp")) {
					JsonObject o = new JsonObject();
					o.addProperty("versionCode", versionCode);
					o.addProperty("url", data.get("apk").getAsString());
					out = o.toString();
				} else if (path.equals("/mobile/oa/swztc.apk")) {
					type = "application/vnd.android.package-archive";
					byte[] apk = new byte[20480];
					for (int i = 0; i < apk.length; i++)
						apk[i] = (byte) (i * 31 + 7);
					out = apk;
				} else if (path.equals("/webservice/12345Service.asmx") && ex.getRequestMethod().equals("POST")) {
					type = "text/xml; charset=utf-8";
					out = soap(body);
				} else {
					type = "text/plain";
					code = 404;
					out = "not found";
				}
			}
		} catch (Exception e) {
			type = "text/plain";
			code = 500;
			out = e.toString();
		}
		byte[] bytes = out instanceof byte[] ? (byte[]) out : ((String) out).getBytes(type.endsWith("gbk") ? GBK : UTF8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	// service.asp: list replies wrapped as {"results":[...]}
	private static String portal(Map<String, String> p) {
		String tab = p.get("tabname"), pid = p.get("pid");
		List<JsonElement> list = new ArrayList<JsonElement>();
		if ("area".equals(tab)) {
			for (JsonElement e : data.getAsJsonArray("areas")) {
				String id = e.getAsJsonObject().get("pid").getAsString();
				String level = id.length() == 8 ? "4" : "5";
				if (level.equals(p.get("area_jibie")) && (pid == null || id.length() == pid.length() + 3 && id.startsWith(pid)))
					list.add(pick(e.getAsJsonObject(), "pid", "area_name"));
			}
		} else if ("pic_hd".equals(tab)) {
			JsonArray pics = pid == null ? null : data.getAsJsonObject("pics").getAsJsonArray(pid);
			for (int i = 0; pics != null && i < pics.size(); i++) {
				JsonObject o = new JsonObject();
				o.add("pic", pics.get(i));
				list.add(o);
			}
		} else if ("zixun".equals(tab)) {
			for (JsonElement e : data.getAsJsonArray("zixun"))
				if (e.getAsJsonObject().get("pid").getAsString().equals(pid))
					list.add(pick(e.getAsJsonObject(), "username", "content", "hfcontent", "time"));
			Collections.sort(list, new Comparator<JsonElement>() {
				@Override
				public int compare(JsonElement a, JsonElement b) {
					return b.getAsJsonObject().get("time").getAsString().compareTo(a.getAsJsonObject().get("time").getAsString());
				}
			});
		} else {
			for (JsonElement e : records) {
				JsonObject r = e.getAsJsonObject();
				if (r.get("tab").getAsString().equals(tab) && str(r, "pid").equals(pid == null ? "" : pid)
						&& r.get("classid").getAsString().equals(p.get("classid")))
					list.add(pick(r, "ID", "title", "content", "logintime", "author"));
			}
		}
		return "{\"results\":" + page(list, p.get("pageindex")) + "}";
	}

	private static String ask(Map<String, String> p) {
		JsonObject a = new JsonObject();
		a.addProperty("pid", p.get("pid") == null ? "" : p.get("pid"));
		a.addProperty("username", p.get("username") == null ? "" : p.get("username"));
		a.addProperty("content", p.get("content") == null ? "" : p.get("content"));
		a.addProperty("hfcontent", "");
		a.addProperty("time", now());
		data.getAsJsonArray("zixun").add(a);
		return "ok";
	}

	private static String rights(HttpExchange ex, String op, Map<String, String> p) {
		String sid = null, cookie = ex.getRequestHeaders().getFirst("Cookie");
		for (String c : cookie == null ? new String[0] : cookie.split(";"))
			if (c.trim().startsWith("PHPSESSID=") && c.trim().length() > 10)
				sid = c.trim().substring(10);
		if (sid == null) {
			sid = UUID.randomUUID().toString().replace("-", "");
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
		}
		JsonObject u = sessions.containsKey(sid) ? find(data.getAsJsonArray("users"), "peopleid", sessions.get(sid)) : null;
		String who = u == null ? "" : u.get("peopleid").getAsString();
		if (op.equals("test/login")) {
			JsonObject l = find(data.getAsJsonArray("users"), "peopleid", p.get("peopleid"));
			if (l == null || !l.get("password").getAsString().equals(p.get("password")))
				return msg("1");
			sessions.put(sid, l.get("peopleid").getAsString());
			return msg("0");
		} else if (op.equals("index/wallet")) {
			if (u == null)
				return msg("1");
			JsonObject w = u.getAsJsonObject("wallet").deepCopy();
			BigDecimal total = BigDecimal.ZERO;
			for (String k : new String[] { "sanxiang", "gujin", "xinNH", "yl", "others", "fuli" })
				total = total.add(new BigDecimal(w.get(k).getAsString()));
			w.addProperty("total", total.toPlainString());
			return w.toString();
		} else if (op.equals("index/profiles")) {
			return u == null ? msg("1") : pick(u, "name", "tel").toString();
		} else if (op.equals("index/profile")) {
			if (u == null)
				return msg("1");
			if (!u.get("password").getAsString().equals(p.get("expwd")))
				return msg("2");
			if (p.get("pwd") == null || p.get("pwd").isEmpty())
				return msg("3");
			u.addProperty("tel", p.get("phone") == null ? "" : p.get("phone"));
			u.addProperty("password", p.get("pwd"));
			return msg("0");
		} else if (op.equals("index/votes")) {
			return data.getAsJsonArray("votes").toString();
		} else if (op.equals("index/vote")) {
			JsonObject v = find(data.getAsJsonArray("votes"), "id", p.get("id"));
			String key = "1".equals(p.get("v")) ? "yes" : "-1".equals(p.get("v")) ? "no" : "0".equals(p.get("v")) ? "qq" : null;
			if (u == null || v == null || key == null)
				return msg("3");
			if (!open(v))
				return msg("1");
			if (!done.add("vote " + v.get("id").getAsString() + " " + who))
				return msg("2");
			v.addProperty(key, String.valueOf(v.get(key).getAsInt() + 1));
			return msg("x");
		} else if (op.equals("index/discuss")) {
			JsonArray a = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("discussions"))
				a.add(pick(e.getAsJsonObject(), "id", "jcname", "jccontent", "jckstime", "jcjstime", "yes", "no", "qq"));
			return a.toString();
		} else if (op.equals("index/discuz")) {
			JsonObject d = find(data.getAsJsonArray("discussions"), "id", p.get("plid"));
			return d == null ? "[]" : d.getAsJsonArray("comments").toString();
		} else if (op.equals("index/discussion")) {
			JsonObject d = find(data.getAsJsonArray("discussions"), "id", p.get("id"));
			if (u == null || d == null)
				return msg("3");
			if (!open(d))
				return msg("1");
			if (!done.add("discussion " + d.get("id").getAsString() + " " + who))
				return msg("2");
			JsonObject c = new JsonObject();
			c.addProperty("name", u.get("name").getAsString());
			c.addProperty("contents", p.get("contents") == null ? "" : p.get("contents"));
			c.addProperty("time", now());
			d.getAsJsonArray("comments").add(c);
			return msg("0");
		} else if (op.equals("index/inquiry")) {
			return u == null ? "[]" : u.getAsJsonArray("questions").toString();
		} else if (op.equals("index/enquiry")) {
			if (u == null)
				return msg("1");
			if (p.get("content") == null || p.get("content").trim().isEmpty())
				return msg("2");
			JsonObject c = new JsonObject();
			c.addProperty("content", p.get("content"));
			c.addProperty("hfcontent", "");
			c.addProperty("time", now());
			u.getAsJsonArray("questions").add(c);
			return msg("0");
		}
		throw new IllegalArgumentException("no such call: " + op);
	}

	// finance: bare arrays, 10 a page; SelData serves zc/zy, SelCqjy gs/zb
	private static String finance(boolean assets, Map<String, String> p) {
		String lb = p.get("lb") == null ? "" : p.get("lb");
		JsonElement village = p.get("name") == null ? null : data.getAsJsonObject("finance").get(p.get("name"));
		List<JsonElement> list = new ArrayList<JsonElement>();
		if (village != null && assets == (lb.equals("zc") || lb.equals("zy")) && village.getAsJsonObject().has(lb))
			for (JsonElement e : village.getAsJsonObject().getAsJsonArray(lb))
				list.add(e);
		return page(list, p.get("page")).toString();
	}

	private static String soap(byte[] body) throws Exception {
		Document env = parse(new InputSource(new ByteArrayInputStream(body)), true);
		NodeList arg = env.getElementsByTagNameNS("*", "xmlUserlogin");
		if (arg.getLength() == 0)
			throw new IllegalArgumentException("no WebUserLogin/xmlUserlogin in the request");
		Document paras = parse(new InputSource(new StringReader(arg.item(0).getTextContent())), false);
		Map<String, String> login = new LinkedHashMap<String, String>();
		for (String k : new String[] { "IdentityGuid", "LoginID", "password" }) {
			NodeList n = paras.getElementsByTagName(k);
			login.put(k, n.getLength() == 0 ? "" : n.item(0).getTextContent());
		}
		JsonObject user = find(data.getAsJsonArray("hotline"), "LoginID", login.get("LoginID"));
		if (user != null && !user.get("password").getAsString().equals(login.get("password")))
			user = null;
		String reply = "<paras><DATA><ReturnInfo><Status>" + (user == null ? "0" : "1") + "</Status><Description>"
				+ (user == null ? "用户名或密码错误" : "登录成功") + "</Description></ReturnInfo><UserArea><InfoDetail>"
				+ (user == null ? "" : "<UserGuid>" + esc(user.get("UserGuid").getAsString()) + "</UserGuid><UserName>"
						+ esc(user.get("UserName").getAsString()) + "</UserName>")
				+ "</InfoDetail></UserArea></DATA></paras>";
		login.put("reply", reply);
		hotlineLogins.add(login);
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ "<WebUserLoginResponse xmlns=\"http://tempuri.org/\"><WebUserLoginResult>" + esc(reply)
				+ "</WebUserLoginResult></WebUserLoginResponse></soap:Body></soap:Envelope>";
	}

	private static Document parse(InputSource in, boolean namespaces) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(namespaces);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setExpandEntityReferences(false);
		return f.newDocumentBuilder().parse(in);
	}

	private static boolean open(JsonObject v) {
		String today = format("yyyy-MM-dd", Calendar.getInstance());
		return today.compareTo(v.get("jckstime").getAsString()) >= 0 && today.compareTo(v.get("jcjstime").getAsString()) <= 0;
	}

	private static JsonArray page(List<JsonElement> list, String index) {
		int n = 1;
		try {
			n = Math.max(1, Integer.parseInt(index));
		} catch (NumberFormatException e) {
		}
		JsonArray a = new JsonArray();
		for (int i = (n - 1) * 10; i < list.size() && i < n * 10; i++)
			a.add(list.get(i));
		return a;
	}

	private static JsonObject find(JsonArray a, String key, String value) {
		for (JsonElement e : a)
			if (e.getAsJsonObject().get(key).getAsString().equals(value))
				return e.getAsJsonObject();
		return null;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			r.add(k, o.get(k));
		return r;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static Map<String, String> params(String raw, Charset cs) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String s : raw.split("&")) {
			int i = s.indexOf('=');
			if (s.length() > 0)
				m.put(URLDecoder.decode(i < 0 ? s : s.substring(0, i), cs.name()), i < 0 ? "" : URLDecoder.decode(s.substring(i + 1), cs.name()));
		}
		return m;
	}

	private static String msg(String m) {
		return "{\"msg\":\"" + m + "\"}";
	}

	private static String now() {
		return format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
	}

	private static String format(String pattern, Calendar c) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}
}
