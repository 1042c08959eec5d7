/*
 * Stand-in for the portal server (m.portal.example), which can't be had here. No part of the
 * app: it runs alone (java stubs/portal/PortalServer.java, ports 80 and 443, from the project
 * folder) and the tests start it in-process. Over HTTPS, with the certificate in portal.p12, it
 * checks sign-ins against accounts.csv and records the devices registered for push messages; over
 * HTTP it serves the files in files/.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {

	static final Path HOME = Paths.get("stubs", "portal");

	/** Devices registered for push messages: user id to (token to OS type). */
	public static final Map<String, Map<String, String>> DEVICES = new ConcurrentHashMap<>();

	/** Password of portal.p12, the key and certificate for m.portal.example. */
	static final char[] KEY_PASSWORD = "portal-pass".toCharArray();

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		start(80, 443);
	}

	/** Starts the files on port and the API on securePort; answers both servers. */
	public static List<HttpServer> start(int port, int securePort) throws IOException, GeneralSecurityException {
		HttpServer files = HttpServer.create(new InetSocketAddress(port), 0);
		files.createContext("/", PortalServer::file);
		HttpsServer api = HttpsServer.create(new InetSocketAddress(securePort), 0);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(HOME.resolve("portal.p12"))) {
			keys.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		api.setHttpsConfigurator(new HttpsConfigurator(tls));
		api.createContext("/rest/api/act_login.cfm", PortalServer::login);
		api.createContext("/rest/api/act_registerDevice.cfm", PortalServer::registerDevice);
		files.start();
		api.start();
		return List.of(files, api);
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
