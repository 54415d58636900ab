package com.briteno.android.app.common.api

/**
 * Where the app finds its servers: the REST API, the main socket, the call-signalling socket and
 * the image upload, and the host whose name lookup tells whether the device is online. The
 * defaults are the app's own servers; a run or a test points them elsewhere, such as a server on
 * this machine, before the app starts.
 */
object ServerUrls {
    var rest = "https://app.example/api/"
    var socket = "https://chat.example/"
    var signal = "https://socket-server.example"
    var upload = "https://upload.example/api/upload/image/briteno"
    /**
     * Only this host's name is looked up; when it does not resolve, the device counts as offline.
     */
    var connectivityCheckHost = "google.com"
}
