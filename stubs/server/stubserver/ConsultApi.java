/*
 * Stand-in server requests of the consultation (问政) and official-account (政务号) screens: start
 * data, areas, question lists, the member's questions and follows, rating, the accounts' questions
 * and answers, information articles and the keyword search. Data: consultStart, consultSetting,
 * consultAreas, consults, poaAccounts, poaFaqs, poaInfos in data.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.function.Predicate;

class ConsultApi
{
	private final JSONObject store;

	private ConsultApi(JSONObject store)
	{
		this.store = store;
	}

	static void register(StubServer server)
	{
		ConsultApi api = new ConsultApi(server.store());
		server.on("requestConsultStartData", p -> api.store.getJSONObject("consultStart"));
		server.on("requestConsultSettingData", p -> api.store.getJSONObject("consultSetting"));
		server.on("requestConsultMainAreaList", p -> new JSONObject().fluentPut("area", api.store.getJSONArray("consultAreas")));
		server.on("requestConsultMainList", api::mainList);
		server.on("requestConsultMyAttentionList", api::attentionList);
		server.on("requestConsultMyQuestion", api::myQuestions);
		server.on("requestAssetmentConsult", api::rate);
		server.on("requestPOAConsultList", api::poaConsultList);
		server.on("requestPOAMyConsultList", api::myConsultList);
		server.on("requestMyConsultPOAList", api::myConsultList);
		server.on("requestPOAFaqList", api::faqList);
		server.on("deletePOAFaq", api::deleteFaq);
		server.on("requestPOAInfoList", api::infoList);
		server.on("requestPOAConsultSearchResultPolitics", p -> new JSONObject().fluentPut("politics", api.searchPolitics(p)));
		server.on("requestPOAConsultSearchResultInformation", p -> new JSONObject().fluentPut("information", api.searchInformation(p)));
		server.on("requestPOAConsultSearchResult", api::search);
		server.on("requestPOAInfoDetail", api::infoDetail);
		server.on("requestConsultDetail", api::detail);
		server.on("requestConsultAttention", api::attention);
		server.on("submitConsult", api::submit);
	}

	private static int intParam(Map<String, String> p, String key, int fallback)
	{
		String value = p.get(key);
		if (value == null || value.isEmpty())
			return fallback;
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException(key + " is not a number");
		}
	}

	private static String required(Map<String, String> p, String key)
	{
		String value = p.get(key);
		if (value == null || value.trim().isEmpty())
			throw new IllegalArgumentException(key + " is required");
		return value.trim();
	}

	/** The rows matching the filter, newest first. */
	private JSONArray where(String table, Predicate<JSONObject> filter)
	{
		JSONArray rows = new JSONArray();
		for (Object row : store.getJSONArray(table))
		{
			if (filter.test((JSONObject) row))
				rows.add(row);
		}
		rows.sort(Comparator.comparing(row -> ((JSONObject) row).getString("published")).reversed());
		return rows;
	}

	/** One page of rows as {data, nextpage}; page and pagesize from the request. */
	private static JSONObject page(JSONArray rows, Map<String, String> p, int defaultSize)
	{
		int page = Math.max(1, intParam(p, "page", 1));
		int size = Math.max(1, intParam(p, "pagesize", defaultSize));
		int from = Math.min((page - 1) * size, rows.size());
		int to = Math.min(from + size, rows.size());
		return new JSONObject().fluentPut("data", new JSONArray(rows.subList(from, to))).fluentPut("nextpage", to < rows.size());
	}

	private String areaName(int areaid)
	{
		for (Object area : store.getJSONArray("consultAreas"))
		{
			if (((JSONObject) area).getIntValue("areaid") == areaid)
				return ((JSONObject) area).getString("name");
		}
		return "";
	}

	private JSONObject account(int accountid)
	{
		for (Object account : store.getJSONArray("poaAccounts"))
		{
			if (((JSONObject) account).getIntValue("accountid") == accountid)
				return (JSONObject) account;
		}
		return null;
	}

	/** A question as list rows show it. */
	private JSONObject consultRow(JSONObject consult)
	{
		JSONObject account = account(consult.getIntValue("accountid"));
		return new JSONObject().fluentPut("consultid", consult.get("consultid")).fluentPut("title", consult.get("title"))
				.fluentPut("content", consult.get("content")).fluentPut("icon", consult.get("icon"))
				.fluentPut("published", consult.get("published")).fluentPut("status", consult.get("status"))
				.fluentPut("siteid", 10001).fluentPut("areaname", areaName(consult.getIntValue("areaid")))
				.fluentPut("accountname", account == null ? "" : account.getString("name"));
	}

	private JSONArray consultRows(JSONArray consults)
	{
		JSONArray rows = new JSONArray();
		for (Object consult : consults)
			rows.add(consultRow((JSONObject) consult));
		return rows;
	}

	/** A page of questions matching the filter, with the flash ones on page 1. */
	private JSONObject consultPage(Predicate<JSONObject> filter, Map<String, String> p)
	{
		JSONObject result = page(consultRows(where("consults", filter)), p, 15);
		if (intParam(p, "page", 1) <= 1)
			result.put("flash", consultRows(where("consults", c -> filter.test(c) && c.getBooleanValue("flash"))));
		return result;
	}

	private Object mainList(Map<String, String> p)
	{
		int areaid = intParam(p, "areaid", 0);
		return consultPage(c -> c.getIntValue("accountid") == 0 && (areaid == 0 || c.getIntValue("areaid") == areaid), p);
	}

	private Object poaConsultList(Map<String, String> p)
	{
		int accountid = intParam(p, "accountid", 0);
		return consultPage(c -> c.getIntValue("accountid") != 0 && (accountid == 0 || c.getIntValue("accountid") == accountid), p);
	}

	/** The member's questions to official accounts: asked (mine true) or followed. */
	private Object myConsultList(Map<String, String> p)
	{
		String memberid = required(p, "memberid");
		boolean mine = Boolean.parseBoolean(p.get("mine"));
		int accountid = intParam(p, "accountid", 0);
		return consultPage(c -> c.getIntValue("accountid") != 0 && (accountid == 0 || c.getIntValue("accountid") == accountid)
				&& (mine ? memberid.equals(c.getString("memberid")) : c.getJSONArray("followers").contains(memberid)), p);
	}

	private Object attentionList(Map<String, String> p)
	{
		String memberid = required(p, "memberid");
		return new JSONObject().fluentPut("items", consultRows(where("consults", c -> c.getJSONArray("followers").contains(memberid))))
				.fluentPut("nextpage", false);
	}

	private Object myQuestions(Map<String, String> p)
	{
		String memberid = required(p, "memberid");
		JSONArray rows = new JSONArray();
		for (Object row : where("consults", c -> memberid.equals(c.getString("memberid"))))
		{
			JSONObject consult = (JSONObject) row;
			rows.add(new JSONObject().fluentPut("consultid", consult.get("consultid")).fluentPut("title", consult.get("title"))
					.fluentPut("content", consult.get("content")).fluentPut("published", consult.get("published"))
					.fluentPut("status", consult.get("status")).fluentPut("answer", consult.get("answer"))
					.fluentPut("answertime", consult.get("answertime")).fluentPut("satisfaction", consult.get("satisfaction")));
		}
		return page(rows, p, 15);
	}

	private static int level(Map<String, String> p, String key)
	{
		int level = intParam(p, key, 0);
		if (level < 1 || level > 3)
			throw new IllegalArgumentException(key + " must be 1, 2 or 3");
		return level;
	}

	/** Stores the rating of an answered question. */
	private Object rate(Map<String, String> p)
	{
		int satisfaction = level(p, "satisfaction"), solve = level(p, "solve"), attitude = level(p, "attitude");
		int consultid = intParam(p, "consultid", 0);
		for (Object row : store.getJSONArray("consults"))
		{
			JSONObject consult = (JSONObject) row;
			if (consult.getIntValue("consultid") != consultid)
				continue;
			if (consult.getIntValue("status") != 2)
				throw new IllegalArgumentException("该问题尚未答复，不能评价");
			consult.fluentPut("satisfaction", satisfaction).fluentPut("solve", solve).fluentPut("attitude", attitude);
			return new JSONObject().fluentPut("consultid", consultid).fluentPut("satisfaction", satisfaction);
		}
		throw new IllegalArgumentException("没有这个问题");
	}

	private JSONObject faqRow(JSONObject faq)
	{
		JSONObject row = (JSONObject) faq.clone();
		String answer = faq.getString("answer");
		JSONObject account = account(faq.getIntValue("accountid"));
		row.put("hasAnswer", answer != null && !answer.isEmpty());
		row.put("accountname", account == null ? "" : account.getString("name"));
		return row;
	}

	/**
	 * Questions to an account (0: all accounts): type 0 the answered ones, 1 the asker's answered
	 * ones, 2 the asker's unanswered ones; page 1 of one account carries the account.
	 */
	private Object faqList(Map<String, String> p)
	{
		int accountid = intParam(p, "accountid", 0);
		int type = intParam(p, "type", 0);
		if (type < 0 || type > 2)
			throw new IllegalArgumentException("type must be 0, 1 or 2");
		String askerid = type == 0 ? null : required(p, "askerid");
		JSONArray rows = new JSONArray();
		for (Object faq : where("poaFaqs", f -> (accountid == 0 || f.getIntValue("accountid") == accountid)
				&& (askerid == null || askerid.equals(f.getString("memberId")))))
		{
			JSONObject row = faqRow((JSONObject) faq);
			if (row.getBooleanValue("hasAnswer") != (type == 2))
				rows.add(row);
		}
		JSONObject result = page(rows, p, 20);
		if (accountid != 0 && intParam(p, "page", 1) <= 1)
			result.put("account", account(accountid));
		return result;
	}

	/** Deletes one of the member's questions that has no answer yet; data 1 when deleted. */
	private Object deleteFaq(Map<String, String> p)
	{
		String memberid = required(p, "memberid");
		int faqid = intParam(p, "faqid", 0);
		JSONArray faqs = store.getJSONArray("poaFaqs");
		for (int i = 0; i < faqs.size(); i++)
		{
			JSONObject faq = faqs.getJSONObject(i);
			if (faq.getIntValue("faqid") != faqid)
				continue;
			if (!memberid.equals(faq.getString("memberId")))
				throw new IllegalArgumentException("只能删除自己的提问");
			if (faqRow(faq).getBooleanValue("hasAnswer"))
				return new JSONObject().fluentPut("data", 0);
			faqs.remove(i);
			return new JSONObject().fluentPut("data", 1);
		}
		throw new IllegalArgumentException("没有这个提问");
	}

	private static boolean matches(JSONObject row, String key, String keyword)
	{
		return keyword == null || keyword.isEmpty() || row.getString(key).contains(keyword);
	}

	private Object infoList(Map<String, String> p)
	{
		int type = intParam(p, "content_type", 0);
		String keyword = p.get("keyword");
		return page(where("poaInfos", i -> (type == 0 || i.getIntValue("content_type") == type) && matches(i, "title", keyword)), p, 20);
	}

	/** A search keyword; an empty one is refused. */
	private static String keyword(Map<String, String> p)
	{
		String keyword = p.get("keyword");
		if (keyword == null || keyword.trim().isEmpty())
			throw new IllegalArgumentException("请输入搜索关键词");
		return keyword.trim();
	}

	private JSONObject searchPolitics(Map<String, String> p)
	{
		String keyword = keyword(p);
		return page(consultRows(where("consults", c -> c.getIntValue("accountid") != 0
				&& (matches(c, "title", keyword) || matches(c, "content", keyword)))), p, 15);
	}

	private JSONObject searchInformation(Map<String, String> p)
	{
		String keyword = keyword(p);
		return page(where("poaInfos", i -> matches(i, "title", keyword)), p, 20);
	}

	/** The first page of each section: accounts by name or description, questions, information. */
	private Object search(Map<String, String> p)
	{
		String keyword = keyword(p);
		JSONArray accounts = new JSONArray();
		for (Object row : store.getJSONArray("poaAccounts"))
		{
			JSONObject account = (JSONObject) row;
			if (matches(account, "name", keyword) || matches(account, "description", keyword))
				accounts.add(account);
		}
		return new JSONObject().fluentPut("gov", page(accounts, p, 20)).fluentPut("politics", searchPolitics(p))
				.fluentPut("information", searchInformation(p));
	}

	private Object infoDetail(Map<String, String> p)
	{
		String contentid = required(p, "contentid");
		for (Object info : store.getJSONArray("poaInfos"))
		{
			if (contentid.equals(((JSONObject) info).getString("contentid")))
				return info;
		}
		throw new IllegalArgumentException("没有这篇资讯");
	}

	private JSONObject consult(Map<String, String> p)
	{
		int consultid = intParam(p, "consultid", 0);
		for (Object consult : store.getJSONArray("consults"))
		{
			if (((JSONObject) consult).getIntValue("consultid") == consultid)
				return (JSONObject) consult;
		}
		throw new IllegalArgumentException("没有这个问题");
	}

	/** A question with its answer, and whether the member (if any) follows it. */
	private Object detail(Map<String, String> p)
	{
		JSONObject consult = consult(p);
		String memberid = p.get("memberid");
		return consultRow(consult).fluentPut("answer", consult.get("answer")).fluentPut("answertime", consult.get("answertime"))
				.fluentPut("followed", memberid != null && consult.getJSONArray("followers").contains(memberid));
	}

	private Object attention(Map<String, String> p)
	{
		String memberid = required(p, "memberid");
		JSONArray followers = consult(p).getJSONArray("followers");
		boolean follow = Boolean.parseBoolean(p.get("follow"));
		followers.remove(memberid);
		if (follow)
			followers.add(memberid);
		return new JSONObject().fluentPut("followed", follow);
	}

	/** A new question, waiting: to the areas (isConsult true) or to the official-account platform (account -1). */
	private Object submit(Map<String, String> p)
	{
		String memberid = required(p, "memberid");
		String title = required(p, "title");
		String content = required(p, "content");
		JSONArray consults = store.getJSONArray("consults");
		int id = 0;
		for (Object consult : consults)
			id = Math.max(id, ((JSONObject) consult).getIntValue("consultid"));
		JSONObject consult = new JSONObject().fluentPut("consultid", id + 1).fluentPut("areaid", 0)
				.fluentPut("accountid", Boolean.parseBoolean(p.get("isConsult")) ? 0 : -1).fluentPut("memberid", memberid)
				.fluentPut("title", title).fluentPut("content", content).fluentPut("icon", "")
				.fluentPut("published", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).fluentPut("status", 0)
				.fluentPut("flash", false).fluentPut("answer", "").fluentPut("answertime", "").fluentPut("satisfaction", 0)
				.fluentPut("solve", 0).fluentPut("attitude", 0).fluentPut("followers", new JSONArray());
		consults.add(consult);
		return consultRow(consult);
	}
}
