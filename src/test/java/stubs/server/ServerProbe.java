package stubs.server;

/**
 * What the tests read from, and set on, the server replacement's state: the part a real server's
 * staff or database would show. Every call holds the state's lock, as the server's handlers do.
 */
public final class ServerProbe {
    private ServerProbe() {
    }

    /** The id of the account with this e-mail (a seeded one or one made by a test), or -1. */
    public static int userId(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            State.User u = st.byEmail(email);
            return u == null ? -1 : u.id;
        }
    }

    /** The token the app stores for this account once signed in. */
    public static String token(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            return st.byEmail(email).token;
        }
    }

    /** The role the server gives this account: "men" or "girl". */
    public static String role(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            return st.byEmail(email).role;
        }
    }
    /** What this account does in video chat now: "search", "call", or "" for neither. */
    public static String chatState(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            int id = st.byEmail(email).id;
            return st.openSession.containsKey(id) ? "call" : st.searching.containsKey(id) ? "search" : "";
        }
    }

    /** The signalling events (LOG, PEER_CONNECTED ...) this account sent in its latest call. */
    public static java.util.List<String> callEvents(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            int id = st.byEmail(email).id;
            java.util.List<String> out = new java.util.ArrayList<>();
            for (State.Session s : st.sessions) {
                if (s.man.id != id && s.girl.id != id) continue;
                out.clear();
                for (com.google.gson.JsonObject e : s.rtcLog) {
                    if (e.get("user_id").getAsInt() == id) out.add(e.get("event").getAsString());
                }
            }
            return out;
        }
    }

    /** Sets what a purchase would: premium (1 or 0) and the balance in seconds. */
    public static void setPremiumAndBalance(BritenoServer server, String email, int premium, double balance) {
        State st = server.state();
        synchronized (st) {
            State.User u = st.byEmail(email);
            u.premium = premium;
            u.balance = balance;
        }
    }

    /** Whether the first account has the second among its favourites. */
    public static boolean favourite(BritenoServer server, String email, String targetEmail) {
        State st = server.state();
        synchronized (st) {
            return st.favourite(st.byEmail(email).id, st.byEmail(targetEmail).id) != null;
        }
    }

    /** The gift ids the first account has given the second. */
    public static java.util.List<Integer> giftsGiven(BritenoServer server, String email, String girlEmail) {
        State st = server.state();
        synchronized (st) {
            java.util.List<Integer> out = new java.util.ArrayList<>();
            for (State.GiftGiven g : st.giftsGiven) {
                if (g.giverId == st.byEmail(email).id && g.girlId == st.byEmail(girlEmail).id) out.add(g.giftId);
            }
            return out;
        }
    }

    /** The reasons of the complaints the first account made about the second. */
    public static java.util.List<String> complaints(BritenoServer server, String email, String aboutEmail) {
        State st = server.state();
        synchronized (st) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (com.google.gson.JsonObject c : st.complaints) {
                if (c.get("complainer_id").getAsInt() == st.byEmail(email).id
                        && c.has("user_id") && c.get("user_id").getAsInt() == st.byEmail(aboutEmail).id) {
                    out.add(c.get("reason").getAsString());
                }
            }
            return out;
        }
    }
    /** Fines a performer as the staff would: the penalty notice reaches her sockets and waits to be read. */
    public static void penalize(BritenoServer server, String email, String reason, double amount) {
        State st = server.state();
        synchronized (st) {
            State.User u = st.byEmail(email);
            int count = st.unreadPenalties.merge(u.id, 1, Integer::sum);
            server.main().push(u.id, "penalty", Json.obj("reason", reason, "comment", "", "amount", amount,
                    "count_penalties", count, "max_penalties", 3));
        }
    }

    /** The penalties this account has not yet marked read. */
    public static int unreadPenalties(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            return st.unreadPenalties.getOrDefault(st.byEmail(email).id, 0);
        }
    }

    /** Sets this account's avatar (null for none) and gives back the one it had. */
    public static String setAvatar(BritenoServer server, String email, String url) {
        State st = server.state();
        synchronized (st) {
            State.User u = st.byEmail(email);
            String old = u.avatarUrl;
            u.avatarUrl = url;
            return old;
        }
    }
    /** Forgets every call and search, as a restarted server would: tests start from no call. */
    public static void endAllCalls(BritenoServer server) {
        State st = server.state();
        synchronized (st) {
            for (State.Session s : st.openSession.values()) s.open = false;
            st.openSession.clear();
            st.searching.clear();
        }
    }
}
