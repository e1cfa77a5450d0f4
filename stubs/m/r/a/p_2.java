// Stand-in for the analytics SDK facade called under its minified name m.r.a.p_2 (not served):
// b(String) records an event or screen, b() counts ended sessions (logout).
package m.r.a;

import java.util.ArrayList;
import java.util.List;

public final class p_2 {

    public static final List<String> events = new ArrayList<>();

    public static int sessionsEnded = 0;

    private p_2() {
    }

    public static synchronized void b(String eventName) {
        events.add(eventName);
    }

    public static synchronized void b() {
        sessionsEnded++;
    }
}
