// Stands in for the lending platform's server (JsonConfig.ROOT = http(s)://host/lantarenAppMobile), together
// with its payment service (rechargePay.do, withdrawPay.do: orders stay unpaid until a test calls
// standin/payOrder.do), its identity service (renzhengBpCustMember.do) and its SMS gateway (codes are
// printed to the log; a test reads them with standin/smsCode.do). In memory, seeded from
// stubs/server/data.json; every answer is computed from that state and the request.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	static final String PATH = "/lantarenAppMobile";
	static final SecureRandom RANDOM = new SecureRandom();
	/** The state, public so that a test may look at it or change it. */
	public static Store store;
	private static HttpServer server;
	private static int port;
	private static String root;

	/** Starts the stand-in once (on a free port) and sets firstfinancial.root, unless that is already set. */
	public static synchronized String startOnce() {
		if (server != null) return root;
		String set = System.getProperty("firstfinancial.root");
		if (set != null && port == 0) return set;
		start(port); // after stop(): again on the same port, as the app keeps its ROOT
		System.setProperty("firstfinancial.root", root);
		return root;
	}

	/** Stops answering (a stopped server, for the connection-error case); startOnce() starts it again. */
	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server: " + root);
	}

	static void start(int p) {
		try {
			// The store is built only on the first start, so stop() followed by startOnce() keeps
			// every change made so far. Unlike the platform's database, nothing is ever written
			// back to data.json, so a new process begins again from the seeded state.
			if (store == null) store = new Store(Paths.get("stubs/server/data.json"));
			// Unlike the platform's server, this one listens only on the loopback address and over
			// plain HTTP, so only clients on the same machine can reach it.
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
			server.createContext(PATH, StandInServer::handle);
			server.start();
			port = server.getAddress().getPort();
			root = "http://127.0.0.1:" + port + PATH;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(PATH.length());
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		if (path.startsWith("/banner/")) {
			body = picture(path.replaceAll("!.*", ""));
			type = "image/png";
			if (body == null) status = 404;
		} else {
			JSONObject answer;
			Map<String, String> q = params(ex);
			try {
				synchronized (store) {
					answer = answer(path, q);
				}
			} catch (Fail f) {
				answer = fail("1", f.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer = fail("500", "服务器内部错误");
			}
			if (answer == null) {
				answer = fail("404", "接口不存在");
				status = 404;
			}
			System.out.println("[stand-in] " + path + " " + q.keySet() + " -> " + answer.getString("code") + (answer.containsKey("msg") ? " " + answer.getString("msg") : ""));
			body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (body != null) os.write(body);
		}
	}

	static JSONObject answer(String path, Map<String, String> q) {
		switch (path) {
		case "/codeReg.do": {
			String tel = phone(q);
			boolean known = store.userByPhone(tel) != null;
			if ("1".equals(p(q, "check")) && known) throw new Fail("该手机号已注册");
			if ("0".equals(p(q, "check")) && !known) throw new Fail("该手机号未注册");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			store.smsCodes.put(tel, code);
			System.out.println("[stand-in SMS] " + tel + " 验证码: " + code);
			return ok();
		}
		case "/checkCodeReg.do":
			checkCode(q);
			return ok();
		case "/signReg.do": {
			String tel = checkCode(q);
			if (store.userByPhone(tel) != null) throw new Fail("该手机号已注册");
			JSONObject u = store.addUser(tel, need(q, "请输入密码", "password"));
			store.smsCodes.remove(tel);
			return ok("object", obj("id", u.get("id"), "telphone", tel));
		}
		case "/doActionLogin.do": {
			String tel = need(q, "请输入手机号", "telphone", "username", "mobile", "loginname");
			JSONObject u = store.userByPhone(tel);
			if (u == null || !u.getString("password").equals(p(q, "password"))) throw new Fail("用户名或密码错误");
			return ok("object", store.userView(u));
		}
		case "/resetPasswordReg.do": {
			String tel = checkCode(q);
			JSONObject u = store.userByPhone(tel);
			if (u == null) throw new Fail("该手机号未注册");
			String pwd = need(q, "请输入新密码", "password");
			if (p(q, "repeatpassword") != null && !pwd.equals(p(q, "repeatpassword"))) throw new Fail("两次输入的密码不一致");
			u.put("password", pwd);
			store.smsCodes.remove(tel);
			return ok("object", obj("telphone", tel));
		}
		case "/updatePasswordBpCustMember.do": {
			JSONObject u = user(q);
			if (!u.getString("password").equals(p(q, "oldpassword"))) throw new Fail("原密码错误");
			u.put("password", need(q, "请输入新密码", "password"));
			return ok("object", obj("id", u.get("id")));
		}
		case "/listPlBidPlan.do": {
			JSONArray views = new JSONArray();
			for (Object o : store.plans) views.add(store.planView((JSONObject) o));
			return ok("object", page(views, q));
		}
		case "/bidPlanDetailPlBidPlan.do":
			return ok("object", store.planView(plan(q)));
		case "/bidingPlBidInfo.do":
			return bid(user(q), plan(q), amount(q, "userMoney", "amount", "money"));
		case "/getBpCustMember.do":
			return ok("object", store.userView(user(q)));
		case "/appMyFinancePurchase.do":
			return ok("object", store.finance(user(q), Arrays.asList("bidding", "repaying", "finished", "failed")));
		case "/listPlanSuccessFinancePurchase.do":
			return ok("list", store.finance(user(q), Arrays.asList("bidding", "repaying")));
		case "/listPlanFinishFinancePurchase.do":
			return ok("list", store.finance(user(q), Arrays.asList("finished")));
		case "/listPlanFilaFinancePurchase.do":
			return ok("list", store.finance(user(q), Arrays.asList("failed")));
		case "/userHuiKuanPlBidPlan.do": {
			JSONObject u = user(q);
			String no = p(q, "orderNo"), bid = p(q, "bidid", "bidId");
			for (Object o : u.getJSONArray("purchases")) {
				JSONObject pu = (JSONObject) o;
				if (no != null ? no.equals(pu.getString("orderNo")) : pu.getString("bidId").equals(bid))
					return ok("object", obj("list", pu.getJSONArray("repayments")));
			}
			throw new Fail("没有找到该笔投资");
		}
		case "/detailFinancePurchase.do":
			return ok("object", page(Store.newestFirst(user(q).getJSONArray("records"), "createDate", p(q, "transferType")), q));
		case "/automaticbidPlBidAuto.do":
			return ok("object", autoBidView(user(q).getJSONObject("autoBid")));
		case "/saveAutoBidInfoPlBidAuto.do": {
			JSONObject a = user(q).getJSONObject("autoBid");
			for (String k : new String[] { "bidMoney", "keepMoney", "periodStart", "periodEnd" })
				a.put(k, need(q, "请填写完整的自动投标设置", k)); // kept as sent: the spinners' item text
			return ok("object", autoBidView(a));
		}
		case "/saveSuggestionHomeAction.do": {
			JSONObject s = obj("id", store.suggestions.size() + 1, "userid", p(q, "userid"), "sug", need(q, "请输入反馈内容", "sug"), "time", Store.now());
			store.suggestions.add(s);
			return ok("object", s);
		}
		case "/getUserAllOaNewsMessage.do":
			return ok("object", page(Store.newestFirst(user(q).getJSONArray("messages"), "sendTime", null), q));
		case "/getOaNewsMessage.do": {
			String id = need(q, "缺少消息编号", "msgid", "id");
			for (Object u : store.users)
				for (Object o : ((JSONObject) u).getJSONArray("messages"))
					if (id.equals(((JSONObject) o).getString("id"))) {
						((JSONObject) o).put("status", 1);
						return ok("object", Store.timed((JSONObject) o, "sendTime"));
					}
			throw new Fail("消息不存在");
		}
		case "/getAppHomeRecommendHomeAction.do": {
			JSONArray list = new JSONArray();
			for (Object o : store.banners) {
				JSONObject b = new JSONObject(new LinkedHashMap<>((JSONObject) o));
				b.remove("color");
				if (b.getString("picurl") != null) b.put("picurl", root + b.getString("picurl"));
				list.add(b);
			}
			return ok("list", list);
		}
		case "/getAppConfigHomeAction.do": {
			JSONArray list = new JSONArray();
			list.add(obj("variable", "version", "value", store.version.toJSONString()));
			return ok("list", list);
		}
		case "/rechargePay.do":
		case "/withdrawPay.do": {
			JSONObject u = user(q);
			double amount = amount(q, "amount");
			boolean recharge = path.equals("/rechargePay.do");
			if (!recharge && amount > u.getDoubleValue("availableInvestMoney")) throw new Fail("可用余额不足");
			JSONObject o = obj("orderNo", store.nextNo(recharge ? "CZ" : "TX"), "status", "unpaid", "kind", recharge ? "recharge" : "withdraw",
					"userid", u.getString("id"), "amount", amount, "time", Store.now());
			store.orders.put(o.getString("orderNo"), o);
			return ok("object", obj("orderNo", o.get("orderNo"), "status", "unpaid"));
		}
		case "/renzhengBpCustMember.do": {
			JSONObject u = user(q);
			String name = need(q, "请输入真实姓名", "truename"), card = need(q, "请输入身份证号", "cardcode");
			// Unlike a real identity service, only the form of the name and card number is
			// checked. The card's check digit is never computed, nothing is matched against any
			// register, and any 2 to 10 Chinese characters with a well-formed number are accepted
			// once per user.
			if (!name.matches("[\\u4e00-\\u9fa5]{2,10}")) throw new Fail("真实姓名应为2-10个汉字");
			if (!card.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号格式不正确");
			if ("1".equals(u.getString("isCheckCard"))) throw new Fail("您已完成实名认证");
			u.put("truename", name);
			u.put("identifyCard", card.toUpperCase());
			u.put("isCheckCard", "1");
			return ok("object", store.userView(u));
		}
		case "/standin/payOrder.do":
			return payOrder(need(q, "缺少订单号", "orderNo"));
		case "/standin/smsCode.do": {
			String tel = phone(q), code = store.smsCodes.get(tel);
			if (code == null) throw new Fail("没有发送给该手机号的验证码");
			return ok("object", obj("telphone", tel, "checkCode", code));
		}
		default:
			return null;
		}
	}

	static JSONObject bid(JSONObject u, JSONObject plan, double amount) {
		if (amount != Math.floor(amount)) throw new Fail("投资金额须为整数");
		if (plan.getIntValue("state") != 1 || plan.getString("preSaleTimeStr").compareTo(Store.now()) > 0) throw new Fail("该项目当前不可投资");
		long after = Long.parseLong(plan.getString("afterMoney"));
		if (amount > after) throw new Fail("投资金额超过项目剩余可投金额" + after + "元");
		if (amount > u.getDoubleValue("availableInvestMoney")) throw new Fail("可用余额不足，请充值后再投资");
		u.put("availableInvestMoney", Store.round(u.getDoubleValue("availableInvestMoney") - amount));
		plan.put("afterMoney", String.valueOf(after - (long) amount));
		if (after == (long) amount) {
			plan.put("state", 2);
			plan.put("bidFullTime", Store.now());
		}
		plan.getJSONArray("appPlbidInfoList").add(obj("userName", u.getString("telphone"), "yearInterestRate", plan.getString("yearInterestRate"), "userMoney", Store.money(amount)));
		JSONObject p = obj("orderNo", store.nextNo("TZ"), "bidId", plan.get("bidId"), "amount", amount, "time", Store.now(), "status", "bidding");
		p.put("repayments", store.schedule(p));
		u.getJSONArray("purchases").add(p);
		store.record(u, "3", "投标", 0, amount, "交易成功", p.getString("orderNo"));
		JSONObject v = store.purchaseView(p);
		v.put("availableInvestMoney", u.getDoubleValue("availableInvestMoney"));
		v.put("afterMoney", plan.getString("afterMoney"));
		return ok("object", v);
	}

	/** The test's own call standing in for the payment service's notice that an order was paid. */
	static JSONObject payOrder(String no) {
		JSONObject o = store.orders.get(no);
		if (o == null) throw new Fail("订单不存在");
		if ("paid".equals(o.getString("status"))) throw new Fail("订单已支付");
		JSONObject u = store.user(o.getString("userid"));
		double amount = o.getDoubleValue("amount"), money = u.getDoubleValue("availableInvestMoney");
		boolean recharge = "recharge".equals(o.getString("kind"));
		if (!recharge && amount > money) throw new Fail("可用余额不足");
		u.put("availableInvestMoney", Store.round(recharge ? money + amount : money - amount));
		o.put("status", "paid");
		store.record(u, recharge ? "1" : "2", recharge ? "充值" : "取现", recharge ? amount : 0, recharge ? 0 : amount, "交易成功", no);
		return ok("object", obj("orderNo", no, "status", "paid", "availableInvestMoney", u.getDoubleValue("availableInvestMoney")));
	}

	/** Automaticbid as the app reads it: the periods as ints (the leading number of the stored text). */
	static JSONObject autoBidView(JSONObject a) {
		JSONObject v = new JSONObject(new LinkedHashMap<>(a));
		for (String k : new String[] { "periodStart", "periodEnd" }) {
			String n = a.getString(k).replaceAll("^\\D*(\\d*).*$", "$1");
			v.put(k, n.isEmpty() ? 0 : Integer.parseInt(n));
		}
		return v;
	}

	static String checkCode(Map<String, String> q) {
		String tel = phone(q), code = store.smsCodes.get(tel);
		if (code == null || !code.equals(p(q, "checkCode"))) throw new Fail("验证码错误");
		return tel;
	}

	static String phone(Map<String, String> q) {
		String tel = need(q, "请输入手机号", "telphone", "mobile");
		if (!tel.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
		return tel;
	}

	static JSONObject user(Map<String, String> q) {
		JSONObject u = store.user(need(q, "请先登录", "userid", "id", "userId"));
		if (u == null) throw new Fail("用户不存在");
		return u;
	}

	static JSONObject plan(Map<String, String> q) {
		JSONObject plan = store.plan(need(q, "请选择项目", "bidId", "bidid"));
		if (plan == null) throw new Fail("项目不存在");
		return plan;
	}

	static double amount(Map<String, String> q, String... keys) {
		String s = need(q, "请输入金额", keys);
		if (!s.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(s) <= 0) throw new Fail("金额不正确");
		return Double.parseDouble(s);
	}

	/** {"list": one page of items, "total": n}; all items when no paging is asked. */
	static JSONObject page(List<?> all, Map<String, String> q) {
		String n = p(q, "pager.pageNumber", "pageNumber"), s = p(q, "pager.pageSize", "pageSize");
		List<?> sub = all;
		if (n != null || s != null) {
			int size = s == null ? 20 : Integer.parseInt(s), from = Math.min(all.size(), Math.max(0, (n == null ? 0 : Integer.parseInt(n) - 1) * size));
			sub = all.subList(from, Math.min(all.size(), from + size));
		}
		return obj("list", new JSONArray(new ArrayList<Object>(sub)), "total", all.size());
	}

	/** A solid-colour placeholder PNG for a banner's picurl path, in the banner's colour. */
	static byte[] picture(String path) throws IOException {
		for (Object o : store.banners) {
			JSONObject b = (JSONObject) o;
			if (!path.equals(b.getString("picurl"))) continue;
			BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
			int[] px = new int[640 * 240];
			Arrays.fill(px, Integer.parseInt(b.getString("color"), 16));
			img.setRGB(0, 0, 640, 240, px, 0, 640);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		}
		return null;
	}

	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new LinkedHashMap<>();
		form(ex.getRequestURI().getRawQuery(), q);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) JSON.parseObject(body).forEach((k, v) -> q.put(k, v == null ? null : v.toString()));
		else form(body, q);
		return q;
	}

	static void form(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** The first of the keys with a value ("null" counts as none). */
	static String p(Map<String, String> q, String... keys) {
		for (String k : keys) {
			String v = q.get(k);
			if (v != null && !v.trim().isEmpty() && !"null".equals(v)) return v.trim();
		}
		return null;
	}

	static String need(Map<String, String> q, String msg, String... keys) {
		String v = p(q, keys);
		if (v == null) throw new Fail(msg);
		return v;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject ok() {
		return obj("code", "0");
	}

	static JSONObject ok(String key, Object value) {
		return obj("code", "0", key, value);
	}

	static JSONObject fail(String code, String msg) {
		return obj("code", code, "msg", msg);
	}

	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}
}
