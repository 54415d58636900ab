// Stand-in for the app's server, used by tests and the README's start command.
// Entry point: starts the REST + upload HTTP server and the two Socket.IO servers (main channel and
// call signalling) on free ports of one address, over one in-memory state.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.sun.net.httpserver.HttpServer;
import io.netty.channel.ChannelFuture;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's server, all state in memory.
 * <pre>
 *   BritenoServer server = BritenoServer.start("127.0.0.1");
 *   server.restBaseUrl();     // http://127.0.0.1:PORT/api/
 *   server.socketUrl();       // http://127.0.0.1:PORT2/    (Socket.IO path SOCKET_PATH)
 *   server.signalUrl();       // http://127.0.0.1:PORT3/    (Socket.IO path SIGNAL_PATH)
 *   server.uploadUrl();       // http://127.0.0.1:PORT/api/upload/image/briteno
 *   server.stop();
 * </pre>
 * Seeded accounts (password {@link #SEED_PASSWORD}): performers alina@girls.test, bella@, clara@, daria@,
 * elena@girls.test, and the man mark@men.test. An AUTH without a known token creates an anonymous man.
 * Mails the server would send (recovery key, a registered performer's password) are kept:
 * {@link #lastMail(String)}.
 */
public final class BritenoServer {
    public static final String SOCKET_PATH = "/socket.io";
    public static final String SIGNAL_PATH = "/signal/";
    public static final String SEED_PASSWORD = State.SEED_PASSWORD;

    private final String host;
    private final State state;
    private final HttpServer http;
    private final ExecutorService httpThreads;
    private final SocketIOServer mainIo, signalIo;
    private final MainSocket main;
    private final int mainPort, signalPort;

    private BritenoServer(String host) throws IOException {
        this.host = host;
        http = HttpServer.create(new InetSocketAddress(host, 0), 0);
        String base = "http://" + host + ":" + http.getAddress().getPort();
        state = new State(base + "/files/");
        mainIo = new SocketIOServer(config(host, SOCKET_PATH));
        signalIo = new SocketIOServer(config(host, "/signal"));
        main = new MainSocket(state, mainIo);
        new SignalSocket(state, signalIo);
        Rest rest = new Rest(state, main, base);
        http.createContext("/", rest::handle);
        httpThreads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        http.start();
        mainPort = bind(mainIo);
        signalPort = bind(signalIo);
    }

    private static Configuration config(String host, String path) {
        Configuration c = new Configuration();
        c.setHostname(host);
        c.setPort(0);
        c.setContext(path);
        c.setTransports(Transport.WEBSOCKET, Transport.POLLING);
        c.setPingInterval(10_000);
        c.setPingTimeout(20_000);
        c.getSocketConfig().setReuseAddress(true);
        return c;
    }

    /** Starts a Socket.IO server on the free port the system picks and returns that port. */
    private static int bind(SocketIOServer io) {
        Object started = io.startAsync().syncUninterruptibly();
        if (started instanceof ChannelFuture f && f.channel().localAddress() instanceof InetSocketAddress a) {
            return a.getPort();
        }
        throw new IllegalStateException("could not learn the Socket.IO port");
    }

    /** Starts the server on {@code host} (null: 127.0.0.1), every part on a free port. */
    public static BritenoServer start(String host) {
        try {
            return new BritenoServer(host == null ? "127.0.0.1" : host);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        main.stop();
        mainIo.stop();
        signalIo.stop();
        http.stop(0);
        httpThreads.shutdownNow();
    }

    /** REST base URL, ending in /api/. */
    public String restBaseUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/api/";
    }

    /** Main Socket.IO URL; connect with path {@link #SOCKET_PATH}. */
    public String socketUrl() {
        return "http://" + host + ":" + mainPort + "/";
    }

    /** Signalling Socket.IO URL; connect with path {@link #SIGNAL_PATH}. */
    public String signalUrl() {
        return "http://" + host + ":" + signalPort + "/";
    }

    /** The image upload URL (same path as the client's). */
    public String uploadUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + Rest.UPLOAD_PATH;
    }

    /** The last mail the server "sent" to this address (recovery key, registration password), or null. */
    public String lastMail(String email) {
        synchronized (state) {
            return state.outbox.get(email.toLowerCase());
        }
    }

    /** The in-memory state, for the tests' probe in this package. */
    State state() {
        return state;
    }

    /** The main socket, for the tests' probe to push what the staff's tools send. */
    MainSocket main() {
        return main;
    }

    /** Runs the server by hand: {@code main [host]}; stops on Ctrl-C. */
    public static void main(String[] args) throws InterruptedException {
        BritenoServer s = start(args.length > 0 ? args[0] : "127.0.0.1");
        System.out.println("REST     " + s.restBaseUrl());
        System.out.println("socket   " + s.socketUrl() + " path " + SOCKET_PATH);
        System.out.println("signal   " + s.signalUrl() + " path " + SIGNAL_PATH);
        System.out.println("upload   " + s.uploadUrl());
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            s.stop();
            done.countDown();
        }));
        done.await();
    }
}
