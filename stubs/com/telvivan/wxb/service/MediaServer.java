/*
 * Stand-in for the media server at https://media.example, which can't be had here: HTTPS on
 * 127.0.0.1:443 (stubs/hosts points media.example at it; it serves the key in the build's
 * target/media.p12, the same file the tests' JVM trusts). POST /api/im/media takes the multipart form
 * that the library uploads (token, userfile), keeps the file's bytes under a new name with its
 * extension and answers {"url":"https://media.example/files/NAME"}; GET /files/NAME serves them.
 */
package com.telvivan.wxb.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MediaServer {

	private static final Pattern FILE_PART = Pattern
			.compile("name=\"userfile\"; filename=\"[^\"]*?(\\.[^.\"]*)?\"[^\\n]*\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");

	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final AtomicInteger next = new AtomicInteger();
	private HttpsServer server;

	public void start() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/api/im/media", this::upload);
		server.createContext("/files/", this::serve);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Keeps bytes under a new name ending in extension, and gives the URL that serves them. */
	public String store(String extension, byte[] bytes) {
		String name = "m" + next.incrementAndGet() + extension;
		files.put(name, bytes);
		return "https://media.example/files/" + name;
	}

	private void upload(HttpExchange exchange) throws IOException {
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
		// ISO-8859-1 maps each byte to one char and back, so file bytes survive the text search.
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Matcher part = FILE_PART.matcher(form);
		String reply = "{\"error\":\"no userfile\"}";
		if (part.find()) {
			int end = form.indexOf("\r\n--" + boundary, part.end());
			String extension = part.group(1) == null ? "" : part.group(1);
			reply = "{\"url\":\"" + store(extension, form.substring(part.end(), end).getBytes(StandardCharsets.ISO_8859_1)) + "\"}";
		}
		respond(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] bytes = files.get(path.substring(path.lastIndexOf('/') + 1));
		respond(exchange, bytes == null ? 404 : 200, bytes == null ? "not found".getBytes(StandardCharsets.UTF_8) : bytes);
	}

	private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
