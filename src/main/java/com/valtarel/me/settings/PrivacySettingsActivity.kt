/*
 * Shows a list of consent modules, each with an on/off switch, and records the user's answers.
 * Flow runs like this: onStart builds the adapter and a presenter; setPresenter stores the
 * presenter and starts a fetch; the presenter reports back through the show* callbacks. A
 * successful load fills settingItems, keyed by module id in module order, and the adapter reads
 * from it by position. Flipping a switch sends a new ConsentSignature through the presenter, and a
 * success callback writes it back into the matching item. Three containers (loading, default,
 * no-connection) are switched so that one of them is visible at a time.
 */
package com.valtarel.me.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.valtarel.me.R
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.browser.WebviewActivity
import com.valtarel.me.common.SimpleDividerItemDecoration
import com.valtarel.me.databinding.PrivacySettingsBinding
import com.valtarel.me.databinding.PrivacySettingsTitleListItemBinding
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.model.ConsentModule
import com.valtarel.me.model.ConsentSignature
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.ErrorDisplayUtil
import com.valtarel.me.util.FirebaseCrashlyticsUtil
import com.valtarel.me.util.hasNetworkConnection
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * The page explaining the Signing of Consent Signature Model
 */
public class PrivacySettingsActivity : BaseActivity(), PrivacySettingsContract.View {
    /**
     * Assigned only in setPresenter. onPause, onResume and the switch listener all call it, so it
     * must be set before they run or a Kotlin UninitializedPropertyAccessException is thrown.
     */
    private lateinit var presenter: PrivacySettingsContract.Presenter

