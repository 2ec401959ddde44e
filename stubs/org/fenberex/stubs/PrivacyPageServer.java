package org.fenberex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's privacy page server, for runs on this machine. It answers the two
 * pages that NullActivity and ActivityPrivacy probe with a short HTML page; any other path gets
 * 404. The host names reach it through the JVM's jdk.net.hosts.file (127.0.0.1).
 */
public class PrivacyPageServer {
	public static final String[] PAGES = { "/privacy/sjime/sjimeprivacy.htm", "/privacy/sjhmsrf" };
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Listens on 127.0.0.1 at each port, e.g. 80 and 81 as the code's addresses name them. */
	public PrivacyPageServer(int... ports) throws IOException {
		for (int port : ports) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new PageHandler());
			servers.add(server);
		}
	}

	public void start() {
		for (HttpServer server : servers) server.start();
	}

	public void stop() {
		for (HttpServer server : servers) server.stop(0);
	}

	static class PageHandler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			boolean known = path.equals(PAGES[0]) || path.equals(PAGES[1]);
			byte[] body = (known ? "<html><body><h3>隐私策略</h3><p>本输入法不收集您输入的内容。</p></body></html>"
					: "<html><body>404</body></html>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(known ? 200 : 404, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
