package com.belnovel.mobile.aggregator.fit

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType

/**
 * Keyed by each DataType's name, so a name kept as a string in worker input or preferences maps
 * back to its DataType. Names not listed here give null.
 */
val dataTypeLookup: Map<String, DataType> =
    mapOf<String, DataType>(
        DataType.TYPE_STEP_COUNT_DELTA.name to DataType.TYPE_STEP_COUNT_DELTA,
        DataType.TYPE_DISTANCE_DELTA.name to DataType.TYPE_DISTANCE_DELTA,
        DataType.TYPE_HEART_RATE_BPM.name to DataType.TYPE_HEART_RATE_BPM,
        DataType.TYPE_MOVE_MINUTES.name to DataType.TYPE_MOVE_MINUTES,
        DataType.TYPE_WEIGHT.name to DataType.TYPE_WEIGHT,
        DataType.TYPE_CALORIES_EXPENDED.name to DataType.TYPE_CALORIES_EXPENDED,
        DataType.TYPE_NUTRITION.name to DataType.TYPE_NUTRITION
    )

/**
 * Types read as individual points rather than summed. GoogleFitReceiver acts only on updates of
 * these types.
 */
val instantDataTypes: Set<DataType> =
    setOf(
        DataType.TYPE_WEIGHT,
        DataType.TYPE_NUTRITION
    )

/**
 * Supported Google Fit data types which need to be aggregated by the SDK
 */
val aggregateDataTypes: Set<DataType> =
    setOf(
        DataType.TYPE_MOVE_MINUTES,
        DataType.TYPE_HEART_RATE_BPM,
        DataType.TYPE_DISTANCE_DELTA,
        DataType.TYPE_STEP_COUNT_DELTA,
        DataType.TYPE_CALORIES_EXPENDED
    )

/**
 * A convenience extension to abstract calling build options.
 */
private fun Iterable<DataType>.toFitnessOptions(): FitnessOptions {
    val builder = FitnessOptions.builder()
    // Each type uses the single-argument addDataType, so no access level is chosen here.
    forEach { dataType ->
        builder.addDataType(dataType)
    }
    return builder.build()
}

/**
 * A convenience extension to abstract getting a GoogleSignInAccount.
 *
 * @param context the context to use in getting the account
 */
private fun Iterable<DataType>.toGoogleAccount(context: Context): GoogleSignInAccount {
    // The application context is passed so the lookup never holds on to an Activity.
    return GoogleSignIn.getAccountForExtension(context.applicationContext, this.toFitnessOptions())
}
