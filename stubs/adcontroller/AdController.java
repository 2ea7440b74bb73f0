// Stand-in for the ad controller server, which is not to be had: a small HTTP server on 127.0.0.1
// that answers every request with the header VservAppAdsEnabled set to the value given at start.
// Run: java stubs/adcontroller/AdController.java <port> <Yes|No>
// The emulator's JVM reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class AdController {

    public static void main(String[] args) throws Exception {
        final String adsEnabled = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " smAppId=" + exchange.getRequestHeaders().getFirst("smAppId"));
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("VservAppAdsEnabled", adsEnabled);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("ad controller on 127.0.0.1:" + args[0] + " answering " + adsEnabled);
    }
}
