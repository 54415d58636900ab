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

    /** Staff approve a performer waiting in moderation: she becomes active and is mailed her password. */
    public static void approve(BritenoServer server, String email) {
        State st = server.state();
        synchronized (st) {
            st.approve(st.byEmail(email));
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

    /** Whether the first account has the second among its favourites. */
    public static boolean isFavourite(BritenoServer server, String email, String targetEmail) {
        State st = server.state();
        synchronized (st) {
            return st.favourite(st.byEmail(email).id, st.byEmail(targetEmail).id) != null;
        }
    }

    /** Whether the user with this id is searching for a partner right now. */
    public static boolean isSearching(BritenoServer server, int userId) {
        State st = server.state();
        synchronized (st) {
            return st.searching.containsKey(userId);
        }
    }
}
