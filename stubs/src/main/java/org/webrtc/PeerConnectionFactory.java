// Stand-in for WebRTC's PeerConnectionFactory (the org.webrtc library is not served here). It makes
// the stand-in peer connections, tracks and sources, which carry no media.
package org.webrtc;

import android.content.Context;

/**
 * Factory calls here only check the initialize and dispose flags and build media-free objects;
 * unlike WebRTC, nothing native is loaded, started or freed, so dispose only blocks later calls.
 */
public class PeerConnectionFactory {

    public static class InitializationOptions {
        final Context applicationContext;
        final boolean enableInternalTracer;

        private InitializationOptions(Context applicationContext, boolean enableInternalTracer) {
            this.applicationContext = applicationContext;
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private boolean enableInternalTracer;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setEnableInternalTracer(boolean enableInternalTracer) {
                this.enableInternalTracer = enableInternalTracer;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, enableInternalTracer);
            }
        }
    }

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class Builder {
        private Options options;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        /**
         * The encoder and decoder factories set on this builder are never passed on, whereas
         * WebRTC builds its factory with them.
         */
        public PeerConnectionFactory createPeerConnectionFactory() {
            synchronized (PeerConnectionFactory.class) {
                if (!initialized) {
                    throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
                }
            }
            return new PeerConnectionFactory(options);
        }
    }

    private static boolean initialized;
    private static boolean internalTracerRunning;

    private final Options options;
    private boolean disposed;

    private PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public static synchronized void initialize(InitializationOptions options) {
        initialized = true;
        internalTracerRunning = internalTracerRunning || options.enableInternalTracer;
    }

    public static synchronized void shutdownInternalTracer() {
        internalTracerRunning = false;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkAlive();
        return new PeerConnection(rtcConfig, observer);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkAlive();
        return new VideoSource(isScreencast);
    }

    /**
     * The source is ignored, so the track is not fed by it as in WebRTC.
     */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkAlive();
        return new VideoTrack(id);
    }

    /**
     * The constraints are ignored here, while WebRTC hands them to the new source.
     */
    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkAlive();
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkAlive();
        return new AudioTrack(id);
    }

    public synchronized void dispose() {
        disposed = true;
    }

    private synchronized void checkAlive() {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }
}
