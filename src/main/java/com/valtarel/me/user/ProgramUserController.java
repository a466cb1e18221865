/*
 * Wraps the program user repository in Bolts tasks: each public method reads the stored program
 * user on a background thread and maps it to its hospital or status. The repository is fetched
 * from Koin once, when the class first loads.
 */
package com.valtarel.me.user;

import bolts.Task;

import com.valtarel.me.model.Hospital;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.model.Status;

import org.koin.java.KoinJavaComponent;

public class ProgramUserController {

    private static final ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);

    private static Hospital getProgramUserHospital() throws Exception {
        return programUserRepository.getProgramUser().getHospital();
    }

    private static ProgramUser getProgramUser() throws Exception {
        return programUserRepository.getProgramUser();
    }

    private static Status getStatusFromTask(final Task<ProgramUser> task) throws Exception {
        if (task.getResult() == null) {
            return null;
        }
        return task.getResult().getStatus();
    }

    public static Task<Hospital> getHospitalTask() {
        return Task.callInBackground(ProgramUserController::getProgramUserHospital);
    }

    public static Task<Status> getUserStatusTask() {
        // onSuccess runs only if the background read succeeded, so a repository exception leaves
        // the status task faulted. A read that returns no user yields a null status instead.
        return Task.callInBackground(ProgramUserController::getProgramUser).onSuccess(task -> getStatusFromTask(task));
    }
}
