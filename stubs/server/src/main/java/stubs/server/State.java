// Stand-in for the app's server, used by tests and the README's start command.
// The in-memory state every answer is computed from, and the JSON views of it in the client's wire
// keys. Callers hold the lock (synchronized on the State) while they read or change it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.server.Json.obj;

/**
 * Holds every record the fake server answers from: users, media, uploads, gifts, sessions,
 * dialogs, favourites, products and purchases. Users, media and dialogs are numbered by counters
 * that newUser, newMedia and newDialog advance, and messages by a counter that addMessage
 * advances. The constructor seeds five performers, one man with 3600 seconds of balance, eight
 * gifts and six products. Lookups by id, token, e-mail or referral code skip users flagged
 * deleted, and likes, sympathies, invites and subscriptions are kept as "viewerId:targetId"
 * strings in sets. The JSON methods build the client's wire objects from these records, counting
 * favourites, likes, gifts and unread messages at call time. addMessage keeps message times
 * strictly increasing to the second, and each new message unhides the dialog for both sides.
 */
final class State {
    /** Password of every seeded account (see seed()). */
    static final String SEED_PASSWORD = "secret12";
    /** A man pays one second of balance per second of talk; balances of men are in seconds. */
    static final double MAN_COST_PER_SEC = 1.0;
    /**
     * A girl's balance, rewards and fines are in the server's money; the app shows them as coins,
     * RATE_COIN to one (the app's own default rate).
     */
    static final float RATE_COIN = 100f;
    /** A girl earns this much money per second of talk (one coin). */
    static final double GIRL_EARN_PER_SEC = 0.01;
    /** A gift earns the girl this much money per second of its cost (cost in seconds). */
    static final double GIFT_REWARD_PER_SEC = 0.01;
    /** Seconds of talk an anonymous man gets free; he spends them before any balance. */
    static final double FREE_QUOTA = 300;

    static final class User {
        int id;
        String role; // "men" or "girl"
        String token, ortcToken, fsToken, refCode;
        String email, password, googleId, deviceId, pushToken;
        String nick, name, locale = "en", birthday, avatarUrl, country, countryIso, city, about, education, wallet;
        Integer age;
        boolean englishSpeak, deleted;
        String girlStatus = "active", lastVisit = Json.now();
        double balance, freeQuota;
        Integer versionCode; // the Client-Version-Code of the user's last REST request
        int premium, sexProhibited, notyEmail = 1, notyPush = 1, safeVideo, verified, shows;
        int sockets; // main sockets bound to this user right now
    }

    static final class Media {
        int id, ownerId, width, height, premium;
        String type, file, originalFile, description = "", createTime = Json.now();
    }

    static final class Upload {
        int ownerId, width, height;
        String file, originalFile, fileType;
    }

    static final class Gift {
        int id, position;
        String icon, name;
        double cost;
    }

    static final class GiftGiven {
        int giftId, giverId, girlId;
        double reward;
        String time = Json.now();
    }

    static final class Session {
        final String id = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        User man, girl;
        boolean privateCall, open = true;
        final long start = System.currentTimeMillis();
        final String createTime = Json.now();
        /** user id -> signalling socket, in the order the peers joined. */
        final Map<Integer, UUID> joined = new LinkedHashMap<>();
        boolean peersSent;
        final List<JsonObject> chat = new ArrayList<>();
        final List<JsonObject> rtcLog = new ArrayList<>();

        User other(User u) {
            return u.id == man.id ? girl : man;
        }
    }

    static final class Dialog {
        int id, user1, user2;
        String createTime = Json.now(), updateTime = createTime;
        final List<Msg> messages = new ArrayList<>();
        /** user id -> id of the last message that user cleared; hidden = deleted from their list. */
        final Map<Integer, Integer> clearedUpTo = new HashMap<>();
        final Set<Integer> hiddenFor = new HashSet<>();

