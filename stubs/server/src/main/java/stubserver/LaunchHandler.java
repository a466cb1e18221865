// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. The paths the app's start calls: minimum version, the program user (/me, PATCH,
// tokens, app version), policies, settings, consents, and the member's care programs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class LaunchHandler extends Handler {

    private static final Pattern PROGRAM_USER = Pattern.compile("/api/v3/program_users/(\\d+)(/tokens)?");
    private static final Pattern APP_VERSION = Pattern.compile("/api/gambit/v1/program_users/(\\d+)");
    private static final Pattern MEMBER = Pattern.compile("/mobileapi/v1/members/([^/]+)/(care-programs|care-program-requests|care-programs/-/health-topics)");

    public LaunchHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v3/min_versions/android":
                return Exchange.json(200, Exchange.map("min_version", state.minVersion));
            case "GET /api/v3/me":
            case "GET /api/v4/me": return me(x);
            case "GET /api/v3/policies/most_recent": return policies(x);
            case "GET /api/v3/settings": return Exchange.json(200, Exchange.map("settings", settingsJson(user(x))));
            case "PATCH /api/v3/settings": return patchSettings(x);
            case "GET /api/v3/consent_modules": return consentModules(x);
            case "GET /api/v3/consent_signatures": return signatures(x);
            case "PATCH /api/v3/consent_signatures": return patchSignatures(x);
            default: break;
        }
        Matcher m = PROGRAM_USER.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) return patchProgramUser(x, Long.parseLong(m.group(1)), m.group(2) != null);
        m = APP_VERSION.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) return appVersion(x, Long.parseLong(m.group(1)));
        m = MEMBER.matcher(x.path);
        if (m.matches()) return member(x, m.group(1), m.group(2));
        return null;
    }

    private MockResponse me(Exchange x) {
        State.User u = user(x);
        if (!u.approved) {
            return Exchange.json(403, "Forbidden", Exchange.map("errors", Exchange.map("access", List.of(State.UNAPPROVED_ERROR))));
        }
        return Exchange.json(200, userJson(u));
    }

    // ========== policies, settings and consents ========== //

    /** The latest EULA and privacy policy; each needs signing unless the user accepted that version. */
    private MockResponse policies(Exchange x) {
        State.User u = optionalUser(x);
        String code = x.query.get("code");
        if (u == null && code != null && !state.knowsAccessCode(code)) {
            return Exchange.json(404, Exchange.map("error", "Unknown access code"));
        }
        return Exchange.json(200, Exchange.map(
                "eula_policy", policyJson(state.eula, u == null ? null : u.eulaAccepted),
                "privacy_policy", policyJson(state.privacy, u == null ? null : u.privacyAccepted)));
    }

    private static Map<String, Object> policyJson(State.Policy p, java.time.LocalDate accepted) {
        return Exchange.map("url", p.url, "notes", p.notes, "effective_date", dateTime(p.effectiveDate),
                "requires_scrolling", p.requiresScrolling,
                "signature_required", accepted == null || accepted.isBefore(p.effectiveDate));
    }

    private Map<String, Object> settingsJson(State.User u) {
        return Exchange.map(
                "eula_policy", u.eulaAccepted == null ? null : Exchange.map("effective_date", dateTime(u.eulaAccepted)),
                "privacy_policy", u.privacyAccepted == null ? null : Exchange.map("effective_date", dateTime(u.privacyAccepted)),
                "eula_required", u.eulaAccepted == null || u.eulaAccepted.isBefore(state.eula.effectiveDate),
                "privacy_required", u.privacyAccepted == null || u.privacyAccepted.isBefore(state.privacy.effectiveDate),
                "passive_tracking_enabled", u.passiveTrackingEnabled);
    }

    private MockResponse patchSettings(Exchange x) {
        State.User u = user(x);
        JsonObject s = object(x.json(), "settings");
        if (s == null) return Exchange.json(422, Exchange.map("error", "settings missing"));
        String eula = Exchange.string(object(s, "eula_policy"), "effective_date");
        String privacy = Exchange.string(object(s, "privacy_policy"), "effective_date");
        if (eula != null) u.eulaAccepted = parseDay(eula);
        if (privacy != null) u.privacyAccepted = parseDay(privacy);
        if (s.has("passive_tracking_enabled") && !s.get("passive_tracking_enabled").isJsonNull()) {
            u.passiveTrackingEnabled = s.get("passive_tracking_enabled").getAsBoolean();
        }
        return Exchange.json(200, Exchange.map("settings", settingsJson(u)));
    }

    private MockResponse consentModules(Exchange x) {
        user(x);
        List<Object> list = new ArrayList<>();
        for (State.ConsentModule m : state.consentModules) {
            list.add(Exchange.map("id", m.id, "type", m.type, "headline", m.headline, "short_headline", m.shortHeadline,
                    "body", m.body, "link_text", m.linkText, "link_url", m.linkUrl));
        }
        return Exchange.json(200, list);
    }

    private MockResponse signatures(Exchange x) {
        List<Object> list = new ArrayList<>();
        for (State.Signature s : user(x).signatures.values()) {
            list.add(Exchange.map("module_id", s.moduleId, "answered_date", s.answeredDate, "consented", s.consented));
        }
        return Exchange.json(200, list);
    }

    private MockResponse patchSignatures(Exchange x) {
        State.User u = user(x);
        JsonElement list = x.json().get("consent_signatures");
        if (list == null || !list.isJsonArray()) return Exchange.json(422, Exchange.map("error", "consent_signatures missing"));
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("module_id").getAsInt();
            boolean known = state.consentModules.stream().anyMatch(m -> m.id == id);
            if (!known) return Exchange.json(422, Exchange.map("error", "Unknown consent module " + id));
            State.Signature s = u.signatures.computeIfAbsent(id, State.Signature::new);
            if (o.has("answered_date") && !o.get("answered_date").isJsonNull()) s.answeredDate = o.get("answered_date").getAsLong();
            if (o.has("consented") && !o.get("consented").isJsonNull()) s.consented = o.get("consented").getAsBoolean();
        }
        return Exchange.empty(204);
    }

    // ========== program user ========== //

    private State.User self(Exchange x, long id) {
        State.User u = user(x);
        if (u.id != id) throw new Exchange.Reply(Exchange.json(403, "Forbidden", Exchange.map("error", "Not your account")));
        return u;
    }

    /** Applies the fields the body carries (PATCH /program_users/{id}), or only the FCM token (/tokens). */
    private MockResponse patchProgramUser(Exchange x, long id, boolean tokensOnly) {
        State.User u = self(x, id);
        JsonObject body = x.json();
        JsonObject p = object(body, "program_user");
        if (p == null) return Exchange.json(422, Exchange.map("error", "program_user missing"));
        String fcm = Exchange.string(p, "fcm_token");
        if (fcm != null) u.fcmToken = fcm;
        if (tokensOnly) return Exchange.json(200, userJson(u));
        String email = Exchange.string(p, "email");
        if (email != null) {
            State.User other = state.userByEmail(email);
            if (other != null && other != u) return Exchange.json(422, "Email has already been taken", Exchange.map("error", "Email has already been taken"));
            u.email = email.toLowerCase();
        }
        u.firstName = or(Exchange.string(p, "first_name"), u.firstName);
        u.lastName = or(Exchange.string(p, "last_name"), u.lastName);
        u.gender = or(Exchange.string(p, "gender"), u.gender);
        u.stateOfResidence = or(Exchange.string(p, "state"), u.stateOfResidence);
        u.phoneNumber = or(Exchange.string(p, "phone_number"), u.phoneNumber);
        u.timezone = or(Exchange.string(p, "timezone"), u.timezone);
        u.language = or(Exchange.string(p, "language"), u.language);
        u.status = or(Exchange.string(p, "status"), u.status);
        u.password = or(Exchange.string(p, "password"), u.password);
        u.memberHealthGoal = or(Exchange.string(p, "member_health_goal"), u.memberHealthGoal);
        String dob = Exchange.string(p, "dob");
        if (dob != null) u.dob = parseDay(dob);
        String eula = Exchange.string(object(p, "eula_policy"), "effective_date");
        if (eula != null) u.eulaAccepted = parseDay(eula);
        String privacy = Exchange.string(object(p, "privacy_policy"), "effective_date");
        if (privacy != null) u.privacyAccepted = parseDay(privacy);
        // An "auth" member links the account to central auth (SSO), as the sign-up's POST does.
        JsonObject auth = object(body, "auth");
        if (auth != null) {
            u.sso = true;
            u.authUserId = Exchange.string(auth, "auth_user_id");
        }
        // An invited member who completes the profile (e.g. after SSO sign-up) has signed up.
        u.registered = true;
        return Exchange.json(200, userJson(u));
    }

    private MockResponse appVersion(Exchange x, long id) {
        State.User u = self(x, id);
        String version = Exchange.string(object(x.json(), "program_user"), "mobile_app_version");
        if (version == null) return Exchange.json(422, Exchange.map("error", "mobile_app_version missing"));
        u.mobileAppVersion = version;
        return Exchange.json(200, Exchange.map("mobile_app_version", version));
    }

    // ========== care programs (mobileapi) ========== //

    private MockResponse member(Exchange x, String uuid, String what) {
        State.User u = user(x);
        if (!u.uuid.equals(uuid)) return Exchange.json(403, "Forbidden", Exchange.map("error", "Not your account"));
        if (what.equals("care-programs") && x.method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (State.CareProgram p : state.carePrograms) list.add(programJson(u, p));
            return Exchange.json(200, list);
        }
        if (what.endsWith("health-topics") && x.method.equals("GET")) {
            Set<String> topics = new LinkedHashSet<>();
            for (Long id : u.enrolledPrograms) {
                State.CareProgram p = state.careProgram(id);
                if (p != null) topics.addAll(p.healthTopics);
            }
            List<Object> list = new ArrayList<>();
            for (String t : topics) list.add(Exchange.map("identifier", t));
            return Exchange.json(200, list);
        }
        if (what.equals("care-program-requests") && x.method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (State.CareProgramRequest r : state.careProgramRequests) {
                if (r.requestedBy == u.id) list.add(requestJson(r));
            }
            return Exchange.json(200, list);
        }
        if (what.equals("care-program-requests") && x.method.equals("POST")) {
            String id = x.jsonString("care_program_id");
            State.CareProgram p = id == null || !id.matches("\\d+") ? null : state.careProgram(Long.parseLong(id));
            if (p == null) return Exchange.json(404, Exchange.map("error", "Unknown care program"));
            if (u.enrolledPrograms.contains(p.id) || pending(u, p) != null) {
                return Exchange.json(422, "Already requested", Exchange.map("error", "Already requested or enrolled"));
            }
            State.CareProgramRequest r = new State.CareProgramRequest(p.id, u.id, Instant.now().toString());
            state.careProgramRequests.add(r);
            return Exchange.json(201, requestJson(r));
        }
        return null;
    }

    private State.CareProgramRequest pending(State.User u, State.CareProgram p) {
        for (State.CareProgramRequest r : state.careProgramRequests) {
            if (r.requestedBy == u.id && r.careProgramId == p.id && r.status.equals("REQUESTED")) return r;
        }
        return null;
    }

    private Map<String, Object> programJson(State.User u, State.CareProgram p) {
        State.CareProgramRequest r = pending(u, p);
        List<Object> subscriptions = new ArrayList<>();
        if (u.enrolledPrograms.contains(p.id)) subscriptions.add(Exchange.map("id", p.id * 100000 + u.id, "is_ended", false));
        return Exchange.map("id", p.id, "program_length_days", p.lengthDays, "tags", p.tags,
                "care_program_mappings", Exchange.map("member_facing_name", p.name,
                        "member_facing_description", p.description, "health_topics", p.healthTopics,
                        "health_goals", p.healthGoals, "has_biometrics_visualization", p.biometricType != null,
                        "biometric_type", p.biometricType),
                "care_program_request_id", r == null ? null : r.id,
                "care_program_subscriptions", subscriptions, "care_program_type", p.type);
    }

    private Map<String, Object> requestJson(State.CareProgramRequest r) {
        State.CareProgram p = state.careProgram(r.careProgramId);
        Map<String, Object> program = p == null ? null : Exchange.map("id", String.valueOf(p.id),
                "care_program_mappings", Exchange.map("member_facing_name", p.name));
        return Exchange.map("id", r.id, "care_program_id", r.careProgramId, "requested_by_id", r.requestedBy,
                "requested_on", r.requestedOn, "status", r.status, "care_program", program,
                "care_program_subscription", r.status.equals("APPROVED") ? Exchange.map("id", r.careProgramId * 100000 + r.requestedBy,
                        "start_date", r.requestedOn, "is_ended", false, "care_program", program) : null);
    }

    // ========== helpers ========== //

    private static JsonObject object(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
