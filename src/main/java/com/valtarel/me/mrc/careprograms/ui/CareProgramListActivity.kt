package com.valtarel.me.mrc.careprograms.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.theme.composables.WFTopAppBarWithInfoIcon
import com.valtarel.me.ui.theme.composables.dialogs.ComposeInfoSheet
import com.valtarel.me.ui.theme.composables.dialogs.InfoSheetData
import com.valtarel.me.util.WFCareProgramRequestSnackBarUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class CareProgramListActivity : BaseComponentActivity() {

    /**
     * The source is read from the intent when the view model is first accessed. If "extra_source"
     * is missing or not a CareProgramBrowseSource, that first access throws.
     */
    private val viewModel: HealthTopicViewModel by viewModel { parametersOf( readBrowseSource(intent) ) }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the topic from the intent
        val topic: HealthTopic? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_TOPIC, HealthTopic::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_TOPIC) as? HealthTopic
        }

        // Finishing here happens before anything touches the view model, so its source extra is
        // never read for a bad intent.
        if (topic == null) {
            Timber.e("Something went wrong, topic extra is null")
            finish()
            return
        }

        setContent {
            // Log
            Timber.d("user clicked on ${topic.identifier}")
            CareProgramUIWithTopBarInfoSheet(topic)
        } // end of .setContent
    } // end of .onCreate

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CareProgramUIWithTopBarInfoSheet(
        topic: HealthTopic
    ) {
        // State for tracking sheet visibility and state
        // Create and remember the sheet state
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // Create a coroutine scope to handle showing and hiding
        val scope = rememberCoroutineScope()

        val view = LocalView.current

        // Observe events when the composable enters composition
        LaunchedEffect(viewModel) {
            val context = this@CareProgramListActivity

            // Collect approved events
            scope.launch {
                // A StateFlow hands its current value to each new collector. A non-empty list that
                // already exists when the screen composes shows a toast right away.
                approvedRequests.collect { requests ->
                    Timber.d("inside received approved careProgramRequests")

                    if( requests.isNotEmpty() ) {
                        val snackBarUtils = WFCareProgramRequestSnackBarUtils()
                        // Only the first request gets a toast. Any others in the same emission are
                        // ignored.
                        val request = requests[0]
                        snackBarUtils.createAndShowToast(
                            context,
                            view,
                            null,
                            request
                        )
                    }
                } // end of .collect
            }

            // Collect declined events
            scope.launch {
                declinedRequests.collect { declined ->
                    Timber.d("inside received declined careProgramRequests")
                    // A StateFlow does not emit a value equal to its current one. Two declines in
                    // a row without a false in between give a single toast.
                    if(declined) {
                        val snackBarUtils = WFCareProgramRequestSnackBarUtils()
                        snackBarUtils.createAndShowToast(
                            context,
                            view,
                            null,
                            null
                        )
                    }
                } // end of .collect
            } // end of .collect declined events
        } // end of .LaunchedEffect

        Scaffold(
            topBar = {
                WFTopAppBarWithInfoIcon(
                    stringResource(topic.name),
                    { finish() },
                    scope,
                    sheetState,
                    true,
                ) // end of .WFTopAppBarWithInfoIcon()
            } // end of .topBar
        ) { contentPadding ->
            // Screen content
            CareProgramListScreen(
                viewModel       = viewModel,
                topic           = topic,
                contentPadding  = contentPadding,
            )
        } // end of .Scaffold

        // Gather InfoSheet content from resources
        val title = getString(R.string.about_care_programs)
        val body = getString(R.string.care_program_sheet_body)
        val buttonMessage = getString(R.string.btn_dialog_ok)

        // InfoSheet call-to-action text
        val infoSheetGoal = getString(R.string.browse_cta_info_card)
        // Intent(Intent) makes a copy, so the sheet gets its own instance rather than the one
        // returned by getStartingIntent.
        val compat = LocalContext.current
        // Copy of the intent that opens the health topic list for the current source
        val intent = Intent(
            HealthTopicListActivity.getStartingIntent(
                compat,
                viewModel.source
            )
        )

        ComposeInfoSheet(
            // Bottom sheet related
            sheetState,
            // Sheet content (included in InfoSheetData)
            InfoSheetData(
                R.drawable.ic_info,
                title,
                body,
                buttonMessage,
                true,
                infoSheetGoal,
                intent
            ),
            // onCloseClicked
            { scope.launch { sheetState.hide() } },
        )
        // This check runs during composition. It logs on every recomposition while the sheet is
        // visible, not once per opening.
        if(sheetState.isVisible) {
            viewModel.logCareProgramListInfoTapped()
        } // end of .logCareProgramListInfoTapped
    } // end of .CareProgramUIWithTopBarInfoSheet

    private fun readBrowseSource(intent: Intent): CareProgramBrowseSource {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The !! throws if the extra is absent.
            intent.getSerializableExtra("extra_source", CareProgramBrowseSource::class.java)!!
        } else {
            // On older versions a missing extra gives null, and the non-null cast then throws.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extra_source") as CareProgramBrowseSource
        }

    } // .end readBrowseSource

    companion object {
        const val EXTRA_TOPIC = "topic"

        /**
         * Static method to create an intent and open this screen
         */
        fun start(context: Context, healthTopic: HealthTopic, source: CareProgramBrowseSource) {
            val intent = Intent(context, CareProgramListActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, healthTopic)
            // This key must match the literal read in readBrowseSource.
            intent.putExtra("extra_source", source)
            context.startActivity(intent)
        }
     } // end of .companion object

    /**
     * These are bound once, when the activity is constructed. The collectors above keep watching
     * the same StateFlow instances.
     */
    private val approvedRequests: StateFlow<List<CareProgramRequest>> =
        approvedCareProgramRequestBaseClassStateFlowVariable
    private val declinedRequests: StateFlow<Boolean> =
        declinedCareProgramRequestBaseClassStateFlowVariable

} // end of .CareProgramListActivity
