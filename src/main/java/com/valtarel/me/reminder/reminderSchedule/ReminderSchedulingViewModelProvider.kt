/*
 * Resolves the scheduling view model through Koin each time it is invoked. It uses the activity's
 * view model store and Koin scope, plus an optional qualifier and optional producers for creation
 * extras and parameters.
 */
package com.valtarel.me.reminder.reminderSchedule

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Opt-in is needed for the Koin calls below that carry the internal-API marker.
 */
@OptIn(KoinInternalApi::class)
class ReminderSchedulingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> ReminderSchedulingViewModel {

    /**
     * Caller-supplied extras are used when the producer exists and returns non-null; otherwise the
     * activity's default creation extras apply. The parameters producer is passed along without
     * being invoked here.
     */
    override fun invoke(): ReminderSchedulingViewModel =
        resolveViewModel(
            vmClass = ReminderSchedulingViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parametersProducer,
        )
}
