// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. Settings beside /api/v3/settings (LaunchHandler): the morning push cadence and the
// daily step goal, which the member's step tasks then carry.
package stubserver;

import java.time.LocalDate;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;

public final class SettingsHandler extends Handler {

    private static final Set<String> CADENCES = Set.of("none", "daily", "monday", "tuesday", "wednesday",
            "thursday", "friday", "saturday", "sunday");

    public SettingsHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v3/morning_push_cadence":
                return Exchange.json(200, Exchange.map("morning_push_cadence", user(x).morningPushCadence));
            case "PATCH /api/v3/morning_push_cadence": return patchCadence(x);
            case "POST /api/v3/physical_activities/step_goals": return stepGoal(x);
            default: return null;
        }
    }

    private MockResponse patchCadence(Exchange x) {
        State.User u = user(x);
        String cadence = x.jsonString("morning_push_cadence");
        if (cadence == null || !CADENCES.contains(cadence)) {
            return Exchange.json(422, Exchange.map("error", "Unknown cadence " + cadence));
        }
        u.morningPushCadence = cadence;
        return Exchange.empty(204);
    }

    /** Sets the daily step goal (0: the member turned the step task off); today's and later step tasks take it. */
    private MockResponse stepGoal(Exchange x) {
        State.User u = user(x);
        String target = Exchange.string(Exchange.object(x.json(), "create_step_goal"), "target");
        if (target == null) target = x.jsonString("target");
        int steps;
        try {
            steps = Integer.parseInt(String.valueOf(target).trim());
        } catch (NumberFormatException e) {
            return Exchange.json(422, Exchange.map("error", "target must be a number of steps"));
        }
        if (steps < 0) return Exchange.json(422, Exchange.map("error", "target must not be negative"));
        u.stepGoal = steps;
        for (State.Task t : u.tasks) {
            if (t.type.equals("physical_act") && !t.date.isBefore(LocalDate.now())) {
                t.relevantData.addProperty("passive_goal_steps", steps);
            }
        }
        return Exchange.empty(201);
    }
}