    /**
     * Stays null until the first successful load; while it is null, getItemCount returns 0.
     * Because it is a LinkedHashMap, adapter position n is the n-th module in the order the
     * presenter delivered them.
     */
    private var settingItems: LinkedHashMap<Int, PrivacySettingItem>? = null
    private lateinit var binding: PrivacySettingsBinding
    private lateinit var appPrefs: SharedPreferences
    private lateinit var programUserRepository: ProgramUserRepository
    /**
     * Resolved from Koin when the activity object is constructed, so it is ready before onCreate
     * reads it for the title.
     */
    private val flagChecker: FirebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker::class.java)

    override fun setPresenter(presenter: PrivacySettingsContract.Presenter?) {
        // A null argument throws NullPointerException here. Each assignment immediately starts a
        // new fetch of modules and signatures.
        this.presenter = presenter!!
        this.presenter.fetchConsentModulesAndSignatures()
    }

    private lateinit var listAdapter: PrivacySettingsListAdapter

    /**
     * Replaces settingItems with one PrivacySettingItem per module and syncs the logging consent
     * preference from the loaded data.
     */
    private fun buildPrivacySettingItems(
        consentModules: List<ConsentModule>,
        consentSignatures: Map<Int, ConsentSignature?>,
    ) {
        val items =
            consentModules.associate { consentModule ->
                val consentModuleId = consentModule.id!!
                // A missing or null map entry gives a fallback signature whose answeredDate and
                // consented are both null, because the two lookups read the same null entry. Such
                // an item shows as off, and the switch listener takes its error branch for it.
                val consentSignature =
                    consentSignatures[consentModuleId] ?: ConsentSignature(
                        moduleId = consentModuleId,
                        answeredDate = consentSignatures[consentModuleId]?.answeredDate,
                        consented = consentSignatures[consentModuleId]?.consented,
                    )
                consentModuleId to
                    PrivacySettingItem(
                        consentModule = consentModule,
                        consentSignature = consentSignature,
                    )
            }
        Timber.d("Modules and signatures3: ${consentModules}")

        // Only the module whose id equals 1 is checked. Its consented value reaches
        // setConsentForLogging only when it is non-null; otherwise the stored preference is left
        // untouched.
        consentModules.firstOrNull { it.id == 1 }?.let {
            consentSignatures[it.id]?.consented?.let { isEnabled ->
                FirebaseCrashlyticsUtil.setConsentForLogging(
                    appPrefs,
                    isEnabled,
                )
            }
        }
        // Replaces the previous map as a whole, so items from an earlier load are never merged
        // with new ones.
        settingItems = LinkedHashMap(items)
    }

    /**
     * Called from the switch listener with the new switch state. The item's stored signature does
     * not change here; only showSignatureSubmittingSuccessView updates it.
     */
    private fun submitConsent(
        id: Int,
        type: String,
        consented: Boolean?,
    ) {
        // Offline: the no-connection view is shown and nothing is sent. The stored signature keeps
        // its old value, so the next rebind sets the switch back.
        if (!hasNetworkConnection()) {
            showNoConnectionState()
            return
        }
        val signature =
            ConsentSignature(
                moduleId = id,
                answeredDate = System.currentTimeMillis() / 1000,
                consented = consented,
            )
        // The submit event is logged before the request is started, whatever the result turns out
        // to be.
        presenter.logSubmit()
        presenter.submitSignature(type, signature)
    }

    /**
     * Both retry handlers take a View only so they fit View.OnClickListener as method references;
     * each one simply fetches again.
     */
    private fun retryFetchOnLoadingClick(view: View) {
        presenter.fetchConsentModulesAndSignatures()
    }

    private fun retryFetchOnNoConnectionClick(view: View) {
        presenter.fetchConsentModulesAndSignatures()
    }

    /**
     * When offline, the no-connection view replaces the default view that the success callback
     * just made visible, but the list is still rebound underneath it.
     */
    private fun refreshSettingsView() {
        if (!hasNetworkConnection()) {
            showNoConnectionState()
        }
        refreshListAdapter()
    }

    /**
     * Also used as the loading-error view, so its click listener (retryFetchOnNoConnectionClick)
     * becomes the retry path after a failed fetch.
     */
    private fun showNoConnectionState() {
        binding.privacySettingsLoadingModuleView.visibility = View.GONE
        binding.privacySettingsDefaultView.visibility = View.GONE
        binding.privacySettingsNoConnectionModuleView.visibility = View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshListAdapter() {
        // Rebinds every row. Each bind clears and resets its switch listener, so this also returns
        // switches to their stored values.
        listAdapter.notifyDataSetChanged()
    }

    private fun findSettingItem(moduleId: Int?): PrivacySettingItem? {
        return moduleId?.let { settingItems?.get(it) }
    }

    /**
     * elementAt walks the values in insertion order. It returns null only when the map is null; an
     * index past the end throws IndexOutOfBoundsException.
     */
    private fun getSettingItemAt(index: Int): PrivacySettingItem? {
        return settingItems?.values?.elementAt(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PrivacySettingsBinding.inflate(layoutInflater)
        // Uses the preferences instance Koin registers under that name; the same appPrefs is
        // passed to every FirebaseCrashlyticsUtil call here.
        appPrefs = KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
        programUserRepository = KoinJavaComponent.get(ProgramUserRepository::class.java)
        setContentView(binding.root)
        // The flag only chooses the action bar title; the list behaves the same either way.
        if (flagChecker.isSettingsReorgEnabled()) {
            setupCustomActionBar(R.string.data_usage_preferences)
        } else {
            setupCustomActionBar(R.string.privacy_settings)
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar Up button behaves like Back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.logScreenClosed()
    }

    /**
     * Checks connectivity again on each resume, so returning offline shows the no-connection view
     * whatever was shown before.
     */
    override fun onResume() {
        super.onResume()

        if (!hasNetworkConnection()) {
            showNoConnectionState()
        }
        presenter.logScreenOpened()
    }

    /**
     * Runs on every start, so coming back to the screen builds a fresh adapter and presenter and,
     * through setPresenter, fetches again. The PresenterImpl instance is not kept here; the field
     * is filled only through setPresenter.
     */
    override fun onStart() {
        super.onStart()

        listAdapter = PrivacySettingsListAdapter()
        binding.privacySettingsLoadingModuleView.apply {
            setLoadingResultsText(R.string.privacy_settings_loading_progress)
            setFailedToLoadResultsTextResourceId(R.string.privacy_settings_loading_error)
            setOnClickListener(::retryFetchOnLoadingClick)
        }
        binding.privacySettingsNoConnectionModuleView.apply {
            setTitleText(R.string.page_unable_to_load)
            setOnClickListener(::retryFetchOnNoConnectionClick)
        }
        binding.privacySettingsListView.apply {
            layoutManager = LinearLayoutManager(this@PrivacySettingsActivity)
            addItemDecoration(SimpleDividerItemDecoration(context, false))
            adapter = listAdapter
        }
        PrivacySettingsContract.PresenterImpl(this, this)
    }

    /**
     * A failed load and a missing connection look the same, and both retry by clicking the
     * no-connection view.
     */
    override fun showModulesAndSignaturesLoadingErrorView() {
        showNoConnectionState()
    }

    override fun showModulesAndSignaturesLoadingProgressView() {
        binding.privacySettingsDefaultView.visibility = View.GONE
        binding.privacySettingsLoadingModuleView.apply {
            updateViewToLoadingState()
            visibility = View.VISIBLE
        }
        binding.privacySettingsNoConnectionModuleView.visibility = View.GONE
    }

    /**
     * Makes the default view visible before the items are built, then refreshSettingsView may
     * switch to no-connection if the device is offline.
     */
    override fun showModulesAndSignaturesLoadingSuccessView(
        consentModules: List<ConsentModule>,
        consentSignatures: Map<Int, ConsentSignature?>,
    ) {
        binding.privacySettingsLoadingModuleView.visibility = View.GONE
        binding.privacySettingsDefaultView.visibility = View.VISIBLE
        binding.privacySettingsNoConnectionModuleView.visibility = View.GONE

        buildPrivacySettingItems(consentModules, consentSignatures)
        refreshSettingsView()
    }

    override fun showPrivacyPolicyUrlView(
        url: String,
        title: String?,
    ) {
        WebviewActivity.start(this, url, title)
    }

    /**
     * After the dialog, the rebind resets the switch to the stored consented value, which undoes
     * the user's flip on screen.
     */
    override fun showSignatureSubmittingErrorView(signature: ConsentSignature) {
        ErrorDisplayUtil().showDefaultErrorDialog(this)
        refreshListAdapter()
    }

    /**
     * Progress and retry/cancel both simply keep the list visible; no spinner is shown while a
     * signature is being submitted.
     */
    override fun showSignatureSubmittingProgressView() {
        binding.privacySettingsLoadingModuleView.visibility = View.GONE
        binding.privacySettingsDefaultView.visibility = View.VISIBLE
        binding.privacySettingsNoConnectionModuleView.visibility = View.GONE
    }

    override fun showSignatureSubmittingRetryCancelView() {
        binding.privacySettingsLoadingModuleView.visibility = View.GONE
        binding.privacySettingsDefaultView.visibility = View.VISIBLE
        binding.privacySettingsNoConnectionModuleView.visibility = View.GONE
    }

    /**
     * Stores the returned signature in place, so later binds show the new value. An unknown module
     * id stores nothing, but the views are still refreshed.
     */
    override fun showSignatureSubmittingSuccessView(signature: ConsentSignature) {
        findSettingItem(signature.moduleId)?.let { it.consentSignature = signature }
        refreshListAdapter()
        binding.privacySettingsLoadingModuleView.visibility = View.GONE
        binding.privacySettingsDefaultView.visibility = View.VISIBLE
        binding.privacySettingsNoConnectionModuleView.visibility = View.GONE
    }

    /**
     * An inner class, so it reads the activity's settingItems and presenter directly rather than
     * holding its own copy.
     */
    private inner class PrivacySettingsListAdapter : RecyclerView.Adapter<PrivacySettingsListAdapter.ViewHolder>() {
        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            // Returns early only before any load, leaving whatever the recycled holder showed
            // before.
            val settingItem = getSettingItemAt(position) ?: return
            with(this@PrivacySettingsActivity) {
                // Three known module types get local headings; any other type, including null,
                // falls back to the server's shortHeadline.
                holder.title.text =
                    when (settingItem.consentModule.type) {
                        "logging" -> getString(R.string.policy_heading_usage_data)
                        "data_reporting" -> getString(R.string.policy_heading_data_reporting)
                        "email_contact" -> getString(R.string.policy_heading_emails)
                        else -> settingItem.consentModule.shortHeadline
                    }
                // The body is reset on every bind. appendHelperLink builds on the current text, so
                // without this reset a recycled row would collect one link per bind.
                holder.description.text = settingItem.consentModule.body
                // The link is added only when both the text and the URL are non-blank, which is
                // what makes the linkUrl!! in the span safe from null.
                if (!settingItem.consentModule.linkText.isNullOrBlank() &&
                    !settingItem.consentModule.linkUrl.isNullOrBlank()
                ) {
                    appendHelperLink(
                        holder.description,
                        settingItem.consentModule.linkText,
                        settingItem.consentModule.linkUrl,
                    )
                }
                // A null consented value shows as off. The previous bind's listener is dropped
                // first, so showing the stored value submits nothing.
                holder.switch.setOnCheckedChangeListener(null)
                holder.switch.isChecked = (settingItem.consentSignature.consented == true)
                // The guard requires a module id, a module type and a non-null stored answer. If
                // any is missing, the flip is not sent and the error dialog plus rebind turn the
                // switch back.
                holder.switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (settingItem.consentModule.id != null &&
                        settingItem.consentModule.type != null &&
                        settingItem.consentSignature.consented != null
                    ) {
                        // The label logged is the heading shown on screen, and the value is the
                        // string "true" or "false".
                        presenter.logActionCheckbox(holder.title.text.toString(), isChecked.toString())
                        // For the logging module, the local Crashlytics consent and metadata are
                        // updated before the submission, so they keep the new value even if the
                        // submission later fails.
                        if (settingItem.consentModule.type == "logging") {
                            Timber.d("settings ${holder.title.text}  $isChecked")
                            FirebaseCrashlyticsUtil.setConsentForLogging(appPrefs, isChecked)
                            FirebaseCrashlyticsUtil.logFirebaseMetaData(
                                appPrefs,
                                programUserRepository.programUser,
                                FirebaseCrashlyticsUtil.SessionState.LoggedIn.displayString,
                            )
                        }
                        submitConsent(
                            id = settingItem.consentModule.id,
                            type = settingItem.consentModule.type,
                            consented = isChecked,
                        )
                    } else {
                        showSignatureSubmittingErrorView(settingItem.consentSignature)
                    }
                }
            }
        }

        /**
         * Called when RecyclerView needs a new [ViewHolder] of the given type to represent an item.
         *
         *
         * This new ViewHolder should be constructed with a new View that can represent the items of the given type. You can either create a new View manually or inflate it from an XML layout file.
         *
         *
         * The new ViewHolder will be used to display items of the adapter using [.onBindViewHolder]. Since it will be re-used to display different items in the data set, it is a good idea to cache references to sub views of the View to avoid unnecessary [View.findViewById] calls.
         *
         * @param parent The ViewGroup into which the new View will be added after it is bound to an adapter position.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder that holds a View of the given view type.
         * @see .getItemViewType
         * @see .onBindViewHolder
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            // Passing false leaves attaching the row to RecyclerView, which does that itself.
            return ViewHolder(
                PrivacySettingsTitleListItemBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
            )
        }

        /**
         * Appends " About <linkText>..." to the current text and makes that tail clickable.
         * Example: a body of "Share data." (11 chars) with linkText "Privacy" becomes "Share data.
         * About Privacy..." (28 chars), and the span covers 11 to 28, leading space included.
         */
        private fun appendHelperLink(
            stringView: TextView,
            linkText: String?,
            linkUrl: String?,
        ) {
            val helpLabel = "About $linkText..."
            val linkTextString = stringView.text.toString() + " " + helpLabel
            val spannable = SpannableString(linkTextString)
            val clickableSpan: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the URL inside the app's WebviewActivity, using linkText as the
                        // title.
                        WebviewActivity.start(this@PrivacySettingsActivity, linkUrl!!, linkText)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Removes the default link underline and uses the brand color instead of
                        // the theme's link color.
                        ds.isUnderlineText = false
                        ds.color = ContextCompat.getColor(this@PrivacySettingsActivity, R.color.brand_primary)
                    }
                }
            spannable.setSpan(clickableSpan, stringView.text.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringView.setText(spannable)
            // Without this movement method, taps on the TextView would not reach the
            // ClickableSpan.
            stringView.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun getItemCount(): Int {
            // Zero before the first successful load, so the list starts empty.
            return settingItems?.size ?: 0
        }

        /**
         * Keeps the three views from the row binding so that each bind only sets their values.
         */
        inner class ViewHolder(binding: PrivacySettingsTitleListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            val title: TextView = binding.privacySettingsTitle
            val description: TextView = binding.privacySettingsDescription
            val switch: SwitchMaterial = binding.privacySwitch
        }
    }

    /**
     * consentSignature is a var so that a successful submission can replace it without rebuilding
     * the map.
     */
    private data class PrivacySettingItem(
        val consentModule: ConsentModule,
        var consentSignature: ConsentSignature,
    )

    companion object {
        /**
         * Starts the screen with a plain intent and no extras; everything it shows comes from the
         * presenter fetch.
         */
        fun start(context: Context) {
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
