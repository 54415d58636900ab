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
}
