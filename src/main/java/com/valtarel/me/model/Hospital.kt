/*
 * Maps a hospital's JSON record into a Kotlin object through Gson's SerializedName keys, covering
 * branding, contact details, the legal text and feature switches. Every property is nullable and
 * defaults to null, so any key missing from the JSON leaves its property null.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Two key pairs are easy to confuse: the JSON "true_name" fills name, while "name" fills
 * contactName. Because the class is Serializable, any non-null nested ContactLinkType or
 * CaregiverRelationship must itself be serializable.
 */
data class Hospital(
    @SerializedName("contact_link_type")                    var contactLinkType: ContactLinkType? = null,
    @SerializedName("id")                                   var id: Long? = null,
    @SerializedName("uuid")                                 var uuid: String? = null,
    @SerializedName("eula")                                 var eula: String? = null,
    @SerializedName("display_name")                         var displayName: String? = null,
    @SerializedName("client_logo_dark_url")                 var clientLogoUrl: String? = null,
    @SerializedName("true_name")                            var name: String? = null,
    @SerializedName("name")                                 var contactName: String? = null,
    @SerializedName("contact_link")                         var contactLink: String? = null,
    @SerializedName("help_phone_number")                    var helpPhoneNumber: String? = null,
    @SerializedName("specific_consent_enabled")             var specificConsentEnabled: Boolean? = null,
    @SerializedName("caregivers_enabled")                   var caregiversEnabled: Boolean? = null,
    @SerializedName("caregiver_relationships")              var caregiverRelationships: List<CaregiverRelationship>? = null,
    @SerializedName("promis_cat_feedback_enabled")          var promisCatFeedbackEnabled: Boolean? = null,
    @SerializedName("vid_chat_enabled")                     var vidChatEnabled: Boolean? = null
) : Serializable
