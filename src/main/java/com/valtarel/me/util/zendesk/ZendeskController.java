/*
 * Static entry point that forwards a ticket submission to the shared ZendeskRemote instance and
 * returns its task, which completes with no value once the ticket is created. It has a private
 * constructor, so it cannot be instantiated.
 */
package com.valtarel.me.util.zendesk;

import androidx.annotation.NonNull;

import bolts.Task;

import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.util.ResourceProvider;

public class ZendeskController {
    private ZendeskController() {}


    @NonNull
    public static Task<Void> submitTicketTask(@NonNull final HelpRequestData helpRequestData,
                                              @NonNull final ResourceProvider resourceProvider,
                                              @NonNull final RequestType requestType,
                                              ProgramUser preLoginUser) {
        return ZendeskRemote.getInstance().submitTask(helpRequestData, resourceProvider, requestType, preLoginUser);
    }
}
