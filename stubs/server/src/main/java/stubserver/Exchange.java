// Stand-in for the app's server (the care platform's API and its sign-in service), which is outside
// this project and cannot be had here. One request to the stand-in, and the ways to answer it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Exchange {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final String method;
    /** The path without its query, e.g. /api/v3/me */
    public final String path;
    public final Map<String, String> query;
    public final String body;
    public final byte[] bytes;
    public final RecordedRequest request;

    Exchange(RecordedRequest request) {
        this.request = request;
        this.method = request.getMethod();
        String target = request.getPath() == null ? "/" : request.getPath();
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        this.query = decodeForm(q < 0 ? "" : target.substring(q + 1));
        this.bytes = request.getBody().readByteArray();
        this.body = new String(bytes, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    /** The https origin the app used to reach the stand-in, e.g. https://api.ngrok.careapp.example:4443 */
    public String origin() {
        return "https://" + header("Host");
    }

    /** The token the app sent: a bearer token, or the legacy User-Token header. */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) return auth.substring(7).trim();
        return header("User-Token");
    }

    public boolean is(String method, String path) {
        return this.method.equals(method) && this.path.equals(path);
    }

    /** The JSON body as an object; an empty or non-object body gives an empty object. */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A string member of the JSON body, tried under each name in turn. */
    public String jsonString(String... names) {
        return string(json(), names);
    }

    public Map<String, String> form() {
        return decodeForm(body);
    }

    /** The parts of a multipart body by name (each with its file name and content type). */
    public Map<String, Part> parts() {
        Map<String, Part> parts = new LinkedHashMap<>();
        MediaType type = header("Content-Type") == null ? null : MediaType.parse(header("Content-Type"));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return parts;
        try (MultipartReader reader = new MultipartReader(new Buffer().write(bytes), boundary)) {
            MultipartReader.Part p;
            while ((p = reader.nextPart()) != null) {
                String disposition = String.valueOf(p.headers().get("Content-Disposition"));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(disposition);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(disposition);
                if (!name.find()) continue;
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                        p.headers().get("Content-Type"), p.body().readByteArray()));
            }
        } catch (IOException e) {
            throw new Reply(json(400, map("error", "Bad multipart body")));
        }
        return parts;
    }

    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** An object member of a JSON object, or null. */
    static JsonObject object(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String string(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o == null ? null : o.get(n);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ========== answers ========== //

    public static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** A JSON answer whose status line carries this reason phrase (the app shows some of them). */
    public static MockResponse json(int code, String reason, Object body) {
        return json(code, body).setStatus("HTTP/1.1 " + code + " " + reason);
    }

    /** An answer with no body (Content-Length: 0). */
    public static MockResponse empty(int code) {
        return new MockResponse().setResponseCode(code).setBody("");
    }

    public static MockResponse html(int code, String html) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    public static MockResponse bytes(int code, String contentType, byte[] data) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(data));
    }

    public static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location).setBody("");
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Thrown by a handler to end the request with this answer (e.g. 401 without a valid token). */
    public static final class Reply extends RuntimeException {
        public final MockResponse response;

        public Reply(MockResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }
}
