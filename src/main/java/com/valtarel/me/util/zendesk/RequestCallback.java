/*
 * Adapts a Zendesk request callback to a Bolts TaskCompletionSource. Success completes the task
 * with a null result, and an error fails it with an ErrorResponseException wrapping the response.
 * The created Request and the stored remote are not read here.
 */
package com.valtarel.me.util.zendesk;

import bolts.TaskCompletionSource;

import com.valtarel.me.networking.ErrorResponseException;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.Request;

class RequestCallback extends ZendeskCallback<Request> {
    final ZendeskRemote remote;
    final TaskCompletionSource source;

    RequestCallback(final ZendeskRemote remote, final TaskCompletionSource source) {
        this.remote = remote;
        this.source = source;
    }

    @Override
    public void onSuccess(Request request) {
        source.setResult(null);
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        source.setError(new ErrorResponseException(errorResponse));
    }
}
