// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. Sign-up: access-code checks, the eligibility check against invited members, account
// creation (password and central-auth/SSO accounts), eligibility data for SSO sign-up, and register.
package stubserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class SignupHandler extends Handler {

    private static final Pattern REGISTER = Pattern.compile("/api/v3/register/(\\d+)");
    private static final String UNDERAGE = "user is under minimum age limit";

    public SignupHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /mobileapi/v1/code-check": return verifyCode(x, true);
            case "GET /api/v3/verify_code": return verifyCode(x, false);
            case "GET /api/v3/program_users": return checkEligibility(x);
            case "POST /api/v3/program_users":
            case "POST /api/v3/register": return create(x, null);
            case "GET /api/v3/eligibility_data": return eligibilityData(x);
            default: break;
        }
        Matcher m = REGISTER.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) {
            State.User u = state.userById(Long.parseLong(m.group(1)));
            if (u == null) return Exchange.json(404, Exchange.map("error", "Unknown program user"));
            return create(x, u);
        }
        return null;
    }

    /** valid with the hospital and policies for a known code; code-check adds the SSO config when one is offered. */
    private MockResponse verifyCode(Exchange x, boolean withAuthConfig) {
        String code = x.query.get("code");
        if (!usable(code)) {
            return Exchange.json(200, Exchange.map("valid", false, "code", code, "error_msg", "This access code is not valid."));
        }
        State.User invited = invitedByCode(code);
        Map<String, Object> answer = Exchange.map("valid", true, "code", code, "hospital", hospitalJson(),
                "specific_access_code", invited != null,
                "requires_eligibility", invited == null && Boolean.TRUE.equals(state.accessCodes.get(code)),
                // Whether the code is a caregiver's own invitation; the stand-in invites members only.
                "has_caregiver", false,
                "eligibility_field_name", "Member ID",
                "eula_policy", policyJson(state.eula), "privacy_policy", policyJson(state.privacy));
        if (withAuthConfig && state.ssoMode != State.SsoMode.NONE) {
            answer.put("authConfig", Exchange.map("protocol", "oidc",
                    "idpConfig", new SessionHandler(state).idpConfig(x, state.ssoMode)));
        }
        return Exchange.json(200, answer);
    }

    private static Map<String, Object> policyJson(State.Policy p) {
        return Exchange.map("url", p.url, "notes", p.notes, "effective_date", dateTime(p.effectiveDate),
                "requires_scrolling", p.requiresScrolling, "signature_required", true);
    }

    /** The invited member with this code, member id and date of birth (with a session token), or 404. */
    private MockResponse checkEligibility(Exchange x) {
        String code = x.query.get("code");
        if (!usable(code)) return Exchange.json(404, Exchange.map("error", "Unknown access code"));
        State.User u = eligible(code, x.query.get("member_id"), parseDay(x.query.get("dob")));
        if (u == null) return Exchange.json(404, Exchange.map("error", "No eligible member matches these details"));
        // The matched member gets a token to complete the account with (PATCH /program_users/{id}).
        Map<String, Object> answer = userJson(u);
        answer.put("active_user_token", state.openSession(u).accessToken);
        return Exchange.json(200, answer);
    }

    /** The signed-in (SSO) member's eligibility record for this code. */
    private MockResponse eligibilityData(Exchange x) {
        State.User u = user(x);
        String code = x.query.get("code");
        if (code != null && !code.equals(u.accessCode) && !state.accessCodes.containsKey(code)) {
            return Exchange.json(404, Exchange.map("error", "Unknown access code"));
        }
        if (underage(u.dob)) return Exchange.json(422, Exchange.map("error", UNDERAGE));
        return Exchange.json(200, Exchange.map("id", u.id, "dob", day(u.dob), "first_name", u.firstName,
                "last_name", u.lastName, "email", u.email, "gender", u.gender, "phone_number", u.phoneNumber,
                "member_id", u.memberId, "status", u.status, "user_type", "patient", "code", code == null ? u.accessCode : code,
                "wellframe_id", u.id, "auth", Exchange.map("integration_id", state.ssoClientId,
                        "auth_user_id", u.authUserId == null ? u.uuid : u.authUserId)));
    }

    /**
     * Creates the account from the body's program_user: it completes the invited member the code
     * (or member id and date of birth) names, or adds a new member for a hospital code that needs
     * no eligibility check. An "auth" member makes it a central-auth (SSO) account.
     */
    private MockResponse create(Exchange x, State.User target) {
        JsonObject body = x.json();
        JsonObject p = Exchange.object(body, "program_user");
        if (p == null) return Exchange.json(422, Exchange.map("error", "program_user missing"));
        String code = Exchange.string(p, "code");
        if (target == null && !usable(code)) {
            return Exchange.json(422, "Invalid access code", Exchange.map("error", "Invalid access code"));
        }
        String email = Exchange.string(p, "email");
        if (email == null || email.isBlank()) return Exchange.json(422, Exchange.map("error", "Email is required"));
        LocalDate dob = parseDay(Exchange.string(p, "dob"));
        if (underage(dob)) return Exchange.json(422, Exchange.map("error", UNDERAGE));
        State.User u = target;
        String id = Exchange.string(p, "id");
        if (u == null && id != null && id.matches("\\d+")) u = state.userById(Long.parseLong(id));
        if (u == null) u = invitedByCode(code);
        if (u == null) u = eligible(code, Exchange.string(p, "member_id"), dob);
        if (u != null && u.registered && u != target) {
            return Exchange.json(422, "Already registered", Exchange.map("error", "This member has already signed up"));
        }
        if (u == null && Boolean.TRUE.equals(state.accessCodes.get(code))) {
            return Exchange.json(422, "Not eligible", Exchange.map("error", "No eligible member matches these details"));
        }
        State.User other = state.userByEmail(email);
        if (other != null && other != u) {
            return Exchange.json(422, "Email has already been taken", Exchange.map("error", "Email has already been taken"));
        }
        JsonObject auth = Exchange.object(body, "auth");
        String password = Exchange.string(p, "password");
        if (auth == null && target == null && (password == null || password.isEmpty()) && (u == null || !u.sso)) {
            return Exchange.json(422, Exchange.map("error", "Password is required"));
        }
        if (u == null) {
            u = state.addUser(email, password == null ? "" : password, code);
            u.eulaAccepted = null;
            u.privacyAccepted = null;
        }
        fill(u, p, email, dob);
        if (auth != null) {
            u.sso = true;
            u.authUserId = Exchange.string(auth, "auth_user_id");
        }
        State.Session s = state.openSession(u);
        Map<String, Object> answer = userJson(u);
        answer.put("access_token", s.accessToken);
        answer.put("refresh_token", s.refreshToken);
        answer.put("authId", s.authId);
        return Exchange.json(target == null ? 201 : 200, answer);
    }

    private void fill(State.User u, JsonObject p, String email, LocalDate dob) {
        u.email = email.trim().toLowerCase();
        String password = Exchange.string(p, "password");
        if (password != null && !password.isEmpty()) u.password = password;
        if (dob != null) u.dob = dob;
        String memberId = Exchange.string(p, "member_id");
        if (memberId != null) u.memberId = memberId;
        String code = Exchange.string(p, "code");
        if (code != null) u.accessCode = code;
        u.firstName = or(Exchange.string(p, "first_name"), u.firstName);
        u.lastName = or(Exchange.string(p, "last_name"), u.lastName);
        u.gender = or(Exchange.string(p, "gender"), u.gender);
        u.stateOfResidence = or(Exchange.string(p, "state"), u.stateOfResidence);
        u.phoneNumber = or(Exchange.string(p, "phone_number"), u.phoneNumber);
        u.timezone = or(Exchange.string(p, "timezone"), u.timezone);
        u.language = or(Exchange.string(p, "language"), u.language);
        u.status = or(Exchange.string(p, "status"), "registered");
        String eula = Exchange.string(Exchange.object(p, "eula_policy"), "effective_date");
        if (eula != null) u.eulaAccepted = parseDay(eula);
        String privacy = Exchange.string(Exchange.object(p, "privacy_policy"), "effective_date");
        if (privacy != null) u.privacyAccepted = parseDay(privacy);
        // A caregiver's account waits for the care team's approval.
        if (p.has("caregiver") && p.get("caregiver").isJsonObject()) u.approved = false;
        u.registered = true;
    }

    /** A hospital-wide code, or an invited member's own code that nobody has signed up with yet. */
    private boolean usable(String code) {
        return code != null && (state.accessCodes.containsKey(code) || invitedByCode(code) != null);
    }

    /** The invited (not yet registered) member whose own access code this is. */
    private State.User invitedByCode(String code) {
        for (State.User u : state.users) {
            if (!u.registered && code != null && code.equals(u.accessCode)) return u;
        }
        return null;
    }

    private State.User eligible(String code, String memberId, LocalDate dob) {
        for (State.User u : state.users) {
            boolean codeMatches = code != null && (code.equals(u.accessCode) || state.accessCodes.containsKey(code));
            if (!u.registered && codeMatches && memberId != null && memberId.trim().equalsIgnoreCase(u.memberId)
                    && dob != null && dob.equals(u.dob)) {
                return u;
            }
        }
        return null;
    }

    private boolean underage(LocalDate dob) {
        return dob != null && Period.between(dob, LocalDate.now()).getYears() < state.minimumAge;
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
