/*
 * Drives the splash screen: it may start new-session launch tasks, shows the client logo with a
 * timed fade sequence, and only then observes the launch status from SplashViewModel to choose the
 * next screen. Status observation starts when the logo animation ends, or at once if the fetched
 * bitmap is null. Landing, main, policy review, caregiver onboarding and force-upgrade navigation
 * each go through finishLaunch, which resets the tasks to idle and closes the host activity. The
 * security prompt starts its activity and leaves the splash in place.
 */
package com.valtarel.me.appLaunch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bolts.Task
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.databinding.SplashFragmentBinding
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.policies.ui.ReviewActivity
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.security.ui.SecurityLockActivity
import com.valtarel.me.signup.ui.OnboardingCaregiverCarouselActivity
import com.valtarel.me.util.ErrorDisplayUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SplashFragment : Fragment(), KoinComponent {

    /**
     * Per-app preferences looked up from Koin by qualifier when the fragment is constructed; the
     * skip_checking_user and verify_code flags below live here.
     */
    private val appPrefs: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
    private lateinit var binding: SplashFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resets the launch tasks to idle on every view creation, before anything observes
        // launchStatus.
        viewModel.setLaunchTasksToIdle()
        binding = SplashFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the navigation observer together with the view, so a status emitted afterwards
        // cannot start another screen.
        viewModel.launchStatus.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Session tasks start whenever arguments are present; the flag itself is read but not used
        arguments?.let {
            it.getBoolean("run_launch_tasks", false)
            viewModel.startNewAppSessionTasks()
        }
        // Cleared on every splash view creation, whether or not session tasks were started.
        appPrefs.setBooleanPref("skip_checking_user", false)
        // Must follow startNewAppSessionTasks so that a stored verify code can push the tasks to
        // the no-user state and route to landing.
        updateLaunchTasksForVerifyCode()
        // The continuation runs on the UI thread because it sets the image and starts LiveData
        // observation.
        ClientLogoController.getClientLogoTask().onSuccess({ onClientLogoFetched(it) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun onClientLogoFetched(task: Task<Bitmap?>) {
        val clientLogo = task.getResult()
        // A null bitmap skips the animation entirely and goes straight to status observation.
        if (clientLogo != null) {
            applyClientLogo(clientLogo)
        } else {
            Timber.e("Could not fetch client logo")
            observeLaunchStatus()
        }
    }

    private fun applyClientLogo(bitmap: Bitmap) {
        binding.ivClientLogo.setImageBitmap(bitmap)
        // Animation for client and app logos
        val clientAlphaZeroToOne =
            ObjectAnimator.ofFloat(binding.ivClientLogo, "alpha", 0f, 1f).setDuration(250)
        val appLogoAlphaOneToZero =
            ObjectAnimator.ofFloat(binding.ivWellframeLogo, "alpha", 1f, 0f).setDuration(250)
        // Animation for digital health partner text
        val digitalHealthPartnerTextAlphaZeroToOne = ObjectAnimator.ofFloat(binding.tvDigitalHealthPartner, "alpha", 0f, 1f).setDuration(200)
        val digitalHealthPartnerTextStayOne = ObjectAnimator.ofFloat(binding.tvDigitalHealthPartner, "alpha", 1f, 1f).setDuration(400)

        // "Time" animations for control
        val clientLogoWait = ObjectAnimator.ofFloat(binding.ivWellframeLogo, "alpha", 1f, 1f).setDuration(800)

        // Timeline: an 800 ms hold, then the app logo waits 150 ms and fades over 250 ms (ends
        // near 1200 ms), the client logo fades in until about 1450 ms, the text fades in until
        // about 1650 ms and holds until about 2050 ms.
        appLogoAlphaOneToZero.startDelay = 150

        val animatorSet = AnimatorSet()
        // Each after() starts a step only when the previous one ends, so the set plays strictly in
        // sequence; the constant-alpha animators exist only to fill time.
        animatorSet.play(appLogoAlphaOneToZero).after(clientLogoWait)
        animatorSet.play(clientAlphaZeroToOne).after(appLogoAlphaOneToZero)
        animatorSet.play(digitalHealthPartnerTextAlphaZeroToOne).after(clientAlphaZeroToOne)
        animatorSet.play(digitalHealthPartnerTextStayOne).after(digitalHealthPartnerTextAlphaZeroToOne)

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The set can finish after the fragment is detached or its view is gone;
                // viewLifecycleOwner would throw then, so observation is skipped.
                if (isAdded && view != null)  observeLaunchStatus()
            }
        })
        animatorSet.start()
    }

    private fun observeLaunchStatus() {
        // Any status not matched below, such as idle, only logs and leaves the splash showing.
        viewModel.launchStatus.observe(viewLifecycleOwner) { status ->
            Timber.d("Launch status: $status")
            when (status) {
                is LaunchStatus.ValidSession -> {
                    // Stores the 401-handling flag as on only for a valid session; the no-user
                    // path stores it as off.
                    viewModel.toggle401Handling(true)
                    openMain()
                }
                is LaunchStatus.NoNetworkSession -> {
                    showNoNetworkDialog()
                }
                is LaunchStatus.NoUser -> {
                    viewModel.toggle401Handling(false)
                    openLanding()
                }
                is LaunchStatus.PolicyReview -> openPolicyReview(status.policies)
                is LaunchStatus.UnapprovedCaregiver -> openOnboardingCaregiver(status.programUser)
                is LaunchStatus.ForceUpgrade -> openForceUpgrade()
                is LaunchStatus.LaunchError -> showLaunchError(status.exception)
                is LaunchStatus.ShowSecurityPrompt -> SecurityLockActivity.start(requireContext())
                else -> Timber.d("Else block Launch status: $status")
            }
        }
    }

    private fun showLaunchError(exception: Exception) {
        ErrorDisplayUtil.get().logAndDisplayDefaultErrorDialog(
            exception,
            requireContext(), null,
            this::onLaunchErrorRetry
        )
    }

    /**
     * Retry does not rerun the launch tasks; it opens the main screen and finishes the launch.
     */
    private fun onLaunchErrorRetry(dialog: DialogInterface, which: Int) {
        openMain()
    }

    private fun openLanding() {
        startActivity(Intent(requireActivity(), LandingActivity::class.java))
        finishLaunch()
    }

    private fun showNoNetworkDialog() {
        ErrorDisplayUtil.get().showDefaultNoNetworkDialog(requireContext(), this::onNoNetworkRetry)
    }

    private fun onNoNetworkRetry(dialog: DialogInterface, which: Int) {
        // Same as the launch-error retry: it goes straight to the main screen.
        openMain()
    }

    private fun openPolicyReview(policies: Policies) {
        ReviewActivity.start(requireContext(), policies)
        finishLaunch()
    }

    private fun openOnboardingCaregiver(programUser: ProgramUser) {
        OnboardingCaregiverCarouselActivity.start(requireContext(), programUser)
        finishLaunch()
    }

    private fun openMain() {
        // Forwards the push category from the fragment arguments, which is null when there are no
        // arguments or no such key.
        MainActivity.start(requireContext(), arguments?.getString(com.valtarel.me.notifications.PUSH_CATEGORY_EXTRA))
        finishLaunch()
    }

    private fun finishLaunch() {
        // Idle is set before finishing, so the shared launch state does not keep the status that
        // caused this navigation.
        viewModel.setLaunchTasksToIdle()
        requireActivity().finish()
    }

    private fun openForceUpgrade() {
        ForceAppUpgradeActivity.start(context)
        finishLaunch()
    }

    private fun updateLaunchTasksForVerifyCode() {
        // Any stored value, even an empty string, counts; only an absent key leaves the launch
        // tasks unchanged.
        if(appPrefs.getStringPref("verify_code", null) != null){
            viewModel.setLaunchTasksToLanding()
        }
    }

    private val viewModel: SplashViewModel by viewModel()
}
