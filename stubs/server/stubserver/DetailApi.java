/*
 * The stand-in server's article-detail requests: an article's body, advertisement, related
 * reading and share text, likes, collections, member actions and the page resources the detail
 * caches. Read from and written to the store's articles, articleDetails, collections, actions and
 * webResources.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

class DetailApi
{
	static void register(StubServer server)
	{
		JSONObject store = server.store();
		server.on("requestArticlePoster", p -> new JSONObject().fluentPut("ad", JSON.toJSONString(detail(store, p.get("contentid")).get("ad"))));
		server.on("requestArticleRelatived", p -> new JSONObject().fluentPut("article", JSON.toJSONString(related(store, p.get("contentid")))));
		server.on("requestArticleShare", p -> {
			JSONObject article = article(store, p.get("contentid"));
			return new JSONObject().fluentPut("wechat", article.getString("title") + " " + detail(store, p.get("contentid")).getString("summary"));
		});
		server.on("isCollected", p -> new JSONObject().fluentPut("collected", indexOfCollection(store, p.get("memberid"), p.get("contentid")) >= 0));
		server.on("cancelCollected", p -> {
			int index = indexOfCollection(store, p.get("memberid"), p.get("contentid"));
			if (index < 0)
				throw new IllegalArgumentException("not collected: " + p.get("contentid"));
			store.getJSONArray("collections").remove(index);
			return new JSONObject().fluentPut("contentid", p.get("contentid"));
		});
		server.on("addCollectData", p -> addCollections(store, p));
		server.on("myCollections", p -> myCollections(store, p));
		server.on("recordActionLJ", p -> {
			article(store, p.get("contentid"));
			if (empty(p.get("memberid")))
				throw new IllegalArgumentException("memberid is required");
			JSONArray actions = store.getJSONArray("actions");
			actions.add(new JSONObject().fluentPut("contentid", p.get("contentid")).fluentPut("status", Integer.parseInt(p.get("status")))
					.fluentPut("memberid", p.get("memberid")));
			return new JSONObject().fluentPut("count", actions.size());
		});
		server.on("download", p -> webResource(store, p.get("url")));
		server.on("requestNewsDetail", p -> newsDetail(store, p.get("contentid")));
		server.on("requestArticleStatCount", p -> {
			JSONObject detail = detail(store, p.get("contentid"));
			return new JSONObject().fluentPut("countDiscuss", detail.getIntValue("countDiscuss")).fluentPut("countPraise", detail.getIntValue("countPraise"));
		});
		server.on("getArticle", p -> articleByAid(store, p));
		server.on("event", p -> {
			if ("9".equals(p.get("type")))
				return PoliticalApi.praise(store, p.get("eventType"), p.get("id"));
			if (!"2".equals(p.get("eventType")))
				throw new IllegalArgumentException("unknown eventType " + p.get("eventType"));
			JSONObject detail = detail(store, p.get("id"));
			detail.put("countPraise", detail.getIntValue("countPraise") + 1);
			return new JSONObject().fluentPut("countPraise", detail.getIntValue("countPraise"));
		});
		server.on("statistics", p -> {
			article(store, p.get("id"));
			String type = p.get("type");
			if (empty(type))
				throw new IllegalArgumentException("type is required");
			JSONObject counts = store.getJSONObject("detailStats");
			String key = type + ":" + p.get("id");
			counts.put(key, counts.getIntValue(key) + 1);
			return new JSONObject().fluentPut("count", counts.getIntValue(key));
		});
		server.on("getPayList", p -> {
			JSONArray payers = detail(store, p.get("id")).getJSONArray("payers");
			return payers == null ? new JSONArray() : payers;
		});
		server.on("requestLinkContentData", p -> linkContent(store, p.get("contentid")));
		server.on("requestSpecialContentData", p -> linkContent(store, p.get("contentid")));
		server.on("requestPoster", p -> {
			JSONObject poster = store.getJSONObject("posters").getJSONObject(p.get("posterid"));
			if (poster == null)
				throw new IllegalArgumentException("no poster " + p.get("posterid"));
			return poster;
		});
		server.on("getMallUrl", p -> {
			String redirect = p.get("redirect");
			if (empty(redirect))
				throw new IllegalArgumentException("redirect is required");
			return new JSONObject().fluentPut("url", redirect + (redirect.contains("?") ? "&" : "?") + "uid=" + p.getOrDefault("uid", ""));
		});
	}

	/** A link article's page: its own address (linkUrl), or the article's page on the site. */
	static JSONObject linkContent(JSONObject store, String contentid)
	{
		JSONObject article = article(store, contentid);
		JSONObject detail = detail(store, contentid);
		String url = detail.getString("linkUrl") != null ? detail.getString("linkUrl") : "https://h5.newsapp.example/news_detail?newsid=" + contentid;
		return new JSONObject().fluentPut("contentid", contentid).fluentPut("title", article.getString("title")).fluentPut("url", url)
				.fluentPut("summary", detail.getString("summary")).fluentPut("share_url", url);
	}

	/** The article as the detail screen shows it: its row, body, counts, audio and related reading. */
	static JSONObject newsDetail(JSONObject store, String contentid)
	{
		JSONObject article = article(store, contentid);
		JSONObject detail = detail(store, contentid);
		return new JSONObject().fluentPut("fileId", Integer.parseInt(contentid)).fluentPut("columnID", article.getIntValue("menuid"))
				.fluentPut("title", article.getString("title")).fluentPut("attAbstract", detail.getString("summary"))
				.fluentPut("content", detail.getString("content")).fluentPut("pics", detail.getJSONArray("pics"))
				.fluentPut("countPraise", detail.getIntValue("countPraise")).fluentPut("countDiscuss", String.valueOf(detail.getIntValue("countDiscuss")))
				.fluentPut("discussClosed", detail.getIntValue("discussClosed")).fluentPut("praiseAmount", detail.getString("praiseAmount"))
				.fluentPut("praiseDescription", detail.getString("praiseDescription")).fluentPut("音频文件", detail.getString("audioUrl"))
				.fluentPut("音频标题", detail.getString("audioTitle")).fluentPut("version", String.valueOf(article.getLongValue("published")))
				.fluentPut("related", related(store, contentid));
	}

	/** getArticle?aid=: an article's id, title, summary, type and pictures (SubscribeApi answers getArticle?id= pages). */
	static JSONObject articleByAid(JSONObject store, Map<String, String> p)
	{
		JSONObject article = article(store, p.get("aid"));
		JSONObject detail = detail(store, p.get("aid"));
		return new JSONObject().fluentPut("fileID", article.get("contentid")).fluentPut("title", article.getString("title"))
				.fluentPut("abstract", detail.getString("summary")).fluentPut("articleType", detail.getString("articleType") == null ? "0" : detail.getString("articleType"))
				.fluentPut("images", images(detail));
	}

	/** The article's pictures as the image viewer reads them, in the order of its pics. */
	static JSONArray images(JSONObject detail)
	{
		JSONArray images = new JSONArray();
		JSONArray pics = detail.getJSONArray("pics");
		for (int i = 0; pics != null && i < pics.size(); i++)
			images.add(new JSONObject().fluentPut("imageUrl", pics.getString(i)).fluentPut("summary", detail.getString("summary")));
		return images;
	}

	static boolean empty(String value)
	{
		return value == null || value.isEmpty();
	}

	/** The article row of the news lists with this contentid. */
	static JSONObject article(JSONObject store, String contentid)
	{
		for (Object row : store.getJSONArray("articles"))
		{
			if (String.valueOf(((JSONObject) row).get("contentid")).equals(contentid))
				return (JSONObject) row;
		}
		throw new IllegalArgumentException("no article " + contentid);
	}

	/** The body, pictures and counts of the article with this contentid. */
	static JSONObject detail(JSONObject store, String contentid)
	{
		article(store, contentid);
		JSONObject detail = store.getJSONObject("articleDetails").getJSONObject(contentid);
		if (detail == null)
			throw new IllegalArgumentException("no detail for article " + contentid);
		return detail;
	}

	/** The other articles of the same channel, newest first, at most three. */
	static JSONArray related(JSONObject store, String contentid)
	{
		JSONObject article = article(store, contentid);
		JSONArray related = new JSONArray();
		for (Object row : store.getJSONArray("articles"))
		{
			JSONObject other = (JSONObject) row;
			if (other.getIntValue("menuid") == article.getIntValue("menuid") && other != article)
				related.add(new JSONObject().fluentPut("contentid", other.get("contentid")).fluentPut("title", other.getString("title"))
						.fluentPut("published", other.getLongValue("published")));
		}
		related.sort(Comparator.comparingLong(row -> -((JSONObject) row).getLongValue("published")));
		return new JSONArray(related.subList(0, Math.min(3, related.size())));
	}

	private static int indexOfCollection(JSONObject store, String memberid, String contentid)
	{
		JSONArray collections = store.getJSONArray("collections");
		for (int i = 0; i < collections.size(); i++)
		{
			JSONObject row = collections.getJSONObject(i);
			if (String.valueOf(row.get("contentid")).equals(contentid) && row.getString("memberid").equals(memberid))
				return i;
		}
		return -1;
	}

	/** Adds each article of the JSON array to the member's collections, once each. */
	private static Object addCollections(JSONObject store, Map<String, String> p)
	{
		String memberid = p.get("memberid");
		if (empty(memberid))
			throw new IllegalArgumentException("memberid is required");
		JSONArray items = JSON.parseArray(p.get("json"));
		if (items == null || items.isEmpty())
			throw new IllegalArgumentException("nothing to collect");
		int added = 0;
		for (Object item : items)
		{
			JSONObject row = (JSONObject) item;
			String contentid = row.getString("contentid");
			article(store, contentid);
			if (indexOfCollection(store, memberid, contentid) < 0)
			{
				store.getJSONArray("collections").add(new JSONObject().fluentPut("memberid", memberid).fluentPut("contentid", contentid)
						.fluentPut("title", row.getString("title")).fluentPut("thumb", row.getString("thumb")));
				added++;
			}
		}
		return new JSONObject().fluentPut("added", added);
	}

	/** One page of a member's collections, in the order collected. */
	private static Object myCollections(JSONObject store, Map<String, String> p)
	{
		String memberid = p.get("memberid");
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		int pageSize = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "20")));
		JSONArray mine = new JSONArray();
		for (Object row : store.getJSONArray("collections"))
		{
			if (((JSONObject) row).getString("memberid").equals(memberid))
				mine.add(row);
		}
		int from = Math.min((page - 1) * pageSize, mine.size());
		int to = Math.min(from + pageSize, mine.size());
		return new JSONObject().fluentPut("lists", new JSONArray(mine.subList(from, to))).fluentPut("nextpage", to < mine.size());
	}

	/** The text of a page resource, by its address under the site's resource address (a query is ignored). */
	private static Object webResource(JSONObject store, String url)
	{
		if (empty(url))
			throw new IllegalArgumentException("url is required");
		String resUrl = store.getJSONObject("config").getString("res_url");
		String path = url.split("\\?")[0];
		if (resUrl == null || !path.startsWith(resUrl))
			throw new IllegalArgumentException("not a site resource: " + url);
		String text = store.getJSONObject("webResources").getString(path.substring(resUrl.length()));
		if (text == null)
			throw new IllegalArgumentException("no resource " + path);
		return text;
	}
}