        int other(int userId) {
            return userId == user1 ? user2 : user1;
        }
    }

    static final class Msg {
        int id, dialogId, senderId, read;
        String type, text, time = Json.now();
        GiftGiven gift;
        Media media;
    }

    static final class Fav {
        int id, userId, targetId;
        String time = Json.now();
    }

    static final class Product {
        int id, extraValue, trial;
        String ident, title;
        float value; // minutes
    }

    final String filesBase;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<Integer, Media> media = new LinkedHashMap<>();
    final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final List<GiftGiven> giftsGiven = new ArrayList<>();
    final List<Session> sessions = new ArrayList<>();
    final Map<Integer, Session> openSession = new HashMap<>();
    /** user id -> target girl id (or null), in the order they started searching. */
    final Map<Integer, Integer> searching = new LinkedHashMap<>();
    final Map<Integer, Dialog> dialogs = new LinkedHashMap<>();
    final List<Fav> favourites = new ArrayList<>();
    final Set<String> mediaLikes = new HashSet<>(), sympathies = new HashSet<>(), invites = new HashSet<>(),
            subscriptions = new HashSet<>(), blocks = new HashSet<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final Map<Integer, Integer> unreadPenalties = new HashMap<>(); // user id -> penalties not yet marked read
    final List<Product> products = new ArrayList<>();
    final Map<String, Object[]> transactions = new HashMap<>(); // id -> {user id, product, finished}
    final Map<String, Integer> recoveryKeys = new HashMap<>();
    final Map<String, String> outbox = new HashMap<>(); // e-mail address -> last mail text
    /** Client version codes below these get is_need_update / is_force_update (0: none). */
    int minVersionCode, minForceVersionCode;
    private int nextUser = 1, nextMedia = 1, nextDialog = 1, nextMsg = 1, nextFav = 1;
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private String lastMsgTime = "";

    State(String filesBase) {
        this.filesBase = filesBase;
        seed();
    }

    // ---- users

    User newUser(String role) {
        User u = new User();
        u.id = nextUser++;
        u.role = role;
        u.token = UUID.randomUUID().toString();
        u.ortcToken = UUID.randomUUID().toString();
        u.fsToken = UUID.randomUUID().toString();
        u.refCode = Integer.toString(100000 + u.id * 7919 % 900000, 36);
        users.put(u.id, u);
        byToken.put(u.token, u);
        return u;
    }

    User newAnonymousMan() {
        User u = newUser("men");
        u.nick = "Guest" + u.id;
        u.freeQuota = FREE_QUOTA;
        return u;
    }

