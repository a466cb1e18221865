// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. Profile: the member's enrolled care programs (in the camelCase form the profile's
// CareProgram reads) and the health goal and conditions chosen in the activation flow.
package stubserver;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class ProfileHandler extends Handler {

    private static final Pattern ENROLLED = Pattern.compile("/mobileapi/v1/member/care-program/(\\d+)");
    private static final Pattern HEALTH_GOAL = Pattern.compile("/mobileapi/v1/members/([^/]+)/health-goal");
    /** The server's goal identifiers and the names of the app's HealthGoalsEnum. */
    private static final Map<String, String> GOALS = Map.ofEntries(
            Map.entry("WEIGHT_LOSS", "LOSE_WEIGHT"), Map.entry("PHYSICAL_ACTIVITY", "BE_MORE_PHYSICALLY_ACTIVE"),
            Map.entry("WELLNESS_AND_SOCIAL_SUPPORT", "WELLNESS_AND_SOCIAL_SUPPORT"), Map.entry("QUIT_SMOKING", "STOP_SMOKING"),
            Map.entry("MATERNAL_HEALTH", "MATERNAL_HEALTH_SUPPORT"), Map.entry("WOMENS_HEALTH", "WOMEN_HEALTH_SUPPORT"),
            Map.entry("MENTAL_HEALTH", "MENTAL_HEALTH_SUPPORT"),
            Map.entry("DIABETES_AND_PRE_DIABETES_SUPPORT", "MANAGE_DIABETES_OR_PRE_DIABETES"),
            Map.entry("CARDIOVASCULAR_HEALTH", "MANAGE_HEART_HEALTH"), Map.entry("RESPIRATORY_HEALTH", "MANAGE_RESPIRATORY_HEALTH"),
            Map.entry("KIDNEY_HEALTH", "MANAGE_KIDNEY_HEALTH"), Map.entry("CHILD_CARE_SUPPORT", "MANAGE_A_CHILD_S_CARE"),
            Map.entry("HOSPITALIZATION_OR_SURGERY_SUPPORT", "HOSPITALIZATION_OR_SURGERY_SUPPORT"));

    public ProfileHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        Matcher m = ENROLLED.matcher(x.path);
        if (x.method.equals("GET") && m.matches()) return enrolled(x, Long.parseLong(m.group(1)));
        m = HEALTH_GOAL.matcher(x.path);
        if (x.method.equals("PUT") && m.matches()) return healthGoal(x, m.group(1));
        return null;
    }

    private MockResponse enrolled(Exchange x, long programUserId) {
        State.User u = user(x);
        if (u.id != programUserId) return Exchange.json(403, "Forbidden", Exchange.map("error", "Not your account"));
        List<Object> list = new ArrayList<>();
        for (Long id : u.enrolledPrograms) {
            State.CareProgram p = state.careProgram(id);
            if (p == null) continue;
            List<String> goals = new ArrayList<>();
            for (String g : p.healthGoals) goals.add(GOALS.getOrDefault(g, g));
            list.add(Exchange.map("careProgramId", p.id, "programName", p.name, "programDescription", p.description,
                    "duration", p.lengthDays, "healthTopic", p.healthTopics, "healthVisualization", p.biometricType != null,
                    "careProgramType", p.type, "status", "ENROLLED", "healthGoals", goals, "biometricType", p.biometricType));
        }
        return Exchange.json(200, list);
    }

    /** Keeps the member's goal and conditions; answers with what was stored. */
    private MockResponse healthGoal(Exchange x, String uuid) {
        State.User u = user(x);
        if (!u.uuid.equals(uuid)) return Exchange.json(403, "Forbidden", Exchange.map("error", "Not your account"));
        String goal = x.jsonString("health_goal");
        if (goal == null || goal.isBlank()) return Exchange.json(422, Exchange.map("error", "health_goal missing"));
        u.memberHealthGoal = goal;
        u.conditions.clear();
        JsonElement conditions = x.json().get("conditions");
        if (conditions != null && conditions.isJsonArray()) {
            for (JsonElement c : conditions.getAsJsonArray()) u.conditions.add(c.getAsString());
        }
        return Exchange.json(200, Exchange.map("member_uuid", u.uuid, "health_goal", u.memberHealthGoal,
                "conditions", u.conditions));
    }
}
