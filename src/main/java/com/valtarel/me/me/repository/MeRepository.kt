/*
 * Declares a source that streams the Me tab feed as results.
 */
package com.valtarel.me.me.repository

import kotlinx.coroutines.flow.Flow

interface MeRepository {
    fun fetchMeTabFeed() : Flow<MeRepositoryResult>
}
