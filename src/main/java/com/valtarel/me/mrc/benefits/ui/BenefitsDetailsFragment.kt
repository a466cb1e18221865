/*
 * Shows one benefit's details, fetched by an activity-scoped view model for the uuid carried in
 * the fragment arguments. onCreateView inflates the binding and requests the fetch. onViewCreated
 * then checks connectivity. It either shows the offline view or collects the view model's flow
 * through BenefitStateCollector, which calls back into showBenefit. Tapping the offline view
 * repeats that check, and the phone row and website button appear only when the benefit carries
 * them.
 */
package com.valtarel.me.mrc.benefits.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.LoadRequestBuilder
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentBenefitsDetailsBinding
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.viewmodel.BenefitDetailsViewModel
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BenefitsDetailsFragment : Fragment() {

    companion object {
        /**
         * The uuid is stored under the key that onCreateView reads back, so both places must use
         * the same string; a null uuid is stored as null.
         */
        fun newInstance(benefitItemUuid: String?): BenefitsDetailsFragment =
            BenefitsDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("benefitItemUuid", benefitItemUuid)
                }
            }
    }

    /**
     * Internal so BenefitStateCollector can reach the views. It is assigned in onCreateView, and
     * any access before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentBenefitsDetailsBinding
    private var benefitItemUuid: String? = null

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private val viewModel: BenefitDetailsViewModel by activityViewModel()

    /**
     * The content views are made visible before any state arrives. Collection runs in
     * lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    private fun showBenefitDetails() {
        binding.benefitsDetailsView.visibility = View.VISIBLE
        binding.benefitsDetailsTitle.visibility = View.VISIBLE
        binding.benefitsDetailsText.visibility = View.VISIBLE
        binding.noConnection.visibility = View.GONE

        lifecycleScope.launch {
            viewModel.benefitFlow.collect(BenefitStateCollector(this@BenefitsDetailsFragment))
        }
    }

    private fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * alertDialog can return null, and then the safe call means no dialog is shown at all.
     */
    private fun showVisitSiteDialog(benefitUuid: String, link: String) {
        alertDialog(binding.root.context) {
            setTitle(R.string.mrc_website_alert)
            setMessage(R.string.resources_member_benefit_detail_visit_site_message)
            // Both buttons log with the benefit uuid before acting, so every answer is recorded
            // even if opening the link then fails.
            setPositiveButton(R.string.yes) { _, _ ->
                viewModel.logger.logBenefitDetailsVisitSiteYesButtonPressed(benefitUuid)
                openUrl(link)
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                viewModel.logger.logBenefitDetailsVisitSiteCancelButtonPressed(benefitUuid)
                dialog.dismiss()
            }
        }?.show()
    }

    /**
     * Hides every content view, including the phone row, link button and progress bar, so only the
     * retry view remains.
     */
    private fun showNoConnectionView() {
        binding.benefitsDetailsView.visibility = View.GONE
        binding.benefitsDetailsTitle.visibility = View.GONE
        binding.benefitsDetailsText.visibility = View.GONE
        binding.phoneNumber.visibility = View.GONE
        binding.buttonUniversalLink.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.noConnection.visibility = View.VISIBLE
    }

    internal fun showBenefit(benefitItem: BenefitItem?) {
        // Hiding the progress bar comes first, so a null item still ends the loading state while
        // leaving the other views as they were.
        binding.progressBar.visibility = View.GONE
        benefitItem?.let {
            // Name and description are parsed as HTML, so their tags render as styling rather than
            // as text.
            binding.benefitsDetailsTitle.text =
                Html.fromHtml(it.name, Html.FROM_HTML_MODE_LEGACY)
            binding.benefitsDetailsText.text =
                Html.fromHtml(it.description, Html.FROM_HTML_MODE_LEGACY)

            val imageView = binding.benefitsDetailsView
            // Builds a request from the loader's defaults, points it at the image view and hands
            // it to the loader to fetch larger image url.
            val imageLoader = Coil.loader()
            val requestBuilder = LoadRequestBuilder(imageView.context, imageLoader.defaults)
                .data(it.largerImageUrl)
            requestBuilder.target(imageView)
            imageLoader.load(requestBuilder.build())

            val phoneNumber = it.vendorPhone
            // The phone row and link button are only ever made visible here, never hidden, and
            // they appear only for non-empty values.
            if (!phoneNumber.isNullOrEmpty()) {
                showPhoneNumber(phoneNumber)
            }

            val link = it.link

            if (!link.isNullOrEmpty()) {
                showVisitSiteLink(it.uuid, link)
            }
        }
    }

    private fun loadBenefit() {
        if (hasNetworkConnection()
                .not()
        ) {
            showNoConnectionView()
        } else {
            showBenefitDetails()
        }
    }

    private fun showPhoneNumber(phone: String) {
        val phoneNumberLabel = getString(R.string.phone)
        val detailsText = "$phoneNumberLabel : $phone"
        // For label "Phone" and phone "555" the text is "Phone : 555", the colon sits at index 6
        // and start is 8. The span therefore covers just "555", from 8 to 11. A colon inside the
        // label itself would move start to that earlier colon.
        val start = detailsText.indexOf(":", 0, false) + 2
        val stop = detailsText.length
        val styledDetailsText = SpannableString(detailsText)
        styledDetailsText.setSpan(UnderlineSpan(), start, stop, 0)
        styledDetailsText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.brand_primary
                )
            ), start, stop, 0
        )
        binding.phoneNumber.text = styledDetailsText
        binding.phoneNumber.visibility = View.VISIBLE
        binding.phoneNumber.isClickable = true
        binding.phoneNumber.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    private fun showVisitSiteLink(uuid: String, link: String) {
        binding.buttonUniversalLink.visibility = View.VISIBLE
        // Each tap logs the button press, then asks for confirmation before leaving the app.
        binding.buttonUniversalLink.setOnClickListener {
            viewModel.logger.logBenefitDetailsVisitSiteButtonPressed(uuid)
            showVisitSiteDialog(uuid, link)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBenefitsDetailsBinding.inflate(inflater, container, false)

        // The uuid is null when no arguments were set.
        benefitItemUuid = arguments?.getString("benefitItemUuid")

        // The fetch is requested each time the view is created, including on return from the back
        // stack.
        viewModel.fetchBenefitDetail(benefitItemUuid)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The screen appearance is logged on every resume, but only when a uuid is present.
        benefitItemUuid?.let {
            viewModel.logger.logBenefitDetailsScreenAppeared(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.noConnection.setTitleText(R.string.page_unable_to_load)

        // A tap on the offline view retries the connectivity check and loading.
        binding.noConnection.setOnClickListener {
            loadBenefit()
        }

        loadBenefit()
    }
}
