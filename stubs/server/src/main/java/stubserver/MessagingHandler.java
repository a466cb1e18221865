// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. Chat with the care team through both APIs the app chooses between (the legacy
// /api/v3/messages one and the cable one, paged, with attachments), and care-team instructions.
package stubserver;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class MessagingHandler extends Handler {

    /** The cable API's dates, as the app's cableDateFormat (yyyy-MM-dd'T'HH:mm:ss.SSSZ) reads them. */
    private static final DateTimeFormatter CABLE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx").withZone(ZoneOffset.UTC);
    private static final String SELF = "PROGRAM_USER";
    private static final String STAFF = "CARE_MANAGER";

    private static final Pattern ATTACHMENT_INFO = Pattern.compile("/cable/v1/hospitals/(\\d+)/attachment_info");
    private static final Pattern DEFAULT_CONVERSATION = Pattern.compile("/cable/v1/users/(\\d+)/default_conversation");
    private static final Pattern CONVERSATION = Pattern.compile("/cable/v1/conversations/(\\d+)/(messages|add_attachment)");
    private static final Pattern MESSAGE = Pattern.compile("/cable/v1/messages/(\\d+)/(attachment_status|delete_attachment|view_attachment)");
    private static final Pattern READ = Pattern.compile("/cable/v1/users/(\\d+)/conversations/(\\d+)");
    private static final Pattern NOTE = Pattern.compile("/api/v3/patient_notes/(\\d+)");

    public MessagingHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v3/messages": return phoenixList(x);
            case "POST /api/v3/messages": return phoenixSend(x);
            case "POST /api/v3/mark_messages_as_read": return markRead(user(x), Instant.now());
            case "GET /api/v2/patient_notes": return instructions(x);
            default: break;
        }
        Matcher m = ATTACHMENT_INFO.matcher(x.path);
        if (x.method.equals("GET") && m.matches()) return attachmentInfo(x, Long.parseLong(m.group(1)));
        m = DEFAULT_CONVERSATION.matcher(x.path);
        if (x.method.equals("GET") && m.matches()) return defaultConversation(x, Long.parseLong(m.group(1)));
        m = CONVERSATION.matcher(x.path);
        if (m.matches()) {
            State.User u = conversation(x, Long.parseLong(m.group(1)));
            if (m.group(2).equals("add_attachment")) return x.method.equals("POST") ? addAttachment(x, u) : null;
            if (x.method.equals("GET")) return page(x, u);
            if (x.method.equals("POST")) return cableSend(x, u);
            return null;
        }
        m = MESSAGE.matcher(x.path);
        if (m.matches()) return attachment(x, Long.parseLong(m.group(1)), m.group(2));
        m = READ.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) return cableRead(x, Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
        m = NOTE.matcher(x.path);
        if (x.method.equals("PATCH") && m.matches()) return markInstruction(x, Long.parseLong(m.group(1)));
        return null;
    }

    // ========== legacy messages API ========== //

    private MockResponse phoenixList(Exchange x) {
        List<Object> list = new ArrayList<>();
        for (State.Message msg : sorted(user(x).messages)) list.add(phoenixJson(msg));
        return Exchange.json(200, list);
    }

    private MockResponse phoenixSend(Exchange x) {
        State.User u = user(x);
        String text = Exchange.string(Exchange.object(x.json(), "message"), "message_text");
        if (text == null || text.isBlank()) return Exchange.json(422, Exchange.map("error", "message_text can't be blank"));
        return Exchange.json(201, phoenixJson(send(u, text)));
    }

    private static Map<String, Object> phoenixJson(State.Message m) {
        return Exchange.map("id", m.id, "message_text", m.text, "from_self", m.fromSelf,
                "sent_by", m.authorFirstName + " " + m.authorLastName, "staff_title", m.staffTitle,
                "updated_at", CABLE.format(m.updatedAt), "read", m.read);
    }

    private State.Message send(State.User u, String text) {
        State.Message m = new State.Message(state.nextId(), true, u.id, u.firstName, u.lastName, null, text);
        u.messages.add(m);
        return m;
    }

    /** The member has seen everything up to this time. */
    private static MockResponse markRead(State.User u, Instant at) {
        u.lastViewedAt = at;
        for (State.Message m : u.messages) {
            if (!m.updatedAt.isAfter(at)) m.read = true;
        }
        return Exchange.empty(200);
    }

    // ========== cable API ========== //

    private MockResponse attachmentInfo(Exchange x, long hospitalId) {
        user(x);
        if (hospitalId != state.hospital.id) return Exchange.json(404, Exchange.map("error", "Unknown hospital"));
        return Exchange.json(200, Exchange.map("attachmentsEnabled", state.hospital.attachmentsEnabled,
                "bucketName", "care-attachments", "retentionPeriodInDays", 365, "environment", "stand-in"));
    }

    /** Each member has one conversation with the care team; its id is the member's id. */
    private MockResponse defaultConversation(Exchange x, long userId) {
        State.User u = user(x);
        if (u.id != userId || !SELF.equals(x.query.get("userType"))) {
            return Exchange.json(403, "Forbidden", Exchange.map("error", "Not your conversation"));
        }
        Instant created = u.messages.isEmpty() ? Instant.now() : sorted(u.messages).get(0).createdAt;
        Instant updated = u.messages.isEmpty() ? created : sorted(u.messages).get(u.messages.size() - 1).updatedAt;
        return Exchange.json(200, Exchange.map("id", u.id, "name", "Care team", "createdAt", CABLE.format(created),
                "updatedAt", CABLE.format(updated)));
    }

    private State.User conversation(Exchange x, long conversationId) {
        State.User u = user(x);
        if (u.id != conversationId) throw new Exchange.Reply(Exchange.json(403, "Forbidden", Exchange.map("error", "Not your conversation")));
        return u;
    }

    /** Page 0 holds the newest perPage messages, page 1 the ones before, and so on. */
    private MockResponse page(Exchange x, State.User u) {
        int page = intQuery(x, "page", 0);
        int size = intQuery(x, "perPage", 20);
        if (page < 0 || size <= 0) return Exchange.json(422, Exchange.map("error", "Bad page"));
        List<State.Message> newestFirst = sorted(u.messages);
        java.util.Collections.reverse(newestFirst);
        List<Object> messages = new ArrayList<>();
        for (int i = page * size; i < Math.min(newestFirst.size(), (page + 1) * size); i++) messages.add(cableJson(newestFirst.get(i)));
        return Exchange.json(200, Exchange.map("messages", messages, "pageSize", size, "pageNumber", page,
                "hasMore", (long) (page + 1) * size < newestFirst.size(),
                "lastViewedAt", List.of(Exchange.map("userType", SELF, "userId", u.id,
                        "lastViewedAt", u.lastViewedAt == null ? null : CABLE.format(u.lastViewedAt)))));
    }

    private MockResponse cableSend(Exchange x, State.User u) {
        String text = x.jsonString("messageText");
        if (text == null || text.isBlank()) return Exchange.json(422, Exchange.map("error", "messageText can't be blank"));
        return Exchange.json(201, cableJson(send(u, text)));
    }

    /** An image or PDF from the member, with optional text. */
    private MockResponse addAttachment(Exchange x, State.User u) {
        Map<String, Exchange.Part> parts = x.parts();
        Exchange.Part file = parts.get("file");
        if (file == null || file.bytes.length == 0) return Exchange.json(422, Exchange.map("error", "file missing"));
        String type = file.contentType == null ? "" : file.contentType;
        if (!type.startsWith("image/") && !type.equals("application/pdf")) {
            return Exchange.json(415, Exchange.map("error", "Only images and PDF files can be attached"));
        }
        if (file.bytes.length > state.maxAttachmentBytes) return Exchange.json(413, Exchange.map("error", "File too large"));
        State.Message m = send(u, parts.containsKey("text") ? parts.get("text").text() : "");
        m.type = "ATTACHMENT";
        m.fileType = type;
        m.displayName = file.fileName;
        m.file = file.bytes;
        return Exchange.json(201, cableJson(m));
    }

    private MockResponse attachment(Exchange x, long messageId, String what) {
        State.User u = user(x);
        State.Message m = null;
        for (State.Message candidate : u.messages) {
            if (candidate.id == messageId) m = candidate;
        }
        if (m == null || m.file == null) return Exchange.json(404, Exchange.map("error", "No such attachment"));
        switch (x.method + " " + what) {
            case "GET attachment_status": return Exchange.json(200, statusJson(m));
            case "GET view_attachment":
                if (m.deletedAt != null) return Exchange.json(410, Exchange.map("error", "Attachment deleted"));
                return Exchange.bytes(200, m.fileType, m.file);
            case "DELETE delete_attachment":
                if (!m.fromSelf) return Exchange.json(403, "Forbidden", Exchange.map("error", "Only your own attachments can be deleted"));
                if (m.deletedAt == null) {
                    m.deletedAt = Instant.now();
                    m.deletedBy = u;
                    m.updatedAt = m.deletedAt;
                }
                return Exchange.json(200, statusJson(m));
            default: return null;
        }
    }

    private static Map<String, Object> statusJson(State.Message m) {
        if (m.deletedAt == null) return Exchange.map("status", "ACTIVE");
        return Exchange.map("status", "DELETED", "deletedById", String.valueOf(m.deletedBy.id),
                "deletedByFirstName", m.deletedBy.firstName, "deletedByLastName", m.deletedBy.lastName,
                "deletedAt", OffsetDateTime.ofInstant(m.deletedAt, ZoneOffset.UTC).toString());
    }

    private MockResponse cableRead(Exchange x, long userId, long conversationId) {
        State.User u = conversation(x, conversationId);
        if (u.id != userId) return Exchange.json(403, "Forbidden", Exchange.map("error", "Not your conversation"));
        try {
            return markRead(u, OffsetDateTime.parse(String.valueOf(x.jsonString("lastViewedAt"))).toInstant());
        } catch (DateTimeParseException e) {
            return Exchange.json(422, Exchange.map("error", "lastViewedAt must be an ISO date-time with offset"));
        }
    }

    private static Map<String, Object> cableJson(State.Message m) {
        return Exchange.map("id", m.id, "messageText", m.text, "messageType", m.type,
                "createdAt", CABLE.format(m.createdAt), "updatedAt", CABLE.format(m.updatedAt),
                "authorId", m.authorId, "authorType", m.fromSelf ? SELF : STAFF,
                "firstName", m.authorFirstName, "lastName", m.authorLastName, "staffTitle", m.staffTitle,
                "status", m.deletedAt == null ? "ACTIVE" : "DELETED", "fileType", m.fileType, "displayName", m.displayName,
                "videoCall", false, "groupMessage", false);
    }

    private static List<State.Message> sorted(List<State.Message> messages) {
        List<State.Message> list = new ArrayList<>(messages);
        list.sort(Comparator.comparing((State.Message m) -> m.createdAt).thenComparing(m -> m.id));
        return list;
    }

    private static int intQuery(Exchange x, String name, int fallback) {
        try {
            return x.query.containsKey(name) ? Integer.parseInt(x.query.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ========== instructions ========== //

    private MockResponse instructions(Exchange x) {
        List<Object> list = new ArrayList<>();
        for (State.Instruction i : user(x).instructions) {
            String[] name = String.valueOf(i.authorName).split(" ", 2);
            list.add(Exchange.map("id", i.id, "title", i.title, "content", i.content,
                    "created_at", CABLE.format(i.createdAt), "updated_at", CABLE.format(i.updatedAt),
                    "read_by_patient", i.readByPatient, "author", Exchange.map("id", state.careTeamId, "name", i.authorName,
                            "first_name", name[0], "last_name", name.length > 1 ? name[1] : "", "type", STAFF)));
        }
        return Exchange.json(200, list);
    }

    private MockResponse markInstruction(Exchange x, long id) {
        State.User u = user(x);
        JsonObject note = Exchange.object(x.json(), "patient_note");
        if (note == null || !note.has("read_by_patient")) return Exchange.json(422, Exchange.map("error", "patient_note missing"));
        for (State.Instruction i : u.instructions) {
            if (i.id == id) {
                i.readByPatient = note.get("read_by_patient").getAsBoolean();
                i.updatedAt = Instant.now();
                return Exchange.empty(204);
            }
        }
        return Exchange.json(404, Exchange.map("error", "No such instruction"));
    }
}
