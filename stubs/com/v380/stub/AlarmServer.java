// A plain stand-in for the alarm server: it only keeps what clients send (it commands no camera).
package com.v380.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on the loopback address. POST /client (token=...) registers a client token;
 * POST /devices (token=...&ids=1001,1002) replaces the device ids kept for that token. Both answer "OK".
 */
public class AlarmServer
{
	private final HttpServer server;
	private final Set<String> clients = ConcurrentHashMap.newKeySet();
	private final Map<String, List<String>> devices = new ConcurrentHashMap<String, List<String>>();
	private boolean print;

	private AlarmServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/client", ex -> {
			Map<String, String> form = form(ex);
			clients.add(form.get("token"));
			answer(ex, form);
		});
		server.createContext("/devices", ex -> {
			Map<String, String> form = form(ex);
			String ids = form.get("ids");
			devices.put(form.get("token"), ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(",")));
			answer(ex, form);
		});
		server.start();
	}

	/** Starts the server on port (0: any free port). */
	public static AlarmServer start(int port) throws IOException
	{
		return new AlarmServer(port);
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	/** The base URL for LocalDefines.ALARM_SERVER. */
	public String url()
	{
		return "http://localhost:" + getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The client tokens registered. */
	public Set<String> clients()
	{
		return clients;
	}

	/** The device ids last sent for token (empty when none). */
	public List<String> devices(String token)
	{
		List<String> ids = devices.get(token);
		return ids == null ? new ArrayList<String>() : ids;
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		form.putIfAbsent("token", "");
		form.putIfAbsent("ids", "");
		return form;
	}

	private void answer(HttpExchange ex, Map<String, String> form) throws IOException
	{
		if (print)
		{
			System.out.println(ex.getRequestURI().getPath() + " " + form);
		}
		byte[] ok = "OK".getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, ok.length);
		OutputStream out = ex.getResponseBody();
		out.write(ok);
		out.close();
	}

	/** Runs the server on port args[0] (default 8380) and prints what it receives. */
	public static void main(String[] args) throws IOException
	{
		AlarmServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8380);
		s.print = true;
		System.out.println("alarm server at " + s.url());
	}
}
