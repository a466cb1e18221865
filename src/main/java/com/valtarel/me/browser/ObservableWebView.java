package com.valtarel.me.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.main.MainActivity;
import com.valtarel.me.model.DeepLink;
import com.valtarel.me.model.PatientReminder;
import com.valtarel.me.model.WebpageMetadata;
import com.valtarel.me.mrc.contentLibrary.UrlToArticleConverter;
import com.valtarel.me.mrc.contentLibrary.model.Article;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity;
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity;
import com.valtarel.me.util.DialogUtilsKt;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.PatientReminderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

/**
 * Custom WebView to handle optional observations of a web browser. Designed to call it to load a url.
 *
 */
@SuppressWarnings("unused")
public class ObservableWebView extends WebView {

    /**
     * Interface definition for observing a web page.
     *
     */
    public interface ObservationListener {
        /**
         * Called when the page starts loading
         *
         * @param metadata The data describing the webpage
         */
        void onPageStarted(@androidx.annotation.NonNull WebpageMetadata metadata);

        /**
         * Called when the page is finished loading
         *
         * @param metadata The data describing the webpage
         */
        void onPageFinished(@androidx.annotation.NonNull WebpageMetadata metadata);

        /**
         * Called when the page reaches the bottom of the viewable actual contents
         *
         * @param metadata The data describing the webpage
         */
        void onScrolledToBottom(@androidx.annotation.NonNull WebpageMetadata metadata);

        /**
         * Called when the a page failed to load or a HTTP error occurred.
         * See the override methods in WebViewClient for details.
         *
         * @param metadata The data describing the webpage
         */
        void onPageError(@androidx.annotation.NonNull WebpageMetadata metadata);
        /**
         * Called when the a page failed to load because of a lack of connection
         * See the override methods in WebViewClient for details.
         *
         * @param metadata The data describing the webpage
         */
        void onPageTimeout(@androidx.annotation.NonNull WebpageMetadata metadata);

        /**
         * Called when a positive vertical scroll is made
         *
         * @param metadata The data describing the webpage
         */
        void onScrolledDown(@androidx.annotation.NonNull WebpageMetadata metadata);

        /**
         * Called when a negative vertical scroll is made
         *
         * @param metadata The data describing the webpage
         */
        void onScrolledUp(@androidx.annotation.NonNull WebpageMetadata metadata);
    }
    /**
     * True from onPageStarted until the page finishes or the first error is reported. Error
     * callbacks and the scrolled-to-bottom check read it.
     */
    private boolean pageLoading;
    private ObservationListener observationListener;
    private boolean openLinksInNewBrowser = false;

    private WebpageMetadata metadata;
    /**
     * A positive direction asks canScrollVertically whether the view can still scroll down.
     */
    private static final int SCROLL_DOWN_DIRECTION = 1;

    private AlertDialog deepLinkDialog;


    /**
     * Every constructor installs the client. Setting another WebViewClient later replaces it and
     * stops all listener callbacks.
     */
    public ObservableWebView(final Context context) {
        super(context);

        setUpClient();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Passing null clears any listener left over from an earlier load.
        loadData(data, mimeType, encoding, null);
    }

    @Override
    public void loadUrl(String url) {
        // Passing null clears any listener left over from an earlier load.
        loadUrl(url, (ObservationListener) null);
    }

    /**
     * Loads the given data into the WebView using a 'data' scheme URL, using the provided MIME
     * type and encoding, with an observationListener to watch over the different states of the page
     */
    public void loadData(final String data, final String mimeType, final String encoding,
                         @Nullable ObservationListener observationListener) {

        this.metadata = new WebpageMetadata(data);
        this.observationListener = observationListener;

        super.loadData(data, mimeType, encoding);
    }

