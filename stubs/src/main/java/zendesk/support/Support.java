// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support, com.zendesk.service), which
// no registry here serves. Own code written from the app's call sites. The Support singleton: gives
// the provider store once it has been initialised with an initialised Zendesk.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        providerStore = zendesk.isInitialized() ? new ProviderStore(zendesk) : null;
    }

    /** Null until init has run with an initialised Zendesk. */
    public ProviderStore provider() {
        return providerStore;
    }
}
