package com.valtarel.me.procedures

import com.valtarel.me.model.PregnancyStage
import com.valtarel.me.model.ProcedureDatesSelectionData

/**
 * Resolves the action to take depending on the context of the procedure,
 * such as pregnancy stage and the presence of defined dates.
 */
class ProcedureDatesFlowResolver {
    companion object {
        /**
         * A type can carry several marker interfaces, so callers can test a category such as
         * SingleDate with an is-check. Generic carries none.
         */
        sealed class Type {
            interface MaternityType
            interface AddType

            /**
             * Marks types that capture a single date rather than a date range.
             */
            interface SingleDate

            interface ViewType

            object Generic : Type()
            object AddDueDate : Type(), MaternityType, AddType, SingleDate
            object ViewPregnancyDates : Type(), MaternityType, ViewType
            object ViewDeliveryDate : Type(), MaternityType, ViewType, SingleDate
            object AddDeliveryDate : Type(), MaternityType, AddType, SingleDate
        }

        fun resolve(subscription: ProcedureDatesSelectionData): Type {

            // only a new maternity procedure gets a maternity flow
            return if (subscription.isNewMaternityProcedure) {

                // Any other stage, including null, goes to the date checks. Only a discharge date
                // without a procedure date gives ViewDeliveryDate, and every other combination
                // gives ViewPregnancyDates.
                when (subscription.pregnancyStage) {
                    // pre-natal: capture the due date
                    PregnancyStage.PRE_NATAL -> Type.AddDueDate
                    // post-partum: capture the delivery date
                    PregnancyStage.POST_PARTUM -> Type.AddDeliveryDate

                    else -> {
                        // no stage: decide from the dates that are defined
                        if (subscription.dischargeDate == null) Type.ViewPregnancyDates
                        else if (subscription.procedureDate == null) Type.ViewDeliveryDate
                        else Type.ViewPregnancyDates
                    }
                }
            } else {
                Type.Generic
            }
        }
    }
}
