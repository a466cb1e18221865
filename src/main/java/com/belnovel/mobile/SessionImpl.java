/*
 * Implements the user session: it validates and switches the logged-in user, forwards records to
 * that user's session queue, and relays queue outcomes to the app's listener. It registers itself
 * as the queue's listener on construction and again after each login. Queue errors and processed
 * records therefore come back through onError and onRecordProcessed, which post the listener
 * callbacks to the main executor. An HTTP 401 reported through onError ends the session, which
 * logs the user out and gives connection listeners the records still queued.
 */
package com.belnovel.mobile;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

final class SessionImpl extends Session implements QueueListener {
    @Override public void submitRecord(@NonNull Record record) {
        submitRecord(record, null);
    }

    @Override public void submitRecord(@NonNull Record record, @Nullable Bitmap image) {
        // A null user component means nobody is logged in; the failure goes through onError so the
        // listener still hears about this record.
        if (appComponent.getUserComponent() == null) {
            onError(record, new InvalidUserException("Invalid User"));
            return;
        }

        // The default user is rejected before queueing, using the same error path.
        if (appComponent.getUserComponent().getUser().equals(User.DEFAULT_USER)) {
            BelnovelLog.w("Default User cannot perform this action");
            onError(record, new InvalidUserException("Default User cannot perform this action"));
            return;
        }

        appComponent.getUserComponent().getSessionQueue().queueRecord(record, image);
    }

    SessionImpl(@NonNull AppComponent appComponent) {
        super(appComponent);
        BelnovelLog.i("Loaded Belnovel user session");

        // Only possible when a user is already logged in at construction; otherwise the listener
        // is set in startSessionWithUser.
        if (appComponent.getUserComponent() != null) {
            appComponent.getUserComponent().getSessionQueue().setQueueListener(this);
        }
    }

    @Override public void endSession() {
        if (appComponent.getUserComponent() != null) {
            final User user = appComponent.getUserComponent().getUser();
            // The user and the queued records are read before logoutUser, and getQueuedRecords
            // returns a copied list, so stopped listeners get the session's last state.
            final List<Record> records = appComponent.getUserComponent().getSessionQueue().getQueuedRecords();
            appComponent.logoutUser();

            // Called on the current thread, unlike onSessionStarted, which is posted to the main
            // executor.
            for (SessionConnectionListener listener : connectionListeners) {
                listener.onSessionStopped(user, records);
            }
        }
    }

    @NotNull @Override public List<Record> getQueuedRecords() {
        if (appComponent.getUserComponent() != null) {
            return appComponent.getUserComponent().getSessionQueue().getQueuedRecords();
        }

        // With no user this returns an empty list rather than null.
        return Collections.emptyList();
    }

    @Override public void onError(final Record record, final Throwable e) {
        final SessionListener listener = sessionListener.get();
        // The listener is read once into a local, so the posted task uses the same one that passed
        // the null check.
        if (listener != null && !callbacksAreSilenced()) {
            appComponent.getMainExecutor().execute(() -> listener.didFailToSubmitRecord(record, new Error(e)));
        }

        // Only a 401 ends the session; for example, a 401 from a record upload both notifies the
        // listener and logs the user out, while a 500 only notifies.
        if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            endSession();
        }
    }

    @Override public void onRecordProcessed(final Record record) {
        final SessionListener listener = sessionListener.get();
        if (listener != null && !callbacksAreSilenced()) {
            appComponent.getMainExecutor().execute(() -> listener.didSubmitRecord(record));
        }
    }

    @Override public void startSessionWithUser(@NonNull final User user) {
        // Credentials are checked before the current session is touched, so an invalid user leaves
        // it as it was.
        if (!hasValidURLCredentials(user)) {
            throw new InvalidUserException("Invalid user credentials", user);
        }

        // Switching to a different user ends the old session first, so its connection listeners
        // get onSessionStopped; logging in again with an equal user skips this.
        if (appComponent.getUserComponent() != null && !appComponent.getUserComponent().getUser().equals(user)) {
            endSession();
        }

        appComponent.loginUser(user);

        if (appComponent.getUserComponent() != null) {
            // Set again after login so the logged-in user's queue reports to this session.
            appComponent.getUserComponent().getSessionQueue().setQueueListener(this);
        }

        appComponent.getMainExecutor().execute(() -> {
           for (SessionConnectionListener listener : Collections.unmodifiableSet(connectionListeners)) {
               if (listener != null) {
                   listener.onSessionStarted(user);
               }
           }
        });
    }

    @Override public void submitRecords(@NonNull Collection<Record> records) {
        BelnovelLog.d("submitted records size is " + records.size());
        if (appComponent.getUserComponent() != null) {
            // For the default user the records are not queued and no error is reported, unlike
            // submitRecord.
            if (!User.DEFAULT_USER.equals(appComponent.getUserComponent().getUser())) {
                appComponent.getUserComponent().getSessionQueue().queueRecords(records);
            }
            BelnovelLog.d("Queued records size is " + appComponent.getUserComponent().getSessionQueue().getQueuedRecords().size());
        } else {
            // With no user, each record gets its own error callback.
            for (Record record : records) {
                onError(record, new InvalidUserException("Invalid User"));
            }
        }
    }
}
