package com.valtarel.me.util

import com.valtarel.me.util.zendesk.ZendeskEnvironment

enum class WellframeEnvironment(
    val displayName: String,
    val domain: String,
    val zendeskEnvironment: ZendeskEnvironment,
) {

    /**
     * Only PRODUCTION uses the production Zendesk environment; every other entry uses DEBUG.
     */
    PRODUCTION("Production", "api", ZendeskEnvironment.PRODUCTION),
    DEMO("Demo", "api.demo", ZendeskEnvironment.DEBUG),
    UAT("UAT", "api.uat", ZendeskEnvironment.DEBUG),
    STAGING("Staging", "api.staging", ZendeskEnvironment.DEBUG),
    QA("QA", "api.qa", ZendeskEnvironment.DEBUG),
    TRAINING("Training", "training", ZendeskEnvironment.DEBUG),
    AUTOMATION("Automation", "api.auto", ZendeskEnvironment.DEBUG);

    val fullUrl: String = "$HTTPS_PREFIX$domain.$WELLFRAME_SUFFIX"

    companion object {
        /**
         * Builds an https URL for a custom domain with an optional subdomain prefix. The Wellframe suffix is
         * appended unless the domain is an ngrok domain.
         */
        fun getCustomUrl(customDomain: String, prefix: String? = null): String {
            val prefixSubDomain = if (prefix == null) "" else "$prefix."
            return if (customDomain.contains(NGROK_DOMAIN)) "$HTTPS_PREFIX$prefixSubDomain$customDomain" else "$HTTPS_PREFIX$prefixSubDomain$customDomain.$WELLFRAME_SUFFIX"
        }
    }
}
