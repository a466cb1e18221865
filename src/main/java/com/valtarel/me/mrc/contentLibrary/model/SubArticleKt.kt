/*
 * Declares two content-type strings, exposed to Java through a class named SubArticleKt.
 */
@file:JvmName("SubArticleKt")

package com.valtarel.me.mrc.contentLibrary.model

const val CARE_PROGRAM_ARTICLE = "care_program"
const val ON_DEMAND_ARTICLE = "on_demand"
