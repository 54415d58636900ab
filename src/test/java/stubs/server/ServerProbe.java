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

    /** Staff approve a registered performer: her moderation ends and she may work. */
    public static void approve(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            State.User g = st.byEmail(email);
            g.girlStatus = "active";
            g.verified = 1;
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
}
