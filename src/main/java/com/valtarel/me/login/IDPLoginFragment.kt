/*
 * Shows an identity-provider sign-in page in a WebView and turns the page's redirect into a result
 * for IDPLoginViewModel. newInstance puts the URL in the arguments, onCreate reads it, and
 * onViewCreated loads it once the web client and settings are in place. onCreateView clears web
 * storage, cookies and WebView caches before any page loads. Each redirect is checked for an error
 * parameter, or for client_id and code. Either case posts to the activity-scoped view model and
 * then leaves the screen through popBackStack.
 */
package com.valtarel.me.login

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valtarel.me.databinding.FragmentIdpLoginBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.user.data.TokenExchangeDto
import java.net.URI
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class IDPLoginFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so the activity shares this instance and can still
     * read the posted result after this fragment is gone.
     */
    private val viewModel by activityViewModel<IDPLoginViewModel>()
    private val eventLogger = MobileEventLogger()
    private lateinit var binding: FragmentIdpLoginBinding
    private lateinit var urlToLoad: String

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a navigation
     * host. This happens when it was added by a plain transaction, and the fallback then removes
     * it through the activity's fragment manager.
     */
    private fun popBackStack() {
        try {
            findNavController().popBackStack()
        } catch (e: IllegalStateException) {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String): IDPLoginFragment {
            val fragment = IDPLoginFragment()
            fragment.arguments = bundleOf(URL_TO_LOAD to url)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string, so the lateinit field is always set before
        // loadUrl in onViewCreated reads it.
        urlToLoad = arguments?.getString(URL_TO_LOAD).orEmpty()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentIdpLoginBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        // Start each login with no stored web session left over
        WebStorage.getInstance().deleteAllData()
        @Suppress("DEPRECATION")
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        eventLogger.logOnPause(SSO_LOGIN_EVENT_NAME)
    }

    override fun onResume() {
        super.onResume()
        eventLogger.logOnResume(SSO_LOGIN_EVENT_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.webView) {
            webViewClient = @SuppressLint("WebViewClientOnReceivedSslError") object : WebViewClient() {
                private fun hideProgressBar(idpLoginFragment: IDPLoginFragment) {
                    idpLoginFragment.binding.webViewProgressBar.visibility = View.GONE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The progress bar is hidden two seconds after each finished page, not at
                    // once. The task is posted to the main looper because it changes a view.
                    Handler(Looper.getMainLooper()).postDelayed({
                        hideProgressBar(this@IDPLoginFragment)
                    }, 2000) // delay of 2 seconds
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    view?.let {
                        super.onReceivedSslError(it, handler, error)
                    }
                }

                // The identity provider's redirect carries either an error or the client id and code
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // idpBaseUrl rebuilds the address from scheme, authority, path and fragment
                    // with a null query, so client_id and code are left out of the base URL passed
                    // on with the token exchange.
                    request?.url?.let { uri ->
                        val idpBaseUrl = URI(
                            request.url.scheme,
                            request.url.authority,
                            request.url.path,
                            null,
                            request.url.fragment
                        ).toString()

                        // Example: with query client_id=app&code=xyz, both values are non-null and
                        // TokenExchangeDto(idpBaseUrl, app, xyz) is posted. With error=denied,
                        // only the failure branch runs. With only code present, neither branch
                        // runs.
                        val clientId = uri.getQueryParameter("client_id")
                        val code = uri.getQueryParameter("code")
                        if (uri.getQueryParameter("error") != null) {
                            viewModel.setTokenFailedExchange()
                            popBackStack()
                        }
                        if (clientId != null && code != null) {
                            viewModel.setTokenExchange(
                                TokenExchangeDto(
                                    idpBaseUrl,
                                    clientId,
                                    code
                                )
                            )
                            popBackStack()
                        }
                    }
                    // The superclass returns false, so the WebView still loads the redirect itself
                    // even after a result was posted.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            webChromeClient = WebChromeClient()
            with(settings) {
                databaseEnabled = true
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            // The page is loaded only after the client above is set, so the first redirect already
            // goes through shouldOverrideUrlLoading.
            loadUrl(urlToLoad)
        }
    }
}
