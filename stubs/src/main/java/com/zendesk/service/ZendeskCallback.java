// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support, com.zendesk.service), which
// no registry here serves. Own code written from the app's call sites. The answer to an
// asynchronous call.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
