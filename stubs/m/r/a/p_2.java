// Stand-in for the analytics/session SDK facade that the code calls under its minified name
// m.r.a.p_2 (no registry serves it): b(String) records a named event or screen, b() ends the
// tracked user session (called at logout). Records what it gets so tests can read it back.
package m.r.a;

import java.util.ArrayList;
import java.util.List;

public final class p_2 {

    /** Every name passed to b(String), in call order. */
    public static final List<String> events = new ArrayList<>();

    /** How many times the session was ended with b(). */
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
