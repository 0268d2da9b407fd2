// Stand-in for the app's backend (the real one can't be had): a small HTTP server on 127.0.0.1.
// The app reaches it through the JVM's HTTP proxy setting, so request lines come in proxy form
// ("POST http://v6.carrier.example/ws/login HTTP/1.1"); one context on "/" dispatches by path:
// the data API (.../ws/<path>), the commit URL, the scan URL and the DWS device (/pda/...).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

public final class StandInServer {
    /** One endpoint: a call in, an answer out. It runs while holding the state's lock. */
    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final HttpServer http;
    private final State state;
    /** Path → handler; a path ending in "/" is a prefix route (the rest goes to Call.rest). */
    private final Map<String, Handler> routes = new TreeMap<>();
    private volatile boolean verbose;
    /** While down, each request's connection is closed unanswered, as when the server can't be reached. */
    private volatile boolean down;

    private StandInServer(HttpServer http, State state, Path seedFile) {
        this.http = http;
        this.state = state;
        new Endpoints(state).addTo(routes);
        new WorkOrderEndpoints(state).addTo(routes);
        new WorkTeamEndpoints(state).addTo(routes);
        new MoveEndpoints(state).addTo(routes);
        new AssemblyLineEndpoints(state).addTo(routes);
        new WorkOrderOtherEndpoints(state, seedFile.toAbsolutePath().getParent()).addTo(routes);
        http.createContext("/", this::serve);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with its state seeded from seedFile. */
    public static StandInServer start(int port, Path seedFile) throws IOException {
        State state = State.load(seedFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, state, seedFile);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's data, e.g. state().table("taskScanItems"), so a test can check that a write arrived. */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** java server.StandInServer [port, default 8089] [seed file, default stubs/server/seed.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StandInServer server = start(port, seed);
        server.verbose = true;
        System.out.println("Stand-in backend listening on 127.0.0.1:" + server.port() + " (seed " + seed + ")");
        System.out.println("Use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        Reply reply;
        String key = "?";
        try {
            Call call = Call.read(ex);
            key = call.key;
            Handler h = route(call);
            if (h == null) {
                reply = Reply.error(404, "接口不存在：" + call.key);
            } else {
                synchronized (state) {
                    reply = h.handle(call);
                }
            }
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            reply = Reply.error(400, "请求数据格式错误：" + e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, "服务器内部错误：" + e);
        }
        if (verbose) System.out.println(State.now() + " " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Handler route(Call call) {
        Handler h = routes.get(call.key);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (e.getKey().endsWith("/") && call.key.startsWith(e.getKey())) {
                call.rest = call.key.substring(e.getKey().length());
                return e.getValue();
            }
        }
        return null;
    }
}
