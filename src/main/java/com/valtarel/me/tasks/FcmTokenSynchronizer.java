/*
 * Keeps the stored user's Firebase Cloud Messaging token in step with the one Firebase currently
 * issues. synchronize reads the user and asks Firebase for a token only for ENROLLED or REGISTERED
 * users. The completion callback compares that token with the stored one. When none is stored or
 * the two differ, saveToken runs on a new thread: it re-reads the user, sets the token, pushes it
 * with updateFcmTokens and then saves the user.
 */
package com.valtarel.me.tasks;

import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.model.Status;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.LoggingUtil;

import java.util.Objects;

import timber.log.Timber;

public class FcmTokenSynchronizer {

    private ProgramUserRepository repository;

    public FcmTokenSynchronizer(ProgramUserRepository programUserRepository) {
        this.repository = programUserRepository;
    }

    @WorkerThread
    public void synchronize() {
        Timber.d("FcmTokenSynchronizer synchronize");
        ProgramUser programUser = repository.getProgramUser();
        if (programUser != null && (programUser.getStatus() == Status.ENROLLED || programUser.getStatus() == Status.REGISTERED)) {
            // Play Services delivers this listener on the main thread, so handleTokenResult and
            // the thread it spawns both start from there.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> handleTokenResult(programUser, task));
        }
    }

    private void handleTokenResult(ProgramUser user, Task<String> task) {
        if (!task.isSuccessful()) {
            Timber.e("Fetching FCM registration token failed");
            return;
        }

        // Get new FCM registration token
        String token = task.getResult();

        // These two checks never both pass, so at most one upload starts. A stored "a" with a new
        // "a" uploads nothing, while a stored null or "a" with a new "b" uploads once.
        if (user.getFcmToken() == null) {
            uploadTokenInBackground(token);
        }

        if (user.getFcmToken() != null && !Objects.equals(user.getFcmToken(), token)) {
            uploadTokenInBackground(token);
        }
    }

    private void saveToken(String token) {
        // Re-reads the user instead of reusing the one captured in synchronize, so the token goes
        // onto the repository's current copy.
        ProgramUser programUser = repository.getProgramUser();
        if (programUser == null)
            return;

        programUser.setFcmToken(token);
        // If updateFcmTokens throws, saveProgramUser is skipped and the exception is only logged.
        try {
            repository.updateFcmTokens(programUser);
            repository.saveProgramUser(programUser);
        } catch (Exception e) {
            LoggingUtil.logException(e);
        }
    }

    @WorkerThread
    private void uploadTokenInBackground(String token) {
        // Each call starts its own unnamed thread.
        new Thread(()-> saveToken(token)).start();
    }
}
