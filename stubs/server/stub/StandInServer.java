/*
 * Stand-in for the office server and the unit portal, which can't be had here: a small HTTP server on
 * loopback that answers each request path from the file of that path under its data folder (404 where
 * there is none) and prints each request with its headers and body. It takes proxy-form requests too
 * (GET http://host/path), so the app's fixed hosts reach it through http.proxyHost/http.proxyPort.
 * Run alone: java stubs/server/stub/StandInServer.java stubs/data 18089
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInServer {
	/** Each request it has had: request line, headers and body, as printed. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File data;
	private final HttpServer server;

	public StandInServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	private void answer(HttpExchange exchange) throws IOException {
		StringBuilder request = new StringBuilder(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n");
		exchange.getRequestHeaders().forEach((name, values) -> request.append(name).append(": ").append(String.join(", ", values)).append('\n'));
		request.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		System.out.println("stand-in: " + request);
		requests.add(request.toString());

		String path = exchange.getRequestURI().getPath();
		File file = new File(data, path);
		byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : ("no file for " + path).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
	}
}
