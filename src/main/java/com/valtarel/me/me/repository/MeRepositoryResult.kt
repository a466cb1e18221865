/*
 * Models a feed fetch outcome: either an error or the fetched widgets.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.me.data.domain.Widget

sealed class MeRepositoryResult {
    object Error: MeRepositoryResult()
    data class FetchedMeFeed(val sectionItems: List<Widget>) : MeRepositoryResult()
}
