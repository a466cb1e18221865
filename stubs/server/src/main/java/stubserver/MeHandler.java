// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. The Me tab: stats computed from the member's tasks, biometric readings and their
// history (blood glucose, weight, blood pressure) with CSV export, the analytics events the app
// uploads, and the SDK credentials a paired device asks for.
package stubserver;

import com.google.gson.JsonElement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class MeHandler extends Handler {

    private static final Pattern DATAPOINTS = Pattern.compile("/api/biometrics/v1/program_users/(\\d+)/biometric_datapoints");
    private static final Pattern HISTORY = Pattern.compile("/mobileapi/v1/biometrics/(weight|blood_pressure)/users/(\\d+)");
    private static final Pattern DOWNLOAD = Pattern.compile("/mobileapi/v1/biometrics/([^/]+)/users/(\\d+)/download");

    public MeHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v3/stats": return stats(x);
            case "POST /api/v3/mobile_events": return events(x, user(x).mobileEvents);
            case "POST /api/v3/context_events": return events(x, user(x).contextEvents);
            case "POST /api/v3/me/belnovel_tokens": return belnovelToken(x);
            default: break;
        }
        if (!x.method.equals("GET")) return null;
        Matcher m = DATAPOINTS.matcher(x.path);
        if (m.matches()) return datapoints(x, self(x, m.group(1)), x.query.get("biometricType"));
        m = HISTORY.matcher(x.path);
        if (m.matches()) return history(x, self(x, m.group(2)), m.group(1));
        m = DOWNLOAD.matcher(x.path);
        if (m.matches()) return csv(x, self(x, m.group(2)), m.group(1));
        return null;
    }

    private State.User self(Exchange x, String id) {
        State.User u = user(x);
        if (u.id != Long.parseLong(id)) throw new Exchange.Reply(Exchange.json(403, "Forbidden", Exchange.map("error", "Not your account")));
        return u;
    }

    /** Per day: tasks done of all, medication tasks done of all, and steps against the goal. */
    private MockResponse stats(Exchange x) {
        State.User u = user(x);
        Map<LocalDate, int[]> tasks = new TreeMap<>();
        Map<LocalDate, int[]> medication = new TreeMap<>();
        List<Object> activity = new ArrayList<>();
        for (State.Task t : u.tasks) {
            count(tasks, t);
            if (t.type.equals("med_reminder")) count(medication, t);
        }
        u.tasks.stream().filter(t -> t.type.equals("physical_act")).sorted(Comparator.comparing(t -> t.date)).forEach(t -> {
            JsonElement steps = t.sentBackData == null ? null : t.sentBackData.get("passive_steps");
            JsonElement goal = t.relevantData.get("passive_goal_steps");
            activity.add(Exchange.map("date", dateTime(t.date),
                    "passive_steps", steps == null || steps.isJsonNull() ? 0 : steps.getAsInt(),
                    "passive_goal_steps", goal == null || goal.isJsonNull() ? u.stepGoal : Integer.valueOf(goal.getAsInt())));
        });
        return Exchange.json(200, Exchange.map("task_stats", statList(tasks), "medication_stats", statList(medication),
                "physical_activity_stats", activity));
    }

    private static void count(Map<LocalDate, int[]> days, State.Task t) {
        int[] c = days.computeIfAbsent(t.date, d -> new int[2]);
        if (t.completed) c[0]++;
        c[1]++;
    }

    private static List<Object> statList(Map<LocalDate, int[]> days) {
        List<Object> list = new ArrayList<>();
        days.forEach((d, c) -> list.add(Exchange.map("date", dateTime(d), "completed", c[0], "total", c[1])));
        return list;
    }

    private static MockResponse events(Exchange x, List<JsonElement> store) {
        JsonElement events = x.json().get("events");
        if (events == null || !events.isJsonArray()) return Exchange.json(422, Exchange.map("error", "events missing"));
        events.getAsJsonArray().forEach(store::add);
        return Exchange.empty(201);
    }

    /** Gives the member credentials for the SDK's record API (organization: the hospital; user: the member). */
    private MockResponse belnovelToken(Exchange x) {
        State.User u = user(x);
        if (u.sdkUser == null) u.sdkUser = state.addSdkUser(state.hospital.uuid, u.uuid, State.newToken());
        return Exchange.empty(201);
    }

    // ========== readings ========== //

    private List<State.Reading> readings(State.User u, String type, LocalDate start, LocalDate end) {
        List<State.Reading> list = new ArrayList<>();
        for (State.Reading r : u.readings) {
            LocalDate d = localDay(r);
            if (r.type.equals(type) && (start == null || !d.isBefore(start)) && (end == null || !d.isAfter(end))) list.add(r);
        }
        list.sort(Comparator.comparing(r -> r.takenAt));
        return list;
    }

    private static LocalDate localDay(State.Reading r) {
        return r.takenAt.atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private MockResponse datapoints(Exchange x, State.User u, String type) {
        if (type == null) return Exchange.json(422, Exchange.map("error", "biometricType missing"));
        List<Object> list = new ArrayList<>();
        for (State.Reading r : readings(u, type, null, null)) {
            // The member's local day of the reading, as the app's own sample data gives it.
            list.add(Exchange.map("id", r.id, "programUserId", u.id, "biometricType", Exchange.map("type", r.type),
                    "value", r.values[0], "userLocalDateCaptured", localDay(r).toString(),
                    "relationshipToMeal", r.relationshipToMeal, "dataSourceType", r.dataSourceType,
                    "dataSourceDeviceModel", r.deviceModel));
        }
        return Exchange.json(200, list);
    }

    private MockResponse history(Exchange x, State.User u, String type) {
        List<Object> data = new ArrayList<>();
        boolean weight = type.equals("weight");
        for (State.Reading r : readings(u, type, parseDay(x.query.get("startDate")), parseDay(x.query.get("endDate")))) {
            Map<String, Object> entry = Exchange.map("id", r.id, "date", localDay(r).toString(),
                    "timestamp", r.takenAt.truncatedTo(ChronoUnit.SECONDS).toString());
            if (weight) {
                entry.put("value", r.values[0]);
            } else {
                List<Double> values = new ArrayList<>();
                for (double v : r.values) values.add(v);
                entry.put("values", values);
            }
            data.add(entry);
        }
        if (weight) {
            return Exchange.json(200, Exchange.map("userId", u.id, "dataTypeLabel", "Weight", "units", "lbs",
                    "precision", 1, "data", data));
        }
        return Exchange.json(200, Exchange.map("userId", u.id, "dataType", "blood_pressure", "dataTypeLabel", "Blood Pressure",
                "units", "mmHg", "precision", 0,
                "datapoint", Exchange.map("size", 2, "format", "%d/%d", "labels", List.of("Systolic", "Diastolic")),
                "data", data));
    }

    private MockResponse csv(Exchange x, State.User u, String type) {
        StringBuilder csv = new StringBuilder("date,time,value,relationship_to_meal,source\n");
        for (State.Reading r : readings(u, type, parseDay(x.query.get("start")), parseDay(x.query.get("end")))) {
            LocalDateTime local = LocalDateTime.ofInstant(r.takenAt, ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES);
            StringBuilder value = new StringBuilder();
            for (double v : r.values) value.append(value.length() == 0 ? "" : "/").append(v % 1 == 0 ? String.valueOf((long) v) : String.valueOf(v));
            csv.append(local.toLocalDate()).append(',').append(local.toLocalTime()).append(',').append(value).append(',')
                    .append(r.relationshipToMeal == null ? "" : r.relationshipToMeal).append(',').append(r.dataSourceType).append('\n');
        }
        return Exchange.bytes(200, "text/csv; charset=utf-8", csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))
                .setHeader("Content-Disposition", "attachment; filename=\"" + type + ".csv\"");
    }
}
