/*
 * Shows caregivers a four-page onboarding pager whose pages come from the creator function stored
 * on each Item enum entry, so the order of Item sets both page order and page count. The host
 * wires Back and Next buttons to move the pager one page at a time. A page-change listener keeps
 * the analytics prefix current, logs appear events and swipe directions, and restyles the buttons
 * for the new index. The ProgramUser is read from the arguments that create stores and is handed
 * through the adapter to every creator, but only the value-prop page uses it, to dial a contact
 * from its closing text.
 */
package com.valtarel.me.signup.ui

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.databinding.OnboardingCaregiverCarouselFragmentBinding
import com.valtarel.me.databinding.OnboardingCaregiverCarouselValuePropBinding
import com.valtarel.me.logger.AnalyticsLoggable
import com.valtarel.me.logger.log
import com.valtarel.me.logger.logAppear
import com.valtarel.me.logger.logDisappear
import com.valtarel.me.logger.logTap
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.ui.OnboardingCaregiverCarouselFragment.Carousel.Item
import com.valtarel.me.util.ProgramUserIntentUtil
import com.valtarel.me.util.SpanUtil

@StabilityInferred(parameters = 0)
class OnboardingCaregiverCarouselFragment : BaseFragment(), AnalyticsLoggable, OnBoardingCaregiverCarouselInterface {

    /**
     * Assigned in onCreateView; onActivityCreated and every click handler read it, so touching it
     * before the view exists throws.
     */
    lateinit var binding: OnboardingCaregiverCarouselFragmentBinding

    /**
     * Null whenever the pager index is out of range; otherwise it is the string prefix of the page
     * on screen.
     */
    override var analyticsPrefix: String? = null

    /**
     * Resolved on first use from the arguments that create sets; the non-null assertion throws if
     * the fragment was built without them.
     */
    private val programUser: ProgramUser by lazy { ProgramUserIntentUtil.getExtraProgramUser(arguments)!! }

    /**
     * With four Item entries the valid range is 0..3, so both -1 and 4 are rejected.
     */
    private fun isValidIndex(index: Int) : Boolean {
        return index in 0 until (Item.values().size)
    }

    /**
     * Leaves the pager unchanged and returns false when the target falls outside the items; for
     * example, current 3 with offset +1 gives 4 and returns false.
     */
    private fun advanceCarousel(current: Int, offset: Int) : Boolean {
        val newPosition = current + offset

        return if (isValidIndex(newPosition)) {
            setCarouselItem(this, newPosition)
            true
        } else {
            false
        }
    }

    /**
     * The when is exhaustive over Item, so adding an entry requires a prefix here; indexes with no
     * entry return null instead of throwing.
     */
    fun analyticsPrefixFromPage(item: Int): String? {

        if (!isValidIndex(item)) {
            return null
        }

        return when (Item.values()[item]) {
            Item.THANKS -> getString(com.valtarel.me.R.string.pending_approval_thanks_screen_prefix)
            Item.EXPLANATION -> getString(com.valtarel.me.R.string.pending_approval_explanation_screen_prefix)
            Item.NOTIFICATION -> getString(com.valtarel.me.R.string.pending_approval_notifitications_screen_prefix)
            Item.VALUE_PROP -> getString(com.valtarel.me.R.string.pending_approval_value_screen_prefix)
        }
    }

    override fun getLayout(): Int {
        return com.valtarel.me.R.layout.onboarding_caregiver_carousel_fragment
    }

