/*
 * Drives the chat screen: a message list, a compose bar that takes text plus image or PDF
 * attachments, and an animated attachment menu with camera, gallery and document options. Most
 * wiring happens on every resume inside resumeJob. That coroutine resets the pager, sets up the
 * list, input, buttons and attachment views, starts the view model's message flow and fetch, and
 * launches the observers as children, so onPause cancels them all. Pages from the view model
 * arrive at showMessagePage, which computes the diff off the main thread, applies it to
 * MessageAdapter while keeping the scroll position, and asks the view model to mark messages read
 * while the screen is active. A receiver registered on each resume reacts to new-message and
 * delete pushes. onPause removes that receiver, the scroll listener and any action mode. The
 * activity-result launchers are fields because registerForActivityResult has to be called before
 * the fragment is created.
 */
package com.valtarel.me.messaging.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarel.me.R
import com.valtarel.me.databinding.MessageListFragmentBinding
import com.valtarel.me.instructions.InstructionsActivity
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.main.MainActivity
import com.valtarel.me.main.TabNavigationViewModel
import com.valtarel.me.me.InfoBottomSheetFragment
import com.valtarel.me.me.InfoBottomSheetViewModel
import com.valtarel.me.messaging.MessagesViewModel
import com.valtarel.me.messaging.attachments.AttachmentAdapter
import com.valtarel.me.messaging.attachments.AttachmentItem
import com.valtarel.me.messaging.attachments.CameraActivity
import com.valtarel.me.messaging.attachments.MessageContentClickHandler
import com.valtarel.me.messaging.attachments.viewer.AttachmentViewerActivity
import com.valtarel.me.messaging.data.domain.Message
import com.valtarel.me.messaging.data.domain.MessageDelete
import com.valtarel.me.messaging.paging.MessagePage
import com.valtarel.me.messaging.ui.list.LinearLayoutManagerWrapper
import com.valtarel.me.messaging.ui.list.MessageAdapter
import com.valtarel.me.messaging.ui.list.MessageListContent
import com.valtarel.me.messaging.util.ActionModeController
import com.valtarel.me.messaging.util.AttachmentType
import com.valtarel.me.mrc.contentLibrary.UrlToArticleConverter
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity
import com.valtarel.me.notifications.PushCategory
import com.valtarel.me.policies.SpecificConsentLocalDataSource
import com.valtarel.me.policies.storage.PoliciesLocalDataStore
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.util.postToMainThread
import com.valtarel.me.util.showLongToast
import com.valtarel.me.util.di.userSessionScope
import com.valtarel.me.util.setVisibleOrGone
import com.valtarel.me.androidsdk.core.withoutTrailingSlashAndLeadingWww
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show

import java.io.File
import java.util.ArrayList
import java.util.Timer

import kotlin.math.hypot
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.core.scope.get
import org.koin.java.KoinJavaComponent

/**
 * Implements KoinComponent so that inject() and get() resolve from Koin. Data lives in
 * MessagesViewModel. The fields below hold per-resume UI state that onResume builds and onPause
 * tears down.
 */
@ExperimentalTime
@ExperimentalCoroutinesApi
class MessagesFragment : Fragment(), KoinComponent {

    /**
     * Assigned by registerMessageReceiver on each resume and nulled in onPause.
     * registerMessageReceiver unregisters any existing receiver first, so only one is registered
     * through this field at a time.
     */
    private var messageReceiver: BroadcastReceiver? = null
    private val timeUtil: TimeUtil by inject()
    /**
     * Destroyed in onDestroy. Its destroyActionMode is called after a delete page and on the
     * action mode's home item.
     */
    internal val actionModeController = ActionModeController.getInstance()
    /**
     * True only between onResume and onPause. After every page is applied, it is passed to
     * markAsReadIfActive, so messages are marked read only while the screen is showing.
     */
    private var isViewActive: Boolean = false

    internal lateinit var binding: MessageListFragmentBinding
    internal val messagesViewModel: MessagesViewModel by viewModel()
    /**
     * Cancelled in onPause. When it is non-null at resume time, onResume calls restartCollection.
     */
    private var timer: Timer? = null
    /**
     * Holds the current TimestampRefreshLoop coroutine. restartCollection cancels and joins it
     * before starting the next one, so loops started here do not overlap.
     */
    private var pagingJob: Job? = null
    /**
     * Parent of all per-resume setup and observer coroutines. It is cancelled both at the start of
     * each resume and in onPause.
     */
    private var resumeJob: Job? = null

    /**
     * Created only when attachments are enabled. showMessagePage updates its hasMore and loading
     * flags. onPause removes it and sets it to null, so the next resume adds a fresh one.
     */
    private var scrollListener: PagedScrollListener? = null
    /**
     * Set by startMessageActionMode; its tag carries the selected Message. It is cleared by
     * onDestroyActionMode and by onPause.
     */
    internal var actionMode: ActionMode? = null

    /**
     * Filled by addOnViewReadyTasks. Each resume runs every task in insertion order without
     * removing any, and onPause clears the list. A task queued while paused therefore runs at the
     * next resume. A task queued while resumed is dropped at the next pause without running.
     */
    private val onViewReadyTasks = ArrayList<() -> Unit>()

    /**
     * False while the input has focus and true once it loses focus. showMessagesContent and
     * showEmptyView read it to decide whether the emergency note is visible.
     */
    private var showEmergencyNote: Boolean = true

