package com.valtarel.me.mrc.careprograms.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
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
import com.valtarel.me.ui.theme.composables.WFTopAppBarWithInfoIcon
import com.valtarel.me.ui.theme.composables.dialogs.ComposeInfoSheet
import com.valtarel.me.ui.theme.composables.dialogs.InfoSheetData
import com.valtarel.me.util.WFCareProgramRequestSnackBarUtils
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Expected Input extras:
 * - [CareProgramBrowseSource] as particular source of entry for this list
 */
class HealthTopicListActivity : BaseComponentActivity() {

    /**
     * The view model is resolved lazily, so the intent is read on first access from composition,
     * not during construction.
     */
    private val healthTopicViewModel: HealthTopicViewModel by viewModel {
        parametersOf(
            getSource(intent)
        )
    }
    private val approvedCareProgramRequests: StateFlow<List<CareProgramRequest>> =
        approvedCareProgramRequestBaseClassStateFlowVariable
    private val declinedCareProgramRequest: StateFlow<Boolean> = declinedCareProgramRequestBaseClassStateFlowVariable

    private fun getSource(intent: Intent): CareProgramBrowseSource {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The source extra is required. If it is missing, this throws on first access to the
            // view model.
            intent.getSerializableExtra(EXTRA_SOURCE, CareProgramBrowseSource::class.java)!!
        } else {
            // A missing extra also throws here, because null cannot be cast to the non-null type.
            @Suppress("DEPRECATION") intent.getSerializableExtra(EXTRA_SOURCE) as CareProgramBrowseSource
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "extra_source"

        /**
         * @param source of entry
         */
        fun getStartingIntent(
            context: Context, source: CareProgramBrowseSource
        ): Intent {
            val intent = Intent(context, HealthTopicListActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            return intent
        }

        fun start(context: Context, source: CareProgramBrowseSource) {
            context.startActivity(getStartingIntent(context, source))
        }
    }

    @Composable
    fun HealthTopicUIWithTopBarInfoSheet() {
        // With skipHalfExpanded, the sheet moves only between hidden and fully expanded.
        val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        val coroutineScope = rememberCoroutineScope()
        val view = LocalView.current

        // Keyed on the view model, so the collectors start once and are cancelled when this
        // composable leaves composition.
        LaunchedEffect(healthTopicViewModel) {
            launch {
                approvedCareProgramRequests.collect {
                    // Only the first approved request gets a toast; an empty list shows nothing.
                    if (it.isNotEmpty()){
                        WFCareProgramRequestSnackBarUtils().createAndShowToast(
                            this@HealthTopicListActivity, view, null, it[0]
                        )
                    }
                }
            }
            // Each collector needs its own coroutine, because collecting a StateFlow never returns
            // and would block the next one.
            launch {
                declinedCareProgramRequest.collect {
                    Timber.d("inside received declined careProgramRequests")
                    // A false value means no decline, so no toast is shown.
                    if (it){
                        WFCareProgramRequestSnackBarUtils().createAndShowToast(
                            this@HealthTopicListActivity, view, null, null
                        )
                    }
                }
            }
        }

        Scaffold(
            topBar = {
                WFTopAppBarWithInfoIcon(
                    stringResource(R.string.program_topics),
                    { finish() },
                    coroutineScope,
                    state,
                    true
                )
            }
        ) {
            HealthTopicListScreen(healthTopicViewModel, it)
        }

        val infoSheetData = InfoSheetData(
            icon = R.drawable.ic_info,
            title = getString(R.string.about_care_programs),
            body = getString(R.string.care_program_sheet_body),
            dismissBtnText = getString(R.string.btn_dialog_ok),
            showEnrollButton = false,
            btnDeeplinkText = getString(R.string.browse_cta_info_card),
            deeplinkIntent = getStartingIntent(
                LocalContext.current, healthTopicViewModel.getSource()
            )
        )

        ComposeInfoSheet(modalSheetState = state, data = infoSheetData, onDismiss = {
            coroutineScope.launch {
                state.hide()
            }
        })

        // This check runs during composition, so it is repeated on each recomposition while the
        // sheet is visible.
        if (state.isVisible) {
            healthTopicViewModel.logHealthTopicListInfoTapped()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            HealthTopicUIWithTopBarInfoSheet()
        }
    }
}