    User byEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (!u.deleted && u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    User byToken(String token) {
        User u = token == null ? null : byToken.get(token);
        return u == null || u.deleted ? null : u;
    }

    User user(Integer id) {
        User u = id == null ? null : users.get(id);
        return u == null || u.deleted ? null : u;
    }

    /** Moderation passed: the performer becomes active and gets her password by mail. */
    void approve(User g) {
        g.girlStatus = "active";
        mail(g.email, "password: " + g.password);
    }

    User byRefCode(String ref) {
        for (User u : users.values()) {
            if (!u.deleted && u.refCode.equals(ref)) return u;
        }
        return null;
    }

    List<User> girls() {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (!u.deleted && u.role.equals("girl")) out.add(u);
        out.sort((a, b) -> Integer.compare(b.sockets > 0 ? 1 : 0, a.sockets > 0 ? 1 : 0));
        return out;
    }

    void mail(String email, String text) {
        outbox.put(email.toLowerCase(), text);
        System.out.println("[stub server] mail to " + email + ": " + text);
    }

    static String code(int length) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, length);
    }

    String status(User u) {
        if (u.sockets == 0) return "offline";
        return openSession.containsKey(u.id) ? "busy" : "online";
    }

    String subStatus(User u) {
        if (openSession.containsKey(u.id)) return "busy";
        return searching.containsKey(u.id) ? "in_search" : "free";
    }

    Fav favourite(int userId, int targetId) {
        for (Fav f : favourites) if (f.userId == userId && f.targetId == targetId) return f;
        return null;
    }

    int countFavourites(User u) {
        int n = 0;
        for (Fav f : favourites) if (f.targetId == u.id) n++;
        return n;
    }

    int countLikes(User u) {
        int n = 0;
        for (String s : sympathies) if (s.endsWith(":" + u.id)) n++;
        for (String s : mediaLikes) {
            Media m = media.get(Integer.parseInt(s.substring(s.indexOf(':') + 1)));
            if (m != null && m.ownerId == u.id) n++;
        }
        return n;
    }

    int countGifts(User u) {
        int n = 0;
        for (GiftGiven g : giftsGiven) if (g.girlId == u.id) n++;
        return n;
    }

    static String age(User u) {
        if (u.birthday != null) {
            try {
                return Integer.toString(Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears());
            } catch (RuntimeException ignored) {
                // not a yyyy-MM-dd date: fall back to the age given at registration
            }
        }
        return u.age == null ? null : u.age.toString();
    }

    // ---- files and media

    /** Stores image bytes and returns the file name they are served under (/files/NAME). */
    String storeFile(byte[] bytes) {
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, bytes);
        return name;
    }

    String url(String file) {
        return file == null ? null : filesBase + file;
    }

    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) return new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception ignored) {
            // not an image the JDK reads: size unknown
        }
        return new int[]{0, 0};
    }

    Media newMedia(int ownerId, String type, Upload up) {
        Media m = new Media();
        m.id = nextMedia++;
        m.ownerId = ownerId;
        m.type = type;
        m.file = up.file;
        m.originalFile = up.originalFile != null ? up.originalFile : up.file;
        m.width = up.width;
        m.height = up.height;
        media.put(m.id, m);
        return m;
    }

    // ---- messenger

    Dialog dialogBetween(int a, int b) {
        for (Dialog d : dialogs.values()) {
            if ((d.user1 == a && d.user2 == b) || (d.user1 == b && d.user2 == a)) return d;
        }
        return null;
    }

    Dialog newDialog(int a, int b) {
        Dialog d = new Dialog();
        d.id = nextDialog++;
        d.user1 = a;
        d.user2 = b;
        dialogs.put(d.id, d);
        return d;
    }

    Msg addMessage(Dialog d, int senderId, String type, String text) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.dialogId = d.id;
        m.senderId = senderId;
        m.type = type;
        m.text = text;
        // The app orders messages by their time to the second, so no two messages share a second.
        if (m.time.compareTo(lastMsgTime) <= 0) m.time = LocalDateTime.parse(lastMsgTime, SECONDS).plusSeconds(1).format(SECONDS);
        lastMsgTime = m.time;
        d.messages.add(m);
        d.updateTime = m.time;
        d.hiddenFor.clear();
        return m;
    }

    List<Msg> visibleMessages(Dialog d, int userId) {
        int cleared = d.clearedUpTo.getOrDefault(userId, 0);
        List<Msg> out = new ArrayList<>();
        for (Msg m : d.messages) if (m.id > cleared) out.add(m);
        return out;
    }

    int unread(Dialog d, int userId) {
        int n = 0;
        for (Msg m : visibleMessages(d, userId)) if (m.senderId != userId && m.read == 0) n++;
        return n;
    }

    // ---- JSON views

    JsonObject userInfo(User u) {
        boolean girl = u.role.equals("girl");
        JsonObject o = obj("id", u.id, "balance", u.balance, "country", u.country, "email", u.email,
                "is_premium", u.premium, "locale", u.locale, "name", u.name, "nick", u.nick,
                "avatar", u.avatarUrl, "avatar_url", u.avatarUrl, "noty_email", u.notyEmail,
                "noty_push", u.notyPush, "role", u.role,
                "cost_per_sec", girl ? GIRL_EARN_PER_SEC : MAN_COST_PER_SEC,
                "cost_per_minute", 60 * (girl ? GIRL_EARN_PER_SEC : MAN_COST_PER_SEC), "cost_per_message", 0,
                "birthday", u.birthday, "fs_token", u.fsToken, "ortc_token", u.ortcToken,
                "safe_video", u.safeVideo, "free_quota", u.freeQuota, "sex_prohibited", u.sexProhibited);
        if (girl) {
            o.add("girlInfo", obj("girl_id", u.id, "about", u.about, "age", age(u) == null ? null : Integer.parseInt(age(u)),
                    "avatar_url", u.avatarUrl, "birthday", u.birthday, "city", u.city,
                    "english_speak", u.englishSpeak ? 1 : 0, "resume", u.about, "totalcoin_wallet", u.wallet,
                    "is_verify", u.verified, "count_favourites", countFavourites(u), "count_likes", countLikes(u),
                    "girl_status", u.girlStatus, "fs_token", u.fsToken,
                    "verification", obj("is_verify", u.verified, "status", u.girlStatus, "comment", "")));
        }
        return o;
    }

    JsonObject interlocutor(User viewer, User u) {
        return obj("id", u.id, "role", u.role, "locale", u.locale, "nick", u.nick, "is_premium", u.premium,
                "avatar", u.avatarUrl, "birthday", u.birthday, "ref_code", u.refCode, "gifts_allow", 1,
                "is_favorite", viewer != null && favourite(viewer.id, u.id) != null ? 1 : 0,
                "platform", "android", "avatar_url", u.avatarUrl, "last_visit", u.lastVisit,
                "status", status(u), "sub_status", subStatus(u), "gender", u.role.equals("girl") ? "F" : "M",
                "age", age(u), "shows_count", Integer.toString(u.shows), "is_admin", false);
    }

    JsonObject girl(User viewer, User g) {
        Fav f = viewer == null ? null : favourite(viewer.id, g.id);
        return obj("fid", f == null ? null : Integer.toString(f.id), "user_id", g.id, "id", g.id, "age", age(g),
                "avatar_url", g.avatarUrl, "count_favourites", Integer.toString(countFavourites(g)),
                "nick", g.nick, "ref_code", g.refCode, "status", status(g), "birthday", g.birthday,
                "is_verify", g.verified, "shows_count", Integer.toString(g.shows),
                "country", obj("name", g.country, "iso", g.countryIso));
    }

    JsonObject girlInfo(User viewer, User g) {
        Fav f = favourite(viewer.id, g.id);
        return obj("user_id", g.id, "age", age(g), "avatar_url", g.avatarUrl, "count_favourites", countFavourites(g),
                "nick", g.nick, "status", status(g), "about", g.about, "favourite", f != null,
                "invited", invites.contains(viewer.id + ":" + g.id),
                "last_visit", Json.asRead(g.lastVisit, "Europe/Moscow", "yyyy-MM-dd HH:mm:ss.SSSSSS"),
                "subscribed", subscriptions.contains(viewer.id + ":" + g.id), "count_likes", countLikes(g),
                "count_gifts", countGifts(g), "is_verify", g.verified, "gallery", gallery(viewer, g, 1, 20),
                "fid", f == null ? null : Integer.toString(f.id));
    }

    private JsonObject image(String file, int w, int h) {
        return obj("url", url(file), "mime", "image/jpeg", "height", h, "width", w);
    }

    JsonObject galleryItem(User viewer, Media m) {
        return obj("id", m.id, "type", m.type, "main_image", image(m.file, m.width, m.height),
                "original_image", image(m.originalFile, m.width, m.height), "name", "photo" + m.id,
                "description", m.description, "is_premium", m.premium,
                "is_liked", mediaLikes.contains(viewer.id + ":" + m.id) ? 1 : 0,
                "likes_count", likes(m), "create_time", m.createTime);
    }

    JsonObject mediaJson(User viewer, Media m) {
        return obj("id", m.id, "type", m.type, "name", "photo" + m.id, "description", m.description,
                "is_liked", viewer != null && mediaLikes.contains(viewer.id + ":" + m.id), "likes_count", likes(m),
                "create_time", m.createTime, "original_image", image(m.originalFile, m.width, m.height),
                "main_image", image(m.file, m.width, m.height), "blur_image", image(m.file, m.width, m.height),
                "available", true);
    }

    int likes(Media m) {
        int n = 0;
        for (String s : mediaLikes) if (s.endsWith(":" + m.id)) n++;
        return n;
    }

    JsonObject gallery(User viewer, User owner, int page, int perPage) {
        List<JsonElement> items = new ArrayList<>();
        List<Media> all = new ArrayList<>(media.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Media m = all.get(i);
            if (m.ownerId == owner.id && !m.type.equals("messenger")) items.add(galleryItem(viewer, m));
        }
        return page(items, page, perPage);
    }

    JsonObject gift(Gift g) {
        return obj("id", g.id, "icon", g.icon, "name", g.name, "cost", g.cost, "position", g.position,
                "version", 2);
    }

    JsonObject giftWrapper(GiftGiven g) {
        Gift gift = gifts.get(g.giftId);
        return obj("gift", gift == null ? null : gift(gift), "create_time", g.time, "comment", "", "reward", g.reward);
    }

    JsonObject message(User viewer, Msg m) {
        return obj("type", m.type, "dialog_id", Integer.toString(m.dialogId), "message", m.text,
                "translate_message", "", "message_id", Integer.toString(m.id),
                "sender_id", Integer.toString(m.senderId), "read_status", m.read, "create_time", m.time,
                "gift", m.gift == null ? null : giftWrapper(m.gift),
                "media", m.media == null ? null : mediaJson(viewer, m.media), "urgent", false);
    }

    JsonObject dialog(User viewer, Dialog d) {
        List<Msg> visible = visibleMessages(d, viewer.id);
        User other = users.get(d.other(viewer.id));
        return obj("id", d.id, "type", "common", "interlocutor", other == null ? null : interlocutor(viewer, other),
                "last_message", visible.isEmpty() ? null : message(viewer, visible.get(visible.size() - 1)),
                "count_new_messages", unread(d, viewer.id), "create_time", d.createTime,
                "update_time", d.updateTime);
    }

    JsonObject activeSession(User viewer, Session s) {
        User other = s.other(viewer);
        return obj("id", s.id, "token", s.token, "until_time", s.man.freeQuota + s.man.balance / MAN_COST_PER_SEC,
                "user_interlocutor", interlocutor(viewer, other),
                "create_time", Json.asRead(s.createTime, null, "yyyy-MM-dd HH:mm:ssZ"),
                "type_session", "ortc", "ortc_token", viewer.ortcToken, "break_search", false,
                "state", s.privateCall ? "private" : "random", "state_up_time", 0, "session_id", s.id,
                "connection_id_men", "m" + s.man.id, "connection_id_girl", "g" + s.girl.id,
                "create_session_time", s.createTime, "start_talk_time", s.createTime, "is_free", "0",
                "refill_balance", false);
    }

    static JsonObject page(List<JsonElement> items, int page, int perPage) {
        int per = perPage <= 0 ? 20 : perPage;
        int total = Math.max(1, (items.size() + per - 1) / per);
        int p = Math.max(1, page);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * per; i < Math.min(items.size(), p * per); i++) data.add(items.get(i));
        return obj("data", data, "page", p, "total_pages", total);
    }

    // ---- seed data: a few performers, one man with an e-mail account, gifts and products

    private void seed() {
        String[][] girls = {
                {"Alina", "1998-04-12", "Riga", "Latvia", "LV", "I like long walks and old films."},
                {"Bella", "1995-09-30", "Porto", "Portugal", "PT", "Photographer, coffee lover."},
                {"Clara", "2000-01-05", "Lyon", "France", "FR", "Student of languages. Ask me a word."},
                {"Daria", "1993-06-21", "Tallinn", "Estonia", "EE", "Runner and cook."},
                {"Elena", "1997-11-02", "Valencia", "Spain", "ES", "Music every evening."},
        };
        Color[] colours = {new Color(0xE57373), new Color(0x64B5F6), new Color(0x81C784), new Color(0xFFB74D),
                new Color(0xBA68C8)};
        for (int i = 0; i < girls.length; i++) {
            User g = newUser("girl");
            g.nick = g.name = girls[i][0];
            g.email = girls[i][0].toLowerCase() + "@girls.test";
            g.password = SEED_PASSWORD;
            g.birthday = girls[i][1];
            g.city = girls[i][2];
            g.country = girls[i][3];
            g.countryIso = girls[i][4];
            g.about = girls[i][5];
            g.englishSpeak = true;
            g.verified = i % 2 == 0 ? 1 : 0;
            g.shows = 10 * (i + 1);
            Upload avatar = generatedImage(g.id, colours[i], 0);
            g.avatarUrl = url(avatar.file);
            newMedia(g.id, "avatar", avatar);
            newMedia(g.id, "image", generatedImage(g.id, colours[i], 1));
            newMedia(g.id, "image", generatedImage(g.id, colours[i], 2)).premium = 1;
        }
        User man = newUser("men");
        man.nick = man.name = "Mark";
        man.email = "mark@men.test";
        man.password = SEED_PASSWORD;
        man.balance = 3600;

        String[][] giftRows = {{"Kiss", "Kiss", "10"}, {"Lolilop", "Lollipop", "20"}, {"Flowers", "Flowers", "30"},
                {"Heart", "Heart", "40"}, {"Cocktail", "Cocktail", "60"}, {"Cake", "Cake", "90"},
                {"Teddy-bear", "Teddy bear", "120"}, {"Ring", "Ring", "300"}};
        for (int i = 0; i < giftRows.length; i++) {
            Gift g = new Gift();
            g.id = i + 1;
            g.icon = giftRows[i][0];
            g.name = giftRows[i][1];
            g.cost = Double.parseDouble(giftRows[i][2]);
            g.position = i;
            gifts.put(g.id, g);
        }
        Object[][] productRows = {{"trial_d", 5f, 0, 1}, {"mini_d", 10f, 0, 0}, {"lite_d", 30f, 5, 0},
                {"lite_plus_d", 60f, 10, 0}, {"medium_d", 120f, 30, 0}, {"max_d", 300f, 90, 0}};
        for (int i = 0; i < productRows.length; i++) {
            Product p = new Product();
            p.id = i + 1;
            p.ident = (String) productRows[i][0];
            p.value = (Float) productRows[i][1];
            p.extraValue = (Integer) productRows[i][2];
            p.trial = (Integer) productRows[i][3];
            p.title = (int) p.value + " minutes";
            products.add(p);
        }
    }

    /** A small plain picture (a coloured square with a lighter disc) for the seeded profiles. */
    private Upload generatedImage(int ownerId, Color colour, int variant) {
        Upload up = new Upload();
        up.ownerId = ownerId;
        up.width = 320;
        up.height = 320;
        try {
            BufferedImage img = new BufferedImage(up.width, up.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(variant == 0 ? colour : colour.darker());
            g.fillRect(0, 0, up.width, up.height);
            g.setColor(colour.brighter());
            g.fillOval(60 + 20 * variant, 60, 200, 200);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            up.file = storeFile(out.toByteArray());
        } catch (Exception | LinkageError e) {
            up.file = storeFile(new byte[0]); // no imaging here: an empty file keeps the URLs valid
        }
        up.originalFile = up.file;
        return up;
    }
}
