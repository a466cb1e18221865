// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. Basic reminders and medication schedules (create, edit, amend, delete) kept in the
// app's own JSON form, and the medication search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class RemindersHandler extends Handler {

    private static final Pattern ONE = Pattern.compile("/api/v3/(reminders|medication_schedules)/(\\d+)(/amend)?");

    public RemindersHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v3/reminders": return Exchange.json(200, user(x).reminders);
            case "POST /api/v3/reminders": return create(x, user(x).reminders, "reminder", false);
            case "GET /api/v3/medication_schedules": return Exchange.json(200, user(x).medicationSchedules);
            case "POST /api/v3/medication_schedules": return create(x, user(x).medicationSchedules, "medication_schedule", true);
            case "GET /mobileapi/v1/medications/search": return search(x);
            default: break;
        }
        Matcher m = ONE.matcher(x.path);
        if (!m.matches()) return null;
        boolean medication = m.group(1).equals("medication_schedules");
        State.User u = user(x);
        List<JsonObject> list = medication ? u.medicationSchedules : u.reminders;
        JsonObject stored = find(list, Long.parseLong(m.group(2)));
        if (stored == null) return Exchange.json(404, Exchange.map("error", "No such reminder"));
        String key = medication ? "medication_schedule" : "reminder";
        if (m.group(3) != null) return x.method.equals("POST") ? amend(x, list, stored, key, medication) : null;
        switch (x.method) {
            case "PATCH": {
                JsonObject body = reminderBody(x, key, medication);
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (!e.getKey().equals("id")) stored.add(e.getKey(), e.getValue());
                }
                return medication ? Exchange.json(200, stored) : Exchange.empty(204);
            }
            case "DELETE":
                list.remove(stored);
                return medication ? Exchange.json(200, stored) : Exchange.empty(204);
            default: return null;
        }
    }

    private MockResponse create(Exchange x, List<JsonObject> list, String key, boolean medication) {
        JsonObject r = reminderBody(x, key, medication);
        r.addProperty("id", state.nextId());
        list.add(r);
        return Exchange.json(201, r);
    }

    /**
     * Ends the reminder the day before the amended one starts and adds the amended one in its
     * place, as a new reminder.
     */
    private MockResponse amend(Exchange x, List<JsonObject> list, JsonObject old, String key, boolean medication) {
        JsonObject r = reminderBody(x, key, medication);
        LocalDate start = parseDay(Exchange.string(r, "start_date"));
        if (start == null) return Exchange.json(422, Exchange.map("error", "start_date missing"));
        old.addProperty("end_date", dateTime(start.minusDays(1)));
        r.addProperty("id", state.nextId());
        list.add(r);
        return Exchange.json(201, r);
    }

    /** The reminder in the body, refused (422) without a name or a time; a medication keeps its search metadata. */
    private JsonObject reminderBody(Exchange x, String key, boolean medication) {
        JsonObject body = x.json();
        JsonObject r = Exchange.object(body, key);
        String name = Exchange.string(r, "name");
        JsonElement times = r == null ? null : r.get("times");
        if (name == null || name.isBlank() || times == null || !times.isJsonArray() || ((JsonArray) times).isEmpty()) {
            throw new Exchange.Reply(Exchange.json(422, Exchange.map("error", "A reminder needs a name and at least one time")));
        }
        r = r.deepCopy();
        JsonObject medicationData = Exchange.object(body, "medication");
        if (medication && medicationData != null) r.add("medication", medicationData);
        return r;
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject r : list) {
            if (r.has("id") && r.get("id").getAsLong() == id) return r;
        }
        return null;
    }

    /** Names that start with the query first, then names that contain it; at most pageSize. */
    private MockResponse search(Exchange x) {
        user(x);
        String q = String.valueOf(x.query.get("q")).trim().toLowerCase(Locale.US);
        int size;
        try {
            size = Integer.parseInt(x.query.getOrDefault("pageSize", "20"));
        } catch (NumberFormatException e) {
            return Exchange.json(422, Exchange.map("error", "pageSize must be a number"));
        }
        if (q.isEmpty()) return Exchange.json(200, List.of());
        List<Object> first = new ArrayList<>();
        List<Object> then = new ArrayList<>();
        state.medications.forEach((id, name) -> {
            String n = name.toLowerCase(Locale.US);
            if (n.startsWith(q)) first.add(Exchange.map("name", name, "med_id", id));
            else if (n.contains(q)) then.add(Exchange.map("name", name, "med_id", id));
        });
        first.addAll(then);
        return Exchange.json(200, first.subList(0, Math.min(size, first.size())));
    }
}
