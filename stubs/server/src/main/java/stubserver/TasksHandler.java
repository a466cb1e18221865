// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. The daily checklist: tasks for a date in the server's task format, task completion
// writes (answers, steps, time taken), custom (PROMIS-CAT) survey forms and calibrations, and the
// procedure/maternity subscriptions whose dates the member enters.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class TasksHandler extends Handler {

    private static final Pattern TASK = Pattern.compile("/api/v2/tasks/(\\d+)");
    private static final Pattern SURVEY = Pattern.compile("/api/v3/custom_surveys/([^/]+)");
    private static final Pattern PROCEDURE = Pattern.compile("/api/v2/procedure_subscriptions/(\\d+)");

    public TasksHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v2/tasks": return tasks(x);
            case "GET /api/v2/procedure_subscriptions": {
                List<Object> list = new ArrayList<>();
                for (State.ProcedureSubscription p : user(x).procedures) list.add(procedureJson(p));
                return Exchange.json(200, list);
            }
            default: break;
        }
        Matcher m = TASK.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) return patchTask(x, Long.parseLong(m.group(1)));
        m = SURVEY.matcher(x.path);
        if (x.method.equals("GET") && m.matches()) return survey(x, m.group(1));
        m = PROCEDURE.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) return patchProcedure(x, Long.parseLong(m.group(1)));
        return null;
    }

    private MockResponse tasks(Exchange x) {
        State.User u = user(x);
        LocalDate date = parseDay(x.query.get("task_date"));
        if (date == null) return Exchange.json(422, Exchange.map("error", "task_date missing"));
        List<Object> list = new ArrayList<>();
        u.tasks.stream().filter(t -> t.date.equals(date)).sorted(Comparator.comparing(t -> t.priority))
                .forEach(t -> list.add(taskJson(u, t)));
        return Exchange.json(200, list);
    }

    /** A task not yet answered has an empty sent_back_data object, which the app fills in. */
    private Map<String, Object> taskJson(State.User u, State.Task t) {
        JsonObject relevant = t.relevantData.deepCopy();
        if (t.type.equals("physical_act") && !relevant.has("passive_goal_steps") && u.stepGoal != null) {
            relevant.addProperty("passive_goal_steps", u.stepGoal);
        }
        return Exchange.map("id", t.id, "task_type", t.type, "display_title", t.title, "priority", t.priority,
                "completed", t.completed, "task_date", t.date.toString(), "completed_datetime", t.completedDateTime,
                "completed_datetime_timezone", t.completedTimeZone, "medication_reminder_id", t.medicationReminderId,
                "member_facing_program_name", t.programName, "relevant_data", relevant,
                "sent_back_data", t.sentBackData != null ? t.sentBackData : new JsonObject(), "reminder", t.reminder);
    }

    /** Records the task's completion and what the member sent back (answers, steps, seconds taken). */
    private MockResponse patchTask(Exchange x, long id) {
        State.User u = user(x);
        State.Task t = null;
        for (State.Task candidate : u.tasks) {
            if (candidate.id == id) t = candidate;
        }
        if (t == null) return Exchange.json(404, Exchange.map("error", "No such task"));
        JsonObject body = Exchange.object(x.json(), "task");
        if (body == null) return Exchange.json(422, Exchange.map("error", "task missing"));
        if (body.has("completed") && !body.get("completed").isJsonNull()) t.completed = body.get("completed").getAsBoolean();
        String completedAt = Exchange.string(body, "completed_datetime");
        if (completedAt != null) t.completedDateTime = completedAt;
        String zone = Exchange.string(body, "completed_datetime_time_zone");
        if (zone != null) t.completedTimeZone = zone;
        JsonObject sent = Exchange.object(body, "sentBackData");
        if (sent != null) t.sentBackData = sentBackData(sent);
        return Exchange.json(200, taskJson(u, t));
    }

    /** The app's SentBackData (answers list, secondsElapsed) in the server's form (answer_N, seconds_elapsed). */
    private static JsonObject sentBackData(JsonObject sent) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            switch (e.getKey()) {
                case "answers": {
                    JsonArray answers = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
                    for (int i = 0; i < answers.size(); i++) out.add("answer_" + (i + 1), answers.get(i));
                    break;
                }
                case "secondsElapsed": out.add("seconds_elapsed", e.getValue()); break;
                default: if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private MockResponse survey(Exchange x, String id) {
        user(x);
        JsonObject s = state.customSurveys.get(id);
        if (s == null) return Exchange.json(404, Exchange.map("error", "No such survey"));
        return Exchange.json(200, Exchange.map("id", id, "form", s.get("form"), "calibration", s.get("calibration")));
    }

    // ========== procedure subscriptions ========== //

    private static Map<String, Object> procedureJson(State.ProcedureSubscription p) {
        return Exchange.map("id", p.id, "procedureDate", p.procedureDate, "dischargeDate", p.dischargeDate,
                "startDate", p.startDate, "endDate", p.endDate, "procedure", p.procedure);
    }

    /** Saves the entered dates; a required date left out, or a discharge before the procedure, is refused. */
    private MockResponse patchProcedure(Exchange x, long id) {
        State.User u = user(x);
        State.ProcedureSubscription p = null;
        for (State.ProcedureSubscription candidate : u.procedures) {
            if (candidate.id == id) p = candidate;
        }
        if (p == null) return Exchange.json(404, Exchange.map("error", "No such procedure subscription"));
        JsonObject body = x.json();
        String procedureDate = Exchange.string(body, "procedureDate");
        String dischargeDate = Exchange.string(body, "dischargeDate");
        JsonObject required = Exchange.object(p.procedure, "procedureDate");
        if (procedureDate == null && required != null && required.has("required") && required.get("required").getAsBoolean()) {
            return Exchange.json(422, Exchange.map("error", "The procedure date is required"));
        }
        JsonElement order = p.procedure.get("dateOrder");
        if (order != null && !order.isJsonNull() && order.getAsBoolean() && procedureDate != null && dischargeDate != null
                && parseDay(dischargeDate).isBefore(parseDay(procedureDate))) {
            return Exchange.json(422, Exchange.map("error", "The discharge date can't be before the procedure date"));
        }
        p.procedureDate = procedureDate;
        p.dischargeDate = dischargeDate;
        return Exchange.json(200, procedureJson(p));
    }
}
