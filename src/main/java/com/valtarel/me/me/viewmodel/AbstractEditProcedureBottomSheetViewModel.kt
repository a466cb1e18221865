/*
 * Backs a bottom sheet that edits the dates of a procedure subscription and saves them. Subclasses
 * supply the date properties and change mProcedure, the object returned by copy(). The constructor
 * argument is kept as procedureSubscription, so the dates from before editing can be logged next
 * to the edited ones. saveProcedure fills in a missing procedure date, logs both sets of dates,
 * patches mProcedure through ProceduresRepository and waits for the result. The saved handler is
 * called only when the patch succeeds.
 */
package com.valtarel.me.me.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bolts.Task
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.procedures.ProcedureDatesLoggerFacade
import com.valtarel.me.procedures.ProceduresRepository
import com.valtarel.me.util.Strings
import java.util.Date
import kotlin.Lazy
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

abstract class AbstractEditProcedureBottomSheetViewModel(
        val imageResId: Int,
        val titleText: String,
        val buttonText: String,
        initialProcedureSubscription: ProcedureSubscription,
        private val subscriptionSavedHandler: ((ProcedureSubscription) -> Unit)?
): KoinComponent
{
    private val procedureSubscription = initialProcedureSubscription

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val procedureDatesLogger = run {
        val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
        scope.get<ProcedureDatesLoggerFacade>()
    }

    // Lazy because procedureString is abstract and set in a subclass. Reading it while this base
    // class is still being constructed would see the subclass property before its initializer has
    // run.
    private val title: Lazy<String> = lazy {
        titleText.format(procedureString)
    }

    private val navBarTitle: Lazy<String> = lazy {
        Strings.capitalizeWords(procedureString)
    }

    private val saveButtonEnabledLiveData = MutableLiveData(false)

    protected val mProcedure: ProcedureSubscription = initialProcedureSubscription.copy()

    // Same LiveData as isSaveButtonEnabled, but exposed as mutable so only subclasses can toggle
    // the button. It starts disabled.
    protected val _isSaveButtonEnabled: MutableLiveData<Boolean> get() = saveButtonEnabledLiveData

    abstract val date: Date?

    abstract val minimumDate: Date?

    protected abstract val procedureString: String
    protected val logger get() = procedureDatesLogger

    fun getTitle(): String = title.value

    fun getNavBarTitle(): String = navBarTitle.value

    abstract fun handleDateChanged(newDate: Date?)

    abstract fun logBeganEditingDate()

    val isSaveButtonEnabled: LiveData<Boolean> get() = saveButtonEnabledLiveData

    suspend fun saveProcedure(context: Context) {
        // Without a procedure date, the discharge date is used as the procedure date
        if (mProcedure.procedureDate == null && mProcedure.dischargeDate != null) {
            mProcedure.procedureDate = mProcedure.dischargeDate
        }

        procedureDatesLogger.logAttemptToSaveProcedureDates(
                procedureSubscription.procedureDate,
                procedureSubscription.dischargeDate,
                mProcedure.procedureDate,
                mProcedure.dischargeDate
        )

        // Bridges the bolts Task into the coroutine. The continuation runs on the UI thread, so
        // the handler is invoked there. A failed patch is rethrown from saveProcedure and never
        // reaches the handler.
        suspendCoroutine<Unit> { continuation ->
            ProceduresRepository.patchTask(context, mProcedure)
                    .continueWith(object : bolts.Continuation<Void?, Void?> {
                        override fun then(task: Task<Void?>): Void? {
                            if (task.error != null) {
                                continuation.resumeWithException(task.error)
                            } else {
                                subscriptionSavedHandler?.invoke(mProcedure)
                                continuation.resume(Unit)
                            }
                            return null
                        }
                    }, Task.UI_THREAD_EXECUTOR)
        }
    }
}
