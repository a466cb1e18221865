package com.valtarel.me.mrc.contentLibrary.model

import java.io.Serializable

/**
 * A care-program article of the content library ("care_programs" in the contents response); id,
 * title and url parse through the parent's annotations.
 */
class CareContent(
        id: Long,
        title: String,
        url: String
) : ParseableSearchContent(id, title, url), Serializable