    /**
     * The button text and the 0.5 back alpha set here are what updateButtons gives for index 0,
     * the pager's starting page.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        binding.button.text = getString(com.valtarel.me.R.string.caregiver_what_now_button)
        binding.signUpUpButton.alpha = 0.5f
        binding.carousel.adapter = Carousel.Adapter(
            childFragmentManager,
            programUser
        )
        binding.carousel.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Holds the page that was showing before the current settle; it starts at 0 to match
            // the initial item.
            var currentPage = 0
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // By the time the pager settles, currentItem already holds the target page. Moving
                // from page 1 to page 2 gives a displacement of 1 - 2 = -1, which is logged as
                // swipe_left under page 1's prefix.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    val displacement = currentPage - binding.carousel.currentItem

                    analyticsPrefixFromPage(currentPage)?.also {
                        if (displacement < 0) {
                            log(it, getString(com.valtarel.me.R.string.swipe_left))
                        } else if (displacement > 0) {
                            log(it, getString(com.valtarel.me.R.string.swipe_right))
                        }
                    }

                    // This is updated only after logging, so the swipe event is tagged with the
                    // page that was left rather than the one reached.
                    currentPage = binding.carousel.currentItem
                }
            }

            override fun onPageSelected(position: Int) {
                // The prefix must change before logAppear so the appear event is attributed to the
                // newly selected page.
                analyticsPrefix = analyticsPrefixFromPage(position)
                logAppear()
                updateButtons(position)
            }
        })
        binding.signUpUpButton.setOnClickListener { onBackClicked(it) }
        binding.button.setOnClickListener { onNextClicked(it) }
    }

    /**
     * Steps back one page; on the first page it does nothing.
     */
    override fun onBackPressed() {
        if (binding.carousel.currentItem != 0) {
            binding.carousel.currentItem = binding.carousel.currentItem - 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding =
            DataBindingUtil.inflate(inflater, com.valtarel.me.R.layout.onboarding_caregiver_carousel_fragment, container, false)

        // Taken from the pager's item when the view is created; onPageSelected keeps it current.
        analyticsPrefix = analyticsPrefixFromPage(binding.carousel.currentItem)

        return binding.root
    }

    /**
     * Back is dimmed on page 0. Next is hidden on the last index, 3, where the "" label is never
     * seen.
     */
    private fun updateButtons(carouselIndex: Int) {
        binding.signUpUpButton.alpha = if (carouselIndex == 0) 0.5f else 1f
        with(binding.button) {
            this.visibility =
                if (carouselIndex == Item.values().size - 1) View.GONE else View.VISIBLE
            this.text = when (carouselIndex) {
                0 -> getString(com.valtarel.me.R.string.caregiver_what_now_button)
                1 -> getString(com.valtarel.me.R.string.caregiver_how_notify_button)
                2 -> getString(com.valtarel.me.R.string.caregiver_what_gain_access_button)
                else -> ""
            }
        }
    }

    private fun setCarouselItem(fragment: OnboardingCaregiverCarouselFragment, position: Int) {
        fragment.binding.carousel.currentItem = position
    }

    /**
     * Logs the current page's disappearance and the tap before moving; the new page's appear event
     * comes from onPageSelected. On page 0 nothing is logged.
     */
    private fun onBackClicked(view: View?) {
        if (binding.carousel.currentItem != 0) {

            logDisappear()
            logTap(getString(com.valtarel.me.R.string.back))
            advanceCarousel(binding.carousel.currentItem, -1)
        }
    }

    /**
     * Next is hidden on the last page. If this runs there anyway, both events are still logged,
     * but advanceCarousel returns false and the page stays put.
     */
    private fun onNextClicked(view: View?) {

        logDisappear()
        logTap(getString(com.valtarel.me.R.string.next))
        advanceCarousel(binding.carousel.currentItem, +1)
    }

    /**
     * logDisappear here and logAppear in onResume pair the analytics events with the fragment
     * becoming hidden or visible.
     */
    override fun onPause() {
        super.onPause()
        logDisappear()
    }

    override fun onResume() {
        super.onResume()
        logAppear()
    }

    companion object {

        /**
         * Puts the user into the arguments bundle, which the framework restores on recreation, so
         * the lazy programUser can be read again.
         */
        fun create(programUser: ProgramUser): OnboardingCaregiverCarouselFragment {
            val fragment = OnboardingCaregiverCarouselFragment()
            val bundle = Bundle()
            ProgramUserIntentUtil.putExtraProgramUser(bundle, programUser)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Groups the pager adapter, the Item list that drives it and the page fragments.
     */
    object Carousel {

        @StabilityInferred(parameters = 0)
        class Adapter(
            fm: FragmentManager,
            private val programUser: ProgramUser
        ) : FragmentPagerAdapter(fm) {
            /**
             * The enum ordinal is the page index, so position 2 builds a page through
             * Item.NOTIFICATION's creator.
             */
            override fun getItem(position: Int): Fragment {
                return Item.values()[position].fragmentCreator(programUser)
            }

            override fun getCount(): Int {
                return Item.values().size
            }
        }

        /**
         * Each entry maps a page to a function that turns the ProgramUser into that page's
         * fragment.
         */
        enum class Item(val fragmentCreator: (ProgramUser)->Fragment) {
            THANKS(ThanksFragmentCreator),
            EXPLANATION(ExplanationFragmentCreator),
            NOTIFICATION(NotificationFragmentCreator),
            VALUE_PROP(ValuePropFragmentCreator)
        }

        @StabilityInferred(parameters = 0)
        class ThanksFragment : BaseFragment() {
            override fun getLayout(): Int {
                return com.valtarel.me.R.layout.onboarding_caregiver_carousel_thanks
            }
        }

        @StabilityInferred(parameters = 0)
        class ExplanationFragment : BaseFragment() {
            override fun getLayout(): Int {
                return com.valtarel.me.R.layout.onboarding_caregiver_carousel_explanation
            }
        }

        @StabilityInferred(parameters = 0)
        class NotificationFragment : BaseFragment() {
            override fun getLayout(): Int {
                return com.valtarel.me.R.layout.onboarding_caregiver_carousel_notification
            }
        }

        /**
         * The final page, whose closing sentence ends in a bold, clickable part that opens the
         * dialer.
         */
        @StabilityInferred(parameters = 0)
        class ValuePropFragment : BaseFragment(), AnalyticsLoggable {

            lateinit var binding: OnboardingCaregiverCarouselValuePropBinding

            private val programUser by lazy { ProgramUserIntentUtil.getExtraProgramUser(arguments)!! }

            /**
             * The text is the questions string, a space and part2. Both spans run from text.length
             * - part2.length to the end, so with a 40-character text and a 10-character part2 they
             * cover characters 30 to 40. Clicking that part calls dialContact, and drawing it
             * removes the underline and uses the brand_primary colour.
             */
            private val closingText by lazy {
                val part2 = getString(com.valtarel.me.R.string.carousel_slide_4_closing_2)
                val text = getString(com.valtarel.me.R.string.caregiver_if_you_have_questions) + " " + part2
                SpanUtil.ClickableStringBuilder(
                    text

                )
                    .makeClickable(text) { onPhoneClicked(it) }

                SpannableStringBuilder(text).apply {
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(view: View) {
                                dialContact(programUser)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.isUnderlineText = false
                                ds.color = resources.getColor(com.valtarel.me.R.color.brand_primary)
                            }

                        },
                        text.length - part2.length,
                        text.length,
                        SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        text.length - part2.length,
                        text.length,
                        SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }

            /**
             * Fallback number used when the user's hospital has no contactLink.
             */
            private val defaultPhoneNumber by lazy {
                resources.getString(com.valtarel.me.R.string.wellframe_phone_number)
            }

            internal fun dialContact(programUser: ProgramUser) {
                // A null hospital or a null contactLink both lead to the default number; otherwise
                // the hospital's contactLink is dialled as given.
                val contactNumber = if (programUser.hospital?.contactLink == null) defaultPhoneNumber else programUser.hospital!!.contactLink!!
                dialPhone(contactNumber)
            }

            private fun onPhoneClicked(view: View) {
                dialContact(programUser)
            }

            /**
             * ACTION_DIAL opens the dialer with the number filled in from a tel: URI and does not
             * place the call itself.
             */
            private fun dialPhone(number: String) {
                logTap(getString(com.valtarel.me.R.string.phone_call))
                val dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent.data = Uri.parse("tel:$number")
                startActivity(dialIntent)
            }

            /**
             * Fixed to the value-prop prefix, which matches what the host uses for index 3.
             */
            override val analyticsPrefix: String
                get() {
                    return getString(com.valtarel.me.R.string.pending_approval_value_screen_prefix)
                }

            override fun getLayout(): Int {
                return com.valtarel.me.R.layout.onboarding_caregiver_carousel_value_prop
            }

            override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View {
                binding = DataBindingUtil.inflate(
                    inflater,
                    com.valtarel.me.R.layout.onboarding_caregiver_carousel_value_prop,
                    container,
                    false
                )
                return binding.root
            }

            /**
             * The LinkMovementMethod is what lets the ClickableSpan in closingText receive taps;
             * without it the text would show but not respond.
             */
            override fun onStart() {
                super.onStart()

                binding.tvClosing.run {
                    text = closingText
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }

            companion object {
                /**
                 * ValuePropFragmentCreator uses this factory, so the page gets the same user the
                 * adapter was built with.
                 */
                fun create(programUser: ProgramUser): ValuePropFragment {
                    return ValuePropFragment().apply{
                        val bundle = Bundle()
                        ProgramUserIntentUtil.putExtraProgramUser(bundle, programUser)
                        arguments = bundle
                    }
                }

            }
        }

    }
}
