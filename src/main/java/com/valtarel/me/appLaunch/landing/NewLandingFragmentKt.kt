package com.valtarel.me.appLaunch.landing

private const val screenName = "startup screen"

/**
 * Five pages, one per group below: welcome, chat, enroll, goals and learn; keep this in step when
 * adding or dropping a page.
 */
private const val carouselPageCount = 5

/**
 * Display lines inside these strings are split with \r, and some descriptions also end with one.
 */
private const val welcomeHeading = "Welcome \rto Carenest"
private const val welcomeTitle = "Welcome"
private const val swipeHint = "Swipe to see how we connect you to care"

private const val chatTitle = "Chat with real \rhealth professionals"
private const val chatDescription =
    "Timely support from clinicians and staff\rfrom your plan or provider.\r"

private const val enrollTitle = "Enroll in personalized\rcare programs"
private const val enrollDescription =
    "Self-paced health education programs\rapproved by clinicians, picked for you."

private const val goalsTitle = "Take control to achieve\ryour goals"
private const val goalsDescription =
    "Medication reminders, step tracking,\rblood sugar monitoring, and more.\r"

private const val learnTitle = "Deepen your knowledge"
private const val learnDescription =
    "An expansive library of benefits and bite-sized\rarticles written by healthcare professionals.\r"

private const val stagingTitle = "Welcome to \rCarenest Staging"
