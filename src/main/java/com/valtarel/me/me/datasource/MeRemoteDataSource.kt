/*
 * Contract for a source that delivers the Me tab data as a Flow of results.
 */
package com.valtarel.me.me.datasource

import kotlinx.coroutines.flow.Flow

interface MeRemoteDataSource {
    fun fetchMeTabData(): Flow<MeRemoteDataSourceResult>
}
