/*
 * Stand-in for the portal server (m.portal.example), which can't be had here. No part of the
 * app: it runs alone (java stubs/portal/PortalServer.java, port 80, from the project folder) and
 * the tests start it in-process. It checks sign-ins against accounts.csv, records the devices
 * registered for push messages, and serves the files in files/.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {

	static final Path HOME = Paths.get("stubs", "portal");

	/** Devices registered for push messages: user id to (token to OS type). */
	public static final Map<String, Map<String, String>> DEVICES = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/rest/api/act_login.cfm", PortalServer::login);
		server.createContext("/rest/api/act_registerDevice.cfm", PortalServer::registerDevice);
		server.createContext("/", PortalServer::file);
		server.start();
		return server;
	}

	/** Fields un and up, checked against accounts.csv: username,password,uID,uEmail,uName. */
	static void login(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		for (String line : Files.readAllLines(HOME.resolve("accounts.csv"))) {
			String[] account = line.split(",", 5);
			if (account.length == 5 && account[0].equalsIgnoreCase(form.getOrDefault("un", ""))
					&& account[1].equals(form.get("up"))) {
				answer(exchange, "{\"uEmail\":" + quote(account[3]) + ",\"pstBK\":\"success\",\"uName\":"
						+ quote(account[4]) + ",\"uID\":" + account[2] + ",\"pstBKMessage\":\"Login successful.\"}");
				return;
			}
		}
		answer(exchange, "{\"uEmail\":\"\",\"pstBK\":\"fail\",\"uName\":\"\",\"uID\":0,"
				+ "\"pstBKMessage\":\"Invalid username or password.\"}");
	}

	/** Fields OS_type, PN_Token and Userid: records the device for that user. */
	static void registerDevice(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String os = form.get("OS_type"), token = form.get("PN_Token"), user = form.get("Userid");
		if (os == null || token == null || user == null || token.isEmpty()) {
			answer(exchange, "{\"pstBK\":\"fail\",\"pstBKMessage\":\"OS_type, PN_Token and Userid are needed.\"}");
			return;
		}
		DEVICES.computeIfAbsent(user, key -> new ConcurrentHashMap<>()).put(token, os);
		answer(exchange, "{\"pstBK\":\"success\",\"Userid\":" + quote(user) + ",\"PN_Token\":" + quote(token) + "}");
	}

	/** A file of files/, with its length. */
	static void file(HttpExchange exchange) throws IOException {
		Path files = HOME.resolve("files").toAbsolutePath().normalize();
		Path file = files.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!file.startsWith(files) || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		send(exchange, Files.readAllBytes(file));
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				form.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.ISO_8859_1),
						URLDecoder.decode(pair.substring(at + 1), StandardCharsets.ISO_8859_1));
			}
		}
		return form;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void answer(HttpExchange exchange, String json) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
