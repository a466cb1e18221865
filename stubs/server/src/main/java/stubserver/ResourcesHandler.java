// Stand-in for the app's server (the care platform's API), which is outside this project and cannot
// be had here. The resources tab: the hospital's member benefits, the content library (list,
// search, and each article's page, which the app scrapes for sub-articles) and favourites. Care
// programs and health topics are LaunchHandler's.
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

public final class ResourcesHandler extends Handler {

    private static final Pattern HOSPITAL = Pattern.compile("/memberbenefits/v1/hospitals/([^/]+)");
    private static final Pattern BENEFITS = Pattern.compile("/memberbenefits/v2/program_users/([^/]+)/benefits(?:/([^/]+))?");
    private static final Pattern PAGE = Pattern.compile("/content/(\\d+)");
    private static final Pattern FAVORITE = Pattern.compile("/api/v3/articles/favorites/(\\d+)");
    /** A link in an article's body: [title](url) */
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)]+)\\)");
    private final Instant started = Instant.now();
    /** A benefit's picture: one plain square. */
    private static final byte[] BENEFIT_IMAGE = square(0x2E7D32);

    public ResourcesHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "GET /api/v3/contents": return x.query.containsKey("search") ? search(x) : contents(x);
            case "GET /api/v3/articles/favorites": {
                List<Object> list = new ArrayList<>();
                for (State.Favorite f : user(x).favorites) list.add(favoriteJson(f));
                return Exchange.json(200, list);
            }
            case "POST /api/v3/articles/favorites": return addFavorite(x);
            default: break;
        }
        if (!x.method.equals("GET") && !x.method.equals("DELETE")) return null;
        Matcher m = FAVORITE.matcher(x.path);
        if (x.method.equals("DELETE") && m.matches()) return removeFavorite(x, Long.parseLong(m.group(1)));
        if (x.method.equals("DELETE")) return null;
        m = HOSPITAL.matcher(x.path);
        if (m.matches()) return benefitsFlag(x, m.group(1));
        m = BENEFITS.matcher(x.path);
        if (m.matches()) return m.group(2) == null ? benefits(x, m.group(1)) : benefit(x, m.group(1), m.group(2));
        if (x.path.equals("/content/benefit.png")) return Exchange.bytes(200, "image/png", BENEFIT_IMAGE);
        m = PAGE.matcher(x.path);
        if (m.matches()) return page(Long.parseLong(m.group(1)));
        return null;
    }

    // ========== benefits ========== //

    private MockResponse benefitsFlag(Exchange x, String hospitalUuid) {
        user(x);
        if (!hospitalUuid.equals(state.hospital.uuid)) return Exchange.json(404, Exchange.map("error", "Unknown hospital"));
        return Exchange.json(200, Exchange.map("uuid", hospitalUuid, "memberBenefitsEnabled", state.hospital.memberBenefitsEnabled,
                "createdAt", started.toString(), "updatedAt", started.toString()));
    }

    private State.User member(Exchange x, String uuid) {
        State.User u = user(x);
        if (!u.uuid.equals(uuid)) throw new Exchange.Reply(Exchange.json(403, "Forbidden", Exchange.map("error", "Not your account")));
        return u;
    }

    /** The active benefits, page by page (pages start at 1). */
    private MockResponse benefits(Exchange x, String uuid) {
        member(x, uuid);
        int page;
        int size;
        try {
            page = Integer.parseInt(x.query.getOrDefault("page", "1"));
            size = Integer.parseInt(x.query.getOrDefault("pageSize", "20"));
        } catch (NumberFormatException e) {
            return Exchange.json(422, Exchange.map("error", "page and pageSize must be numbers"));
        }
        if (page < 1 || size < 1) return Exchange.json(422, Exchange.map("error", "Bad page"));
        List<State.Benefit> active = new ArrayList<>();
        for (State.Benefit b : state.benefits) {
            if (b.active) active.add(b);
        }
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(active.size(), page * size); i++) list.add(benefitJson(x, active.get(i)));
        return Exchange.json(200, Exchange.map("benefits", list, "page", page, "perPage", size,
                "totalPages", (active.size() + size - 1) / size));
    }

    private MockResponse benefit(Exchange x, String uuid, String benefitUuid) {
        member(x, uuid);
        for (State.Benefit b : state.benefits) {
            if (b.uuid.equals(benefitUuid)) return Exchange.json(200, benefitJson(x, b));
        }
        return Exchange.json(404, Exchange.map("error", "No such benefit"));
    }

    private static Map<String, Object> benefitJson(Exchange x, State.Benefit b) {
        String image = x.origin() + "/content/benefit.png";
        return Exchange.map("active", b.active, "category", Exchange.map("name", b.categoryName, "uuid", b.categoryUuid),
                "code", b.code, "description", b.description, "iconUrl", image, "largerImageUrl", image,
                "link", b.link, "name", b.name, "tagUuids", b.tagUuids, "thumbnailImageUrl", image,
                "uuid", b.uuid, "vendorPhone", b.vendorPhone);
    }

    // ========== content library ========== //

    /** The care-program articles, as the library lists them. */
    private MockResponse contents(Exchange x) {
        user(x);
        List<Object> list = new ArrayList<>();
        for (State.Article a : state.articles) {
            if (a.contentType.equals("care_program")) list.add(contentJson(x, a));
        }
        return Exchange.json(200, list);
    }

    /** Articles whose title, excerpt, text or tags hold the query, split by kind, one page of each. */
    private MockResponse search(Exchange x) {
        user(x);
        String q = x.query.get("search").trim().toLowerCase(Locale.US);
        int size;
        int page;
        try {
            size = Integer.parseInt(x.query.getOrDefault("page_size", "30"));
            page = Integer.parseInt(x.query.getOrDefault("page", "0"));
        } catch (NumberFormatException e) {
            return Exchange.json(422, Exchange.map("error", "page and page_size must be numbers"));
        }
        List<Object> care = new ArrayList<>();
        List<Object> onDemand = new ArrayList<>();
        for (State.Article a : state.articles) {
            String text = (a.title + " " + a.excerpt + " " + a.body + " " + String.join(" ", a.tags)).toLowerCase(Locale.US);
            if (q.isEmpty() || !text.contains(q)) continue;
            Map<String, Object> json = contentJson(x, a);
            if (a.contentType.equals("on_demand")) {
                json.put("locale", a.locale);
                json.put("tags", a.tags);
                onDemand.add(json);
            } else {
                care.add(json);
            }
        }
        return Exchange.json(200, Exchange.map("care_programs", slice(care, page, size), "on_demand", slice(onDemand, page, size)));
    }

    private static List<Object> slice(List<Object> list, int page, int size) {
        int from = Math.max(0, page) * Math.max(1, size);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + Math.max(1, size)));
    }

    private static Map<String, Object> contentJson(Exchange x, State.Article a) {
        return Exchange.map("id", a.id, "title", a.title, "content_url", x.origin() + "/content/" + a.id);
    }

    /** An article's page: its title, and its text and links inside the entry-content element. */
    private MockResponse page(long id) {
        for (State.Article a : state.articles) {
            if (a.id != id) continue;
            String body = escape(String.valueOf(a.body));
            body = LINK.matcher(body).replaceAll("<a href=\"$2\">$1</a>");
            return Exchange.html(200, "<html><head><title>" + escape(a.title) + "</title></head><body><h1>"
                    + escape(a.title) + "</h1><div id=\"entry-content\"><p>" + body.replace("\n\n", "</p><p>")
                    + "</p></div></body></html>");
        }
        return Exchange.html(404, "<html><body><p>Not found.</p></body></html>");
    }

    // ========== favourites ========== //

    private MockResponse addFavorite(Exchange x) {
        State.User u = user(x);
        com.google.gson.JsonObject f = Exchange.object(x.json(), "favorite");
        String url = Exchange.string(f, "url");
        if (url == null || url.isBlank()) return Exchange.json(422, Exchange.map("error", "favorite url missing"));
        for (State.Favorite existing : u.favorites) {
            if (existing.url.equals(url)) return Exchange.json(200, favoriteJson(existing));
        }
        State.Favorite fav = new State.Favorite(state.nextId());
        fav.url = url;
        fav.title = Exchange.string(f, "title");
        fav.excerpt = Exchange.string(f, "excerpt");
        u.favorites.add(fav);
        return Exchange.json(201, favoriteJson(fav));
    }

    private MockResponse removeFavorite(Exchange x, long id) {
        State.User u = user(x);
        for (State.Favorite f : u.favorites) {
            if (f.id == id) {
                u.favorites.remove(f);
                return Exchange.json(200, favoriteJson(f));
            }
        }
        return Exchange.json(404, Exchange.map("error", "No such favorite"));
    }

    private static Map<String, Object> favoriteJson(State.Favorite f) {
        return Exchange.map("id", f.id, "title", f.title, "excerpt", f.excerpt, "url", f.url);
    }

    private static byte[] square(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
