// Stand-in for WebRTC's PeerConnection (the org.webrtc library is not served here). It carries no
// media and opens no network socket, but it negotiates as the real one does: createOffer and
// createAnswer write an SDP text from the transceivers, set*Description take offers and answers,
// remote m-sections that send announce their tracks (onAddStream, onAddTrack, onTrack), setting a
// local description gathers one host candidate, and once both descriptions are set and the remote
// side has given a candidate (trickled with addIceCandidate or written in its SDP) the ICE state goes
// to CHECKING and CONNECTED. Closing a connection that got past NEW reports CLOSED. Every observer
// call comes, as in the library, from one signalling thread.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PeerConnection {

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    /**
     * One static executor serves every connection in the process and runs every observer call,
     * whereas the library uses the native signalling thread of the factory that made the
     * connection.
     */
    private static final ExecutorService SIGNALING_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private static final ThreadLocal<Boolean> ON_SIGNALING_THREAD = ThreadLocal.withInitial(() -> false);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One m-section of a session description. */
    private static final class Section {
        final String kind;
        final String mid;
        final boolean sends;
        final boolean receives;
        final List<String[]> msids = new ArrayList<>();

        Section(String kind, String mid, boolean sends, boolean receives) {
            this.kind = kind;
            this.mid = mid;
            this.sends = sends;
            this.receives = receives;
        }
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<RtpTransceiver> announced = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    private final String fingerprint = randomFingerprint();
    private final long sessionId = Math.abs(RANDOM.nextLong() % 1_000_000_000_000L);
    private int sessionVersion = 1;
    private int nextMid;
    private int nextId;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteSdpHasCandidates;
    private boolean gathered;
    private boolean closed;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private IceCandidate localCandidate;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    // --- Tracks and transceivers ------------------------------------------------------------------

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpTransceiver transceiver;
        synchronized (this) {
            if (closed) {
                throw new IllegalStateException("C++ addTrack failed.");
            }
            // This stub always makes a new transceiver, whereas under Unified Plan the library
            // first reuses a transceiver of the same kind that setRemoteDescription created and
            // that has never sent.
            transceiver = newTransceiver(typeOf(track.kind()), track, streamIds, RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
        }
        post(observer::onRenegotiationNeeded);
        return transceiver.getSender();
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver transceiver;
        synchronized (this) {
            if (closed) {
                throw new IllegalStateException("C++ addTransceiver failed.");
            }
            transceiver = newTransceiver(mediaType, null, init.getStreamIds(), init.getDirection());
        }
        post(observer::onRenegotiationNeeded);
        return transceiver;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) senders.add(transceiver.getSender());
        return senders;
    }

    public synchronized List<RtpReceiver> getReceivers() {
        List<RtpReceiver> receivers = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) receivers.add(transceiver.getReceiver());
        return receivers;
    }

    // --- Offer and answer -------------------------------------------------------------------------

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The constraints are not read, so OfferToReceiveAudio or OfferToReceiveVideo adds no
        // m-section and IceRestart makes no new credentials, whereas the library honours them. The
        // offer lists one codec per kind (opus 111, VP8 96), whereas the library lists every codec
        // its factories support.
        post(() -> {
            String sdp;
            synchronized (this) {
                if (closed) {
                    sdp = null;
                } else {
                    List<Section> sections = new ArrayList<>();
                    for (RtpTransceiver transceiver : transceivers) {
                        if (transceiver.getMid() == null) transceiver.setMid(Integer.toString(nextMid++));
                        RtpTransceiver.RtpTransceiverDirection direction = transceiver.getDirection();
                        sections.add(localSection(transceiver, sendsIn(direction), receivesIn(direction)));
                    }
                    sdp = writeSdp(sections, "actpass");
                }
            }
            if (sdp == null) {
                sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
            }
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            String sdp = null;
            String error = null;
            synchronized (this) {
                if (closed) {
                    error = "CreateAnswer called when PeerConnection is closed.";
                } else if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                    error = "PeerConnection cannot create an answer in a state other than have-remote-offer or have-local-pranswer.";
                } else {
                    List<Section> sections = new ArrayList<>();
                    for (Section remote : readSdp(remoteDescription.description)) {
                        RtpTransceiver transceiver = transceiverWithMid(remote.mid);
                        RtpTransceiver.RtpTransceiverDirection direction = transceiver.getDirection();
                        boolean sends = sendsIn(direction) && transceiver.getSender().track() != null && remote.receives;
                        boolean receives = receivesIn(direction) && remote.sends;
                        sections.add(localSection(transceiver, sends, receives));
                    }
                    sdp = writeSdp(sections, "active");
                }
            }
            if (error != null) {
                sdpObserver.onCreateFailure(error);
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            SignalingState newState;
            synchronized (this) {
                if (closed || sdp == null) {
                    newState = null;
                } else {
                    localDescription = sdp;
                    // The description's text and whether its type fits the current state go
                    // unchecked, whereas the library rejects, for example, an answer set while
                    // STABLE. A PRANSWER here gives STABLE, whereas the library moves to
                    // HAVE_LOCAL_PRANSWER.
                    newState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
                }
            }
            if (newState == null) {
                sdpObserver.onSetFailure("SetLocalDescription failed: the connection is closed or the description is null.");
                return;
            }
            changeSignalingState(newState);
            sdpObserver.onSetSuccess();
            gather();
            checkConnection();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            List<RtpTransceiver> newlySending = new ArrayList<>();
            List<MediaStream> newStreams = new ArrayList<>();
            Map<RtpTransceiver, List<MediaStream>> streamsOf = new LinkedHashMap<>();
            SignalingState newState;
            synchronized (this) {
                if (closed || sdp == null || sdp.description == null) {
                    newState = null;
                } else {
                    remoteDescription = sdp;
                    remoteSdpHasCandidates = sdp.description.contains("a=candidate:");
                    // As on the local side, any type is taken in any state, and a PRANSWER gives
                    // STABLE, whereas the library moves to HAVE_REMOTE_PRANSWER.
                    newState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE;
                    for (Section remote : readSdp(sdp.description)) {
                        RtpTransceiver transceiver = transceiverWithMid(remote.mid);
                        if (transceiver == null) transceiver = unusedTransceiverOfKind(remote.kind);
                        if (transceiver == null) {
                            transceiver = newTransceiver(typeOf(remote.kind), null, Collections.emptyList(),
                                    RtpTransceiver.RtpTransceiverDirection.RECV_ONLY);
                        }
                        transceiver.setMid(remote.mid);
                        // A transceiver is announced once; if a later remote description stops its
                        // sending, nothing is reported and its track stays in its MediaStream
                        // lists, whereas the library reports the removal.
                        if (!remote.sends || announced.contains(transceiver)) continue;
                        announced.add(transceiver);
                        newlySending.add(transceiver);
                        List<MediaStream> streams = new ArrayList<>();
                        for (String[] msid : remote.msids) {
                            MediaStream stream = remoteStreams.get(msid[0]);
                            if (stream == null) {
                                stream = new MediaStream(msid[0]);
                                remoteStreams.put(msid[0], stream);
                                newStreams.add(stream);
                            }
                            MediaStreamTrack track = transceiver.getReceiver().track();
                            if (track instanceof VideoTrack) stream.videoTracks.add((VideoTrack) track);
                            if (track instanceof AudioTrack) stream.audioTracks.add((AudioTrack) track);
                            streams.add(stream);
                        }
                        streamsOf.put(transceiver, streams);
                    }
                }
            }
            if (newState == null) {
                sdpObserver.onSetFailure("SetRemoteDescription failed: the connection is closed or the description is null.");
                return;
            }
            changeSignalingState(newState);
            // This stub fires onAddStream whatever sdpSemantics says, whereas the native library
            // fires it only under Plan B and uses onTrack under Unified Plan.
            for (MediaStream stream : newStreams) observer.onAddStream(stream);
            for (RtpTransceiver transceiver : newlySending) {
                observer.onAddTrack(transceiver.getReceiver(), streamsOf.get(transceiver).toArray(new MediaStream[0]));
                observer.onTrack(transceiver);
            }
            sdpObserver.onSetSuccess();
            checkConnection();
        });
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    // --- ICE --------------------------------------------------------------------------------------

    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (this) {
            if (closed) return false;
            // Candidates are taken before any remote description is set and are never parsed,
            // whereas the library returns false when there is no remote description or the
            // candidate does not parse.
            remoteCandidates.add(candidate);
        }
        post(this::checkConnection);
        return true;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public synchronized PeerConnectionState connectionState() {
        return connectionState;
    }

    public synchronized IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    // --- Closing ----------------------------------------------------------------------------------

    public void close() {
        runAndWait(() -> {
            boolean reportIce;
            synchronized (this) {
                if (closed) return;
                closed = true;
                reportIce = iceConnectionState != IceConnectionState.NEW;
            }
            changeSignalingState(SignalingState.CLOSED);
            if (reportIce) {
                changeIceConnectionState(IceConnectionState.CLOSED, PeerConnectionState.CLOSED);
            }
        });
    }

    public void dispose() {
        close();
        synchronized (this) {
            for (RtpTransceiver transceiver : transceivers) transceiver.getReceiver().track().dispose();
        }
    }

    // --- Inside the signalling thread -------------------------------------------------------------

    private void gather() {
        IceCandidate candidate;
        boolean once;
        synchronized (this) {
            if (closed || gathered || transceivers.isEmpty()) return;
            gathered = true;
            once = config.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE;
            String mid = transceivers.get(0).getMid() == null ? "0" : transceivers.get(0).getMid();
            int port = 40000 + RANDOM.nextInt(20000);
            candidate = new IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port
                    + " typ host generation 0 ufrag " + iceUfrag + " network-id 1");
            localCandidate = candidate;
            iceGatheringState = IceGatheringState.GATHERING;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(candidate);
        if (once) {
            synchronized (this) {
                iceGatheringState = IceGatheringState.COMPLETE;
            }
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
    }

    private void checkConnection() {
        IceCandidate remote;
        synchronized (this) {
            boolean remoteCandidate = !remoteCandidates.isEmpty() || remoteSdpHasCandidates;
            if (closed || iceConnectionState != IceConnectionState.NEW || localDescription == null
                    || remoteDescription == null || !remoteCandidate) {
                return;
            }
            remote = remoteCandidates.isEmpty() ? null : remoteCandidates.get(0);
        }
        // No connectivity check is made: once both descriptions and a remote candidate are
        // present, the state goes NEW, CHECKING, CONNECTED at once and never reaches COMPLETED,
        // DISCONNECTED or FAILED, whereas the library reports what its STUN checks find.
        changeIceConnectionState(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING);
        observer.onIceConnectionReceivingChange(true);
        observer.onSelectedCandidatePairChanged(new CandidatePairChangeEvent(localCandidate, remote, 0, "Connected"));
        changeIceConnectionState(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED);
    }

    private void changeSignalingState(SignalingState newState) {
        synchronized (this) {
            if (signalingState == newState) return;
            signalingState = newState;
        }
        observer.onSignalingChange(newState);
    }

    private void changeIceConnectionState(IceConnectionState ice, PeerConnectionState connection) {
        synchronized (this) {
            iceConnectionState = ice;
            connectionState = connection;
        }
        observer.onIceConnectionChange(ice);
        observer.onStandardizedIceConnectionChange(ice);
        observer.onConnectionChange(connection);
    }

    // --- Helpers ----------------------------------------------------------------------------------

    private static void post(Runnable task) {
        SIGNALING_THREAD.execute(() -> {
            ON_SIGNALING_THREAD.set(true);
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    private static void runAndWait(Runnable task) {
        if (ON_SIGNALING_THREAD.get()) {
            task.run();
            return;
        }
        Future<?> done = SIGNALING_THREAD.submit(() -> {
            ON_SIGNALING_THREAD.set(true);
            task.run();
        });
        try {
            done.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    private RtpTransceiver newTransceiver(MediaStreamTrack.MediaType type, MediaStreamTrack track, List<String> streamIds,
                                          RtpTransceiver.RtpTransceiverDirection direction) {
        String kind = type == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? MediaStreamTrack.AUDIO_TRACK_KIND : MediaStreamTrack.VIDEO_TRACK_KIND;
        int id = nextId++;
        MediaStreamTrack remoteTrack = kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)
                ? new AudioTrack("remote-audio-" + id) : new VideoTrack("remote-video-" + id);
        RtpTransceiver transceiver = new RtpTransceiver(type, new RtpSender("sender-" + id, track, streamIds),
                new RtpReceiver("receiver-" + id, remoteTrack), direction);
        transceivers.add(transceiver);
        return transceiver;
    }

    private RtpTransceiver transceiverWithMid(String mid) {
        for (RtpTransceiver transceiver : transceivers) {
            if (mid.equals(transceiver.getMid())) return transceiver;
        }
        return null;
    }

    /** A transceiver made by addTrack that no m-section has taken yet, as the library reuses them. */
    private RtpTransceiver unusedTransceiverOfKind(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.getMid() == null && transceiver.getSender().track() != null
                    && typeOf(kind) == transceiver.getMediaType()) {
                return transceiver;
            }
        }
        return null;
    }

    private static MediaStreamTrack.MediaType typeOf(String kind) {
        return MediaStreamTrack.AUDIO_TRACK_KIND.equals(kind)
                ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
    }

    private static boolean sendsIn(RtpTransceiver.RtpTransceiverDirection direction) {
        return direction == RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                || direction == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
    }

    private static boolean receivesIn(RtpTransceiver.RtpTransceiverDirection direction) {
        return direction == RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                || direction == RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
    }

    private static Section localSection(RtpTransceiver transceiver, boolean sends, boolean receives) {
        String kind = transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                ? MediaStreamTrack.AUDIO_TRACK_KIND : MediaStreamTrack.VIDEO_TRACK_KIND;
        Section section = new Section(kind, transceiver.getMid(), sends, receives);
        MediaStreamTrack track = transceiver.getSender().track();
        if (sends && track != null) {
            List<String> streams = transceiver.getSender().getStreams();
            if (streams.isEmpty()) {
                section.msids.add(new String[] {"-", track.id()});
            }
            for (String stream : streams) section.msids.add(new String[] {stream, track.id()});
        }
        return section;
    }

    private String writeSdp(List<Section> sections, String setup) {
        StringBuilder sdp = new StringBuilder();
        List<String> mids = new ArrayList<>();
        List<String> streams = new ArrayList<>();
        for (Section section : sections) {
            mids.add(section.mid);
            for (String[] msid : section.msids) if (!streams.contains(msid[0])) streams.add(msid[0]);
        }
        line(sdp, "v=0");
        line(sdp, "o=- " + sessionId + " " + (sessionVersion++) + " IN IP4 127.0.0.1");
        line(sdp, "s=-");
        line(sdp, "t=0 0");
        if (!mids.isEmpty()) line(sdp, "a=group:BUNDLE " + String.join(" ", mids));
        line(sdp, "a=msid-semantic: WMS" + (streams.isEmpty() ? "" : " " + String.join(" ", streams)));
        for (Section section : sections) {
            boolean audio = section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND);
            line(sdp, "m=" + section.kind + " 9 UDP/TLS/RTP/SAVPF " + (audio ? "111" : "96"));
            line(sdp, "c=IN IP4 0.0.0.0");
            line(sdp, "a=rtcp:9 IN IP4 0.0.0.0");
            line(sdp, "a=ice-ufrag:" + iceUfrag);
            line(sdp, "a=ice-pwd:" + icePwd);
            line(sdp, "a=ice-options:trickle");
            // The fingerprint is 32 random bytes with no certificate behind it, and keyType is not
            // used, whereas the library writes the SHA-256 digest of its DTLS certificate here.
            line(sdp, "a=fingerprint:sha-256 " + fingerprint);
            line(sdp, "a=setup:" + setup);
            line(sdp, "a=mid:" + section.mid);
            line(sdp, "a=" + direction(section.sends, section.receives));
            for (String[] msid : section.msids) line(sdp, "a=msid:" + msid[0] + " " + msid[1]);
            line(sdp, "a=rtcp-mux");
            line(sdp, audio ? "a=rtpmap:111 opus/48000/2" : "a=rtpmap:96 VP8/90000");
        }
        return sdp.toString();
    }

    private static void line(StringBuilder sdp, String line) {
        sdp.append(line).append("\r\n");
    }

    private static String direction(boolean sends, boolean receives) {
        if (sends && receives) return "sendrecv";
        if (sends) return "sendonly";
        if (receives) return "recvonly";
        return "inactive";
    }

    private static List<Section> readSdp(String sdp) {
        List<Section> sections = new ArrayList<>();
        String kind = null;
        String mid = null;
        String direction = "sendrecv";
        List<String[]> msids = new ArrayList<>();
        // Only m=, a=mid, direction and a=msid lines are read and nothing is checked, so malformed
        // or empty text succeeds with no sections, whereas the library fails setRemoteDescription
        // on SDP it cannot parse.
        for (String line : (sdp + "\nm=end").split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (kind != null) {
                    Section section = new Section(kind, mid != null ? mid : Integer.toString(sections.size()),
                            direction.equals("sendrecv") || direction.equals("sendonly"),
                            direction.equals("sendrecv") || direction.equals("recvonly"));
                    section.msids.addAll(msids);
                    sections.add(section);
                }
                kind = line.substring(2).split(" ")[0];
                mid = null;
                direction = "sendrecv";
                msids = new ArrayList<>();
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring("a=mid:".length()).trim();
            } else if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive")) {
                direction = line.substring(2);
            } else if (line.startsWith("a=msid:")) {
                String[] parts = line.substring("a=msid:".length()).trim().split(" ");
                msids.add(new String[] {parts[0], parts.length > 1 ? parts[1] : ""});
            }
        }
        List<Section> media = new ArrayList<>();
        for (Section section : sections) {
            // Sections other than audio and video, such as m=application, are dropped, so
            // onDataChannel is never called, whereas the library carries data channels in that
            // section and reports remote ones through onDataChannel.
            if (section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) || section.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                media.add(section);
            }
        }
        return media;
    }

    private static String randomToken(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) token.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return token.toString();
    }

    private static String randomFingerprint() {
        StringBuilder fingerprint = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) fingerprint.append(':');
            fingerprint.append(String.format(Locale.US, "%02X", RANDOM.nextInt(256)));
        }
        return fingerprint.toString();
    }
}
