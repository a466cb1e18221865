package com.valtarel.me.signup.ui

import androidx.fragment.app.Fragment
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.ui.OnboardingCaregiverCarouselFragment.Carousel

/**
 * Onboarding carousel creator that creates an instance of [Carousel.NotificationFragment]
 */
object NotificationFragmentCreator : (ProgramUser) -> Fragment {

     /**
      * The program user is ignored; the notification page shows a fixed layout and needs none.
      */
     override operator fun invoke(programUser: ProgramUser): Fragment {
        return Carousel.NotificationFragment()
    }
}
