// Stand-in for the app's server, used by tests and the README's start command.
// The main Socket.IO channel: event "message_main" {action, data} in, event "notice" {notice, data}
// out, acks for the messenger actions that ask for one.
package stubs.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.corundumstudio.socketio.transport.NamespaceClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.netty.channel.ChannelFuture;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubs.server.Json.integer;
import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class MainSocket {
    /** How long a call survives its user's last main socket going away (a reconnect keeps it). */
    private static final long RECONNECT_GRACE_MS = 10_000;

    private final State st;
    private final SocketIOServer io;
    private final Map<UUID, Integer> bound = new HashMap<>();
    private final Map<UUID, String> devices = new HashMap<>();
    private final Map<UUID, Set<String>> rooms = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-server-billing");
        t.setDaemon(true);
        return t;
    });

    MainSocket(State st, SocketIOServer io) {
        this.st = st;
        this.io = io;
        io.addEventListener("message_main", JsonNode.class, (client, data, ack) -> {
            JsonObject msg = Json.fromWire(data);
            synchronized (st) {
                handle(client, str(msg, "action"), Json.objOf(msg, "data"), ack);
            }
        });
        io.addDisconnectListener(client -> {
            synchronized (st) {
                unbind(client);
                rooms.remove(client.getSessionId());
            }
        });
        timer.scheduleAtFixedRate(this::bill, 1, 1, TimeUnit.SECONDS);
    }

    void stop() {
        timer.shutdownNow();
    }

    // ---- sending

    private static void send(SocketIOClient c, String notice, JsonElement data) {
        c.sendEvent("notice", Json.wire(obj("notice", notice, "data", data)));
    }

    /** Sends a notice to every main socket bound to the user. */
    void push(int userId, String notice, JsonElement data) {
        for (Map.Entry<UUID, Integer> e : bound.entrySet()) {
            SocketIOClient c = e.getValue() == userId ? io.getClient(e.getKey()) : null;
            if (c != null) send(c, notice, data);
        }
    }

    private static void error(SocketIOClient c, int code, String message) {
        send(c, "error", obj("code", code, "message", message, "additional", new JsonObject()));
    }

    private static void ack(AckRequest ack, String notice, JsonElement data) {
        if (ack.isAckRequested()) ack.sendAckData(Json.wire(obj("data", data, "notice", notice)));
    }

    // ---- binding sockets to users

    private void bind(SocketIOClient c, State.User u, String deviceId) {
        Integer current = bound.get(c.getSessionId());
        if (current != null && current == u.id) return; // the same user again on the same socket
        unbind(c);
        for (Map.Entry<UUID, Integer> e : new ArrayList<>(bound.entrySet())) {
            String otherDevice = devices.get(e.getKey());
            if (e.getValue() == u.id && deviceId != null && otherDevice != null && !otherDevice.equals(deviceId)) {
                SocketIOClient old = io.getClient(e.getKey());
                unbindId(e.getKey());
                if (old != null) old.disconnect(); // a second login elsewhere: the older device is logged out
            }
        }
        bound.put(c.getSessionId(), u.id);
        if (deviceId != null) devices.put(c.getSessionId(), deviceId);
        u.sockets++;
        u.deviceId = deviceId != null ? deviceId : u.deviceId;
        u.lastVisit = Json.now();
        statusChanged(u);
    }

    private void unbind(SocketIOClient c) {
        unbindId(c.getSessionId());
    }

    private void unbindId(UUID id) {
        devices.remove(id);
        State.User u = st.user(bound.remove(id));
        if (u == null) return;
        u.sockets--;
        u.lastVisit = Json.now();
        if (u.sockets == 0) {
            st.searching.remove(u.id);
            State.Session s = st.openSession.get(u.id);
            if (s != null) {
                timer.schedule(() -> {
                    synchronized (st) {
                        if (s.open && u.sockets == 0) closeSession(s, false);
                    }
                }, RECONNECT_GRACE_MS, TimeUnit.MILLISECONDS);
            }
        }
        statusChanged(u);
    }

    private void statusChanged(State.User u) {
        if (!u.role.equals("girl")) return;
        JsonObject data = obj("user_id", u.id, "status", st.status(u), "sub_status", st.subStatus(u));
        for (Map.Entry<UUID, Set<String>> e : rooms.entrySet()) {
            Set<String> r = e.getValue();
            if (r.contains("online") || r.contains("info_all_girls") || r.contains("info_girls")
                    || r.contains("info_girls:" + u.id)) {
                SocketIOClient c = io.getClient(e.getKey());
                if (c != null) send(c, "update_status_girl", data);
            }
        }
    }

    // ---- actions

    private void handle(SocketIOClient c, String action, JsonObject d, AckRequest ack) {
        if ("AUTH".equals(action)) {
            auth(c, d);
            return;
        }
        if ("GOOGLE_AUTH".equals(action)) {
            googleAuth(c, d);
            return;
        }
        State.User me = st.user(bound.get(c.getSessionId()));
        if (me == null) {
            if (ack.isAckRequested()) ack(ack, "error", null);
            else if (List.of("UPDATE_PROFILE", "USER_GET_INFO", "SUBSCRIBE", "ADD_FAVOURITE", "OUT_FROM_SEARCH",
                    "SEARCH_COMPANY", "MESSENGER_TYPING").contains(action)) {
                error(c, 102, "Not authorised: send AUTH first");
            }
            return;
        }
        switch (action == null ? "" : action) {
            case "LOGOUT" -> {
                st.searching.remove(me.id);
                State.Session s = st.openSession.get(me.id);
                if (s != null) closeSession(s, false);
                unbind(c);
            }
            case "UPDATE_PROFILE" -> updateProfile(c, me, d);
            case "UPDATE_PUSH" -> me.pushToken = str(d, "push_token");
            case "USER_GET_INFO" -> send(c, "user_info", st.userInfo(me));
            case "SEARCH_COMPANY" -> search(c, me, integer(d, "target_id"));
            case "OUT_FROM_SEARCH" -> {
                st.searching.remove(me.id);
                statusChanged(me);
                send(c, "out_search_success", new JsonObject());
            }
            case "BREAK_SESSION" -> {
                State.Session s = st.openSession.get(me.id);
                String id = str(d, "session_id");
                if (s != null && (id == null || id.equals(s.id))) closeSession(s, false);
            }
            case "TEXT_CHAT_MESSAGE" -> {
                State.Session s = sessionFor(me, d);
                if (s == null) return;
                JsonObject m = obj("message", str(d, "message"), "translate", "", "message_id", str(d, "message_id"),
                        "session_id", s.id, "sender_id", me.id);
                s.chat.add(m);
                push(s.man.id, "new_message", m);
                push(s.girl.id, "new_message", m);
            }
            case "SESSION_TYPING" -> {
                State.Session s = sessionFor(me, d);
                if (s != null) push(s.other(me).id, "session_typing_message",
                        obj("session_id", s.id, "typing", Json.bool(d, "typing")));
            }
            case "SESSION_UP_REACTION" -> {
                State.Session s = sessionFor(me, d);
                if (s != null) push(s.other(me).id, "session_reaction",
                        obj("session_id", s.id, "type", str(d, "type") == null ? "fire" : str(d, "type")));
            }
            case "INVITE_TO_CHAT" -> {
                State.User g = st.user(integer(d, "user_id"));
                if (g == null) error(c, 104, "User not found");
                else if (!st.invites.add(me.id + ":" + g.id)) error(c, 310, "Already invited");
            }
            case "SUBSCRIBE" -> {
                State.User g = st.user(integer(d, "user_id"));
                if (g == null) {
                    error(c, 104, "User not found");
                } else {
                    st.subscriptions.add(me.id + ":" + g.id);
                    send(c, "subscribe_success", new JsonObject());
                }
            }
            case "UNSUBSCRIBE" -> st.subscriptions.remove(me.id + ":" + integer(d, "user_id"));
            case "ADD_FAVOURITE" -> {
                State.User t = st.user(integer(d, "user_id"));
                if (t == null) {
                    error(c, 104, "User not found");
                    return;
                }
                if (st.favourite(me.id, t.id) == null && t.id != me.id) {
                    State.Fav f = new State.Fav();
                    f.id = st.favourites.isEmpty() ? 1 : st.favourites.get(st.favourites.size() - 1).id + 1;
                    f.userId = me.id;
                    f.targetId = t.id;
                    st.favourites.add(f);
                }
                send(c, "add_favourite_success", new JsonObject());
                push(t.id, "added_your_favorites", obj("user_id", me.id));
            }
            // A performer removing a man from her list removes his favourite of her.
            case "REMOVE_FAVOURITE" -> st.favourites.removeIf(f -> (f.userId == me.id
                    && Integer.valueOf(f.targetId).equals(integer(d, "user_id"))) || (me.role.equals("girl")
                    && f.targetId == me.id && Integer.valueOf(f.userId).equals(integer(d, "user_id"))));
            case "GIVE_GIFT" -> giveGift(c, me, integer(d, "gift_id"), integer(d, "girl_id"));
            case "TO_COMPLAIN" -> {
                JsonObject complaint = d.deepCopy();
                complaint.addProperty("complainer_id", me.id);
                complaint.addProperty("time", Json.now());
                st.complaints.add(complaint);
                if ("block".equals(str(d, "reason"))) st.blocks.add(me.id + ":" + integer(d, "user_id"));
            }
            case "SUBSCRIPTION_ROOM" -> {
                String room = str(d, "room");
                if (room == null) return;
                String key = str(d, "suffix") == null ? room : room + ":" + str(d, "suffix");
                Set<String> mine = rooms.computeIfAbsent(c.getSessionId(), k -> new HashSet<>());
                if ("unsubscribe".equals(str(d, "type"))) mine.remove(key);
                else mine.add(key);
            }
            case "NEW_BALANCE_INFO_GOT" -> {
                // the client confirms it showed new_balance_info; nothing is pending on this side
            }
            case "LIKING_REACTION" -> {
                Integer to = integer(d, "user_id");
                State.User liked = st.user(to);
                // a first sympathy asks the liked user for one back
                if (liked != null && st.sympathies.add(me.id + ":" + to) && !st.sympathies.contains(to + ":" + me.id)) {
                    push(liked.id, "required_liking", obj("interlocutor", st.interlocutor(liked, me)));
                }
            }
            case "MESSENGER_START_DIALOG" -> {
                State.User other = st.user(integer(d, "interlocutor_id"));
                if (other == null || other.id == me.id) {
                    ack(ack, "error", null);
                    return;
                }
                State.Dialog dl = st.dialogBetween(me.id, other.id);
                if (dl == null) dl = st.newDialog(me.id, other.id);
                dl.hiddenFor.remove(me.id);
                ack(ack, "start_dialog_success", obj("dialog_id", dl.id, "user1_id", dl.user1, "user2_id", dl.user2));
            }
            case "MESSENGER_GET_DIALOGS" -> {
                List<State.Dialog> mine = new ArrayList<>();
                for (State.Dialog dl : st.dialogs.values()) {
                    if ((dl.user1 == me.id || dl.user2 == me.id) && !dl.hiddenFor.contains(me.id)) mine.add(dl);
                }
                mine.sort((a, b) -> b.updateTime.compareTo(a.updateTime));
                JsonArray list = new JsonArray();
                for (State.Dialog dl : mine) list.add(st.dialog(me, dl));
                ack(ack, "messenger_dialogs_collection", obj("dialogs", list));
            }
            case "MESSENGER_GET_DIALOG" -> {
                State.Dialog dl = dialogFor(me, integer(d, "dialog_id"));
                if (dl == null && integer(d, "user_id") != null) dl = st.dialogBetween(me.id, integer(d, "user_id"));
                ack(ack, "messenger_dialog", dl == null ? new JsonObject() : st.dialog(me, dl));
            }
            case "MESSENGER_GET_DIALOG_MESSAGES" -> {
                State.Dialog dl = dialogFor(me, integer(d, "dialog_id"));
                if (dl == null) {
                    ack(ack, "error", null);
                    return;
                }
                // Newest first, as MakePhotoViewModel reads them; "before" is inclusive, as the
                // dialog's first page asks from its last message id (the app drops repeats).
                Integer before = integer(d, "before");
                List<State.Msg> visible = st.visibleMessages(dl, me.id);
                JsonArray out = new JsonArray();
                int left = 0;
                for (int i = visible.size() - 1; i >= 0; i--) {
                    State.Msg m = visible.get(i);
                    if (before != null && m.id > before) continue;
                    if (out.size() < 20) out.add(st.message(me, m));
                    else left++;
                }
                ack(ack, "messenger_messages_collection",
                        obj("dialog_id", dl.id, "messages", out, "is_have_more", left > 0));
            }
            case "MESSENGER_GET_COUNT_NEW_MESSAGES" -> {
                int n = 0;
                for (State.Dialog dl : st.dialogs.values()) {
                    if ((dl.user1 == me.id || dl.user2 == me.id) && !dl.hiddenFor.contains(me.id)) n += st.unread(dl, me.id);
                }
                ack(ack, "messenger_count_new_messages", obj("count_new_messages", n));
            }
            case "MESSENGER_TYPING" -> {
                State.Dialog dl = dialogFor(me, integer(d, "dialog_id"));
                if (dl != null) push(dl.other(me.id), "messenger_typing_message",
                        obj("dialog_id", dl.id, "typing", Json.bool(d, "typing")));
            }
            case "MESSENGER_MESSAGE" -> {
                State.Dialog dl = dialogFor(me, integer(d, "dialog_id"));
                String text = str(d, "msg");
                if (dl == null) {
                    error(c, 363, "Dialog not found");
                    return;
                }
                State.Msg m = st.addMessage(dl, me.id, "text", text == null ? "" : text);
                send(c, "send_message_success", obj("random_id", str(d, "random_id"), "message_id", m.id,
                        "message", st.message(me, m)));
                State.User other = st.user(dl.other(me.id));
                if (other != null) push(other.id, "messenger_message", st.message(other, m));
            }
            case "MESSENGER_READ_MESSAGE" -> {
                State.Dialog dl = dialogFor(me, integer(d, "dialog_id"));
                if (dl == null || !d.has("message_ids") || !d.get("message_ids").isJsonArray()) return;
                JsonArray read = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("message_ids")) {
                    for (State.Msg m : dl.messages) {
                        if (Integer.toString(m.id).equals(e.getAsString()) && m.senderId != me.id) {
                            m.read = 1;
                            read.add(Integer.toString(m.id));
                        }
                    }
                }
                if (!read.isEmpty()) push(dl.other(me.id), "messenger_read_message",
                        obj("message_ids", read, "dialog_id", dl.id));
            }
            case "MESSENGER_DELETE_DIALOG", "MESSENGER_CLEAN_DIALOG" -> {
                State.Dialog dl = dialogFor(me, integer(d, "dialog_id"));
                if (dl == null) return;
                dl.clearedUpTo.put(me.id, dl.messages.isEmpty() ? 0 : dl.messages.get(dl.messages.size() - 1).id);
                if (action.equals("MESSENGER_DELETE_DIALOG")) dl.hiddenFor.add(me.id);
            }
            default -> error(c, 103, "Unknown action " + action);
        }
    }

    private State.Session sessionFor(State.User me, JsonObject d) {
        State.Session s = st.openSession.get(me.id);
        String id = str(d, "session_id");
        return s != null && (id == null || id.equals(s.id)) ? s : null;
    }

    private State.Dialog dialogFor(State.User me, Integer id) {
        State.Dialog dl = id == null ? null : st.dialogs.get(id);
        return dl != null && (dl.user1 == me.id || dl.user2 == me.id) ? dl : null;
    }

    private void authSuccess(SocketIOClient c, State.User u, String deviceId) {
        bind(c, u, deviceId);
        State.Session s = st.openSession.get(u.id);
        send(c, "auth_success", obj("token", u.token, "user", st.userInfo(u),
                "active_session", s == null ? null : st.activeSession(u, s), "free_quota", u.freeQuota,
                "free_quota_messages", 0,
                "is_force_update", u.versionCode != null && u.versionCode < st.minForceVersionCode,
                "is_need_update", u.versionCode != null && u.versionCode < st.minVersionCode,
                "is_verify_decent_server", false));
    }

    private static String deviceId(JsonObject d) {
        return str(d, "device_id") != null ? str(d, "device_id") : str(d, "token_ff");
    }

    private void auth(SocketIOClient c, JsonObject d) {
        String login = str(d, "login") != null ? str(d, "login") : str(d, "email");
        State.User u;
        if (login != null && !login.isBlank()) {
            u = st.byEmail(login);
            if (u == null || u.password == null || !u.password.equals(str(d, "password"))) {
                error(c, 101, "Wrong login or password");
                return;
            }
        } else {
            u = st.byToken(str(d, "token"));
            if (u == null) u = st.newAnonymousMan();
        }
        authSuccess(c, u, deviceId(d));
    }

    /** Signs in the account the Google ID token names, made as a new man if the e-mail is unknown. */
    private void googleAuth(SocketIOClient c, JsonObject d) {
        JsonObject claims = idTokenClaims(str(d, "id_token"));
        String email = str(claims, "email");
        if (email == null || email.isBlank()) {
            error(c, 103, "id_token names no account");
            return;
        }
        State.User u = st.byEmail(email);
        if (u == null) {
            u = st.newAnonymousMan();
            u.email = email.trim();
            if (str(claims, "name") != null) u.nick = u.name = str(claims, "name");
        }
        u.googleId = str(claims, "sub");
        authSuccess(c, u, deviceId(d));
    }

    /** The claims of a Google ID token: a JWT, header.payload.signature, each part base64url. */
    private static JsonObject idTokenClaims(String idToken) {
        try {
            byte[] payload = Base64.getUrlDecoder().decode(idToken.split("\\.")[1]);
            return Json.parseObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return new JsonObject(); // no token, or not a JWT
        }
    }

    private void updateProfile(SocketIOClient c, State.User me, JsonObject d) {
        String email = str(d, "email");
        if (email != null) {
            State.User owner = st.byEmail(email);
            if (owner != null && owner != me) {
                error(c, 106, "This e-mail is already registered");
                return;
            }
            me.email = email.trim();
        }
        if (str(d, "password") != null) me.password = str(d, "password");
        if (str(d, "nick") != null) me.nick = str(d, "nick");
        if (str(d, "name") != null) me.name = str(d, "name");
        if (str(d, "locale") != null) me.locale = str(d, "locale");
        if (integer(d, "safe_video") != null) me.safeVideo = integer(d, "safe_video");
        send(c, "update_profile_success", obj("register", me.email != null && me.password != null ? 1 : 0));
    }

    // ---- video chat

    private void search(SocketIOClient c, State.User me, Integer target) {
        if (st.searching.containsKey(me.id)) {
            error(c, 201, "Already in search");
            return;
        }
        if (me.role.equals("men") && me.balance <= 0 && me.freeQuota <= 0) {
            error(c, 202, "Not enough balance");
            return;
        }
        State.Session old = st.openSession.get(me.id);
        if (old != null) closeSession(old, false);
        st.searching.put(me.id, target);
        send(c, "in_search_success", new JsonObject());
        statusChanged(me);
        for (Map.Entry<Integer, Integer> e : st.searching.entrySet()) {
            State.User other = st.user(e.getKey());
            if (other == null || other.role.equals(me.role)) continue;
            State.User man = me.role.equals("men") ? me : other;
            State.User girl = me.role.equals("men") ? other : me;
            Integer wanted = st.searching.get(man.id);
            if (wanted != null && wanted != girl.id) continue;
            if (st.blocks.contains(man.id + ":" + girl.id) || st.blocks.contains(girl.id + ":" + man.id)) continue;
            openSession(man, girl, wanted != null);
            return;
        }
    }

    private void openSession(State.User man, State.User girl, boolean privateCall) {
        st.searching.remove(man.id);
        st.searching.remove(girl.id);
        State.Session s = new State.Session();
        s.man = man;
        s.girl = girl;
        s.privateCall = privateCall;
        st.sessions.add(s);
        st.openSession.put(man.id, s);
        st.openSession.put(girl.id, s);
        girl.shows++;
        for (State.User u : List.of(man, girl)) {
            push(u.id, "new_session", obj("session", st.activeSession(u, s), "refill_balance", false));
        }
        statusChanged(girl);
    }

    /** Ends a call: bills the man for the talk time, pays the girl, and tells both. */
    void closeSession(State.Session s, boolean outOfBalance) {
        if (!s.open) return;
        s.open = false;
        st.openSession.remove(s.man.id);
        st.openSession.remove(s.girl.id);
        double seconds = (System.currentTimeMillis() - s.start) / 1000.0;
        double free = Math.min(s.man.freeQuota, seconds); // the free quota is spent first
        s.man.freeQuota -= free;
        s.man.balance = Math.max(0, s.man.balance - (seconds - free) * State.MAN_COST_PER_SEC);
        s.girl.balance += seconds * State.GIRL_EARN_PER_SEC;
        boolean refill = outOfBalance || (s.man.balance <= 0 && s.man.freeQuota <= 0);
        for (State.User u : List.of(s.man, s.girl)) {
            boolean r = refill && u == s.man;
            push(u.id, "close_session", obj("session", obj("id", s.id, "session_id", s.id, "type_session", "ortc",
                    "break_search", false, "refill_balance", r), "refill_balance", r));
            push(u.id, "balance", obj("balance", u.balance));
        }
        if (free > 0) push(s.man.id, "free_quota", obj("sec", (int) s.man.freeQuota));
        statusChanged(s.girl);
    }

    /**
     * Once a second: a call whose man has talked his free quota and balance away is closed with
     * refill_balance; while he talks on his free quota he is told the free seconds left.
     */
    private void bill() {
        synchronized (st) {
            for (State.Session s : new ArrayList<>(st.openSession.values())) {
                double seconds = (System.currentTimeMillis() - s.start) / 1000.0;
                if (!s.open) continue;
                if ((seconds - s.man.freeQuota) * State.MAN_COST_PER_SEC >= s.man.balance) closeSession(s, true);
                else if (seconds < s.man.freeQuota) {
                    push(s.man.id, "free_quota", obj("sec", (int) (s.man.freeQuota - seconds)));
                }
            }
        }
    }

    private void giveGift(SocketIOClient c, State.User me, Integer giftId, Integer girlId) {
        State.Gift gift = giftId == null ? null : st.gifts.get(giftId);
        State.User girl = st.user(girlId);
        if (gift == null) {
            error(c, 350, "Gift not found");
            return;
        }
        if (girl == null) {
            error(c, 104, "User not found");
            return;
        }
        if (me.balance < gift.cost) {
            error(c, 351, "Not enough money for this");
            return;
        }
        me.balance -= gift.cost;
        State.GiftGiven given = new State.GiftGiven();
        given.giftId = gift.id;
        given.giverId = me.id;
        given.girlId = girl.id;
        given.reward = gift.cost * State.GIFT_REWARD_PER_SEC;
        girl.balance += given.reward;
        st.giftsGiven.add(given);
        push(girl.id, "got_gift", obj("gift_id", gift.id, "gift_icon", gift.icon, "giver_nick", me.nick,
                "giver_id", me.id, "reward", given.reward));
        push(me.id, "balance", obj("balance", me.balance));
        push(girl.id, "balance", obj("balance", girl.balance));
        State.Dialog dl = st.dialogBetween(me.id, girl.id);
        if (dl != null) {
            State.Msg m = st.addMessage(dl, me.id, "gift", null);
            m.gift = given;
            push(girl.id, "messenger_message", st.message(girl, m));
        }
    }

    // ---- what the server's staff and billing do to a user (tests reach these through ServerProbe)

    /** Bans the user: every socket of theirs is told why and until when ("" = for ever). */
    void ban(State.User u, String reasonText, String unbanTime, String comment) {
        push(u.id, "force_close_connection", obj("reason", "ban", "additional", obj("reason", "ban",
                "reasonText", reasonText, "unban_time", unbanTime, "comment", comment)));
    }

    /** Sets the balance from outside a call (a refund, a correction) and tells the user. */
    void newBalance(State.User u, double balance) {
        double old = u.balance;
        u.balance = balance;
        push(u.id, "new_balance_info", obj("old_balance", old, "new_balance", balance));
        push(u.id, "balance", obj("balance", balance));
    }

    /** Tells the user's sockets of an error raised outside their own requests. */
    void error(State.User u, int code, String message) {
        for (Map.Entry<UUID, Integer> e : bound.entrySet()) {
            SocketIOClient c = e.getValue() == u.id ? io.getClient(e.getKey()) : null;
            if (c != null) error(c, code, message);
        }
    }

    /** The network between the server and the user's sockets goes: their transports close. */
    void dropConnection(State.User u) {
        for (Map.Entry<UUID, Integer> e : new ArrayList<>(bound.entrySet())) {
            SocketIOClient c = e.getValue() == u.id ? io.getClient(e.getKey()) : null;
            if (!(c instanceof NamespaceClient nc)) continue;
            ChannelFuture f = nc.getBaseClient().send(new Packet(PacketType.NOOP));
            if (f != null) f.channel().close();
        }
    }
}
