/*
 * Classifies an OAuthConfig by which identity-provider URL is set; a null idpConfig makes each
 * check false.
 */
@file:JvmName("OAuthConfigKt")

package com.valtarel.me.model

fun OAuthConfig.isExternalIDP(): Boolean = this.idpConfig?.idpInitiatedUrl != null
fun OAuthConfig.isInternalIDP(): Boolean = this.idpConfig?.openidConfigUrl != null

fun OAuthConfig.usesIdp(): Boolean = this.isInternalIDP() || this.isExternalIDP()