    /**
     * Loads the given URL with optional additional HTTP headers, and sets the observation listener
     */
    public void loadUrl(String url, @Nullable ObservationListener observationListener) {

        this.metadata = new WebpageMetadata(url);
        this.observationListener = observationListener;

        // check if device locale is set to Haitian Creole
        if (Locale.getDefault().toString().equals("fr_HT")) {
            // add additional header indicator so server knows to load developed HT_US site
            Map<String, String> additionalParams = new HashMap<>();
            additionalParams.put("Accept-Language", "ht-US");
            super.loadUrl(url, additionalParams);
        } else {
            // Any other locale, including other French regions or one with a script tag such as
            // fr_HT_#Latn, loads without the extra header.
            super.loadUrl(url);
        }
    }

    public ObservableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setUpClient();
    }

    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setUpClient();
    }

    private void setUpClient() {
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                // Set even without a listener, so error filtering applies to every load.
                pageLoading = true;
                if (observationListener != null) {
                    // Provide the metadata again since some new title may have been provided by a new URL
                    metadata = new WebpageMetadata(url, webView.getTitle());
                    observationListener.onPageStarted(metadata);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                if (metadata != null) {
                    metadata.setTitle(webView.getTitle());
                }
                pageLoading = false;

                if (observationListener != null) {
                    observationListener.onPageFinished(metadata);
                    // The check waits one second after finish so content can lay out. A page too
                    // short to scroll is then reported as read to the bottom, which
                    // onScrollChanged alone would never report.
                    new Handler().postDelayed(() -> this.checkScrolledToBottom(webView), 1000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
                super.onReceivedError(view, request, webResourceError);

                // Host lookup and connection failures count as a timeout. Every other error,
                // including one for a subresource, reports a page error.
                switch (webResourceError.getErrorCode()){
                    case WebViewClient.ERROR_HOST_LOOKUP:
                    case ERROR_CONNECT:
                        notifyPageTimeout();
                        break;
                    default:
                        notifyPageError();
                        break;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                notifyPageError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

                notifyPageError();
            }

            private void notifyPageError() {
                // Only the first error of a load reaches the listener. Clearing pageLoading drops
                // later errors and any that arrive after the page finished.
                if (pageLoading) {
                    if (observationListener != null) {
                        observationListener.onPageError(metadata);
                    }

                    pageLoading = false;
                }
            }

            private void notifyPageTimeout() {
                if (pageLoading) {
                    if (observationListener != null) {
                        observationListener.onPageTimeout(metadata);
                    }

                    pageLoading = false;
                }
            }

            private void checkScrolledToBottom(WebView webView) {
                boolean atTheBottom = !webView.canScrollVertically(SCROLL_DOWN_DIRECTION);
                if (atTheBottom && metadata != null && observationListener != null) {
                    observationListener.onScrolledToBottom(metadata);
                }
            }
        });
    }

    private boolean handleUrl(WebView view, String url) {
        // The first matching rule wins, so the order of these checks matters. Returning true keeps
        // the WebView from loading the URL itself, and false lets it load normally.
        if (url.endsWith(".pdf") && !url.contains("docs.google.com")) {
            try {
                view.loadUrl("http://docs.google.com/viewer?url=" + URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LoggingUtil.logException(e);

                // false lets the WebView load the PDF URL unchanged.
                return false;
            }
            return true;
        }

        // This matches only URLs whose scheme is mailto.
        if (MailTo.isMailTo(url)) {
            // The original URL has special characters which we need to process before converting to Uri
            MailTo mailTo = MailTo.parse(url);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo.getTo() });
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            emailIntent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
            emailIntent.setType("message/rfc822");
            getContext().startActivity(Intent.createChooser(emailIntent, "Send Email Using: "));
            return true;
        }

        if (url.contains("applink")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Chrome is tried first. If that launch throws, the same intent goes to any app that
            // handles it.
            intent.setPackage("com.android.chrome");
            try {
                getContext().startActivity(intent);
            } catch (Throwable ex) {
                intent.setPackage(null);
                getContext().startActivity(intent);
            }
            return true;
        }

        // A valid deep link goes to MainActivity, which receives the parsed URI as intent data.
        DeepLink deepLink = new DeepLink(Uri.parse(url));
        if (deepLink.isValid()) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setData(deepLink.getUri());
            getContext().startActivity(intent);
            return true;
        }

        if (url.contains("sampleapp://createreminder")) {
            showDeepLinkDialog(url);
            return true;
        } else if (url.startsWith("telprompt:")) {
            // Strip "prompt" so the dialer receives a plain tel: URI
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // For example, "telprompt:5551234" becomes "tel:5551234", which opens the dialer
            // without placing the call.
            intent.setData(Uri.parse(url.replace("prompt", "")));
            getContext().startActivity(intent);
            return true;
        }

        // Only links other than the page's own original URL leave for ArticleActivity. The
        // original URL keeps loading here.
        if (openLinksInNewBrowser && !url.equals(view.getOriginalUrl())) {
            Article article = UrlToArticleConverter.toArticle(url);
            Intent intentToArticle = new Intent(getContext(), ArticleActivity.class);
            intentToArticle.putExtra("extra_article", article);
            intentToArticle.putExtra("extra_external_web_browsing", true);

            getContext().startActivity(intentToArticle);
            return true;
        }

        return false;
    }

    private Unit buildDeepLinkDialog(@NonNull String receivedValue, @NonNull AlertDialog.Builder dialogBuilder) {
        dialogBuilder.setTitle(R.string.deeplink_title);
        dialogBuilder.setMessage(R.string.deeplink_body);

        dialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> launchReminderScheduling(receivedValue, dialog, which));
        dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
        dialogBuilder.create();
        dialogBuilder.show();
        return null;
    }


    private void launchReminderScheduling(@NonNull String receivedValue,
                                          DialogInterface dialog, int id) {
        PatientReminder basicReminder = PatientReminderUtil.getBasicReminder(Uri.parse(receivedValue));
        Intent intent = ReminderSchedulingActivity.getStartingIntent(getContext(), basicReminder);
        getContext().startActivity(intent);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void showDeepLinkDialog(String receivedValue) {
        // At most one reminder dialog is shown at a time. Requests that arrive while it is showing
        // are dropped.
        if (deepLinkDialog == null || !deepLinkDialog.isShowing()) {
            deepLinkDialog = DialogUtilsKt.alertDialog(getContext(), (dialogBuilder) -> {
                buildDeepLinkDialog(receivedValue, dialogBuilder);
                return null;
            });
        }
    }

    /*
    Exposing loadDataWithBaseURL here, and handling listener registration
    */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl, ObservationListener listener) {
        // Unlike the other load methods, this one does not replace metadata, and it sets the
        // listener after the load begins.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

        this.observationListener = listener;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Check if at the bottom of the page
        if (t == computeVerticalScrollRange() - getHeight()) {
            if (!pageLoading && observationListener != null) {
                observationListener.onScrolledToBottom(metadata);
            }
        }

        if (observationListener != null) {
            int scrollDelta = t - oldt;

            // Any change fires a direction callback. For example, t of 500 after 490 calls
            // onScrolledDown, while no change fires nothing.
            if (scrollDelta != 0) {
                if (scrollDelta < 0) {
                    observationListener.onScrolledUp(metadata);

                } else if (scrollDelta > 0) {
                    observationListener.onScrolledDown(metadata);
                }
            }
        }
    }

    public void setOpenLinksInNewBrowser(boolean openInNewBrowser) {
        openLinksInNewBrowser = openInNewBrowser;
    }


    /**
     * Generates a share intent for the Original URL the WebView is loaded at
     *
     * @return - An intent for the content in the WebView, i.e. the URL
     */
    public Intent setUpShareURL(){
        // getOriginalUrl is null before any page has loaded, so the intent can then carry a null
        // text extra.
        String urlString = getOriginalUrl();
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, urlString);

        return shareIntent;
    }
}
