// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support, com.zendesk.service), which
// no registry here serves. Own code written from the app's call sites. Why a call failed.
package com.zendesk.service;

public class ErrorResponse {
    private final int status;
    private final String reason;

    public ErrorResponse(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
