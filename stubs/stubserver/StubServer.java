// Stand-in for the app's own server, which can't be had: an OkHttp MockWebServer whose dispatcher
// hands each request to the registered route handlers and keeps all data in memory (StubStore and
// the handlers' own fields). Errors are real answers: 401 for a missing, unknown or expired token,
// 4xx with {"message": ...} for bad requests.
//
// Tests: StubServer server = new StubServer().start(); DataManager.setBaseUrl(server.url()); ...
// server.shutdown(). From a shell: java stubserver.StubServer [port] (default 8080) serves until killed.
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubServer {

    /** The org of this build (valmera_org_id and valmera_org_code in strings_core.xml). */
    public static final int DEFAULT_ORG_ID = 1042;
    public static final String DEFAULT_ORG_CODE = "valmera";
    public static final int DEFAULT_PORT = 8080;

    private final MockWebServer server = new MockWebServer();
    private final StubStore store;
    private final List<RouteHandler> handlers = new CopyOnWriteArrayList<>();

    public StubServer() {
        this(DEFAULT_ORG_ID, DEFAULT_ORG_CODE);
    }

    public StubServer(int orgId, String orgCode) {
        store = new StubStore(orgId, orgCode);
        // One line per group of endpoints; add yours here.
        register(new SessionRoutes());
        register(new OrgRoutes());
        register(new UploadRoutes());
        register(new OtpRoutes());
        register(new BatchRoutes());
        register(new FolderRoutes());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
    }

    public void register(RouteHandler handler) {
        handlers.add(handler);
    }

    /** The registered handler of this class (to read or set its data), or null. */
    public <T extends RouteHandler> T handler(Class<T> type) {
        for (RouteHandler handler : handlers) {
            if (type.isInstance(handler)) {
                return type.cast(handler);
            }
        }
        return null;
    }

    public StubStore store() {
        return store;
    }

    /** Starts on a free port of localhost. */
    public StubServer start() throws IOException {
        return start(0);
    }

    public StubServer start(int port) throws IOException {
        server.start(InetAddress.getByName("localhost"), port);
        return this;
    }

    /** The base URL to give DataManager.setBaseUrl, e.g. "http://localhost:8080/". */
    public String url() {
        return url("");
    }

    /** The absolute URL of a path of this server (path without a leading "/"). */
    public String url(String path) {
        return server.url("/" + path).toString();
    }

    /** The underlying MockWebServer, e.g. for takeRequest() and getRequestCount(). */
    public MockWebServer mockWebServer() {
        return server;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse dispatch(RecordedRequest request) {
        try {
            for (RouteHandler handler : handlers) {
                MockResponse response = handler.handle(request, this);
                if (response != null) {
                    return response;
                }
            }
            return Http.error(404, "No endpoint " + request.getMethod() + " " + Http.path(request));
        } catch (RuntimeException e) {
            return Http.error(500, e.toString());
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stubServer = new StubServer().start(port);
        System.out.println("Stub server at " + stubServer.url());
        Thread.currentThread().join();
    }
}
