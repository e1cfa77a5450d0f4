// Part of the stand-in for the app's server (stubserver.StubServer): one group of endpoints.
package stubserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public interface RouteHandler {

    /** The answer, or null for a request that is not one of its endpoints. */
    MockResponse handle(RecordedRequest request, StubServer server);
}
