// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support, com.zendesk.service), which
// no registry here serves. Own code written from the app's call sites. createRequest raises the
// ticket under the current identity and hands it to the help desk: by default an in-memory list
// that a test reads (SUBMITTED); a test may plug in another HelpDesk, e.g. one that rejects.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

public class RequestProvider {
    /** Receives raised tickets; returns null to accept one, or the error to answer with. */
    public interface HelpDesk {
        ErrorResponse submit(Request request);
    }

    public static final List<Request> SUBMITTED = new CopyOnWriteArrayList<>();
    public static volatile HelpDesk helpDesk = request -> {
        SUBMITTED.add(request);
        return null;
    };
    private static final AtomicLong nextId = new AtomicLong(1);

    private final Zendesk zendesk;

    RequestProvider(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public void createRequest(CreateRequest createRequest, ZendeskCallback<Request> callback) {
        Identity identity = zendesk.getIdentity();
        if (!(identity instanceof AnonymousIdentity)) {
            if (callback != null) callback.onError(new ErrorResponse(401, "No identity set"));
            return;
        }
        AnonymousIdentity requester = (AnonymousIdentity) identity;
        List<CustomField> fields = createRequest.getCustomFields();
        Request request = new Request(String.valueOf(nextId.getAndIncrement()), createRequest.getSubject(),
                createRequest.getDescription(),
                fields == null ? Collections.<CustomField>emptyList() : fields,
                requester.getName(), requester.getEmail(), zendesk.getZendeskUrl());
        ErrorResponse error = helpDesk.submit(request);
        if (callback == null) return;
        // As the SDK does, the answer reaches the callback later, on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onSuccess(request);
            } else {
                callback.onError(error);
            }
        });
    }
}
