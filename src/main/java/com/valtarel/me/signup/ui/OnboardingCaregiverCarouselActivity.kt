/*
 * Hosts the caregiver onboarding carousel for a ProgramUser passed in the launch Intent. start
 * builds that Intent with the user attached, and onCreate reads the user back and adds the
 * carousel fragment. System back presses and the toolbar up arrow both go only to a fragment in
 * R.id.container that implements OnBoardingCaregiverCarouselInterface.
 */
package com.valtarel.me.signup.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.util.ProgramUserIntentUtil
import org.koin.core.component.KoinComponent

class OnboardingCaregiverCarouselActivity : BaseActivity(), KoinComponent {
    companion object {
        private fun createIntent(context: Context, user: ProgramUser): Intent {
            val intent = Intent(context, OnboardingCaregiverCarouselActivity::class.java)
            ProgramUserIntentUtil.putExtraProgramUser(intent, user)
            return intent
        }

        fun start(context: Context, programUser: ProgramUser) {
            context.startActivity(createIntent(context, programUser))
        }
    }

    /**
     * The !! throws if no program user can be read from the Intent, so the activity needs the
     * extra that start attaches.
     */
    private fun getProgramUser(): ProgramUser =
        ProgramUserIntentUtil.getExtraProgramUser(intent)!!

    /**
     * super is not called, so if the current fragment does not implement the interface, back does
     * nothing.
     */
    override fun onBackPressed() {
        val fragment = this.supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is OnBoardingCaregiverCarouselInterface) {
            fragment.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        addFragment(OnboardingCaregiverCarouselFragment.create(getProgramUser()))
    }

    /**
     * The up arrow (android.R.id.home) takes the same fragment-delegated back path and reports the
     * item as handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(menuItem)
        }
    }
}
