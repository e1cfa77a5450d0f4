// Part of the stand-in for the app's server (stubserver.StubServer): the org's details, its blocked
// packages, tutors' fee settings and payment leads. All need a valid access token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.valmera.utils.AnalyticsHelper.UserType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class OrgRoutes implements RouteHandler {

    public final Map<Integer, Float> taxByTutor = new HashMap<>();

    public final List<JsonObject> leads = new ArrayList<>();

    @Override
    public MockResponse handle(RecordedRequest request, StubServer server) {
        String path = Http.path(request);
        boolean ours = Http.is(request, "GET", "/org/details") || Http.is(request, "GET", "/org/blocked-packages")
                || Http.is(request, "GET", "/payments/fee-settings") || Http.is(request, "POST", "/payments/lead")
                || ("GET".equals(request.getMethod()) && path.startsWith("/leads/"));
        if (!ours) {
            return null;
        }
        StubStore store = server.store();
        StubStore.User user;
        try {
            user = store.authenticate(request);
        } catch (StubStore.Unauthorized e) {
            return Http.error(401, e.getMessage());
        }
        if (path.equals("/org/details")) {
            JsonObject data = new JsonObject();
            synchronized (store) {
                data.add("organizationDetails", store.organizationDetails.deepCopy());
            }
            JsonObject response = new JsonObject();
            response.add("orgDetailsData", data);
            return Http.json(200, response);
        }
        if (path.equals("/org/blocked-packages")) {
            JsonArray packages = new JsonArray();
            synchronized (store) {
                for (String name : store.blockedPackages) {
                    packages.add(name);
                }
            }
            JsonObject data = new JsonObject();
            data.add("blockedPackages", packages);
            JsonObject response = new JsonObject();
            response.add("data", data);
            return Http.json(200, response);
        }
        if (path.equals("/payments/fee-settings")) {
            return feeSettings(request, store, user);
        }
        if (path.equals("/payments/lead")) {
            return createLead(request, server, user);
        }
        return lead(path.substring("/leads/".length()));
    }

    private MockResponse feeSettings(RecordedRequest request, StubStore store, StubStore.User user) {
        String tutorParam = Http.query(request, "tutorId");
        int tutorId;
        if (tutorParam != null) {
            try {
                tutorId = Integer.parseInt(tutorParam);
            } catch (NumberFormatException e) {
                return Http.error(400, "tutorId must be a number");
            }
        } else if (user.type == UserType.TUTOR.getValue()) {
            tutorId = user.roleId;
        } else {
            return Http.error(400, "tutorId is required");
        }
        if (store.findTutor(tutorId) == null) {
            return Http.error(404, "Tutor not found");
        }
        JsonObject feeSettings = new JsonObject();
        synchronized (taxByTutor) {
            Float tax = taxByTutor.get(tutorId);
            feeSettings.addProperty("tax", tax != null ? tax : 0f);
        }
        JsonObject response = new JsonObject();
        response.add("feeSettings", feeSettings);
        return Http.json(200, response);
    }

    private MockResponse createLead(RecordedRequest request, StubServer server, StubStore.User user) {
        JsonObject body = Http.body(request);
        JsonObject lead = new JsonObject();
        synchronized (leads) {
            lead.addProperty("leadId", leads.size() + 1);
            lead.addProperty("userId", user.id);
            lead.addProperty("instalmentId", Http.integer(body, "instalmentId"));
            leads.add(lead);
        }
        JsonObject data = new JsonObject();
        data.addProperty("leadId", lead.get("leadId").getAsInt());
        data.addProperty("lead_link", server.url("leads/" + lead.get("leadId").getAsInt()));
        JsonObject response = new JsonObject();
        response.add("data", data);
        return Http.json(200, response);
    }

    private MockResponse lead(String id) {
        synchronized (leads) {
            for (JsonObject lead : leads) {
                if (lead.get("leadId").getAsString().equals(id)) {
                    return Http.json(200, lead);
                }
            }
        }
        return Http.error(404, "Lead not found");
    }
}
