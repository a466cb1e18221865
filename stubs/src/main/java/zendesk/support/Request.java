// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support, com.zendesk.service), which
// no registry here serves. Own code written from the app's call sites. A raised ticket.
package zendesk.support;

import java.util.Collections;
import java.util.List;

public class Request {
    private final String id;
    private final String subject;
    private final String description;
    private final List<CustomField> customFields;
    private final String requesterName;
    private final String requesterEmail;
    private final String helpDeskUrl;

    Request(String id, String subject, String description, List<CustomField> customFields,
            String requesterName, String requesterEmail, String helpDeskUrl) {
        this.id = id;
        this.subject = subject;
        this.description = description;
        this.customFields = Collections.unmodifiableList(customFields);
        this.requesterName = requesterName;
        this.requesterEmail = requesterEmail;
        this.helpDeskUrl = helpDeskUrl;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getRequesterEmail() {
        return requesterEmail;
    }

    public String getHelpDeskUrl() {
        return helpDeskUrl;
    }
}
