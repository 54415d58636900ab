// Stand-in for the app's server, used by tests and the README's start command.
// The REST API under /api/ (the client's Chat-Token header names the user), the image upload at
// /api/upload/image/briteno, and /files/ which serves the stored images.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.integer;
import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class Rest {
    static final String UPLOAD_PATH = "/api/upload/image/briteno";

    private final State st;
    private final MainSocket main;
    private final String base; // http://host:port

    Rest(State st, MainSocket main, String base) {
        this.st = st;
        this.main = main;
        this.base = base;
    }

    /** An answer with a non-2xx status and the client's error body. */
    static final class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/pay/")) {
                String html;
                synchronized (st) {
                    html = payPage(path.substring("/pay/".length()));
                }
                reply(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (st) {
                    file = st.files.get(path.substring("/files/".length()));
                }
                if (file == null) {
                    reply(ex, 404, "application/json", errorBody(104, "No such file"));
                } else {
                    reply(ex, 200, "image/jpeg", file);
                }
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonElement answer;
            try {
                synchronized (st) {
                    answer = route(ex, path, query(ex.getRequestURI().getRawQuery()), body);
                }
            } catch (ApiError e) {
                reply(ex, e.status, "application/json", errorBody(e.code, e.getMessage()));
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply(ex, 400, "application/json", errorBody(103, "Bad request: " + e));
                return;
            }
            reply(ex, 200, "application/json; charset=UTF-8", Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] errorBody(int code, String message) {
        return Json.GSON.toJson(obj("code", code, "message", message, "additional", new JsonObject()))
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query values as sent: a "+" stays a plus (the client leaves the e-mail unencoded). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private State.User me(HttpExchange ex) {
        State.User u = st.byToken(ex.getRequestHeaders().getFirst("Chat-Token"));
        if (u == null) throw new ApiError(401, 102, "Wrong token");
        return u;
    }

    private static State.User girlOnly(State.User u) {
        if (!u.role.equals("girl")) throw new ApiError(403, 103, "Only for performers");
        return u;
    }

    private static JsonObject ok() {
        return new JsonObject();
    }

    private JsonElement route(HttpExchange ex, String path, Map<String, String> q, byte[] raw) {
        String method = ex.getRequestMethod();
        State.User caller = st.byToken(ex.getRequestHeaders().getFirst("Chat-Token"));
        String versionCode = ex.getRequestHeaders().getFirst("Client-Version-Code");
        if (caller != null && versionCode != null && versionCode.matches("\\d+")) {
            caller.versionCode = Integer.valueOf(versionCode);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/");
        JsonObject b = multipart ? new JsonObject() : Json.parseObject(new String(raw, StandardCharsets.UTF_8));
        Map<String, Multipart.Part> parts = multipart ? Multipart.parse(type, raw) : Map.of();
        if (path.equals(UPLOAD_PATH)) return upload(ex, parts);
        if (!path.startsWith("/api/")) throw new ApiError(404, 103, "Not found: " + path);
        String ep = method + " " + path.substring("/api/".length());
        switch (ep) {
            case "GET forgot_password": {
                State.User u = st.byEmail(q.get("email"));
                if (u == null) throw new ApiError(404, 104, "User not found");
                String key = State.code(8);
                st.recoveryKeys.put(key, u.id);
                st.mail(u.email, "recovery key: " + key);
                return ok();
            }
            case "POST recovery_password": {
                Integer id = st.recoveryKeys.remove(String.valueOf(str(b, "recoveryKey")));
                State.User u = st.user(id);
                if (u == null || str(b, "password") == null) throw new ApiError(400, 103, "Wrong recovery key");
                u.password = str(b, "password");
                return ok();
            }
            case "GET user/settings": {
                List<String> phrases = "ru".equals(q.get("locale"))
                        ? List.of("Привет!", "Как дела?", "Откуда ты?")
                        : List.of("Hi!", "How are you?", "Where are you from?");
                return obj("data", obj("fast_phrases", phrases, "rate_coin", State.RATE_COIN));
            }
            case "GET ref_stat": {
                State.User u = me(ex);
                return obj("sum_profit", 0.0, "sum_profit_girls", 0.0, "count_referals_girls", 0, "count_referals", 0,
                        "link", base + "/?ref=" + u.refCode, "link_girls", base + "/?ref=" + u.refCode + "&girls=1");
            }
            case "POST profile": {
                State.User u = me(ex);
                if (str(b, "about") != null) u.about = str(b, "about");
                if (str(b, "nick") != null) u.nick = str(b, "nick");
                if (str(b, "birthday") != null) u.birthday = str(b, "birthday");
                if (str(b, "new_password") != null) u.password = str(b, "new_password");
                if (integer(b, "noty_email") != null) u.notyEmail = integer(b, "noty_email");
                if (integer(b, "noty_push") != null) u.notyPush = integer(b, "noty_push");
                if (str(b, "totalcoin_wallet") != null) u.wallet = str(b, "totalcoin_wallet");
                return ok();
            }
            case "POST avatar": {
                State.User u = me(ex);
                Multipart.Part img = parts.get("img");
                if (img == null || img.data().length == 0) throw new ApiError(400, 103, "Part img is missing");
                State.Upload up = uploadOf(u, img.data(), img.data(), "avatar");
                u.avatarUrl = st.url(st.newMedia(u.id, "avatar", up).file);
                return ok();
            }
            case "POST avatar/set": {
                State.User u = me(ex);
                State.Upload up = st.uploads.get(str(b, "fs_id"));
                if (up == null || up.ownerId != u.id) throw new ApiError(400, 103, "Unknown fs_id");
                u.avatarUrl = st.url(st.newMedia(u.id, "avatar", up).file);
                return obj("url", u.avatarUrl);
            }
            case "POST gallery/media": {
                State.User u = me(ex);
                State.Upload up = st.uploads.get(str(b, "fs_id"));
                if (up == null || up.ownerId != u.id) throw new ApiError(400, 103, "Unknown fs_id");
                State.Media m = st.newMedia(u.id, "image", up);
                m.premium = integer(b, "is_premium") == null ? 0 : integer(b, "is_premium");
                return ok();
            }
            case "POST gallery/media/delete": {
                State.Media m = ownMedia(me(ex), integer(b, "id"));
                st.media.remove(m.id);
                return ok();
            }
            case "POST gallery/media/update": {
                State.User u = me(ex);
                State.Media m = ownMedia(u, integer(b, "media_id") != null ? integer(b, "media_id") : integer(b, "id"));
                if (str(b, "description") != null) m.description = str(b, "description");
                if (integer(b, "is_premium") != null) m.premium = integer(b, "is_premium");
                return ok();
            }
            case "GET storage_token":
                return obj("fs_token", me(ex).fsToken);
            case "GET gallery": {
                State.User u = me(ex);
                State.User owner = st.user(intParam(q, "user_id", u.id));
                if (owner == null) throw new ApiError(404, 104, "User not found");
                return st.gallery(u, owner, intParam(q, "page", 1), intParam(q, "per-page", 20));
            }
            case "POST delete_account": {
                State.User u = me(ex);
                u.deleted = true;
                st.searching.remove(u.id);
                State.Session s = st.openSession.get(u.id);
                if (s != null) main.closeSession(s, false);
                return ok();
            }
            case "GET girls": {
                State.User u = me(ex);
                List<JsonElement> items = new ArrayList<>();
                for (State.User g : st.girls()) items.add(st.girl(u, g));
                return State.page(items, intParam(q, "page", 1), intParam(q, "per-page", 20));
            }
            case "POST gallery/media/like": {
                State.User u = me(ex);
                State.Media m = st.media.get(integer(b, "media_id"));
                if (m == null) throw new ApiError(404, 103, "Media not found");
                if (Json.bool(b, "is_liked")) st.mediaLikes.add(u.id + ":" + m.id);
                else st.mediaLikes.remove(u.id + ":" + m.id);
                return ok();
            }
            case "GET girl_info": {
                State.User u = me(ex);
                State.User g = st.byRefCode(String.valueOf(q.get("ref_code")));
                if (g == null || !g.role.equals("girl")) throw new ApiError(404, 104, "User not found");
                return st.girlInfo(u, g);
            }
            case "GET check_favourite":
                return obj("check", st.favourite(me(ex).id, intParam(q, "check_user_id", -1)) != null ? 1 : 0);
            case "GET favourites": {
                State.User u = me(ex);
                boolean girl = u.role.equals("girl");
                List<JsonElement> items = new ArrayList<>();
                for (int i = st.favourites.size() - 1; i >= 0; i--) {
                    State.Fav f = st.favourites.get(i);
                    State.User other = st.user(girl ? (Integer) f.userId : (Integer) f.targetId);
                    if (other == null || (girl ? f.targetId : f.userId) != u.id) continue;
                    JsonObject card = st.girl(u, other);
                    card.addProperty("fid", Integer.toString(f.id));
                    items.add(obj("fid", Integer.toString(f.id), "create_time", f.time, "user", card, "girl", card));
                }
                return State.page(items, intParam(q, "page", 1), intParam(q, "per-page", 20));
            }
            case "POST stat/show_girl": {
                me(ex);
                State.User g = st.user(integer(b, "user_id"));
                if (g == null) throw new ApiError(404, 104, "User not found");
                g.shows++;
                return ok();
            }
            case "POST girl_register":
                return registerGirl(parts);
            case "GET profile":
                return st.userInfo(me(ex));
            case "POST withdraw": {
                State.User u = girlOnly(me(ex));
                if (u.balance <= 0) throw new ApiError(400, 351, "Nothing to withdraw");
                u.balance = 0;
                main.push(u.id, "balance", obj("balance", u.balance));
                return ok();
            }
            case "GET gifts": {
                JsonArray list = new JsonArray();
                for (State.Gift g : st.gifts.values()) list.add(st.gift(g));
                return obj("data", list);
            }
            case "GET girl_gifts": {
                State.User u = me(ex);
                List<JsonElement> items = new ArrayList<>();
                for (int i = st.giftsGiven.size() - 1; i >= 0; i--) {
                    if (st.giftsGiven.get(i).girlId == u.id) items.add(receivedGift(st.giftsGiven.get(i)));
                }
                return State.page(items, intParam(q, "page", 1), intParam(q, "per-page", 20));
            }
            case "GET girl_gifts_group_date": {
                State.User u = me(ex);
                Map<String, JsonArray> byDay = new LinkedHashMap<>();
                for (int i = st.giftsGiven.size() - 1; i >= 0; i--) {
                    State.GiftGiven g = st.giftsGiven.get(i);
                    if (g.girlId == u.id) byDay.computeIfAbsent(g.time.substring(0, 10), k -> new JsonArray()).add(receivedGift(g));
                }
                List<JsonElement> items = new ArrayList<>();
                byDay.forEach((day, list) -> items.add(obj("day", day, "give_gifts", list)));
                return State.page(items, intParam(q, "page", 1), intParam(q, "per-page", 20));
            }
            case "GET history_chats": {
                State.User u = me(ex);
                JsonArray out = new JsonArray();
                List<Integer> seen = new ArrayList<>();
                for (int i = st.sessions.size() - 1; i >= 0; i--) {
                    State.Session s = st.sessions.get(i);
                    if (s.man.id != u.id && s.girl.id != u.id) continue;
                    State.User other = s.other(u);
                    if (seen.contains(other.id) || other.deleted) continue;
                    seen.add(other.id);
                    out.add(obj("interlocutor", st.interlocutor(u, other), "girl", st.girl(u, other),
                            "create_time", s.createTime));
                }
                return out;
            }
            case "GET in_app_products": {
                JsonArray out = new JsonArray();
                for (State.Product p : st.products) {
                    out.add(obj("id", p.id, "productIdentifier", p.ident, "title", p.title, "value", p.value,
                            "extra_value", p.extraValue, "is_trial", p.trial));
                }
                return out;
            }
            case "GET billing_config": {
                State.User u = me(ex);
                State.Product p = product(q.get("packet"));
                if (p == null) throw new ApiError(400, 103, "Unknown packet");
                String id = "pay-" + State.code(12);
                st.transactions.put(id, new Object[]{u.id, p, false});
                return obj("url", base + "/pay/" + id, "breakWvSuccess", base + "/pay/success",
                        "breakWvReject", base + "/pay/reject");
            }
            case "GET check_btc": {
                String phone = String.valueOf(q.get("phone")).replaceAll("[\\s()-]", "");
                return obj("check", phone.matches("\\+?\\d{7,15}") ? 1 : 0);
            }
            case "POST in_app_start_transaction": {
                State.User u = me(ex);
                State.Product p = product(str(b, "packetAlt"));
                if (p == null) throw new ApiError(400, 103, "Unknown product");
                String id = "tx-" + State.code(12);
                st.transactions.put(id, new Object[]{u.id, p, false});
                return obj("token", id);
            }
            case "POST in_app_finish_transaction/android": {
                State.User u = me(ex);
                Object[] tx = st.transactions.get(String.valueOf(str(b, "transactionId")));
                if (tx == null || (int) tx[0] != u.id) throw new ApiError(404, 103, "Unknown transaction");
                finish(tx);
                return ok();
            }
            case "GET billing_info":
                return Json.el(List.of(obj("type", "card", "label", "Bank card")));
            case "POST v2/gallery/media/messenger": {
                State.User u = me(ex);
                State.Upload up = st.uploads.get(str(b, "fs_token"));
                State.Dialog d = st.dialogs.get(integer(b, "dialog_id"));
                if (d == null || (d.user1 != u.id && d.user2 != u.id)) throw new ApiError(404, 363, "Dialog not found");
                if (up == null || up.ownerId != u.id) throw new ApiError(400, 103, "Unknown fs_token");
                State.Msg m = st.addMessage(d, u.id, "gallery", str(b, "caption"));
                m.media = st.newMedia(u.id, "messenger", up);
                if (str(b, "caption") != null) m.media.description = str(b, "caption");
                State.User other = st.user(d.other(u.id));
                if (other != null) main.push(other.id, "messenger_message", st.message(other, m));
                return ok();
            }
            case "POST v2/penalty/mark-all-as-read":
                st.unreadPenalties.remove(me(ex).id);
                return ok();
            default:
                throw new ApiError(404, 103, "Not found: " + ep);
        }
    }

    /** Credits a purchase once: its minutes (plus the bonus) as seconds of balance, and premium. */
    private void finish(Object[] tx) {
        State.User u = st.user((Integer) tx[0]);
        if (u == null || (boolean) tx[2]) return;
        tx[2] = true;
        State.Product p = (State.Product) tx[1];
        double old = u.balance;
        u.balance += 60.0 * (p.value + p.extraValue);
        u.premium = 1;
        main.push(u.id, "balance", obj("balance", u.balance));
        main.push(u.id, "new_balance_info", obj("old_balance", old, "new_balance", u.balance));
    }

    /** The payment page billing_config points the client's web view to: /pay/ID, /pay/success/ID, /pay/reject/ID. */
    private String payPage(String rest) {
        String[] p = rest.split("/");
        Object[] tx = st.transactions.get(p[p.length - 1]);
        if (tx == null) return "<html><body>Unknown payment</body></html>";
        State.Product product = (State.Product) tx[1];
        if (p[0].equals("success")) {
            finish(tx);
            return "<html><body>Paid: " + product.title + "</body></html>";
        }
        if (p[0].equals("reject")) return "<html><body>Payment cancelled</body></html>";
        return "<html><body><p>" + product.title + "</p><a href=\"/pay/success/" + p[0] + "\">Pay</a> "
                + "<a href=\"/pay/reject/" + p[0] + "\">Cancel</a></body></html>";
    }

    private State.Product product(String ident) {
        for (State.Product p : st.products) if (p.ident.equals(ident)) return p;
        return null;
    }

    private State.Media ownMedia(State.User u, Integer id) {
        State.Media m = id == null ? null : st.media.get(id);
        if (m == null || m.ownerId != u.id) throw new ApiError(404, 103, "Media not found");
        return m;
    }

    private JsonObject receivedGift(State.GiftGiven g) {
        State.User giver = st.users.get(g.giverId);
        State.Gift gift = st.gifts.get(g.giftId);
        return obj("gift", st.gift(gift), "giver_nick", giver == null ? "" : giver.nick, "comment", "",
                "create_time", g.time, "reward", g.reward);
    }

    private State.Upload uploadOf(State.User u, byte[] image, byte[] original, String fileType) {
        State.Upload up = new State.Upload();
        up.ownerId = u.id;
        up.file = st.storeFile(image);
        up.originalFile = original == null ? up.file : st.storeFile(original);
        int[] size = State.size(image);
        up.width = size[0];
        up.height = size[1];
        up.fileType = fileType;
        return up;
    }

    /** The file server: User-Access-Token is the user's fs_token; the answer's access_token names the upload. */
    private JsonElement upload(HttpExchange ex, Map<String, Multipart.Part> parts) {
        State.User u = null;
        String fsToken = ex.getRequestHeaders().getFirst("User-Access-Token");
        for (State.User x : st.users.values()) if (!x.deleted && x.fsToken.equals(fsToken)) u = x;
        if (u == null) throw new ApiError(403, 102, "Wrong storage token");
        Multipart.Part image = parts.get("image") != null ? parts.get("image") : parts.get("image_original");
        if (image == null || image.data().length == 0) throw new ApiError(400, 103, "Part image is missing");
        Multipart.Part original = parts.get("image_original");
        Multipart.Part fileType = parts.get("file_type");
        State.Upload up = uploadOf(u, image.data(), original == null ? null : original.data(),
                fileType == null ? null : fileType.text());
        String token = State.code(24);
        st.uploads.put(token, up);
        return obj("access_token", token,
                "__meta", obj("server", obj("name", "stub", "api_host", base, "static_host", base + "/files/")));
    }

    private JsonElement registerGirl(Map<String, Multipart.Part> parts) {
        String email = text(parts, "email");
        if (email == null || !email.contains("@")) throw new ApiError(400, 103, "E-mail is required");
        if (st.byEmail(email) != null) throw new ApiError(409, 210, "This e-mail is already registered");
        State.User g = st.newUser("girl");
        g.email = email.trim();
        g.nick = g.name = text(parts, "name");
        String age = text(parts, "age");
        g.age = age == null || !age.matches("\\d+") ? null : Integer.valueOf(age);
        g.education = text(parts, "education");
        g.city = text(parts, "city");
        g.englishSpeak = "true".equals(text(parts, "english_speak"));
        g.birthday = text(parts, "birthday");
        g.about = text(parts, "resume");
        g.girlStatus = "moderation";
        g.password = State.code(10);
        Multipart.Part photo = parts.get("photo_face");
        if (photo != null && photo.data().length > 0) {
            g.avatarUrl = st.url(st.newMedia(g.id, "avatar", uploadOf(g, photo.data(), photo.data(), "avatar")).file);
        }
        return ok(); // her password is mailed once moderation approves her (State.approve)
    }

    private static String text(Map<String, Multipart.Part> parts, String name) {
        Multipart.Part p = parts.get(name);
        return p == null ? null : p.text();
    }
}
