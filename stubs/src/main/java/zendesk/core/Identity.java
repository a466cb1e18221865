// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support, com.zendesk.service), which
// no registry here serves. Own code written from the app's call sites. Who a ticket is raised by.
package zendesk.core;

public interface Identity {
}
