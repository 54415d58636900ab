// Stand-in for the app's server, used by tests and the README's start command.
// The call-signalling Socket.IO channel: AUTH with the user's ortc token, JOIN_SESSION for a call the
// main socket opened, new_peer to both peers once both joined, WEBRTC_SIGNAL relayed as peer_signal,
// user_leave to the peer when a signalling socket goes away.
package stubs.server;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class SignalSocket {
    private final State st;
    private final SocketIOServer io;
    private final Map<UUID, Integer> authed = new HashMap<>();

    SignalSocket(State st, SocketIOServer io) {
        this.st = st;
        this.io = io;
        io.addEventListener("message_main", JsonNode.class, (client, data, ack) -> {
            JsonObject msg = Json.fromWire(data);
            synchronized (st) {
                handle(client, str(msg, "action"), Json.objOf(msg, "data"));
            }
        });
        io.addDisconnectListener(client -> {
            synchronized (st) {
                left(client.getSessionId());
            }
        });
    }

    private static void send(SocketIOClient c, String notice, JsonElement data) {
        if (c != null) c.sendEvent("notice", Json.wire(obj("notice", notice, "data", data)));
    }

    /** This channel's error codes are names (the client maps SESSION_NOT_FOUND and SESSION_NOT_ALLOW_FOR_YOU). */
    private static void error(SocketIOClient c, String code, String message) {
        send(c, "error", obj("code", code, "message", message, "additional", new JsonObject()));
    }

    private void handle(SocketIOClient c, String action, JsonObject d) {
        if ("AUTH".equals(action)) {
            State.User u = null;
            for (State.User x : st.users.values()) {
                if (!x.deleted && x.ortcToken.equals(str(d, "token"))) u = x;
            }
            if (u == null) {
                error(c, "WRONG_TOKEN", "Unknown token");
                return;
            }
            authed.put(c.getSessionId(), u.id);
            send(c, "auth_success", obj("token", u.ortcToken, "cipher_key", "", "user", obj("id", Integer.toString(u.id))));
            return;
        }
        State.User me = st.user(authed.get(c.getSessionId()));
        if (me == null) {
            error(c, "WRONG_TOKEN", "Send AUTH first");
            return;
        }
        String guid = str(d, "session_guid");
        State.Session s = null;
        for (State.Session x : st.sessions) if (x.open && x.id.equals(guid)) s = x;
        switch (action == null ? "" : action) {
            case "JOIN_SESSION" -> {
                if (s == null) {
                    error(c, "SESSION_NOT_FOUND", "Session not found");
                } else if (s.man.id != me.id && s.girl.id != me.id) {
                    error(c, "SESSION_NOT_ALLOW_FOR_YOU", "Not your session");
                } else {
                    UUID before = s.joined.put(me.id, c.getSessionId());
                    if (before != null && !before.equals(c.getSessionId())) s.peersSent = false;
                    if (s.joined.size() == 2 && !s.peersSent) {
                        s.peersSent = true;
                        boolean first = true;
                        for (UUID socket : s.joined.values()) {
                            // the peer that waited longest starts the call (after a user_leave that is the one who stayed)
                            send(io.getClient(socket), "new_peer", obj("session_guid", s.id, "is_initiator", first,
                                    "turn_params", null, "stun_url", null, "relay", false));
                            first = false;
                        }
                    }
                }
            }
            case "WEBRTC_SIGNAL" -> {
                if (s == null || !s.joined.containsKey(me.id)) return;
                UUID peer = s.joined.get(s.other(me).id);
                if (peer != null) send(io.getClient(peer), "peer_signal", obj("session_guid", s.id,
                        "type_signal", str(d, "type_signal"), "payload", str(d, "payload")));
            }
            case "LOG", "PEER_CONNECTED", "PEER_NOT_CONNECTED" -> {
                if (s == null) return;
                JsonObject entry = d.deepCopy();
                entry.addProperty("event", action);
                entry.addProperty("user_id", me.id);
                s.rtcLog.add(entry);
            }
            default -> error(c, "BAD_REQUEST", "Unknown action " + action);
        }
    }

    private void left(UUID socket) {
        authed.remove(socket);
        List<State.Session> open = new ArrayList<>(st.openSession.values());
        for (State.Session s : open) {
            for (Map.Entry<Integer, UUID> e : new ArrayList<>(s.joined.entrySet())) {
                if (!e.getValue().equals(socket)) continue;
                s.joined.remove(e.getKey());
                s.peersSent = false;
                UUID peer = s.joined.get(e.getKey() == s.man.id ? s.girl.id : s.man.id);
                if (peer != null) send(io.getClient(peer), "user_leave", obj("session_id", s.id));
            }
        }
    }
}
