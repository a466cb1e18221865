/*
 * Runs the password reset screen: the user enters an email and the request is sent through
 * ForgotPasswordViewModel, either from the layout's bound controls or from the keyboard's Done
 * action. The screen reacts to the view model's success and error events with dialogs. loginType
 * is read from the intent in onCreate before configureForm, which decides whether the email field
 * is disabled and which header and dialog texts appear. Every way out of the screen goes through
 * onBackPressed, so the slide-down exit animation always plays.
 */
package com.valtarel.me.passwordReset

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityForgotPasswordBinding
import com.valtarel.me.login.model.LoginType
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.util.ErrorDisplayUtil
import com.valtarel.me.util.PersonalInformationUtil
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class ForgotPasswordActivity : AppCompatActivity() , KoinComponent {
    private lateinit var binding: ActivityForgotPasswordBinding
    private val viewModel by viewModel<ForgotPasswordViewModel>()
    /**
     * Stays FRESH_LOGIN unless the intent supplies a value; configureForm and showSuccessDialog
     * both read it.
     */
    private var loginType = LoginType.FRESH_LOGIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater).apply {
            // Hands the view model to the layout's binding variable, and the lifecycle owner lets
            // bound LiveData expressions refresh while the activity is active.
            viewModel = this@ForgotPasswordActivity.getViewModel()
            lifecycleOwner = this@ForgotPasswordActivity
        }
        setContentView(binding.root)

        // Keep the default login type when no extra was passed
        intent.getSerializableExtra("loginType")?.let { loginType = it as LoginType }
        withTitle("Forgot Password").withUpButton()
        setupEditorActionListener()
        // Must run after loginType is read so the header and the email field match the passed
        // type.
        configureForm()

        with(getViewModel()) {
            successEvent.observe(this@ForgotPasswordActivity)
            {
                showSuccessDialog()
            }

            errorEvent.observe(this@ForgotPasswordActivity)
            {
                // Network failures get a retry dialog, and all other errors go to the shared
                // log-and-display dialog.
                val isNetworkError = RetrofitErrorUtil.isNetworkError(it)
                if (isNetworkError) {
                    this@ForgotPasswordActivity.showNetworkErrorDialog()
                } else {
                    showError(it)
                }
            }
        }
    }

    private fun configureForm() {

        // Only MIGRATION disables the email field, and every type still sets its own header text.
        if (loginType == LoginType.MIGRATION) {
            LoginType.disableEmailField(binding.emailResetPasswordLayout, resources)

        }

        binding.resetPasswordHeader.setText(loginType.forgotPasswordSubhead)
        binding.emailResetPasswordEditText.apply {
            setAdapter(ArrayAdapter(
                this@ForgotPasswordActivity,
                android.R.layout.simple_dropdown_item_1line,
                PersonalInformationUtil.getEmailAddresses()
            ))
            // A threshold of 1 shows suggestions after the first typed character.
            threshold = 1
        }
    }

    private fun showError(error: Exception?) {
        ErrorDisplayUtil.get().logAndDisplayDefaultErrorDialog(error, this, null)
    }

    private fun showNetworkErrorDialog() {
        val activity = this
        alertDialog(this) {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)
            // Retry sends the request again with whatever the view model currently holds.
            setPositiveButton(R.string.retry) { _, _ ->
                activity.viewModel.requestPasswordReset()
            }
            create()
            show()
        }
    }

    private fun setupEditorActionListener() {
        val activity = this
        binding.emailResetPasswordEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                when {
                    // Done submits only while the submit button is enabled, so the keyboard
                    // follows the same rule as the button. Returning true consumes the action.
                    activity.binding.submitButton.isEnabled -> {
                        activity.getViewModel().requestPasswordReset()
                        return@setOnEditorActionListener true
                    }
                }
            }
            // Any other action, or Done with a disabled button, is left unhandled.
            false
        }
    }

    @JvmName("viewModelInstance")
    private fun getViewModel() : ForgotPasswordViewModel {
        return viewModel
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Zero gives the screen underneath no enter animation, while this screen slides down.
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up button takes the same path as Back, so the exit animation is shared.
        onBackPressed()
        return true
    }

    private fun showSuccessDialog() {
        val activity = this
        alertDialog(this) {
            setTitle(R.string.request_submitted)
            setMessage(loginType.forgotPasswordAlertSuccessBody)
            setPositiveButton(R.string.btn_dialog_ok) { dialog, _ ->
                dialog.dismiss()
                // Dismisses the dialog, then leaves the screen through onBackPressed, which keeps
                // the slide-down exit.
                activity.onBackPressed()
            }
        }?.show()
    }
}