    /**
     * Resolved from Koin by qualifier when the fragment is constructed. It supplies the
     * instructions-badge flag. The change listener in onCreateView invalidates the menu, so
     * onPrepareOptionsMenu reads the flag again.
     */
    private val perAppPreferences: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))

    /**
     * A permission that is not requested on the running SDK counts as granted: WRITE matters only
     * below Q, and READ only below TIRAMISU. For example, on API 34 only CAMERA has to be true for
     * the camera to open. Otherwise the menu is closed.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val hasCameraPermission = result[Manifest.permission.CAMERA] == true
            val hasWritePermission =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                } else {
                    true
                }
            val hasReadPermission =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                } else {
                    true
                }
            if (hasCameraPermission && hasWritePermission && hasReadPermission) {
                cameraLauncher.launch(CameraActivity.getIntentForActivity(requireContext()))
            } else {
                hideAttachmentMenu()
            }
        }

    /**
     * A null uri means the user left the picker, and nothing is added. Unlike the camera and file
     * results, this path does not check the attachment count.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                addImageAttachment(uri)
            }
        }

    /**
     * Applies the same rule as the camera launcher: a storage permission that is not needed on the
     * running SDK counts as granted, and only then does the document picker open.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val hasReadPermission =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                } else {
                    true
                }
            val hasWritePermission =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                } else {
                    true
                }
            if (hasReadPermission && hasWritePermission) {
                launchDocumentPicker()
            } else {
                hideAttachmentMenu()
            }
        }

    /**
     * The attachment limit is checked before the photo is used. If the strip already holds 10 or
     * more items, the photo is rejected with a dialog. The menu is hidden whatever the result
     * code.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (attachmentAdapter.itemCount >= 10) {
                    val alertDialog =
                        binding.attachmentsList.context.alertDialog(AttachmentLimitDialog)
                    alertDialog?.show()
                } else {
                    // When the returned intent or its data is null, nothing is attached and no
                    // toast is shown.
                    val uri = result?.data?.data
                    if (uri != null) {
                        val success = tryAttachUri(uri)
                        if (!success) Toast.makeText(
                            requireContext(),
                            "Failed to attach photo",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else if (result.resultCode == CameraActivity.RESULT_FAILED) {
                // The camera screen reported a failure
                Toast.makeText(requireContext(), "Failed to attach photo", Toast.LENGTH_SHORT).show()
            }
            hideAttachmentMenu()
        }

    /**
     * Uses the same 10-item limit as the camera result but shows a different dialog. An accepted
     * uri goes to fileAttachmentHandler in a coroutine on the fragment's lifecycleScope rather
     * than the view's scope.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (attachmentAdapter.itemCount >= 10) {
                    val alertDialog =
                        binding.attachmentsList.context.alertDialog(SentAttachmentLimitDialog)
                    alertDialog?.show()
                } else {
                    val uri = result?.data?.data
                    if (uri != null) {
                        lifecycleScope.launch {
                            fileAttachmentHandler(uri)
                        }
                    }
                }
            }
            hideAttachmentMenu()
        }

    /**
     * From TIRAMISU on, this returns true at once without checking anything. Below that, it checks
     * only READ_EXTERNAL_STORAGE.
     */
    private fun hasReadStoragePermission(context: Context): Boolean {
        val permissions =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                return true
            }
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Builds the same SDK-dependent list that the camera button requests and that
     * cameraPermissionLauncher checks. all() is true only when every listed permission is granted,
     * so these three places must change together.
     */
    private fun hasCameraAndStoragePermissions(context: Context): Boolean {
        val permissions = buildList {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Lazy, so it is first built after construction. By then messageClickHandler, which is
     * declared further down, has been initialised.
     */
    internal val adapter by lazy {
        MessageAdapter(timeUtil, messageClickHandler, AuthHeaderProvider(this))
    }

    /**
     * Created on first use and shared by the launchers, the send button and the text watcher. Its
     * itemCount is the number of pending attachments that is compared against the limit of 10.
     */
    internal val attachmentAdapter: AttachmentAdapter by lazy {
        AttachmentAdapter(messagesViewModel.logger)
    }

    /**
     * Lazy because buildExcludedUrls needs requireContext and getString. It is computed once per
     * fragment instance, so policies loaded later are not picked up.
     */
    private val excludedUrls: List<String> by lazy { buildExcludedUrls() }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.message_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is inflated on every view creation, and the loading view starts in its
        // loading state.
        binding = MessageListFragmentBinding.inflate(inflater, container, false)
        binding.loadingView.setLoadingResultsText(R.string.messages_list_loading)
        binding.loadingView.setFailedToLoadResultsTextResourceId(R.string.messages_list_loading_failed)
        binding.loadingView.updateViewToLoadingState()

        binding.noConnectionView.setTitleText(R.string.chat_unable_to_load)
        // Tapping runs onResume directly, which repeats the whole resume setup. The queued tasks
        // run again, the receiver is replaced, and resumeJob is cancelled and relaunched.
        binding.noConnectionView.setOnClickListener {
            onResume()
        }

        // Uses a safe call, so a layout without this view is skipped.
        binding.root.findViewById<TextView>(R.id.messageThreadInfo)?.contentDescription = "Warning Message"

        // A change to any key triggers a menu rebuild, so the badge flag is read again in
        // onPrepareOptionsMenu.
        perAppPreferences.registerOnSharedPreferenceChangeListener { _, _ ->
            activity?.invalidateOptionsMenu()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to the fragment's destruction, not the view's, so the controller outlives view
        // recreation.
        actionModeController.destroy()
    }

    /**
     * Handled items return true. ACTION_DIAL only opens the dialer with the number filled in. When
     * the number is empty, the click is consumed and nothing happens.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_call -> {
                if (messagesViewModel.phoneNumber.isNotEmpty()) {
                    startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            "tel:${messagesViewModel.phoneNumber}".toUri()
                        )
                    )
                }
                true
            }
            R.id.action_info -> {
                messagesViewModel.logger.logInfoTapped()
                showChatInfoSheet()
                true
            }
            R.id.action_instructions -> {
                showInstructions()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Shown from the info menu item and on the user's first focus of the input. When the user or
     * hospital is null, the body falls back to the your_provider string.
     */
    private fun showChatInfoSheet() {
        val programUserRepository: ProgramUserRepository = get()
        val infoAboutChatTitle = getString(R.string.about_chat_header)
        val infoAboutChatDescription =
            getString(R.string.about_chat_body,
                programUserRepository.programUser?.hospital?.displayName
                    ?: getString(R.string.your_provider))
        val close = getString(R.string.btn_dialog_ok)
        val logger = MobileEventLogger()
        val bottomSheetViewModel = InfoBottomSheetViewModel(
            R.drawable.control_info,
            infoAboutChatTitle,
            infoAboutChatDescription,
            null,
            close,
            logger
        )
        InfoBottomSheetFragment(bottomSheetViewModel).show(
            childFragmentManager, "Chat Info Sheet"
        )
    }

    /**
     * The click listener is set on the action view because an item with a custom action view does
     * not route its clicks to onOptionsItemSelected. The badge defaults to hidden when the flag
     * was never written.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val instructionItem = menu.findItem(R.id.action_instructions)
        instructionItem.isVisible = true
        instructionItem.actionView?.let {
            it.findViewById<View>(R.id.action_instructions_badge)?.setVisibleOrGone(
                perAppPreferences.getBoolean(
                    "show_instructions_badge_above", false
                )
            )
            it.setOnClickListener {
                showInstructions()
            }
        }
        // The call item appears only when there is a phone number, and the info item only when
        // attachments are enabled.
        menu.findItem(R.id.action_call).isVisible = messagesViewModel.phoneNumber.isNotEmpty()
        menu.findItem(R.id.action_info).isVisible = messagesViewModel.areAttachmentsEnabled
    }

    /**
     * Undoes what onResume set up. Cancelling resumeJob also cancels the observer coroutines
     * launched inside it.
     */
    override fun onPause() {
        super.onPause()
        onViewReadyTasks.clear()
        isViewActive = false
        messagesViewModel.logViewDisappearEvent()
        messagesViewModel.resetPager()
        actionMode?.finish()
        actionMode = null
        scrollListener?.let {
            binding.messagesList.removeOnScrollListener(it)
            scrollListener = null
        }
        requireActivity().unregisterReceiver(messageReceiver)
        messageReceiver = null
        resumeJob?.cancel()
        timer?.cancel()
    }

    /**
     * Runs the queued tasks first, then marks the view active. Before any data arrives it shows
     * the loading, content or no-connection state.
     */
    override fun onResume() {
        super.onResume()
        onViewReadyTasks.forEach {
            it.invoke()
        }
        isViewActive = true
        showLoadingView()
        messagesViewModel.logViewAppearEvent()
        registerMessageReceiver()
        createChecklistNotification()
        if (timer != null) {
            restartCollection()
        }

        // Cancels the previous resume coroutine so that repeated resumes, including a tap on the
        // no-connection view, never run two setups at once.
        resumeJob?.cancel()
        // Uses the view lifecycle scope so the setup stops when the view is destroyed.
        resumeJob = viewLifecycleOwner.lifecycleScope.launch {
            messagesViewModel.resetPager()
            // areAttachmentsEnabled is read by the set-up calls and the scroll-listener branch
            // below, so it is checked before any of them run.
            messagesViewModel.checkAttachmentsEnabled()
            setUpMessageList()
            setUpMessageInput()
            setUpSendButton()
            setUpAttachmentButton()
            setUpAttachmentsList()
            setUpAttachmentOptions()
            messagesViewModel.collectMessageFlow()
            messagesViewModel.fetchMessages()

            // The observers run as children of resumeJob, so they are cancelled at the next pause
            // and started again by the next resume.
            launch {
                actionModeStateObserver()
            }

            launch {
                uiStateObserver()
            }

            // Paging on scroll is wired only when attachments are enabled. Because onPause nulls
            // scrollListener, a listener is added at most once per resume.
            if (messagesViewModel.areAttachmentsEnabled) {
                if (scrollListener == null) {
                    binding.messagesList.layoutManager?.let { layoutManager ->
                        val linearManager = layoutManager as LinearLayoutManager

                        val loadMoreListener = LoadMoreListener(this@MessagesFragment)
                        scrollListener = PagedScrollListener(
                            linearManager, loadMoreListener
                        ).apply {
                            // Starts in the loading state, which showMessagePage clears after it
                            // applies a page.
                            loading = true
                        }
                        binding.messagesList.addOnScrollListener(scrollListener!!)
                    }
                }
            }
        }
    }

    /**
     * Launched on every start within the view lifecycle scope. Remaining-attachment updates pass
     * through MappedFlow and then FilteredFlow before reaching EmptyStateCollector.
     */
    override fun onStart() {
        super.onStart()
        viewLifecycleOwner.lifecycleScope.launch {
            messagesViewModel.checkAttachmentsEnabled()
            FilteredFlow(MappedFlow(attachmentAdapter.remainingAttachments))
                .collect(EmptyStateCollector(this@MessagesFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the menu callbacks above are not invoked.
        setHasOptionsMenu(true)
    }

    /**
     * Channel "Notification Task" (the one MainActivity posts the checklist count on) is created on
     * every resume. Re-creating an existing channel keeps the importance the user chose. Only the
     * checklist notification (id 4000) is cleared. A new notification is posted only when the
     * checklist badge count is non-zero.
     */
    private fun createChecklistNotification() {
        val name = "Tasks"
        // IMPORTANCE_MIN applies only when the channel is first created. The badge is enabled so
        // the launcher icon can show the count.
        val importance = NotificationManager.IMPORTANCE_MIN
        val channel = NotificationChannel("Notification Task", name, importance).apply {
            setShowBadge(true)
        }
        val notificationManager =
            ContextCompat.getSystemService(requireContext(), NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        notificationManager.cancel(4000)
        if (TabNavigationViewModel.checklistBadgeCount.value != 0) {
            val mainIntent = Intent(context, MainActivity::class.java)
            // Request code 0 and FLAG_IMMUTABLE; newer Android versions require a PendingIntent to
            // declare its mutability.
            val pendingIntent =
                PendingIntent.getActivity(
                    requireContext(), 0, mainIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val builder = NotificationCompat.Builder(requireContext(), "Notification Task").apply {
                setContentTitle(getString(R.string.checklist_notification_title))
                setContentIntent(pendingIntent)
                // The badge number is the current checklist count; for example, 3 open tasks shows
                // as 3.
                setNumber(TabNavigationViewModel.checklistBadgeCount.value!!)
                // VISIBILITY_SECRET keeps the notification off the lock screen.
                setVisibility(Notification.VISIBILITY_SECRET)
                setSmallIcon(R.drawable.ic_notification_wellframe)
            }

            val notification = builder.build()
            notificationManager.notify(
                4000,
                notification
            )
        }
    }

    /**
     * Handed to MessageAdapter. Clicks and long presses act only on messages that have an
     * attachment; text-only messages are ignored. URL taps and retries are handled for every
     * message.
     */
    private val messageClickHandler = object : MessageContentClickHandler {
        override fun onMessageClicked(message: Message) {
            message.attachment?.let {
                if (it.isImage) {
                    messagesViewModel.logger.logOpenImage()
                } else {
                    messagesViewModel.logger.logOpenFile()
                }
                // Every attachment that is not an image opens in the viewer as a Pdf.
                val type = if (it.isImage) AttachmentType.Image else AttachmentType.Pdf
                AttachmentViewerActivity.start(
                    binding.root.context,
                    message.fromSelf,
                    message.updatedAtString,
                    message.id,
                    type,
                    it.displayName!!
                )
            }
        }

        override fun onMessageLongPressed(message: Message) {
            message.attachment?.let {
                // The action mode is started through the controller with the pressed message; the
                // log call comes afterwards.
                actionModeController.initActionMode(message)
                if (it.isImage) {
                    messagesViewModel.logger.logLongPressOnImage()
                } else {
                    messagesViewModel.logger.logLongPressOnFile()
                }
            }
        }

        override fun onMessageUrlClicked(url: String) {
            openLink(url)
        }

        // Both arguments can be non-null at once. Each retry then runs in its own coroutine on the
        // view scope. The file path becomes a file-scheme Uri through File.toUri.
        override fun onRetryClicked(
            sendingItem: MessageListContent.SendingStateItem?,
            messageText: String?
        ) {
            messagesViewModel.logger.logUploadRetry()
            sendingItem?.let {
                val uri = File(it.filePath).toUri()
                viewLifecycleOwner.lifecycleScope.launch {
                    AttachmentUploadLambda(this@MessagesFragment, uri, it).invoke()
                }
            }
            messageText?.let {
                viewLifecycleOwner.lifecycleScope.launch {
                    SendMessageLambda(this@MessagesFragment, it).invoke()
                }
            }
        }
    }

    /**
     * External URLs open in a browser in a new task. Any other URL is converted into an article
     * and opened in ArticleActivity.
     */
    private fun openLink(url: String) {
        messagesViewModel.logger.logLinkClicked(url)
        if (isExternalUrl(url)) {
            val openUrlInBrowserIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(openUrlInBrowserIntent)
        } else {
            val article = UrlToArticleConverter.toArticle(url)
            val articleIntent = Intent(activity, ArticleActivity::class.java).apply {
                putExtra("extra_article", article)
            }
            startActivity(articleIntent)
        }
    }

    /**
     * Both this URL and the excluded list are normalised with the same function, so they compare
     * equal. For example, the legal URL string is excluded, so it counts as internal and opens as
     * an article. A URL that is external has no CMS content and is not excluded.
     */
    private fun isExternalUrl(url: String): Boolean {
        val cleanedUrl = url.withoutTrailingSlashAndLeadingWww()
        val urlHasCmsContent = messagesViewModel.urlHasCmsContent(cleanedUrl)
        val isExcludedUrl = cleanedUrl in excludedUrls
        return !urlHasCmsContent && !isExcludedUrl
    }

    /**
     * The diff is computed on Default. The remaining steps run on the main thread, because
     * lifecycleScope dispatches there.
     */
    private fun applyMessagePage(page: MessagePage) {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.Default) {
                DiffCalculationLambda(this@MessagesFragment, page).invoke()
            }
            // Save list position
            val recyclerState = binding.messagesList.layoutManager?.onSaveInstanceState()
            // The items must be added before the diff is dispatched, or the adapter's list would
            // not match the notifications. The layout state saved just above is restored
            // afterwards so that a prepended older page does not move the viewport.
            adapter.addMessagePageItems(page.messages)
            result.dispatchUpdatesTo(adapter)
            // Set the last position after the applied changes
            binding.messagesList.layoutManager?.onRestoreInstanceState(recyclerState)
            (messagesViewModel.uiStateFlow.value as? MessagesViewModel.MessagesUiState.PageReceived)
                ?.let { pageReceivedState ->
                    if (pageReceivedState.page.isSend) {
                        // The scroll rule reads the view model's current state, not the page
                        // argument. It scrolls when that page is a send, or when it contains any
                        // sending-state item.
                        scrollToLatestMessage()
                    } else {
                        if (pageReceivedState.page.messages.any { it is MessageListContent.SendingStateItem }) {
                            scrollToLatestMessage()
                        }
                    }
                }
        }
        // Runs right away, before the launched coroutine has applied the page.
        messagesViewModel.markAsReadIfActive(isViewActive)
    }

    /**
     * Called from outside this file. A delete-triggered page also closes the action mode first.
     */
    internal fun showMessagePage(page: MessagePage, deleteFlow: Boolean = false) {
        if (deleteFlow) {
            actionModeController.destroyActionMode()
        }
        // hasMore is nullable, and only an explicit true keeps paging on; null becomes false.
        scrollListener?.hasMore = page.hasMore == true
        binding.loadingIndicator.remove()
        showMessageList()
        applyMessagePage(page)
        // Cleared right after applyMessagePage schedules its coroutine, which may not have
        // finished yet.
        scrollListener?.loading = false
    }

    /**
     * Closes the menu with a circular reveal from its centre. With width 200 and height 100, cx is
     * 100, cy is 50 and the radius is about 111.8, shrinking to 0. The view becomes GONE only when
     * the animation ends, and the button rotates back from 45 to 0 degrees.
     */
    private fun hideAttachmentMenu() {
        val cx = binding.attatchmentMenu.width / 2
        val cy = binding.attatchmentMenu.height / 2

        val radius = hypot(cx.toDouble(), cy.toDouble()).toFloat()
        val rotationAnimator =
            binding.attatchmentMenuButton.animate().rotation(0f)

        val revealAnimator = ViewAnimationUtils.createCircularReveal(
            binding.attatchmentMenu,
            cx,
            cy,
            radius,
            0f
        )
        revealAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.attatchmentMenu.visibility = View.GONE
            }
        })
        revealAnimator.start()
        rotationAnimator.start()
    }

    /**
     * Collects the consent-module link URLs and the EULA and privacy URLs, drops nulls, and adds
     * the legal URL string. Every entry is normalised. When both sources return null, only the
     * legal URL remains.
     */
    private fun buildExcludedUrls(): List<String> {
        val hcmConsentLocalDataSource: SpecificConsentLocalDataSource =
            KoinJavaComponent.get(SpecificConsentLocalDataSource::class.java)

        val excludedUrls =
            listOfNotNull(
                hcmConsentLocalDataSource.getConsentModules(
                    requireContext()
                )?.let {
                    it.mapNotNull { consentModule -> consentModule.linkUrl }
                },
                PoliciesLocalDataStore.getMostRecentPolicies()?.let {
                    listOf(it.eulaPolicy?.url, it.privacyPolicy?.url)
                }).flatten().filterNotNull().toMutableList().apply {
                add(getString(R.string.url_legal))
            }
        return excludedUrls.map { it.withoutTrailingSlashAndLeadingWww() }
    }

    /**
     * The receiver is not exported to other apps. A MESSAGES action refreshes and then scrolls to
     * the end of the current list. A MESSAGE_DELETE action passes the whole MessageDelete on, but
     * only when its id converts to a non-null Int.
     */
    private fun registerMessageReceiver() {
        messageReceiver?.let { binding.root.context.unregisterReceiver(it) }
        messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (PushCategory.MESSAGES.id == intent.action) {
                    messagesViewModel.refreshMessages()
                    scrollToLatestMessage()
                } else if (PushCategory.MESSAGE_DELETE.id == intent.action) {
                    val deletedMessage =
                        intent.extras?.get("data deleted message") as MessageDelete
                    val deletedMessageID = deletedMessage.messageId?.toInt()
                    if (deletedMessageID != null) {
                        messagesViewModel.deleteAttachmentByCM(deletedMessage)
                    }
                }
            }
        }

        val messagesFilters = IntentFilter().apply {
            addAction(PushCategory.MESSAGES.id)
            addAction(PushCategory.MESSAGE_DELETE.id)
        }

        ContextCompat.registerReceiver(
            binding.root.context, messageReceiver, messagesFilters, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The picker is limited to the Pdf mime type, so only PDFs can be chosen.
     */
    private fun launchDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = AttachmentType.Pdf.mimeType
        }
        filePickerLauncher.launch(intent)
    }

    /**
     * stackFromEnd keeps the newest item at the bottom, so the last index is the latest message.
     */
    private fun scrollToLatestMessage() {
        binding.messagesList.scrollToPosition(adapter.messageListItems.lastIndex)
    }

    /**
     * A new layout manager is attached on every resume, and restartCollection then starts a fresh
     * refresh loop.
     */
    private fun setUpMessageList() {
        val layoutManager = LinearLayoutManagerWrapper(requireContext()).apply {
            stackFromEnd = true
        }
        binding.messagesList.layoutManager = layoutManager
        binding.messagesList.adapter = adapter
        restartCollection()
    }

    /**
     * The button toggles the menu based on its current visibility. It is hidden when attachments
     * are disabled.
     */
    private fun setUpAttachmentButton() {
        if (messagesViewModel.areAttachmentsEnabled) {
            binding.attatchmentMenuButton.visibility = View.VISIBLE
            binding.attatchmentMenuButton.setOnClickListener {
                messagesViewModel.logger.logPlusTapped()
                if (binding.attatchmentMenu.visibility != View.VISIBLE) {
                    showAttachmentMenu()
                } else {
                    hideAttachmentMenu()
                }
            }
        } else {
            binding.attatchmentMenuButton.visibility = View.GONE
        }
    }

    /**
     * Each option closes the menu immediately, before any permission prompt or picker result comes
     * back.
     */
    private fun setUpAttachmentOptions() {
        binding.attatchmentCameraButton.setOnClickListener {
            messagesViewModel.logger.logCameraTapped()
            if (!hasCameraAndStoragePermissions(it.context)) {
                val permissions = buildList {
                    add(Manifest.permission.CAMERA)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
                cameraPermissionLauncher.launch(permissions.toTypedArray())
            } else {
                cameraLauncher.launch(CameraActivity.getIntentForActivity(requireContext()))
            }
            hideAttachmentMenu()
        }

        binding.attatchmentGalleryButton.setOnClickListener {
            messagesViewModel.logger.logPhotoLibraryTapped()
            pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            hideAttachmentMenu()
        }

        binding.attatchmentFileButton.setOnClickListener {
            messagesViewModel.logger.logChooseFileTapped()
            if (!hasReadStoragePermission(binding.attatchmentFileButton.context)) {
                // This branch is reached only below TIRAMISU, because the check passes above that.
                // Both permissions are requested, and the result handler ignores WRITE from Q
                // onward.
                storagePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            } else {
                launchDocumentPicker()
            }
            hideAttachmentMenu()
        }
    }

    /**
     * Pending attachments are shown as a horizontal strip.
     */
    private fun setUpAttachmentsList() {
        binding.attachmentsList.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.attachmentsList.itemAnimator = DefaultItemAnimator()
        binding.attachmentsList.adapter = attachmentAdapter
    }

    /**
     * The count is taken before launching. Uploads run one by one in list order. With 3
     * attachments, indices 0 and 1 get null text and index 2 gets the message. If 2 succeed, the
     * toast reads "2 out of 3 sent". Every attachment is then cleared, whether or not it uploaded.
     */
    private fun sendWithAttachments(text: String) {
        binding.attachmentsList.visibility = View.GONE
        val totalAttachments = attachmentAdapter.getAllAttachments().size
        lifecycleScope.launch {
            var successfulUploads = 0
            // Only the last attachment carries the message text
            attachmentAdapter.getAllAttachments().forEachIndexed { idx, attachment ->
                val success = if (idx == (totalAttachments - 1)) {
                    messagesViewModel.uploadAttachment(
                        attachment.uri, text, attachment.attachmentType
                    )
                } else {
                    messagesViewModel.uploadAttachment(
                        attachment.uri, null, attachment.attachmentType
                    )
                }
                if (success) {
                    successfulUploads += 1
                }
            }
            attachmentAdapter.clearAll()
            binding.attachmentsList.visibility = View.GONE
            binding.sendMessageButton.context.showLongToast(
                "$successfulUploads out of $totalAttachments sent"
            )
        }
    }

    /**
     * The input is cleared before sending. That fires the text watcher, which can re-enable the
     * button while attachments are still pending, so the button is disabled again after the send
     * starts.
     */
    private fun setUpSendButton() {
        val onClick = View.OnClickListener {
            val message = binding.newMessageInput.text.toString()
            binding.newMessageInput.setText("")
            messagesViewModel.logger.logSendTapped()
            if (messagesViewModel.areAttachmentsEnabled) {
                if (attachmentAdapter.getAllAttachments().isEmpty()) {
                    messagesViewModel.sendMessage(message)
                } else {
                    sendWithAttachments(message)
                }
            } else {
                messagesViewModel.sendMessage(message)
            }
            binding.sendMessageButton.isEnabled = false
            binding.sendMessageButton.isClickable = false
        }
        binding.sendMessageButton.setOnClickListener(onClick)
        // The starting state uses isNotEmpty, while the watcher uses isNotBlank. Text of only
        // spaces therefore starts with the button enabled, and the first edit disables it.
        binding.sendMessageButton.isEnabled =
            attachmentAdapter.itemCount > 0 || binding.newMessageInput.text.isNotEmpty()
    }

    private fun setUpMessageInput() {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The first time the input gets focus, the chat info sheet is shown once.
        binding.newMessageInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showEmergencyNote = false
                binding.inCaseOfEmergencyNote.visibility = View.GONE
                if (binding.newMessageInput.text.toString().isEmpty()) messagesViewModel.logger.logTextFieldSelected()

                // These preferences come from the user session scope, so the "viewed" flag is kept
                // per user.
                val userPrefs: SharedPreferences =
                    userSessionScope.get(SharedPreferences::class.java, named("PER_USER_PREFERENCES"))
                val isMessageScreenViewed = userPrefs.getBoolean("message_screen_viewed", false)
                if (!isMessageScreenViewed) {
                    showChatInfoSheet()
                    userPrefs.setBooleanPref("message_screen_viewed", true)
                }
                if (messagesViewModel.areAttachmentsEnabled) {
                    if (binding.attatchmentMenu.visibility == View.VISIBLE) {
                        hideAttachmentMenu()
                    }
                }
            } else {
                // When focus leaves, the keyboard is hidden and the emergency note may appear
                // again on the next state change.
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                showEmergencyNote = true
            }
        }
        // Ensures the input starts without focus, so the focus listener fires only when the user
        // taps the input.
        binding.newMessageInput.clearFocus()

        // Enable or disable the "send" button depending on whether there is any text or attachment.
        binding.newMessageInput.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    val textOrAttachmentsAvailable =
                        binding.newMessageInput.text.isNotBlank() || attachmentAdapter.itemCount > 0
                    binding.sendMessageButton.isEnabled = textOrAttachmentsAvailable
                    binding.sendMessageButton.isClickable = textOrAttachmentsAvailable
                }
            }
        )

        // This extra is read from the activity intent and removed once applied, so a later resume
        // keeps the typed draft. The cursor is placed after the inserted text.
        val preCompiledMessage = requireActivity().intent.getStringExtra("PRE_COMPILED_MESSAGE_CHAT")
        if (preCompiledMessage?.isNotBlank() == true) {
            binding.newMessageInput.setText(preCompiledMessage)
            Selection.setSelection(binding.newMessageInput.text, binding.newMessageInput.length())
            requireActivity().intent.removeExtra("PRE_COMPILED_MESSAGE_CHAT")
        }
    }

    /**
     * INVISIBLE, unlike GONE, lets the menu take part in layout, and the change itself causes a
     * new layout pass. The one-shot listener then reads the real size, grows the reveal from 0 to
     * the half-diagonal and rotates the button to 45 degrees.
     */
    private fun showAttachmentMenu() {
        binding.attatchmentMenu.visibility = View.INVISIBLE // hide the view for now
        binding.root.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the reveal runs only once per opening.
                    v.removeOnLayoutChangeListener(this)
                    val cx = binding.attatchmentMenu.width / 2
                    val cy = binding.attatchmentMenu.height / 2

                    val radius = hypot(cx.toDouble(), cy.toDouble()).toFloat()
                    val rotationAnimator =
                        binding.attatchmentMenuButton.animate().rotation(45f)
                    val revealAnimator =
                        ViewAnimationUtils.createCircularReveal(
                            binding.attatchmentMenu, cx, cy, 0f, radius
                        )

                    binding.attatchmentMenu.visibility = View.VISIBLE
                    revealAnimator.start()
                    rotationAnimator.start()
                }
            }
        )
    }

    /**
     * Tasks are not run here; they wait for the next onResume.
     */
    fun addOnViewReadyTasks(vararg items: () -> Unit) {
        items.forEach {
            onViewReadyTasks.add(it)
        }
    }

    /**
     * Used by showMessagePage: it removes the empty and loading views and shows the list and the
     * compose bar.
     */
    private fun showMessageList() {
        binding.emptyMessagesView.remove()
        binding.loadingView.remove()
        binding.messagesList.show()
        binding.llMessageCompose.show()
    }

    /**
     * Used by showLoadingView when items already exist. It also closes the attachment menu and
     * applies the emergency-note flag.
     */
    private fun showMessagesContent() {
        binding.newMessageInput.isFocusableInTouchMode = true
        binding.messagesList.visibility = View.VISIBLE
        binding.emptyMessagesView.visibility = View.GONE
        if (showEmergencyNote) {
            binding.inCaseOfEmergencyNote.visibility = View.VISIBLE
        } else {
            binding.inCaseOfEmergencyNote.visibility = View.GONE
        }
        binding.attatchmentMenu.visibility = View.GONE
        binding.llMessageCompose.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.noConnectionView.visibility = View.GONE
        binding.loadingIndicator.visibility = View.GONE
    }

    /**
     * For content URIs, the resolver's mime type must contain "image/". A null type fails the
     * check and the unsupported-file dialog appears. Any other scheme, such as a file URI, is
     * treated as an image. true is returned as soon as the add is scheduled, before it completes.
     */
    private fun tryAttachUri(uri: Uri): Boolean {
        val isImage =
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                // It's a scoped storage uri.
                val mimeType = context?.contentResolver?.getType(uri)
                mimeType?.contains("image/") == true
            } else {
                // Any other scheme is accepted as an image.
                true
            }
        return if (isImage) {
            lifecycleScope.launch {
                addImageAttachment(uri)
            }
            true
        } else {
            binding.attachmentsList.context.alertDialog(UnsupportedFileDialog)?.show()
            false
        }
    }

    /**
     * alertDialog can return null, and then nothing is shown.
     */
    private fun showNoNetworkDialog(msg: String) {
        binding.root.context.alertDialog(NoNetworkDialogLambda(msg)).also {
            it?.show()
        }
    }

    /**
     * The remove item is shown only for the user's own messages. The tag stores the message that
     * the save action reads back, and invalidate applies the changes.
     */
    internal fun startMessageActionMode(message: Message) {
        actionMode = requireActivity().startActionMode(actionModeCallback)
        actionMode?.let {
            val cancelAttachmentMenuItem = it.menu?.findItem(R.id.action_attachment_remove)
            cancelAttachmentMenuItem?.isVisible = message.fromSelf
        }
        actionMode?.tag = message
        actionMode?.invalidate()
    }

    private fun showInstructions() {
        val instructionsActivityIntent = Intent(binding.root.context, InstructionsActivity::class.java)
        binding.root.context.startActivity(instructionsActivityIntent)
    }

    /**
     * The outer coroutine waits for the previous loop to finish cancelling before it starts the
     * next one, as a child of itself within the view scope.
     */
    private fun restartCollection() {
        viewLifecycleOwner.lifecycleScope.launch {
            pagingJob?.cancelAndJoin()
            pagingJob = launch {
                TimestampRefreshLoop(this@MessagesFragment).invoke()
            }
        }
    }

    /**
     * onPrepareActionMode returns false, meaning the menu was not changed there.
     */
    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_attachment_message_list, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_attachment_save -> {
                    if (hasNetworkConnection()) {
                        val message = actionMode!!.tag as Message
                        // The save action returns false when the tagged message has no attachment.
                        val attachment = message.attachment ?: return false
                        lifecycleScope.launch {
                            saveAttachmentCoroutine(message, attachment)
                        }
                    } else {
                        showNoNetworkDialog(getString(R.string.connect_internet_save))
                    }
                }
                R.id.action_attachment_remove -> {
                    if (hasNetworkConnection()) {
                        requireContext().alertDialog(DeleteAttachmentDialog(this@MessagesFragment))
                    } else {
                        showNoNetworkDialog(getString(R.string.connect_internet_remove))
                    }
                }
                android.R.id.home -> {
                    actionModeController.destroyActionMode()
                }
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            actionMode = null
        }
    }

    internal fun finishActionMode() = actionMode?.finish()

    /**
     * With a network, it shows the failed state, and a tap fetches again. Without one, it shows
     * the no-connection view.
     */
    internal fun showErrorView() {
        if (hasNetworkConnection()) {
            binding.loadingIndicator.visibility = View.GONE
            binding.messagesList.visibility = View.GONE
            binding.emptyMessagesView.visibility = View.GONE
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.setOnClickListener {
                fetchMessagesFromClick()
            }
            binding.loadingView.updateViewToFailedToLoadResultsState()
            binding.noConnectionView.visibility = View.GONE
        } else {
            showNoConnectionView()
        }
    }

    /**
     * With a network, it shows the empty view alongside the compose bar, so the user can still
     * start the chat. Without one, it shows the no-connection view.
     */
    internal fun showEmptyView() {
        if (hasNetworkConnection()) {
            binding.newMessageInput.isFocusableInTouchMode = true
            binding.loadingIndicator.visibility = View.GONE
            binding.messagesList.visibility = View.GONE
            binding.emptyMessagesView.visibility = View.VISIBLE
            binding.loadingView.visibility = View.GONE
            binding.noConnectionView.visibility = View.GONE
            if (showEmergencyNote) {
                binding.inCaseOfEmergencyNote.visibility = View.VISIBLE
            } else {
                binding.inCaseOfEmergencyNote.visibility = View.GONE
            }
            binding.llMessageCompose.visibility = View.VISIBLE
        } else {
            showNoConnectionView()
        }
    }

    /**
     * When the adapter already has items, the content is shown instead of the spinner, so a resume
     * does not blank a loaded list. The click listener is removed so the retry handler from the
     * error state no longer applies.
     */
    internal fun showLoadingView() {
        if (hasNetworkConnection()) {
            if (adapter.itemCount > 0) {
                showMessagesContent()
            } else {
                binding.messagesList.visibility = View.GONE
                binding.emptyMessagesView.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
                binding.loadingView.setOnClickListener(null)
                binding.loadingView.updateViewToLoadingState()
                binding.noConnectionView.visibility = View.GONE
            }
        } else {
            showNoConnectionView()
        }
    }

    /**
     * Also hides the compose bar and the attachment menu, so nothing can be sent while offline.
     */
    private fun showNoConnectionView() {
        binding.messagesList.visibility = View.GONE
        binding.emptyMessagesView.visibility = View.GONE
        binding.inCaseOfEmergencyNote.visibility = View.GONE
        binding.attatchmentMenu.visibility = View.GONE
        binding.llMessageCompose.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.noConnectionView.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
    }

    private fun fetchMessagesFromClick() {
        messagesViewModel.fetchMessages()
    }

    /**
     * Called from outside this file. It does not check the limit; the launchers check it before
     * calling. The button update is posted to the main thread.
     */
    internal fun addFileAttachment(path: Uri, fileName: String) {
        val attachment = AttachmentItem.FileAttachment(path, fileName)
        if (binding.attachmentsList.visibility != View.VISIBLE) {
            binding.attachmentsList.show()
        }
        attachmentAdapter.addAttachment(attachment)
        postToMainThread {
            binding.sendMessageButton.isEnabled = true
            binding.sendMessageButton.isClickable = true
        }
    }

    /**
     * Makes the strip visible if needed, adds the image, and posts the send-button enable to the
     * main thread.
     */
    private fun addImageAttachment(path: Uri) {
        val attachment = AttachmentItem.ImageAttachment(path)
        if (binding.attachmentsList.visibility != View.VISIBLE) {
            binding.attachmentsList.show()
        }
        attachmentAdapter.addAttachment(attachment)
        postToMainThread {
            binding.sendMessageButton.isEnabled = true
            binding.sendMessageButton.isClickable = true
        }
    }

    /**
     * Replaces the input text. A null or blank argument leaves the current draft untouched.
     */
    fun setNewMessageText(messageText: String?) {
        messageText?.let {
            if (it.isNotBlank()) {
                binding.newMessageInput.setText("")
                binding.newMessageInput.append(it)
            }
        }
    }
}
