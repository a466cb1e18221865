package com.valtarel.me.util.zendesk

/**
 * The help-desk instance that [ZendeskRemote.setEnvironment] initialises Zendesk with: its URL,
 * application id and OAuth client id. Production uses the legacy help desk.
 */
enum class ZendeskEnvironment(
    val url: String,
    val id: String,
    val oauth: String,
) {
    PRODUCTION("https://helpdesk.example", "careapp-android", "careapp_android_client"),
    DEBUG("https://helpdesk-sandbox.example", "careapp-android-debug", "careapp_android_debug_client"),
}
