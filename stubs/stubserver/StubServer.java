// Stand-in for the app's own server: a MockWebServer dispatching to route handlers, data in memory.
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

    // The org of this build (strings_core.xml).
    public static final int DEFAULT_ORG_ID = 1042;
    public static final String DEFAULT_ORG_CODE = "valmera";

    private final MockWebServer server = new MockWebServer();
    private final StubStore store;
    private final List<RouteHandler> handlers = new CopyOnWriteArrayList<>();

    public StubServer() {
        this(DEFAULT_ORG_ID, DEFAULT_ORG_CODE);
    }

    public StubServer(int orgId, String orgCode) {
        store = new StubStore(orgId, orgCode);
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

    public StubServer start() throws IOException {
        server.start(InetAddress.getByName("localhost"), 0);
        return this;
    }

    public String url() {
        return url("");
    }

    public String url(String path) {
        return server.url("/" + path).toString();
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
}
