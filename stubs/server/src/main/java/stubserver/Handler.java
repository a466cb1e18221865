// Stand-in for the app's server (the care platform's API and its sign-in service), which is outside
// this project and cannot be had here. The base of each area's handler: one handler answers the
// paths of one area, and StubServer asks each in turn.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

public abstract class Handler {

    protected final State state;

    protected Handler(State state) {
        this.state = state;
    }

    /** The answer to this request, or null when the path is not this handler's. */
    public abstract MockResponse handle(Exchange x);

    /** The signed-in user; 401 without a live access token, 403 for an ineligible member. */
    protected State.User user(Exchange x) {
        State.Session s = x.token() == null ? null : state.sessionByAccessToken(x.token());
        if (s == null) {
            throw new Exchange.Reply(Exchange.json(401, "Unauthorized", Exchange.map("error", "Unauthorized")));
        }
        if (s.user.ineligible) {
            throw new Exchange.Reply(ineligible());
        }
        return s.user;
    }

    /** Like user(), but a request that carries no token at all is served anonymously (null). */
    protected State.User optionalUser(Exchange x) {
        return x.token() == null ? null : user(x);
    }

    protected MockResponse ineligible() {
        return Exchange.json(403, "Forbidden", Exchange.map(
                "type", "ineligible",
                "title", "Your program has ended",
                "header", "You are no longer eligible for " + state.hospital.displayName,
                "body", "Contact your care team if you think this is a mistake.",
                "link_title", state.hospital.contactName,
                "link_type", state.hospital.contactLinkType,
                "link", state.hospital.contactLink));
    }

    /** A date as the app's program-user endpoint reads it (yyyy-MM-dd). */
    protected static String day(LocalDate d) {
        return d == null ? null : d.toString();
    }

    /** A date as the app's other endpoints read it (yyyy-MM-dd'T'HH:mm:ss'Z'). */
    protected static String dateTime(LocalDate d) {
        return d == null ? null : d + "T00:00:00Z";
    }

    /** The date part of a date or date-time the app sent. */
    protected static LocalDate parseDay(String s) {
        return s == null || s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
    }

    protected Map<String, Object> hospitalJson() {
        State.Hospital h = state.hospital;
        return Exchange.map("id", h.id, "uuid", h.uuid, "display_name", h.displayName, "true_name", h.name,
                "name", h.contactName, "contact_link_type", h.contactLinkType, "contact_link", h.contactLink,
                "help_phone_number", h.helpPhoneNumber, "specific_consent_enabled", h.specificConsentEnabled,
                "caregivers_enabled", h.caregiversEnabled);
    }

    /** The program user in the shape of the app's AuthorizedProgramUserResponse. */
    protected Map<String, Object> userJson(State.User u) {
        List<Object> flags = new ArrayList<>();
        u.featureFlags.forEach((k, v) -> flags.add(Exchange.map("feature_flag_type", k, "isEnabled", v)));
        return Exchange.map("id", u.id, "uuid", u.uuid, "code", u.accessCode, "specific_access_code", false,
                "member_id", u.memberId, "email", u.email, "first_name", u.firstName, "last_name", u.lastName,
                "gender", u.gender, "dob", day(u.dob), "state", u.stateOfResidence, "phone_number", u.phoneNumber,
                "timezone", u.timezone, "language", u.language, "user_type", "patient", "status", u.status,
                "enrollment_date", day(u.enrollmentDate), "hospital", hospitalJson(),
                "eula_policy", u.eulaAccepted == null ? null : Exchange.map("effective_date", day(u.eulaAccepted)),
                "privacy_policy", u.privacyAccepted == null ? null : Exchange.map("effective_date", day(u.privacyAccepted)),
                "auth_user_id", String.valueOf(u.id), "member_health_goal", u.memberHealthGoal,
                "feature_flags", flags, "biometric_types", new ArrayList<>(u.biometricTypes),
                "device_integration_supported_biometric_types", new ArrayList<>(u.deviceBiometricTypes));
    }
}
