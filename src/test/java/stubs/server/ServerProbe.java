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

    // ---- for the catalog, messenger and push tests

    /** Makes a man with an e-mail account (the seed password, a balance of 3600), premium or not. */
    public static void newMan(BritenoServer server, String email, boolean premium) {
        State st = server.state();
        synchronized (st) {
            State.User u = st.byEmail(email) != null ? st.byEmail(email) : st.newUser("men");
            u.nick = u.name = email.substring(0, email.indexOf('@'));
            u.email = email;
            u.password = State.SEED_PASSWORD;
            u.balance = 3600;
            u.premium = premium ? 1 : 0;
        }
    }

    /** Makes an approved performer with this e-mail (the seed password) and one photo in her gallery. */
    public static void newPerformer(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            if (st.byEmail(email) != null) return;
            State.User g = st.newUser("girl");
            g.nick = g.name = Character.toUpperCase(email.charAt(0)) + email.substring(1, email.indexOf('@'));
            g.email = email;
            g.password = State.SEED_PASSWORD;
            g.birthday = "1996-03-01";
            State.Upload up = new State.Upload();
            up.ownerId = g.id;
            up.file = up.originalFile = st.storeFile(new byte[0]);
            st.newMedia(g.id, "image", up);
        }
    }

    /** Marks a performer's profile as having passed verification. */
    public static void verify(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            st.byEmail(email).verified = 1;
        }
    }

    /** Adds performers until there are at least this many; returns how many there are. */
    public static int performersAtLeast(BritenoServer server, int count) {
        State st = server.state();
        synchronized (st) {
            while (st.girls().size() < count) newPerformer(server, "probe" + st.girls().size() + "@girls.test");
            return st.girls().size();
        }
    }

    /** Records a finished call between the two, as the call history shows it. */
    public static void pastCall(BritenoServer server, String manEmail, String girlEmail) {
        State st = server.state();
        synchronized (st) {
            State.Session s = new State.Session();
            s.man = st.byEmail(manEmail);
            s.girl = st.byEmail(girlEmail);
            s.open = false;
            st.sessions.add(s);
        }
    }

    /** Whether the first account has the second among its favourites. */
    public static boolean isFavourite(BritenoServer server, String email, String targetEmail) {
        State st = server.state();
        synchronized (st) {
            return st.favourite(st.byEmail(email).id, st.byEmail(targetEmail).id) != null;
        }
    }

    /** Adds the second account to the first one's favourites. */
    public static void addFavourite(BritenoServer server, String email, String targetEmail) {
        State st = server.state();
        synchronized (st) {
            State.Fav f = new State.Fav();
            f.id = st.favourites.isEmpty() ? 1 : st.favourites.get(st.favourites.size() - 1).id + 1;
            f.userId = st.byEmail(email).id;
            f.targetId = st.byEmail(targetEmail).id;
            st.favourites.add(f);
        }
    }

    /** What the man asked about the performer: "subscribed" (notify when online) and/or "invited". */
    public static String requests(BritenoServer server, String manEmail, String girlEmail) {
        State st = server.state();
        synchronized (st) {
            String key = st.byEmail(manEmail).id + ":" + st.byEmail(girlEmail).id;
            return (st.subscriptions.contains(key) ? "subscribed " : "") + (st.invites.contains(key) ? "invited" : "");
        }
    }

    /** How many photos of the performer this account likes. */
    public static int photoLikes(BritenoServer server, String email, String ownerEmail) {
        State st = server.state();
        synchronized (st) {
            int n = 0;
            for (State.Media m : st.media.values()) {
                if (m.ownerId == st.byEmail(ownerEmail).id && st.mediaLikes.contains(st.byEmail(email).id + ":" + m.id)) n++;
            }
            return n;
        }
    }

    /** A message from one account to another, recorded as the server records a sent one (no notice is pushed). */
    public static void message(BritenoServer server, String fromEmail, String toEmail, String text) {
        State st = server.state();
        synchronized (st) {
            State.User from = st.byEmail(fromEmail), to = st.byEmail(toEmail);
            State.Dialog d = st.dialogBetween(from.id, to.id);
            st.addMessage(d != null ? d : st.newDialog(from.id, to.id), from.id, "text", text);
        }
    }

    /**
     * The dialog between the two as the first sees it: null when it is not in their list, else its
     * messages (the text, or the type for a gift), oldest first.
     */
    public static java.util.List<String> dialog(BritenoServer server, String email, String otherEmail) {
        State st = server.state();
        synchronized (st) {
            State.User me = st.byEmail(email);
            State.Dialog d = st.dialogBetween(me.id, st.byEmail(otherEmail).id);
            if (d == null || d.hiddenFor.contains(me.id)) return null;
            java.util.List<String> out = new java.util.ArrayList<>();
            for (State.Msg m : st.visibleMessages(d, me.id)) out.add(m.text != null ? m.text : m.type);
            return out;
        }
    }

    /** The push token the account's device last sent. */
    public static String pushToken(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            return st.byEmail(email).pushToken;
        }
    }

    /** The id of the dialog between the two, or -1. */
    public static int dialogId(BritenoServer server, String email, String otherEmail) {
        State st = server.state();
        synchronized (st) {
            State.Dialog d = st.dialogBetween(st.byEmail(email).id, st.byEmail(otherEmail).id);
            return d == null ? -1 : d.id;
        }
    }


    /** Makes a signed-up man with this e-mail and password, as the app's sign-up leaves one; returns his id. */
    public static int newMan(BritenoServer server, String email, String password) {
        State st = server.state();
        synchronized (st) {
            State.User u = st.newAnonymousMan();
            u.email = email;
            u.password = password;
            return u.id;
        }
    }

    /** A field of the account's record (nick, about, birthday, wallet, balance, locale, password, notyPush ...). */
    public static Object field(BritenoServer server, String email, String name) {
        State st = server.state();
        synchronized (st) {
            try {
                return State.User.class.getDeclaredField(name).get(st.byEmail(email));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(name, e);
            }
        }
    }

    /** Makes a working performer with this e-mail and password, with coins earned; returns her id. */
    public static int newGirl(BritenoServer server, String email, String password, double balance) {
        State st = server.state();
        synchronized (st) {
            State.User g = st.newUser("girl");
            g.email = email;
            g.password = password;
            g.nick = g.name = "Nova";
            g.balance = balance;
            return g.id;
        }
    }

    /** The account's gallery photos, oldest first, each as "premium" 0 or 1. */
    public static java.util.List<Integer> gallery(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            int id = st.byEmail(email).id;
            java.util.List<Integer> out = new java.util.ArrayList<>();
            for (State.Media m : st.media.values()) if (m.ownerId == id && m.type.equals("image")) out.add(m.premium);
            return out;
        }
    }

    /** Staff approve a performer waiting in moderation: she becomes active and is mailed her password. */
    public static void approve(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            st.approve(st.byEmail(email));
        }
    }

    /** Whether each purchase this account started has been paid and credited. */
    public static java.util.List<Boolean> purchases(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            int id = st.byEmail(email).id;
            java.util.List<Boolean> out = new java.util.ArrayList<>();
            for (Object[] tx : st.transactions.values()) if ((int) tx[0] == id) out.add((boolean) tx[2]);
            return out;
        }
    }


    /** The server's staff bans this account. */
    public static void ban(BritenoServer server, String email, String reasonText, String unbanTime, String comment) {
        State st = server.state();
        synchronized (st) {
            server.main().ban(st.byEmail(email), reasonText, unbanTime, comment);
        }
    }

    /** The server's staff sets this account's balance. */
    public static void newBalance(BritenoServer server, String email, double balance) {
        State st = server.state();
        synchronized (st) {
            server.main().newBalance(st.byEmail(email), balance);
        }
    }

    /** The server tells this account's sockets of an error. */
    public static void error(BritenoServer server, String email, int code, String message) {
        State st = server.state();
        synchronized (st) {
            server.main().error(st.byEmail(email), code, message);
        }
    }

    /** The connection of this account's sockets drops. */
    public static void dropConnection(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            server.main().dropConnection(st.byEmail(email));
        }
    }

    /** Whether the first account sent the second a sympathy. */
    public static boolean sympathy(BritenoServer server, String fromEmail, String toEmail) {
        State st = server.state();
        synchronized (st) {
            return st.sympathies.contains(st.byEmail(fromEmail).id + ":" + st.byEmail(toEmail).id);
        }
    }

    /** This account's balance. */
    public static double balance(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            return st.byEmail(email).balance;
        }
    }

    /** Staff mark an account as one that must be warned before nudity and user content (1) or not (0). */
    public static void setSexProhibited(BritenoServer server, String email, int value) {
        State st = server.state();
        synchronized (st) {
            st.byEmail(email).sexProhibited = value;
        }
    }

    /** Staff set the lowest client version codes that need an update and that must update (0: none). */
    public static void setMinVersions(BritenoServer server, int needUpdate, int forceUpdate) {
        State st = server.state();
        synchronized (st) {
            st.minVersionCode = needUpdate;
            st.minForceVersionCode = forceUpdate;
        }
    }

    /** The version code the account's app last sent (Client-Version-Code), or null. */
    public static Integer versionCode(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            return st.byEmail(email).versionCode;
        }
    }

    /** Whether the user with this id is searching for a partner right now. */
    public static boolean isSearching(BritenoServer server, int userId) {
        State st = server.state();
        synchronized (st) {
            return st.searching.containsKey(userId);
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
