/*
 * Bus event carrying an integer id, which subscribers use to pick out their own events, and an
 * optional JSON payload that is null with the one-argument constructor.
 */
package core.messages;

import org.json.JSONObject;

public class EventMessage {
    private int event;
    private JSONObject jsonObject;

    public EventMessage(int event) {
        this.event = event;
    }

    public EventMessage(int event, JSONObject jsonObject) {
        this.event = event;
        this.jsonObject = jsonObject;
    }

    public int getEvent() {
        return event;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
