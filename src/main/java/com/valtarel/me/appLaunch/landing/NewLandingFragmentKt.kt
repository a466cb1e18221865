/*
 * Builds the signed-out start screen. The view binding is inflated, and two centered text views
 * are added to its bottom container to show the current carousel page. Swipes on the root layout
 * move the page index, which showPage clamps and renders from the pages list. The page index is
 * the state these methods share, and showPage must run only after onViewCreated has created both
 * text views. Button taps and the view model's sign-up signal start the login or sign-up activity
 * after logging the click, and environment changes redraw the label and the current page.
 */
package com.valtarel.me.appLaunch.landing

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.appLaunch.EligibilityReferralActivity
import com.valtarel.me.appLaunch.ReferralsReceiver
import com.valtarel.me.databinding.FragmentNewLandingBinding
import com.valtarel.me.login.LoginActivity
import com.valtarel.me.signup.ui.SignUpActivity
import com.valtarel.me.util.WellframeEnvironment

/**
 * Screen name passed to every eventLogger call in this fragment: resume, pause and both button
 * clicks.
 */
private const val screenName = "startup screen"

/**
 * Must equal the number of entries in pages, because showPage clamps the index to 0 through this
 * value minus one and then indexes pages with it.
 */
private const val carouselPageCount = 5

/**
 * Carousel strings mark line breaks with \r. asDisplayLines drops any trailing ones and turns the
 * rest into newlines.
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

/**
 * The signed-out start screen: a welcome carousel of [carouselPageCount] pages, swiped left and
 * right, above the Log in and Sign up buttons. Log in returns its result to [LandingActivity].
 */
class NewLandingFragment : LandingFragment() {

    private lateinit var binding: FragmentNewLandingBinding
    private lateinit var pageTitle: TextView
    private lateinit var pageDescription: TextView
    /**
     * Index of the shown carousel page. It is kept on the fragment rather than the view, so
     * onEnvironmentChanged can redraw the same page.
     */
    private var page = 0

    /**
     * Rebuilt on each read, so the first title follows currentEnvironment at the moment showPage
     * runs. In staging the first page shows stagingTitle in place of welcomeHeading.
     */
    private val pages: List<Pair<String, String>>
        get() = listOf(
            (if (currentEnvironment == WellframeEnvironment.STAGING) stagingTitle else welcomeHeading) to swipeHint,
            chatTitle to chatDescription,
            enrollTitle to enrollDescription,
            goalsTitle to goalsDescription,
            learnTitle to learnDescription,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewLandingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page text views are made in code and appended to bottomContainer after any children
        // the layout already has.
        pageTitle = TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        }
        pageDescription = TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        binding.bottomContainer.addView(pageTitle)
        binding.bottomContainer.addView(pageDescription)

        binding.signupButton.setText(R.string.sign_up)
        binding.loginButton.setOnClickListener { openLogin() }
        binding.signupButton.setOnClickListener { openSignUp() }
        binding.settingsButton.visibility = View.GONE

        // A left swipe moves forward and a right swipe moves back. showPage clamps the index, so
        // swiping past either end leaves the page unchanged. A tap goes to onLandingTapped.
        binding.parentLogin.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
            override fun onSwipeLeft() = showPage(page + 1)
            override fun onSwipeRight() = showPage(page - 1)
            override fun onClick() = onLandingTapped()
        })

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        landingViewModel.goToSignUp.observe(viewLifecycleOwner) { openSignUp() }

        showEnvironmentName(currentEnvironment)
        // Runs last because showPage writes to pageTitle and pageDescription, which must already
        // exist.
        showPage(page)
    }

    override fun onResume() {
        super.onResume()
        // The element name is always welcomeTitle, whichever carousel page is shown.
        eventLogger.logOnResume(screenName, uiElementName = welcomeTitle)
        // A referral or invitation link leads straight to sign-up with its access code.
        landingViewModel.checkForReferral(
            ReferralsReceiver::class.java.canonicalName!!,
            EligibilityReferralActivity::class.java.canonicalName!!
        )
    }

    override fun onPause() {
        super.onPause()
        eventLogger.logOnPause(screenName)
    }

    private fun showPage(newPage: Int) {
        // Example: on page 4 a left swipe asks for 5, which is clamped back to 4; on page 0 a
        // right swipe asks for -1, which is clamped to 0.
        page = newPage.coerceIn(0, carouselPageCount - 1)
        val (title, description) = pages[page]
        pageTitle.text = title.asDisplayLines()
        pageDescription.text = description.asDisplayLines()
    }

    /**
     * Example: chatDescription loses its final \r, and its inner \r becomes a newline, giving two
     * lines.
     */
    private fun String.asDisplayLines(): String = trimEnd('\r').replace('\r', '\n')

    private fun showEnvironmentName(environment: WellframeEnvironment) {
        binding.environmentName.text = environment.displayName
        // The label is hidden only in production and shown for every other environment.
        binding.environmentName.visibility =
            if (environment == WellframeEnvironment.PRODUCTION) View.GONE else View.VISIBLE
    }

    /**
     * Redraws the current page as well as the label, because the first page's title depends on the
     * environment.
     */
    override fun onEnvironmentChanged(environment: WellframeEnvironment) {
        showEnvironmentName(environment)
        showPage(page)
    }

    private fun openLogin() {
        eventLogger.logButtonClicked(screenName, uiElementName = binding.loginButton.text.toString())
        // Started from the activity so that it receives the result under this request code.
        @Suppress("DEPRECATION")
        requireActivity().startActivityForResult(
            Intent(requireContext(), LoginActivity::class.java),
            LandingActivity.REQUEST_CODE_LOGIN
        )
    }

    private fun openSignUp() {
        eventLogger.logButtonClicked(screenName, uiElementName = binding.signupButton.text.toString())
        // Unlike openLogin, this starts from the fragment with no request code, so no result comes
        // back for it.
        startActivity(Intent(requireContext(), SignUpActivity::class.java))
    }
}
