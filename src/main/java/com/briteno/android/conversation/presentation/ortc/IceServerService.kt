package com.briteno.android.conversation.presentation.ortc

import com.example.onertc.TurnParamsWrapper
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.webrtc.PeerConnection

/**
 * The ICE servers and relay setting the signalling server sends with each new peer (new_peer's
 * stun_url, turn_params and relay); the call engine reads them when it makes its peer connection.
 * turn_params is a JSON string of the form {"list":[{"url":…,"username":…,"credential":…}]}.
 */
object IceServerService : KoinComponent {

    private val gson: Gson by inject()

    private var iceServers = listOf<PeerConnection.IceServer>()

    /** With relay on, only TURN candidates are used. */
    var relay = false
        private set

    /**
     * Each call replaces the whole list: STUN first, then the TURN servers in their JSON order;
     * both null leaves it empty.
     */
    fun setIceServers(stunUrl: String?, turnParams: String?) {
        val servers = mutableListOf<PeerConnection.IceServer>()
        stunUrl?.let {
            servers.add(PeerConnection.IceServer.builder(it).createIceServer())
        }
        turnParams?.let {
            gson.fromJson(it, TurnParamsWrapper::class.java).list.forEach { turn ->
                servers.add(
                    PeerConnection.IceServer.builder(turn.url)
                        .setUsername(turn.username)
                        .setPassword(turn.credential)
                        .createIceServer()
                )
            }
        }
        // Assigned only after parsing, so malformed turn_params, which makes Gson throw, keeps the
        // previous list.
        iceServers = servers
    }

    fun setRelay(relay: Boolean) {
        this.relay = relay
    }

    fun getIceServers() = iceServers
}
