// Stand-in for the Pendo analytics SDK (sdk.pendo.io), which no registry here serves. Own code
// written from the app's call sites: the init-phase callback that Pendo.setup reports to.
package sdk.pendo.io;

public interface PendoPhasesCallbackInterface {
    void onInitComplete();

    void onInitFailed();
}
