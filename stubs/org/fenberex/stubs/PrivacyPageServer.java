package org.fenberex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;

/**
 * Stand-in for the maker's privacy page server, for runs on this machine. It answers the two
 * pages that NullActivity and ActivityPrivacy probe with a short HTML page; any other path gets
 * 404. It listens on a free port of 127.0.0.1, and start() makes it the JVM's HTTP proxy, so the
 * app's requests for its addresses reach it unchanged. After stop() that port refuses at once.
 */
public class PrivacyPageServer {
	public static final String[] PAGES = { "/privacy/sjime/sjimeprivacy.htm", "/privacy/sjhmsrf" };
	private final HttpServer server;

	public PrivacyPageServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new PageHandler());
	}

	public void start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	static class PageHandler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			boolean known = path.equals(PAGES[0]) || path.equals(PAGES[1]);
			byte[] body = (known ? "<html><body><h3>隐私策略</h3><p>本输入法不收集您输入的内容。</p></body></html>"
					: "<html><body>404</body></html>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(known ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
