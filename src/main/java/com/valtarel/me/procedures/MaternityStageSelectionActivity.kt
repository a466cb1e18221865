/*
 * Reads a ProcedureDatesSelectionData parcelable from the launching intent, resolves a flow type
 * from it, and uses the resulting string provider to fill the toolbar title and fine print. Each
 * of the two buttons sets the pregnancy stage on that same object and passes it on to
 * ProcedureDatesEntryActivity. The companion's start writes the object under the
 * "procedure_subscription" key that onCreate reads back. startChatTabForUnenroll opens
 * MainActivity with a new-message deep link.
 */
package com.valtarel.me.procedures

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valtarel.me.databinding.ActivityMaternityStageSelectionBinding
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.DeepLink
import com.valtarel.me.model.PregnancyStage
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton

/**
 * Lets the user say whether they are currently pregnant or have already had the baby,
 * then continues to the procedure dates entry screen.
 */
class MaternityStageSelectionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMaternityStageSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMaternityStageSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra throws instead of continuing, so launching without the
        // "procedure_subscription" key crashes in onCreate; the companion start method always
        // supplies it.
        val procedureSub: ProcedureDatesSelectionData = (intent?.extras?.getParcelable("procedure_subscription")
                ?: throw IllegalArgumentException("MaternityStageSelectionActivity was started without an ProcedureDatesSelectionData\n" +
                        "object! This should never be allowed to happen; this screen is meaningless without \n" +
                        "that data. "))

        with (binding.root.context) {
            var flowType = ProcedureDatesFlowResolver.resolve(procedureSub)

            // The callback receives a chat message from the provider and forwards it to
            // startChatTabForUnenroll, which leaves this screen for MainActivity.
            val stringProvider = ProcedureDatesStringProvider.of(flowType, this, procedureSub) {unenrollChatMessage ->
                startChatTabForUnenroll(unenrollChatMessage, binding.root.context)
            }

            setUpToolbar()
                    .withTitle(stringProvider.appBarTitle)
                    .withUpButton()

            binding.currentlyPregnantButton.setOnClickListener {onCurrentlyPregnantClicked(procedureSub, this@MaternityStageSelectionActivity, it)}
            binding.alreadyHadBabyButton.setOnClickListener {onAlreadyHadBabyClicked(procedureSub, this@MaternityStageSelectionActivity, it)}

            binding.finePrint.root.apply {
                text = stringProvider.finePrint
                textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                // LinkMovementMethod makes clickable spans in the fine print respond to taps;
                // without it they would show but do nothing.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    companion object {
        fun start(procedureSub: ProcedureDatesSelectionData, context: Context) {
            val intent = Intent(context, MaternityStageSelectionActivity::class.java)
            // The cast picks the Parcelable overload of putExtra, matching the getParcelable call
            // that reads it back in onCreate.
            intent.putExtra("procedure_subscription", procedureSub as Parcelable)
            context.startActivity(intent)
        }

        fun startChatTabForUnenroll(unenrollChatMessage: String, context: Context) {
            val intent = Intent(context, MainActivity::class.java)

            // Deep link to a new message prefilled with the unenroll text
            val builder = Uri.Builder()
            // appendQueryParameter percent-encodes the message, so any text reaches MainActivity
            // intact inside the intent's data URI.
            builder.scheme("https")
                    .authority("*.healthapp.example")
                    .path(DeepLink.Type.MESSAGES_NEW.path)
                    .appendQueryParameter(DeepLink.Parameter.MESSAGE_TEXT.key, unenrollChatMessage)
            intent.data = builder.build()

            context.startActivity(intent)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back here, returning to whichever screen launched this one.
        onBackPressed()
        return true
    }

    private fun onCurrentlyPregnantClicked(procedureSub: ProcedureDatesSelectionData, activity: MaternityStageSelectionActivity, view: View) {
        // The object is changed in place before being handed on, so the entry screen receives it
        // with PRE_NATAL set.
        procedureSub.pregnancyStage = PregnancyStage.PRE_NATAL
        ProcedureDatesEntryActivity.start(procedureSub, activity.binding.root.context)
    }

    private fun onAlreadyHadBabyClicked(procedureSub: ProcedureDatesSelectionData, activity: MaternityStageSelectionActivity, view: View) {
        // Same path as the pregnant button, but the stage is set to POST_PARTUM.
        procedureSub.pregnancyStage = PregnancyStage.POST_PARTUM
        ProcedureDatesEntryActivity.start(procedureSub, activity.binding.root.context)
    }
}
