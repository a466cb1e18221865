// Stand-in for the app's server (the care platform's API and its sign-in service), which is outside
// this project and cannot be had here. This class holds the stand-in's state; the seed methods at
// the end are what tests and the start command use to set it up.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class State {

    /** The text the app matches to recognise a caregiver the care team has not approved yet. */
    public static final String UNAPPROVED_ERROR =
            "You don't have access to use ExampleCare yet. The care team must approve your account to continue.";

    public static final class Hospital {
        public long id = 1;
        public String uuid = UUID.randomUUID().toString();
        public String name = "Example Care";
        public String displayName = "Example Care";
        public String contactName = "Example Care Team";
        public String contactLinkType = "phone";
        public String contactLink = "555-0100";
        public String helpPhoneNumber = "555-0100";
        public boolean specificConsentEnabled = true;
        public boolean caregiversEnabled = false;
        /** Chat through the cable API (with attachments) instead of the legacy messages API. */
        public boolean attachmentsEnabled = false;
        public boolean memberBenefitsEnabled = true;
    }

    public static final class User {
        public final long id;
        public final String uuid = UUID.randomUUID().toString();
        public String email;
        public String password;
        public String accessCode;
        public String memberId;
        public LocalDate dob;
        public String firstName;
        public String lastName;
        public String gender;
        public String phoneNumber;
        public String stateOfResidence;
        public String timezone;
        public String language = "en";
        /** registered, enrolled, done, terminated, non_mobile */
        public String status = "enrolled";
        public LocalDate enrollmentDate = LocalDate.now();
        /** A caregiver account the care team has not approved yet gets 403 on /me. */
        public boolean approved = true;
        /** An ineligible member gets 403 with type "ineligible" on every authenticated path. */
        public boolean ineligible;
        /** Signs in only through the sign-in service (SSO); email validation answers with its IdP. */
        public boolean sso;
        /** Marked to move to central sign-in (the member is sent the app's /centralauth link). */
        public boolean migrationRequested;
        /** Moved to central sign-in: signed in with email and password again after being marked. */
        public boolean migrated;
        public LocalDate eulaAccepted;
        public LocalDate privacyAccepted;
        public Boolean passiveTrackingEnabled;
        public String fcmToken;
        public String mobileAppVersion;
        public String memberHealthGoal;
        public final Map<String, Boolean> featureFlags = new LinkedHashMap<>();
        public final Map<Integer, Signature> signatures = new LinkedHashMap<>();
        public final List<Long> enrolledPrograms = new ArrayList<>();
        /** False for a member the hospital invited (access code, member id, date of birth) who has not signed up yet. */
        public boolean registered = true;
        public String authUserId;
        public final List<String> biometricTypes = new ArrayList<>();
        /** Biometric type keys the member may pair devices for (device_integration_supported_biometric_types). */
        public final List<String> deviceBiometricTypes = new ArrayList<>();
        public final List<String> conditions = new ArrayList<>();
        /** none, daily, or a weekday name in lower case */
        public String morningPushCadence = "daily";
        public Integer stepGoal;
        /** When the member last viewed the conversation with the care team (null: never). */
        public Instant lastViewedAt;
        public final List<Message> messages = new ArrayList<>();
        public final List<Instruction> instructions = new ArrayList<>();
        public final List<JsonObject> reminders = new ArrayList<>();
        public final List<JsonObject> medicationSchedules = new ArrayList<>();
        public final List<Task> tasks = new ArrayList<>();
        public final List<ProcedureSubscription> procedures = new ArrayList<>();
        public final List<Reading> readings = new ArrayList<>();
        public final List<Favorite> favorites = new ArrayList<>();
        public final List<JsonElement> mobileEvents = new ArrayList<>();
        public final List<JsonElement> contextEvents = new ArrayList<>();
        /** The member's credentials for the SDK's record API, made by POST /api/v3/me/belnovel_tokens. */
        public SdkUser sdkUser;

        User(long id) {
            this.id = id;
        }
    }

    public static final class Session {
        public final User user;
        public String accessToken;
        public final String refreshToken;
        public final String authId;
        public long accessExpiresAt;
        public long refreshExpiresAt;
        public boolean revoked;

        Session(User user, String accessToken, String refreshToken, long accessExpiresAt, long refreshExpiresAt) {
            this.user = user;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.authId = UUID.randomUUID().toString();
            this.accessExpiresAt = accessExpiresAt;
            this.refreshExpiresAt = refreshExpiresAt;
        }
    }

    public static final class Policy {
        public LocalDate effectiveDate;
        public String url;
        public String notes;
        public boolean requiresScrolling;

        Policy(LocalDate effectiveDate, String url) {
            this.effectiveDate = effectiveDate;
            this.url = url;
        }
    }

    public static final class ConsentModule {
        public final int id;
        public String type;
        public String headline;
        public String shortHeadline;
        public String body;
        public String linkText;
        public String linkUrl;

        ConsentModule(int id) {
            this.id = id;
        }
    }

    public static final class Signature {
        public final int moduleId;
        public Long answeredDate;
        public Boolean consented;

        public Signature(int moduleId) {
            this.moduleId = moduleId;
        }
    }

    public static final class CareProgram {
        public final long id;
        public String name;
        public String description;
        public Integer lengthDays;
        /** HEALTH_TRACKER or EDUCATIONAL */
        public String type;
        public final List<String> healthTopics = new ArrayList<>();
        public final List<String> healthGoals = new ArrayList<>();
        public final List<String> tags = new ArrayList<>();
        /** A health tracker's biometric: "Weight" or "Blood Pressure". */
        public String biometricType;

        CareProgram(long id) {
            this.id = id;
        }
    }

    public static final class CareProgramRequest {
        public final String id = UUID.randomUUID().toString();
        public final long careProgramId;
        public final long requestedBy;
        public final String requestedOn;
        /** REQUESTED, APPROVED, DECLINED */
        public String status = "REQUESTED";

        CareProgramRequest(long careProgramId, long requestedBy, String requestedOn) {
            this.careProgramId = careProgramId;
            this.requestedBy = requestedBy;
            this.requestedOn = requestedOn;
        }
    }

    /** A code issued by the sign-in service, good for one token request. */
    public static final class AuthCode {
        public final User user;
        public final String clientId;
        public final String redirectUri;
        public final String nonce;
        public final String codeChallenge;
        public final long expiresAt;

        AuthCode(User user, String clientId, String redirectUri, String nonce, String codeChallenge, long expiresAt) {
            this.user = user;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.nonce = nonce;
            this.codeChallenge = codeChallenge;
            this.expiresAt = expiresAt;
        }
    }

    /** How the sign-in service is offered to the app through oauth-config. */
    public enum SsoMode { NONE, OPENID, EXTERNAL }

    public final Hospital hospital = new Hospital();
    public final List<User> users = new ArrayList<>();
    public final List<Session> sessions = new ArrayList<>();
    public final Policy eula = new Policy(LocalDate.of(2024, 1, 1), "https://www.careapp.example/eula");
    public final Policy privacy = new Policy(LocalDate.of(2024, 1, 1), "https://www.careapp.example/privacy");
    public final List<ConsentModule> consentModules = new ArrayList<>();
    public final List<CareProgram> carePrograms = new ArrayList<>();
    public final List<CareProgramRequest> careProgramRequests = new ArrayList<>();
    public final Map<String, AuthCode> authCodes = new LinkedHashMap<>();
    /** Emails that asked for a password reset, in order. */
    public final List<String> passwordResets = new ArrayList<>();
    public String minVersion = "1.0.0";
    public SsoMode ssoMode = SsoMode.NONE;
    public String ssoClientId = "careapp-mobile";
    public String ssoTenantId = "tenant-1";
    public String ssoIdpHint = "example-idp";
    public long accessTokenTtlMillis = TimeUnit.HOURS.toMillis(1);
    public long refreshTokenTtlMillis = TimeUnit.DAYS.toMillis(30);
    private long nextUserId = 1001;
    private int nextModuleId = 1;
    private long nextProgramId = 1;

    // ========== lookups used by the handlers ========== //

    public synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    public synchronized boolean knowsAccessCode(String code) {
        for (User u : users) {
            if (code != null && code.equals(u.accessCode)) return true;
        }
        return code != null && accessCodes.containsKey(code);
    }

    /** The live session an access token belongs to, or null; an expired access token counts as none. */
    public synchronized Session sessionByAccessToken(String token) {
        for (Session s : sessions) {
            if (!s.revoked && s.accessToken.equals(token) && s.accessExpiresAt > now()) return s;
        }
        return null;
    }

    public synchronized Session sessionByRefreshToken(String token) {
        for (Session s : sessions) {
            if (!s.revoked && s.refreshToken.equals(token) && s.refreshExpiresAt > now()) return s;
        }
        return null;
    }

    public synchronized Session openSession(User user) {
        Session s = new Session(user, newToken(), newToken(),
                now() + accessTokenTtlMillis, now() + refreshTokenTtlMillis);
        sessions.add(s);
        return s;
    }

    /** Gives the session a new access token; the old one stops working. */
    public synchronized Session refresh(Session s) {
        s.accessToken = newToken();
        s.accessExpiresAt = now() + accessTokenTtlMillis;
        return s;
    }

    public synchronized CareProgram careProgram(long id) {
        for (CareProgram p : carePrograms) {
            if (p.id == id) return p;
        }
        return null;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ========== seed API for tests and the start command ========== //

    /** Adds a program user who can sign in with this email and password; change the public fields for more. */
    public synchronized User addUser(String email, String password, String accessCode) {
        User u = new User(nextUserId++);
        u.email = email.toLowerCase();
        u.password = password;
        u.accessCode = accessCode;
        u.memberId = "M" + u.id;
        u.firstName = "Member";
        u.lastName = String.valueOf(u.id);
        u.dob = LocalDate.of(1980, 1, 1);
        u.eulaAccepted = eula.effectiveDate;
        u.privacyAccepted = privacy.effectiveDate;
        users.add(u);
        return u;
    }

    /** Signs the user in as if from another device, e.g. for a test that starts already signed in. */
    public synchronized Session signIn(User user) {
        return openSession(user);
    }

    /** Makes every access token of this user expire now; refresh tokens keep working. */
    public synchronized void expireAccessTokens(User user) {
        for (Session s : sessions) {
            if (s.user == user) s.accessExpiresAt = now() - 1;
        }
    }

    /** Ends every session of this user, as a sign-out elsewhere or an admin would. */
    public synchronized void revokeSessions(User user) {
        for (Session s : sessions) {
            if (s.user == user) s.revoked = true;
        }
    }

    public synchronized void setMinVersion(String version) {
        minVersion = version;
    }

    /** Publishes a new EULA version: users who accepted an older one must sign it again. */
    public synchronized void publishEula(LocalDate effectiveDate, String url) {
        eula.effectiveDate = effectiveDate;
        eula.url = url;
    }

    /** Publishes a new privacy policy version: users who accepted an older one must sign it again. */
    public synchronized void publishPrivacyPolicy(LocalDate effectiveDate, String url) {
        privacy.effectiveDate = effectiveDate;
        privacy.url = url;
    }

    public synchronized ConsentModule addConsentModule(String type, String headline, String body) {
        ConsentModule m = new ConsentModule(nextModuleId++);
        m.type = type;
        m.headline = headline;
        m.shortHeadline = headline;
        m.body = body;
        consentModules.add(m);
        return m;
    }

    /** The member's answer to a consent module, as if given earlier. */
    public synchronized Signature sign(User user, ConsentModule module, boolean consented) {
        Signature s = user.signatures.computeIfAbsent(module.id, Signature::new);
        s.consented = consented;
        s.answeredDate = System.currentTimeMillis();
        return s;
    }

    public synchronized CareProgram addCareProgram(String name, String description, String type) {
        CareProgram p = new CareProgram(nextProgramId++);
        p.name = name;
        p.description = description;
        p.type = type;
        carePrograms.add(p);
        return p;
    }

    /** Approves a pending enrolment request: the member is enrolled in its program. */
    public synchronized void approve(CareProgramRequest request) {
        request.status = "APPROVED";
        for (User u : users) {
            if (u.id == request.requestedBy && !u.enrolledPrograms.contains(request.careProgramId)) {
                u.enrolledPrograms.add(request.careProgramId);
            }
        }
    }

    /** Offers the sign-in service to the app (oauth-config), as an OpenID provider or an external IdP page. */
    public synchronized void setSsoMode(SsoMode mode) {
        ssoMode = mode;
    }

    // ========== the other areas: chat, instructions, tasks, readings, resources, the SDK ========== //

    /** A chat message between the member and the care team. */
    public static final class Message {
        public final long id;
        /** Written by the member; otherwise by the care team member named below. */
        public final boolean fromSelf;
        public final long authorId;
        public final String authorFirstName;
        public final String authorLastName;
        public final String staffTitle;
        public String text;
        /** APP or ATTACHMENT */
        public String type = "APP";
        public Instant createdAt = Instant.now();
        public Instant updatedAt = createdAt;
        /** Read by the member (the legacy API's flag; the cable API compares with User.lastViewedAt). */
        public boolean read;
        public String fileType;
        public String displayName;
        public byte[] file;
        public Instant deletedAt;
        public User deletedBy;

        Message(long id, boolean fromSelf, long authorId, String firstName, String lastName, String staffTitle, String text) {
            this.id = id;
            this.fromSelf = fromSelf;
            this.authorId = authorId;
            this.authorFirstName = firstName;
            this.authorLastName = lastName;
            this.staffTitle = staffTitle;
            this.text = text;
            this.read = fromSelf;
        }
    }

    /** A care-team instruction (patient note). */
    public static final class Instruction {
        public final long id;
        public String title;
        public String content;
        public String authorName;
        public Instant createdAt = Instant.now();
        public Instant updatedAt = createdAt;
        public boolean readByPatient;

        Instruction(long id) {
            this.id = id;
        }
    }

    /** A checklist task for one day, in the server's task format (task_type, relevant_data, sent_back_data). */
    public static final class Task {
        public final long id;
        /** basic_reminder, content, encouragement, med_reminder, physical_act, qualtrics, reminder, survey */
        public final String type;
        public LocalDate date;
        public String title;
        public Integer priority;
        public boolean completed;
        public String completedDateTime;
        public String completedTimeZone;
        public Long medicationReminderId;
        public String programName;
        public JsonObject relevantData = new JsonObject();
        public JsonObject sentBackData;
        /** The basic reminder a basic_reminder task is for. */
        public JsonObject reminder;

        Task(long id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    /** A member's subscription to a procedure (or maternity) program, with the dates the member enters. */
    public static final class ProcedureSubscription {
        public final long id;
        public JsonObject procedure = new JsonObject();
        public String procedureDate;
        public String dischargeDate;
        public String startDate;
        public String endDate;

        ProcedureSubscription(long id) {
            this.id = id;
        }
    }

    /** A biometric reading: one value, or systolic and diastolic for blood pressure. */
    public static final class Reading {
        public final long id;
        /** The app's biometric type key, e.g. blood_glucose, weight, blood_pressure */
        public final String type;
        public final double[] values;
        public final Instant takenAt;
        /** For blood glucose: none, fasting_breakfast, two_hours_post_breakfast, ... */
        public String relationshipToMeal;
        public String dataSourceType = "manual";
        public String deviceModel;

        Reading(long id, String type, Instant takenAt, double[] values) {
            this.id = id;
            this.type = type;
            this.takenAt = takenAt;
            this.values = values;
        }
    }

    /** A content-library article; its page is served at /content/{id}. */
    public static final class Article {
        public final long id;
        public String title;
        public String excerpt;
        /** The page's text; links in it ([title](url)) become the page's sub-articles. */
        public String body;
        /** care_program or on_demand */
        public String contentType = "care_program";
        public String locale = "en";
        public final List<String> tags = new ArrayList<>();

        Article(long id) {
            this.id = id;
        }
    }

    public static final class Favorite {
        public final long id;
        public String title;
        public String excerpt;
        public String url;

        Favorite(long id) {
            this.id = id;
        }
    }

    public static final class Benefit {
        public final String uuid = UUID.randomUUID().toString();
        public String code;
        public String name;
        public String description;
        public String categoryName;
        public String categoryUuid;
        public String link;
        public String vendorPhone;
        public boolean active = true;
        public final List<String> tagUuids = new ArrayList<>();
    }

    /** A user of the SDK's record API, with the records it has stored (keyed by activity id). */
    public static final class SdkUser {
        public final String organizationId;
        public final String userId;
        public final String accessToken;
        public final Map<String, JsonObject> records = new LinkedHashMap<>();
        public final Map<String, byte[]> media = new LinkedHashMap<>();

        SdkUser(String organizationId, String userId, String accessToken) {
            this.organizationId = organizationId;
            this.userId = userId;
            this.accessToken = accessToken;
        }
    }

    /** Hospital-wide access codes (a member's own code is User.accessCode), each with whether it needs an eligibility check. */
    public final Map<String, Boolean> accessCodes = new LinkedHashMap<>();
    public int minimumAge = 18;
    /** The care team member who writes seeded messages. */
    public long careTeamId = 9001;
    public long maxAttachmentBytes = 10L * 1024 * 1024;
    /** med_id to name: what the medication search looks in. */
    public final Map<String, String> medications = new LinkedHashMap<>();
    public final List<Article> articles = new ArrayList<>();
    public final List<Benefit> benefits = new ArrayList<>();
    /** Custom (PROMIS-CAT) surveys by id: {"form": ..., "calibration": ...}. */
    public final Map<String, JsonObject> customSurveys = new LinkedHashMap<>();
    public final List<SdkUser> sdkUsers = new ArrayList<>();
    private long nextId = 5001;

    public synchronized long nextId() {
        return nextId++;
    }

    public synchronized User userById(long id) {
        for (User u : users) {
            if (u.id == id) return u;
        }
        return null;
    }

    public synchronized SdkUser sdkUser(String organizationId, String userId) {
        for (SdkUser s : sdkUsers) {
            if (s.organizationId.equals(organizationId) && s.userId.equals(userId)) return s;
        }
        return null;
    }

    /** A hospital-wide access code; with requiresEligibility, sign-up must match an invited member. */
    public synchronized void addAccessCode(String code, boolean requiresEligibility) {
        accessCodes.put(code, requiresEligibility);
    }

    /** A member the hospital invited, who signs up with this code, member id and date of birth. */
    public synchronized User addInvitedMember(String accessCode, String memberId, LocalDate dob, String firstName, String lastName) {
        User u = new User(nextUserId++);
        u.accessCode = accessCode;
        u.memberId = memberId;
        u.dob = dob;
        u.firstName = firstName;
        u.lastName = lastName;
        u.status = "registered";
        u.registered = false;
        users.add(u);
        return u;
    }

    /** A message from the care team to the member, sent now. */
    public synchronized Message addMessage(User user, String text, String staffFirstName, String staffLastName, String staffTitle) {
        Message m = new Message(nextId(), false, careTeamId, staffFirstName, staffLastName, staffTitle, text);
        user.messages.add(m);
        return m;
    }

    public synchronized Instruction addInstruction(User user, String title, String content, String authorName) {
        Instruction i = new Instruction(nextId());
        i.title = title;
        i.content = content;
        i.authorName = authorName;
        user.instructions.add(i);
        return i;
    }

    /** A basic reminder in the app's JSON form (daily at the given times, from today). */
    public synchronized JsonObject addReminder(User user, String name, int hour, int minute) {
        JsonObject r = JsonParser.parseString(Exchange.GSON.toJson(Exchange.map("type", "BasicReminder", "id", nextId(),
                "name", name, "start_date", LocalDate.now() + "T00:00:00Z", "repeat_type", "daily", "repeat_interval", 1,
                "times", List.of(Exchange.map("hour", hour, "minute", minute)), "seen_by_program_user", false,
                "cid", UUID.randomUUID().toString()))).getAsJsonObject();
        user.reminders.add(r);
        return r;
    }

    /** A drug the medication search finds. */
    public synchronized void addMedication(String medId, String name) {
        medications.put(medId, name);
    }

    /** A task on this day; relevantDataJson is the task's relevant_data object (may be null). */
    public synchronized Task addTask(User user, LocalDate date, String type, String title, String relevantDataJson) {
        Task t = new Task(nextId(), type);
        t.date = date;
        t.title = title;
        t.priority = user.tasks.size() + 1;
        if (relevantDataJson != null) t.relevantData = JsonParser.parseString(relevantDataJson).getAsJsonObject();
        user.tasks.add(t);
        return t;
    }

    /** A custom survey's PROMIS-CAT form and calibration, as irt.BaseParser reads them. */
    public synchronized void addCustomSurvey(String id, String formJson, String calibrationJson) {
        JsonObject o = new JsonObject();
        o.add("form", JsonParser.parseString(formJson));
        o.add("calibration", JsonParser.parseString(calibrationJson));
        customSurveys.put(id, o);
    }

    /** A procedure subscription; the member enters its procedure (and discharge) date in the app. */
    public synchronized ProcedureSubscription addProcedureSubscription(User user, String displayTitle, boolean dischargeDateVisible) {
        ProcedureSubscription p = new ProcedureSubscription(nextId());
        p.procedure = JsonParser.parseString(Exchange.GSON.toJson(Exchange.map("id", (int) p.id, "displayTitle", displayTitle,
                "header", "Enter the date of your " + displayTitle + ".", "addDatePrompt", "Add your dates", "viewDatesPrompt", "View your dates",
                "procedureDate", Exchange.map("required", true, "title", "Procedure date"),
                "dischargeDate", Exchange.map("required", false, "title", "Discharge date", "visible", dischargeDateVisible),
                "dateOrder", true))).getAsJsonObject();
        p.startDate = LocalDate.now() + "T00:00:00Z";
        user.procedures.add(p);
        return p;
    }

    /** A reading of this biometric type; the type joins the member's biometric types. */
    public synchronized Reading addReading(User user, String type, Instant takenAt, double... values) {
        Reading r = new Reading(nextId(), type, takenAt, values);
        user.readings.add(r);
        if (!user.biometricTypes.contains(type)) user.biometricTypes.add(type);
        return r;
    }

    public synchronized Article addArticle(String title, String excerpt, String body, String contentType) {
        Article a = new Article(nextId());
        a.title = title;
        a.excerpt = excerpt;
        a.body = body;
        a.contentType = contentType;
        articles.add(a);
        return a;
    }

    public synchronized Benefit addBenefit(String name, String description, String category) {
        Benefit b = new Benefit();
        b.code = "B" + nextId();
        b.name = name;
        b.description = description;
        b.categoryName = category;
        for (Benefit other : benefits) {
            if (other.categoryName.equals(category)) b.categoryUuid = other.categoryUuid;
        }
        if (b.categoryUuid == null) b.categoryUuid = UUID.randomUUID().toString();
        benefits.add(b);
        return b;
    }

    /** Credentials the SDK's record API accepts (organizations/{org}/users/{user}). */
    public synchronized SdkUser addSdkUser(String organizationId, String userId, String accessToken) {
        SdkUser s = new SdkUser(organizationId, userId, accessToken);
        sdkUsers.add(s);
        return s;
    }
}
