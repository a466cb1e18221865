/*
 * Header constants that tag a Retrofit call for the WELLFRAME_DOMAIN_NAME URL override, plus an
 * empty deprecated service interface.
 */
package com.valtarel.me.androidsdk.api

const val DOMAIN_NAME = "Domain-Name"
const val DOMAIN_NAME_HEADER = "$DOMAIN_NAME: "
const val WELLFRAME_DOMAIN_NAME = "Wellframe"

@Deprecated("auth is broken on [ApiService] and [ApiClient]. Continue development using [ApiProviders]")
interface ApiService
