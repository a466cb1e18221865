/*
 * Wraps an optional Uri, matches its path to a Type and exposes decoded query values; callers
 * should check isValid before relying on type.
 */
package com.valtarel.me.model

import android.net.Uri
import androidx.annotation.StringRes
import com.valtarel.me.R
import com.valtarel.me.WellframeApplication
import java.io.Serializable

class DeepLink(val uri: Uri?) : Serializable {

    /**
     * Needs an exact match on the whole path; it is null when uri or path is null or nothing
     * matches, and the first match in declaration order wins.
     */
    val type: Type? = uri?.path?.let { path -> Type.values().find { it.path == path } }

    fun getParameter( parameter : Parameter) : String? {
        val parameterValue =  uri?.getQueryParameter(parameter.key)
        return if (parameterValue != null) {
            // Runs Uri.decode on the value getQueryParameter returns; an absent key gives null.
            Uri.decode(parameterValue)
        } else {
            null
        }
    }
    /**
     * True only when a uri exists and its path matched a Type.
     */
    fun isValid() : Boolean {
        return uri != null && type != null
    }

    /**
     * Paths are read from string resources when the enum first loads, so
     * WellframeApplication.instance must already be set by then.
     */
    enum class Type(val path: String) {
        INDEX(getString(R.string.deep_link_path_index)),
        TASKS(getString(R.string.deep_link_path_tasks)),
        PROFILE(getString(R.string.deep_link_path_profile)),
        PROCEDURE_DATES(getString(R.string.deep_link_path_procedure_dates)),
        INSTRUCTIONS(getString(R.string.deep_link_path_instructions)),
        MEDICATIONS(getString(R.string.deep_link_path_medications)),
        MEDICATIONS_NEW(getString(R.string.deep_link_path_medications_new)),
        MESSAGES(getString(R.string.deep_link_path_messages)),
        MESSAGES_NEW(getString(R.string.deep_link_path_messages_new)),
        LIBRARY(getString(R.string.deep_link_path_library)),
        ARTICLE(getString(R.string.deep_link_path_articles)),
        ARTICLE_SEARCH(getString(R.string.deep_link_path_articles_search)),
        CENTRAL_AUTH_MIGRATION(getString(R.string.deep_link_path_central_auth_migration)),
        CREATE_REMINDERS(getString(R.string.deep_link_path_create_reminder))
    }

    enum class Parameter(val key: String) {
        MESSAGE_TEXT("message_text"),
        URL("url")
    }

    companion object {
        private fun getString(@StringRes resourceId: Int): String =
            WellframeApplication.instance.resources.getString(resourceId)
    }
}
