/*
 * Hosts a one-click screen for signing up a test user. It binds the layout to
 * SignupOneClickViewModel and shows a toast for each API error. When signup completes, it switches
 * 401 handling on, calls complete() on the completion event, sends the app version to the server,
 * opens MainActivity and closes itself.
 */
package com.valtarel.me.signup.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SendAppVersionToServerUseCase
import com.valtarel.me.databinding.ActivitySignupOneClickBinding
import com.valtarel.me.main.MainActivity
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.showLongToast
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SignupShortcutActivity : AppCompatActivity(), KoinComponent {

    private val viewModel by viewModel<SignupOneClickViewModel>()
    private lateinit var binding: ActivitySignupOneClickBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_one_click)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setUpToolbar()
            .withTitle("Sign Up Test User")
            .withUpButton()

        viewModel.apiError.observe(this) {
            // A null error message falls back to a generic text.
            showLongToast(it ?: "Something went wrong")
        }

        viewModel.signupComplete.observe(this) {
            viewModel.toggle401HandlingOn()
            viewModel.signupComplete.complete()

            get<SendAppVersionToServerUseCase>().sendAppVersionToServer()

            MainActivity.start(this)
            // Finishing removes this screen, so Back from MainActivity does not return to the
            // signup form.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like Back, and returning true marks the navigation as handled.
        this.onBackPressed()
        return true
    }
}
