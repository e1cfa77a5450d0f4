// Part of the stand-in for the app's server (stubserver.StubServer): one group of endpoints.
package stubserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers the requests of its endpoints. Returns null for a request that is not one of them, so
 * the next handler gets it. Register a handler with one line in StubServer's constructor.
 */
public interface RouteHandler {

    MockResponse handle(RecordedRequest request, StubServer server);
}
