/*
 * Stand-in for the CMS server that the app's client (com.drabetro.ctmediacloud.CTMediaCloudRequest)
 * talks to. It loads a data file (stubs/server/data.json) at start and answers every request from
 * that store and the request's form parameters; requests that change data change the store.
 * Answers are {"state": bool, "message": "...", "data": ...}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class StubServer
{
	public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "data.json");

	private final JSONObject store;
	private final HttpServer server;
	private final Map<String, Function<Map<String, String>, Object>> handlers = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	/** Loads the data file and listens on 127.0.0.1:port (0 picks a free port). */
	public StubServer(Path dataFile, int port) throws IOException
	{
		store = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", this::handle);
		handlers.put("requestSplashStart", p -> new JSONObject().fluentPut("config", store.getJSONObject("config")).fluentPut("update", UpdateApi.latest(this)));
		server.createContext("/files/", this::serveFile);
		// the web pages in the files folder beside the data file (a link menu's page)
		File[] pages = dataFile.toAbsolutePath().resolveSibling("files").toFile().listFiles();
		for (File page : pages == null ? new File[0] : pages)
			file(page.getName(), Files.readAllBytes(page.toPath()));
		handlers.put("requestSplashMenu", p -> menus());
		handlers.put("requestSubscribeMenu", p -> channelGroups());
		handlers.put("requestAppStartTj", this::countStart);
		// Each area of the app registers its requests from its own file here.
		ConsultApi.register(this);
		AccountApi.register(this);
		UploadApi.register(this);
		MenuPagesApi.register(this);
		FeedApi.register(this);
		PoliticalApi.register(this);
		TvApi.register(this);
		LiveApi.register(this);
		DetailApi.register(this);
		SubscribeApi.register(this);
		ShareApi.register(this);
		LivingApi.register(this);
		ShortVideoApi.register(this);
		UpdateApi.register(this);
		IndividuationApi.register(this);
		PersonalApi.register(this);
		HomeColumnsApi.register(this);
	}

	/** Answers the request named method with handler's result (thrown messages become refusals). */
	public void on(String method, Function<Map<String, String>, Object> handler)
	{
		handlers.put(method, handler);
	}

	/** Serves bytes at <base>files/name (downloads: pictures, packages). */
	public void file(String name, byte[] bytes)
	{
		files.put(name, bytes);
	}

	/** The data store that handlers read and change (calls are serialized on it). */
	public JSONObject store()
	{
		return store;
	}

	public StubServer start()
	{
		server.start();
		return this;
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The address the app's client is to be pointed at, ending with "/". */
	public String baseUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static JSONArray sorted(JSONArray rows)
	{
		rows.sort(Comparator.comparingInt(row -> ((JSONObject) row).getIntValue("sort")));
		return rows;
	}

	private JSONArray channelsWhere(String key, Object value)
	{
		JSONArray rows = new JSONArray();
		for (Object channel : store.getJSONArray("channels"))
		{
			if (value.equals(((JSONObject) channel).get(key)))
				rows.add(channel);
		}
		return sorted(rows);
	}

	/** The top-level menus in order, each with its channels as submenu. */
	private Object menus()
	{
		JSONArray menus = new JSONArray();
		for (Object row : store.getJSONArray("menus"))
		{
			JSONObject menu = (JSONObject) ((JSONObject) row).clone();
			JSONArray submenu = channelsWhere("parentid", menu.getInteger("menuid"));
			menu.put("submenu", submenu);
			menu.put("haschild", !submenu.isEmpty());
			// a link to a page served here (a relative url) is addressed from this server
			if (menu.getString("url") != null && !menu.getString("url").contains("://"))
				menu.put("url", baseUrl() + menu.getString("url"));
			menus.add(menu);
		}
		return new JSONObject().fluentPut("menu", sorted(menus));
	}

	/** The channel picker's groups, each with its channels, and the recommended channels. */
	private Object channelGroups()
	{
		JSONArray groups = new JSONArray();
		for (Object row : store.getJSONArray("channelGroups"))
		{
			JSONObject group = (JSONObject) ((JSONObject) row).clone();
			group.put("children", channelsWhere("categoryid", group.getInteger("id")));
			groups.add(group);
		}
		return new JSONObject().fluentPut("list", groups).fluentPut("recommend", channelsWhere("recommend", true));
	}

	/** Counts one start statistic of the given type. */
	private Object countStart(Map<String, String> params)
	{
		String type = params.get("type");
		if (type == null || type.isEmpty())
			throw new IllegalArgumentException("type is required");
		JSONObject stats = store.getJSONObject("stats");
		stats.put(type, stats.getIntValue(type) + 1);
		return new JSONObject().fluentPut("type", type).fluentPut("count", stats.getIntValue(type));
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestURI().getPath().substring("/api/".length());
		Function<Map<String, String>, Object> handler = handlers.get(method);
		JSONObject answer = new JSONObject();
		int status = 200;
		try
		{
			if (handler == null)
			{
				status = 404;
				throw new IllegalArgumentException("unknown request " + method);
			}
			Object data;
			synchronized (store)
			{
				data = handler.apply(form(exchange));
			}
			answer.fluentPut("state", true).fluentPut("message", "").fluentPut("data", data);
		}
		catch (RuntimeException e)
		{
			answer.fluentPut("state", false).fluentPut("message", e.getMessage());
		}
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private void serveFile(HttpExchange exchange) throws IOException
	{
		byte[] body = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
		{
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		}
		exchange.close();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody())
		{
			in.transferTo(bytes);
		}
		String query = exchange.getRequestURI().getRawQuery();
		String text = bytes.toString(StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
		Map<String, String> params = new HashMap<>();
		for (String pair : text.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** Runs the server alone: java stubserver.StubServer [port] [data file]. */
	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
		System.out.println("stand-in server at " + new StubServer(data, port).start().baseUrl());
	}
}
