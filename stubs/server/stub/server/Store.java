// Stands in for the lending platform's database: the in-memory state of the stand-in server
// (StandInServer), seeded from stubs/server/data.json, and the views the app's response classes read.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** Seeded state (public so that a test may change it, e.g. the version config). */
	public final JSONObject version;
	public final JSONArray banners, plans, users;
	public final JSONArray suggestions = new JSONArray();
	/** Last SMS code sent to each phone. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Payment orders (recharge / withdraw) by orderNo. */
	public final Map<String, JSONObject> orders = new LinkedHashMap<>();
	private long seq, nextRecordId = 1, nextMessageId = 1;

	public Store(Path file) throws IOException {
		JSONObject d = JSON.parseObject(Files.readString(file), Feature.OrderedField);
		version = d.getJSONObject("version");
		banners = d.getJSONArray("banners");
		plans = d.getJSONArray("plans");
		users = d.getJSONArray("users");
		for (Object o : users) {
			JSONObject u = (JSONObject) o;
			prepare(u);
			for (Object r : u.getJSONArray("records")) ((JSONObject) r).put("id", nextRecordId++);
			for (Object m : u.getJSONArray("messages")) ((JSONObject) m).put("id", String.valueOf(nextMessageId++));
			for (Object p : u.getJSONArray("purchases")) ((JSONObject) p).put("repayments", schedule((JSONObject) p));
		}
	}

	private static void prepare(JSONObject u) {
		for (String k : new String[] { "purchases", "records", "messages" })
			if (u.get(k) == null) u.put(k, new JSONArray());
		if (u.get("autoBid") == null)
			u.put("autoBid", JSON.parseObject("{\"isOpen\":0,\"bidMoney\":\"\",\"keepMoney\":\"\",\"periodStart\":\"0\",\"periodEnd\":\"0\"}", Feature.OrderedField));
	}

	public JSONObject user(String id) {
		for (Object o : users) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
		return null;
	}

	public JSONObject userByPhone(String tel) {
		for (Object o : users) if (tel.equals(((JSONObject) o).getString("telphone"))) return (JSONObject) o;
		return null;
	}

	public JSONObject plan(String bidId) {
		for (Object o : plans) if (((JSONObject) o).getString("bidId").equals(bidId)) return (JSONObject) o;
		return null;
	}

	/** A newly registered user: no money, no name, not verified. */
	public JSONObject addUser(String tel, String password) {
		long id = 0;
		for (Object o : users) id = Math.max(id, ((JSONObject) o).getLongValue("id"));
		JSONObject u = new JSONObject(true);
		u.put("id", id + 1);
		u.put("telphone", tel);
		u.put("password", password);
		u.put("isCheckCard", "0");
		u.put("isCheckThirdPay", "");
		u.put("availableInvestMoney", 0.0);
		u.put("freezeMoney", 0.0);
		prepare(u);
		users.add(u);
		return u;
	}

	public String nextNo(String prefix) {
		return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++seq);
	}

	/** Adds a money record to the user; currentMoney is the available money after it. */
	public JSONObject record(JSONObject u, String type, String name, double income, double pay, String msg, String number) {
		JSONObject r = new JSONObject(true);
		r.put("id", nextRecordId++);
		r.put("createDate", now());
		r.put("transferType", type);
		r.put("transferTypeName", name);
		r.put("incomMoney", income);
		r.put("payMoney", pay);
		r.put("msg", msg);
		r.put("recordNumber", number);
		r.put("currentMoney", u.getDoubleValue("availableInvestMoney"));
		u.getJSONArray("records").add(r);
		return r;
	}

	/** Repayment plan of a purchase: monthly interest, the principal with the last instalment. */
	public JSONArray schedule(JSONObject p) {
		JSONArray list = new JSONArray();
		if ("failed".equals(p.getString("status"))) return list;
		JSONObject plan = plan(p.getString("bidId"));
		int months = Integer.parseInt(plan.getString("loanLife").replaceAll("\\D.*", ""));
		double amount = p.getDoubleValue("amount");
		double interest = round(amount * Double.parseDouble(plan.getString("yearInterestRate")) / 100 / 12);
		LocalDate start = LocalDateTime.parse(p.getString("time"), TIME).toLocalDate();
		for (int i = 1; i <= months; i++) {
			list.add(item(start.plusMonths(i), interest, "利息"));
			if (i == months) list.add(item(start.plusMonths(i), amount, "本金"));
		}
		return list;
	}

	private static JSONObject item(LocalDate date, double money, String type) {
		JSONObject h = new JSONObject(true);
		h.put("intentDate", date.toString());
		h.put("incomeMoney", money);
		h.put("fundTypeDesc", type);
		return h;
	}

	/**
	 * An instalment counts as paid as soon as its date is today or earlier. No money is added to
	 * availableInvestMoney and no record is written, so the balance never grows the way it would
	 * when a platform actually repays.
	 */
	static boolean paid(JSONObject p, JSONObject item) {
		String s = p.getString("status");
		return "finished".equals(s) || !"failed".equals(s) && item.getString("intentDate").compareTo(LocalDate.now().toString()) <= 0;
	}

	static boolean active(JSONObject p) {
		return "bidding".equals(p.getString("status")) || "repaying".equals(p.getString("status"));
	}

	/** [principal of active purchases, interest received, interest still to come]. */
	double[] sums(JSONObject u) {
		double[] s = new double[3];
		for (Object o : u.getJSONArray("purchases")) {
			JSONObject p = (JSONObject) o;
			if (active(p)) s[0] += p.getDoubleValue("amount");
			for (Object h : p.getJSONArray("repayments")) {
				JSONObject i = (JSONObject) h;
				if ("利息".equals(i.getString("fundTypeDesc"))) s[paid(p, i) ? 1 : 2] += i.getDoubleValue("incomeMoney");
			}
		}
		return new double[] { round(s[0]), round(s[1]), round(s[2]) };
	}

	/** The User the app reads (login, getBpCustMember). */
	public JSONObject userView(JSONObject u) {
		JSONObject v = new JSONObject(true);
		double[] s = sums(u);
		v.put("id", u.getLong("id"));
		v.put("telphone", u.getString("telphone"));
		v.put("loginname", u.getString("telphone"));
		v.put("truename", u.getString("truename"));
		v.put("identifyCard", u.getString("identifyCard"));
		v.put("isCheckCard", u.getString("isCheckCard"));
		v.put("isCheckThirdPay", u.getString("isCheckThirdPay"));
		v.put("isCheckPhone", "1");
		v.put("plainpassword", u.getString("password"));
		v.put("availableInvestMoney", u.getDoubleValue("availableInvestMoney"));
		v.put("freezeMoney", u.getDoubleValue("freezeMoney"));
		v.put("unChargeMoney", s[0]);
		v.put("allInterest", s[1]);
		v.put("accrual", s[2]);
		v.put("totalMoney", round(u.getDoubleValue("availableInvestMoney") + u.getDoubleValue("freezeMoney") + s[0]));
		return v;
	}

	/** AppDetailPlBidPlan of a plan, with its progress, investor count and the server's time. */
	public JSONObject planView(JSONObject plan) {
		JSONObject v = new JSONObject(new LinkedHashMap<>(plan));
		double bid = Double.parseDouble(plan.getString("bidMoney")), after = Double.parseDouble(plan.getString("afterMoney"));
		v.put("progress", (int) ((bid - after) * 100 / bid));
		v.put("persionNum", String.valueOf(plan.getJSONArray("appPlbidInfoList").size()));
		v.put("nowTimeStr", now());
		v.put("stateDescription", stateDescription(plan.getIntValue("state")));
		return v;
	}

	/** A plan's state in the words of the home cards (LVMainAdapter). */
	static String stateDescription(int state) {
		switch (state) {
		case 0: return "未开始";
		case 1: return "投标中";
		case 2: case 6: return "已满标";
		case 3: return "已流标";
		case 4: return "已关闭";
		case 5: case 7: return "还款中";
		case 10: return "完成还款";
		default: return "";
		}
	}

	/** AppDetailPlBidPlan of one purchase, as "my wealth" reads it. */
	public JSONObject purchaseView(JSONObject p) {
		JSONObject plan = plan(p.getString("bidId")), v = new JSONObject(true);
		for (String k : new String[] { "bidId", "bidProName", "yearInterestRate", "loanLife", "theWayBack", "state" })
			v.put(k, plan.get(k));
		v.put("investOrderNo", p.getString("orderNo"));
		v.put("stateDescription", stateDescription(plan.getIntValue("state")));
		v.put("bidMoney", plan.getString("bidMoney"));
		v.put("userMoney", p.getDoubleValue("amount"));
		v.put("preSaleTimeStr", p.getString("time"));
		v.put("investmentTime", ms(p.getString("time")));
		double total = 0, back = 0, principal = 0;
		String next = "";
		JSONArray rs = p.getJSONArray("repayments");
		for (Object o : rs) {
			JSONObject i = (JSONObject) o;
			total += i.getDoubleValue("incomeMoney");
			if (paid(p, i)) back += i.getDoubleValue("incomeMoney");
			else {
				if (next.isEmpty()) next = i.getString("intentDate");
				if ("本金".equals(i.getString("fundTypeDesc"))) principal += i.getDoubleValue("incomeMoney");
			}
		}
		// still to come: principal and interest, and principal alone (待还); their difference is the expected interest
		v.put("notMoneyTotal", round(total - back));
		v.put("afterMoneyTotal", round(principal));
		v.put("backMoneyEd", round(back));
		v.put("backMoneyIng", v.get("notMoneyTotal"));
		v.put("startIntentDate", rs.isEmpty() ? "" : rs.getJSONObject(0).getString("intentDate"));
		v.put("endIntentDate", rs.isEmpty() ? "" : rs.getJSONObject(rs.size() - 1).getString("intentDate"));
		v.put("nextRepaymentDate", next);
		// The link points to the reserved example domain, so no contract document is served for
		// it.
		v.put("url", "https://www.lending-app.example/contract/" + p.getString("orderNo") + ".pdf");
		return v;
	}

	/** AppFinancePurchase: the user's sums and the purchases whose status is one of the given ones. */
	public JSONObject finance(JSONObject u, List<String> statuses) {
		JSONObject v = new JSONObject(true);
		double[] s = sums(u);
		v.put("userid", u.getString("id"));
		v.put("principal", s[0]);
		v.put("allInterest", s[1]);
		v.put("accrual", s[2]);
		JSONArray list = new JSONArray();
		for (Object o : u.getJSONArray("purchases"))
			if (statuses.contains(((JSONObject) o).getString("status"))) list.add(purchaseView((JSONObject) o));
		v.put("listPlan", list);
		return v;
	}

	/** Records or messages, newest first, with their time as epoch milliseconds. */
	public static List<JSONObject> newestFirst(JSONArray items, String timeKey, String type) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : items) {
			JSONObject i = (JSONObject) o;
			if (type != null && !type.equals(i.getString("transferType"))) continue;
			list.add(timed(i, timeKey));
		}
		list.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue(timeKey)).reversed());
		return list;
	}

	/** A copy of the item with its time as epoch milliseconds. */
	public static JSONObject timed(JSONObject i, String timeKey) {
		JSONObject v = new JSONObject(new LinkedHashMap<>(i));
		v.put(timeKey, ms(i.getString(timeKey)));
		return v;
	}

	public static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static long ms(String time) {
		return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static double round(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static String money(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}
}
