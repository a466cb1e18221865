package com.valtarel.me

// number of milliseconds in one minute
private const val ONE_MINUTE_MILLIS = 1000L * 60L

// 1000L * 60L * 60L * 24L * 120L
private const val ONE_HUNDRED_TWENTY_DAYS_MILLIS = 10368000000L
