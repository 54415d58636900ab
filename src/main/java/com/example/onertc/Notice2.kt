package com.example.onertc

/**
 * Notices the call-signalling server sends; responseClass is the type each payload is parsed into.
 */
enum class Notice2(val responseClass: Class<*>?) {
    /**
     * The constants are written in lower case with underscores, as the notice names are. name()
     * gives that text.
     */
    error(ServerError::class.java),
    auth_success(OneRtcAuthResponse::class.java),
    new_peer(NewPeerResponse::class.java),
    peer_signal(PeerSignalResponse::class.java),
    user_leave(UserLeaveResponse::class.java),
    new_auth_device(EmptyResponse::class.java)
}
