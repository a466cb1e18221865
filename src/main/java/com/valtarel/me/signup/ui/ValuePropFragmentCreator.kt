package com.valtarel.me.signup.ui

import androidx.fragment.app.Fragment
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.ui.OnboardingCaregiverCarouselFragment.Carousel

/**
 * Onboarding carousel creator that creates an instance of [Carousel.ValuePropFragment]
 */
object ValuePropFragmentCreator : (ProgramUser) -> Fragment {

    override operator fun invoke(programUser: ProgramUser): Fragment {
        // Passes the program user on, since this page dials the user's hospital contact.
        return Carousel.ValuePropFragment.create(programUser)
    }
}
