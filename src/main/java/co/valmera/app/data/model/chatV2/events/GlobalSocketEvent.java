/*
 * Immutable pair of an event name and its payload, both kept as raw strings; nothing here parses
 * or validates either.
 */
package co.valmera.app.data.model.chatV2.events;

public class GlobalSocketEvent {

    private final String event;
    private final String payload;

    public GlobalSocketEvent(String event, String payload) {
        this.event = event;
        this.payload = payload;
    }

    public String getEvent() {
        return event;
    }

    public String getPayload() {
        return payload;
    }
}
