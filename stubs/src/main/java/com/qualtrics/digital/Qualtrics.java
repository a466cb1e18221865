// Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry here serves.
// Own code written from the app's call sites: intercepts are evaluated against an in-memory set
// that a test or try registers with registerIntercept (none registered: the intercept does not
// pass), and displayTarget opens the survey URL with an ACTION_VIEW intent.
package com.qualtrics.digital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Qualtrics {
    private static final Qualtrics INSTANCE = new Qualtrics();

    private final Map<String, String> intercepts = new ConcurrentHashMap<>();
    private final Properties properties = new Properties();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String brandId;
    private volatile String projectId;

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initializeProject(String brandId, String projectId, Context context) {
        this.brandId = brandId;
        this.projectId = projectId;
    }

    /** Makes the intercept with this id pass, showing the given survey. */
    public void registerIntercept(String interceptId, String surveyUrl) {
        intercepts.put(interceptId, surveyUrl);
    }

    /** The intercept no longer passes, as after the survey was taken. */
    public void removeIntercept(String interceptId) {
        intercepts.remove(interceptId);
    }

    /**
     * Passes when a project is initialized and the intercept is registered. The result is
     * delivered on the main thread, as the SDK answers asynchronously.
     */
    public void evaluateIntercept(String interceptId, IQualtricsCallback callback) {
        String surveyUrl = interceptId == null || brandId == null || projectId == null ? null : intercepts.get(interceptId);
        TargetingResult result = new TargetingResult(interceptId, surveyUrl);
        mainHandler.post(() -> callback.run(result));
    }

    public boolean displayTarget(Activity activity, String targetUrl, boolean useOverlay) {
        if (targetUrl == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        activity.startActivity(intent);
        return true;
    }

    public Properties getProperties() {
        return properties;
    }
}
