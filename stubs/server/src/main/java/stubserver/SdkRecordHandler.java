// Stand-in for the SDK's record API (https://mobile.sdk.example/v1/), which is outside this project
// and cannot be had here. It checks a user's credentials, and stores the records (and their
// images) the SDK's queue uploads, keyed by activity id. StubServer.startSdk serves it on its own
// listener, since the SDK's base URL names no port.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class SdkRecordHandler extends Handler {

    private static final Pattern USER = Pattern.compile("/v1/organizations/([^/]+)/users/([^/]+)/(validate|records)(?:/([^/]+)(/media)?)?");
    /** The record groups of MultiRecordRequest and SingleRecordResponse. */
    private static final String[] GROUPS = {"biometrics", "routine", "fitness", "diabetes", "nutrition", "sleep", "weight", "intraday"};

    public SdkRecordHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        Matcher m = USER.matcher(x.path);
        if (!m.matches()) return null;
        State.SdkUser user = state.sdkUser(m.group(1), m.group(2));
        String activityId = m.group(4);
        boolean media = m.group(5) != null;
        if (m.group(3).equals("validate")) {
            if (!x.method.equals("POST") || activityId != null) return null;
            String header = x.header("Authorization");
            if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) header = header.substring(7);
            boolean valid = user != null && (user.accessToken.equals(header) || user.accessToken.equals(x.jsonString("access_token")));
            return valid ? Exchange.json(200, Exchange.map("valid", true)) : unauthorized();
        }
        if (media) return x.method.equals("POST") ? uploadMedia(x, user, activityId) : null;
        if (x.method.equals("POST") && activityId == null) return store(x, user, null);
        if (x.method.equals("PUT") && activityId != null) return store(x, user, activityId);
        return null;
    }

    private static MockResponse unauthorized() {
        return Exchange.json(401, "Unauthorized", Exchange.map("error", "Invalid credentials"));
    }

    /**
     * Stores the request's record (upsert by activity id, or by the SDK's identifier; PUT names the
     * activity id) and answers with the stored record under its group.
     */
    private MockResponse store(Exchange x, State.SdkUser user, String activityId) {
        JsonObject body = x.json();
        if (user == null || !user.accessToken.equals(Exchange.string(body, "access_token"))) return unauthorized();
        String group = null;
        JsonObject record = null;
        for (String g : GROUPS) {
            JsonElement list = body.get(g);
            if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
                group = g;
                record = list.getAsJsonArray().get(0).getAsJsonObject().deepCopy();
                break;
            }
        }
        if (record == null) return Exchange.json(422, Exchange.map("error", "No record in the request"));
        if (activityId == null) activityId = Exchange.string(record, "activity_id");
        if (activityId == null) {
            String identifier = Exchange.string(record, "identifier");
            for (Map.Entry<String, JsonObject> e : user.records.entrySet()) {
                if (identifier != null && identifier.equals(Exchange.string(e.getValue(), "identifier"))) activityId = e.getKey();
            }
        }
        boolean created = activityId == null || !user.records.containsKey(activityId);
        if (activityId == null) activityId = UUID.randomUUID().toString();
        record.addProperty("activity_id", activityId);
        user.records.put(activityId, record);
        JsonObject answer = new JsonObject();
        answer.add(group, record.deepCopy());
        return Exchange.json(created ? 201 : 200, answer);
    }

    private MockResponse uploadMedia(Exchange x, State.SdkUser user, String activityId) {
        Map<String, Exchange.Part> parts = x.parts();
        Exchange.Part token = parts.get("access_token");
        if (user == null || token == null || !user.accessToken.equals(token.text())) return unauthorized();
        JsonObject record = user.records.get(activityId);
        if (record == null) return Exchange.json(404, Exchange.map("error", "No such record"));
        Exchange.Part image = parts.get("image");
        if (image == null || image.bytes.length == 0) return Exchange.json(422, Exchange.map("error", "image missing"));
        String id = UUID.randomUUID().toString();
        user.media.put(id, image.bytes);
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        media.addProperty("url", x.origin() + x.path + "/" + id);
        com.google.gson.JsonArray all = new com.google.gson.JsonArray();
        all.add(media);
        record.add("media", all);
        JsonObject answer = new JsonObject();
        answer.add("media", media);
        return Exchange.json(201, answer);
    }
}
