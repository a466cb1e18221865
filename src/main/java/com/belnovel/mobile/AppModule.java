/*
 * Holds the app-wide objects that user components and workers fetch through AppComponent.
 * initialize builds them once from a Configuration: an OkHttpClient that follows redirects in its
 * own interceptor, a Retrofit instance with its two API services, and a UserComponent builder,
 * restoring a stored user if there is one. loginUser and logoutUser then swap the current
 * UserComponent, persist the user, and queue or cancel credential validation through WorkManager.
 * Every getter except getAppContext and getMainExecutor reads state set by initialize, so
 * initialize must run first.
 */
package com.belnovel.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.belnovel.common.GsonUtil;
import com.belnovel.common.BelnovelLog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
final class AppModule implements AppComponent {

    private final @NotNull Context                  appContext;
    private       OkHttpClient                      httpClient;
    private       Configuration                     configuration;
    private       UserComponent                     userComponent;
    private       UserComponent.Builder             userComponentBuilder;
    private       V1ApiService                      v1ApiService;
    private       ValidateCredentialsService        validateCredentialService;

    // Each command is posted to the main looper through a new Handler, so it runs later on the
    // main thread, even when it was submitted from that thread.
    private static final Executor MAIN_EXECUTOR = command -> {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(command);
    };

    //region Getters

    @Override
    public @NotNull SessionStorageImpl getAppStorage() {
        return configuration.getSessionStorage();
    }

    //endregion

    //region Ctor

    AppModule(final Context appContext) {
        // Keeps the application context rather than the context passed in, so the module does not
        // hold a shorter-lived context.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public @NotNull Context getAppContext() {
        return appContext;
    }

    @NonNull
    @Override
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    @NonNull
    @Override
    public Executor getMainExecutor() {
        return MAIN_EXECUTOR;
    }

    @Override
    public @NotNull ExecutorService getTaskExecutor() {
        return configuration.getTaskExecutor();
    }

    @Override
    public @Nullable UserComponent getUserComponent() {
        return userComponent;
    }

    @Override
    public @NotNull UserComponent.Builder getUserComponentBuilder() {
        return userComponentBuilder;
    }

    @NonNull
    @Override
    public V1ApiService getV1ApiService() {
        return v1ApiService;
    }

    @NonNull
    @Override
    public ValidateCredentialsService getValidationService() {
        return validateCredentialService;
    }

    //endregion

    //region Initialization

    private static Retrofit createRetrofit(final OkHttpClient httpClient) {
        // The services share the client built in initialize, so every API call passes through its
        // interceptors; bodies are converted with the shared Gson instance.
        return new Retrofit.Builder()
                .baseUrl("https://mobile.sdk.example/v1/")
            .addConverterFactory(GsonConverterFactory.create(GsonUtil.getInstance()))
            .client(httpClient)
            .build();
    }

    void initialize(final Configuration configuration) {
        // --> Already initialized
        if (this.configuration != null) {
            // A later call with a different Configuration is ignored as well; the first
            // Configuration stays in effect.
            return;
        }

        this.configuration = configuration;

        final OkHttpClient.Builder clientBuilder;
        // Building from the supplied client's newBuilder keeps that client's settings and
        // interceptors, and the ones below are added on top.
        if (configuration.getHttpClient() != null) {
            clientBuilder = configuration.getHttpClient().newBuilder();
        } else {
            clientBuilder = new OkHttpClient.Builder();
        }
        // Automatic redirects are off, so a redirect response reaches the first interceptor, which
        // repeats the request itself.
        clientBuilder
            .followRedirects(false)
            .followSslRedirects(false)
            .addInterceptor(chain -> {
                final Request req = chain.request();
                final Response authenticated = chain.proceed(chain.request());
                // --> Follow the redirect manually
                if (authenticated.isRedirect()) {
                    authenticated.close();
                    final String url = authenticated.header("Location");
                    // A relative Location such as "/v1/next" resolves against the request URL and
                    // keeps its scheme and host; a missing or empty header gives no target.
                    final HttpUrl target = url != null && !url.isEmpty() ? req.url().resolve(url) : null;
                    if (target != null) {
                        // Built from the original request, so method, headers and body carry over
                        // to the new URL, except authorization when the host changes.
                        final Request.Builder redirect = req.newBuilder().url(target);
                        // Authorization is dropped only when the redirect leaves the original
                        // host.
                        if (!target.host().equals(req.url().host())) {
                            redirect.removeHeader("Authorization");
                        }
                        // Only one hop is followed here: this proceed goes on to the later
                        // interceptors, not back into this one, so a second redirect is returned
                        // as it is.
                        return chain.proceed(redirect.build());
                    }
                }
                return authenticated;
            })
            .addInterceptor(new BelnovelApiLogger());
        // Application interceptors run in the order they were added, so the API logger sees the
        // original request and any redirected request separately.
        this.httpClient = clientBuilder.build();

        //region Retrofit/API Services

        final Retrofit retrofit = createRetrofit(httpClient);
        v1ApiService = retrofit.create(V1ApiService.class);
        validateCredentialService = retrofit.create(ValidateCredentialsService.class);

        //endregion

        final User user = configuration.getSessionStorage().getStoredUser();
        userComponentBuilder = UserModule.builder().appComponent(this);

        // With no stored user, the component stays null until loginUser; the builder is kept so
        // later logins can bind a user.
        if (user != null) {
            userComponent = userComponentBuilder.bindUser(user).build();
        }
    }

    // A different user ends the old session first, which clears its session queue; then the new
    // component is built and the user is stored.
    @Override
    public void loginUser(final @NonNull User user) {

        // If we have a current user, log them out otherwise enqueue validation
        if (userComponent != null) {
            // If the new user is already logged in don't logout or enqueue validation
            if (user.equals(userComponent.getUser())) {
                return;
            }
            logoutUser();
        }

        userComponent = userComponentBuilder.bindUser(user).build();
        getAppStorage().storeUser(user);
        BelnovelLog.i("Example Credentials Persisted");

        // The default user is stored but never validated; any other user gets a one-time worker
        // that waits for a network connection.
        if (!User.DEFAULT_USER.equals(user)) {
            BelnovelLog.i("Queueing validate request");
            final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ValidateCredentialsWorker
                .class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
            // With KEEP, a pending "BelnovelLogin" validation stays queued and the new request is
            // dropped.
            WorkManager.getInstance(appContext).enqueueUniqueWork("BelnovelLogin", ExistingWorkPolicy
                .KEEP, workRequest);
        }
    }

    // Cancellation runs even when no user is logged in; WorkRequest.Builder tags each request with
    // its worker class name, so this also cancels validation queued by loginUser.
    @Override
    public void logoutUser() {
        if (userComponent != null) {
            userComponent.getSessionQueue().clear();
            userComponent = null;
            BelnovelLog.i("Example user session ended");
        }
        WorkManager.getInstance(appContext).cancelAllWorkByTag(ValidateCredentialsWorker.class.getName());
    }

    //endregion
}
