// Stand-in for the licence server: a small HTTP server on loopback that refuses every request (403).
package licenseserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServerStandIn {
  private final HttpServer server;

  private LicenseServerStandIn(HttpServer server) {
    this.server = server;
  }

  /** Starts on the loopback address at the port given; 0 takes a free port. */
  public static LicenseServerStandIn start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      byte[] body = "no licence is granted".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(403, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return new LicenseServerStandIn(server);
  }

  public String url() {
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }
}
