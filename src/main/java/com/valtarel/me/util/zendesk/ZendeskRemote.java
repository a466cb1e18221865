/*
 * Sends support tickets through the Zendesk Support SDK as a chain of Bolts tasks. setEnvironment
 * has to run first, because it stores the environment URL and initializes the Zendesk and Support
 * singletons. submitTask then sets an anonymous identity and fetches a request provider on a
 * background executor. It builds a CreateRequest whose subject, description and custom fields
 * depend on the request type and the environment, and hands it to the provider, whose callback
 * completes the returned task. The environment URL decides which of two custom-field ID sets fills
 * the ticket.
 */
package com.valtarel.me.util.zendesk;

import androidx.annotation.NonNull;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.valtarel.me.R;
import com.valtarel.me.WellframeApplication;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.util.Constants.ZendeskCustomFieldIdsForNonPROD;
import com.valtarel.me.util.Constants.ZendeskCustomFieldIdsForPROD;
import com.valtarel.me.util.ResourceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.CustomField;
import zendesk.support.ProviderStore;
import zendesk.support.RequestProvider;
import zendesk.support.Support;

public class ZendeskRemote {
    /**
     * Set only by setEnvironment. buildRequest calls equals on it, so a submit before
     * setEnvironment throws inside the task and the task fails.
     */
    private String environmentUrl;
    private static ZendeskRemote instance;
    /**
     * Cached pool shared by all submissions. It runs the provider lookup and the request building,
     * and creates threads on demand.
     */
    @NonNull private static final Executor executor = Executors.newCachedThreadPool();

    /**
     * Fixed app name placed in both ticket subjects.
     */
    private String getAppName(){
        return "CareCompanion";
    }


    private ZendeskRemote() {

    }

    /**
     * Example: ONBOARDING with full name N gives the subject "Onboarding support request for the
     * <app name> App from N". The ticket message resource is formatted with " N" (leading space),
     * the source screen and the store name, in that order.
     */
    private CreateRequest buildRequest(final RequestType requestType,
                                            HelpRequestData helpRequestData,
                                            ResourceProvider resourceProvider,
                                            ProgramUser preLoginUser) throws Exception {
        CreateRequest request = new CreateRequest();
        List<CustomField> fields = new ArrayList<>();
        // A request type with no case here leaves subject and description unset and sends an empty
        // field list.
        switch (requestType) {
            case ONBOARDING:
                request.setSubject("Onboarding support request for the " + getAppName() + " App from " + helpRequestData.getFullName());
                request.setDescription(
                        String.format(
                                resourceProvider.getString(R.string.zendesk_ticket_message),
                                String.format(" %s", helpRequestData.getFullName()),
                                helpRequestData.getSourceScreen(),
                                helpRequestData.getAppStoreName()
                        )
                );
                // Only an exact match with this one fixed URL selects the PROD field IDs through
                // the Legacy method. Any other URL uses the NonPROD IDs.
                if (this.environmentUrl.equals("https://helpdesk.example")){
                    addLegacyOnboardingFields(helpRequestData, fields, preLoginUser);
                }else{
                    addOnboardingFields(helpRequestData, fields, preLoginUser);
                }
                break;
            case ACCOUNT_DELETION:
                request.setSubject("Delete Account Request for " + getAppName() + " app from " + helpRequestData.getFullName());
                // The deletion body resource is filled with the full name first, then the app_name
                // resource.
                request.setDescription(
                        String.format(
                                resourceProvider.getString(R.string.delete_account_support_title_body),
                                helpRequestData.getFullName(),
                                resourceProvider.getString(R.string.app_name)
                        )
                );
                if (this.environmentUrl.equals("https://helpdesk.example")){
                    addLegacyAccountDeletionFields(helpRequestData, fields, preLoginUser);
                }else{
                    addAccountDeletionFields(helpRequestData, fields, preLoginUser);
                }
                break;
        }
        request.setCustomFields(fields);
        return request;
    }

    /**
     * Turns the callback-style createRequest into a task. task.getResult() is the CreateRequest
     * built by the previous step, and the returned task stays pending until RequestCallback sets a
     * result or an error.
     */
    private Task submitRequest(final RequestProvider provider, final Task<CreateRequest> task) throws Exception {
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        provider.createRequest(task.getResult(), new RequestCallback(this, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    @NonNull
    public static ZendeskRemote getInstance() {
        if (instance == null) {
            instance = new ZendeskRemote();
        }
        return instance;
    }


    /**
     * Replaces the global Zendesk identity with an anonymous one made from the requester's name
     * and email, so it applies to later requests until the next call. Returns null when the
     * Support provider store is null.
     */
    private static RequestProvider prepareRequestProvider(@NonNull final HelpRequestData helpRequestData) throws Exception {
        Zendesk.INSTANCE.setIdentity(
                new AnonymousIdentity.Builder()
                        .withNameIdentifier(helpRequestData.getFullName())
                        .withEmailIdentifier(helpRequestData.getEmail())
                        .build());
        ProviderStore provider = Support.INSTANCE.provider();
        return provider != null ? provider.requestProvider() : null;
    }

    /**
     * Reached only when the provider lookup succeeded, because onSuccessTask skips it on failure.
     * It passes the looked-up provider into the build-and-send chain.
     */
    private Task onProviderReady(@NonNull HelpRequestData helpRequestData, @NonNull ResourceProvider resourceProvider, @NonNull RequestType requestType, ProgramUser preLoginUser, Task<RequestProvider> providerTask) throws Exception {
        return submitRequestTask(providerTask.getResult(), helpRequestData, resourceProvider, requestType, preLoginUser);
    }

    /**
     * Device fields come from helpRequestData, while requester name, email, phone, member ID and
     * access code come from preLoginUser, so preLoginUser must be non-null. The name joins first
     * and last with one space, so "A" and "B" give "A B".
     */
    private void addAccountDeletionFields(@NonNull HelpRequestData helpRequestData, List<CustomField> fields, ProgramUser preLoginUser) {
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.LANGUAGE), helpRequestData.getLanguage()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.APP_VERSION), helpRequestData.getAppVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DEVICE_TYPE), helpRequestData.getDeviceType()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DEVICE_VERSION), helpRequestData.getDeviceVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DEVICE_ID), helpRequestData.getDeviceId()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.REQUESTER_NAME), preLoginUser.getFirstName()+" "+preLoginUser.getLastName()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.REQUESTER_EMAIL), preLoginUser.getEmail()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.REQUESTER_PHONE_NUMBER), preLoginUser.getPhoneNumber()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.MEMBER_ID), preLoginUser.getMemberId()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.ACCESS_CODE), preLoginUser.getVerificationCode()));
    }

    /**
     * Same ten fields as addAccountDeletionFields, keyed by the PROD ID set.
     */
    private void addLegacyAccountDeletionFields(@NonNull HelpRequestData helpRequestData, List<CustomField> fields, ProgramUser preLoginUser) {
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.LANGUAGE), helpRequestData.getLanguage()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.APP_VERSION), helpRequestData.getAppVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DEVICE_TYPE), helpRequestData.getDeviceType()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DEVICE_VERSION), helpRequestData.getDeviceVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DEVICE_ID), helpRequestData.getDeviceId()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.REQUESTER_NAME), preLoginUser.getFirstName()+" "+preLoginUser.getLastName()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.REQUESTER_EMAIL), preLoginUser.getEmail()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.REQUESTER_PHONE_NUMBER), preLoginUser.getPhoneNumber()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.MEMBER_ID), preLoginUser.getMemberId()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.ACCESS_CODE), preLoginUser.getVerificationCode()));
    }

    /**
     * Unlike deletion, requester name, email and phone come from helpRequestData here. The later
     * fields are added only when their source is present.
     */
    private void addOnboardingFields(HelpRequestData helpRequestData, List<CustomField> fields, ProgramUser preLoginUser) {
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.LANGUAGE), helpRequestData.getLanguage()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.APP_VERSION), helpRequestData.getAppVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DEVICE_TYPE), helpRequestData.getDeviceType()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DEVICE_VERSION), helpRequestData.getDeviceVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DEVICE_ID), helpRequestData.getDeviceId()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.REQUESTER_NAME), helpRequestData.getFullName()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.REQUESTER_EMAIL), helpRequestData.getEmail()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.REQUESTER_PHONE_NUMBER), helpRequestData.getPhoneNumber()));

        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.DOB), helpRequestData.getDateOfBirth()));
        if (helpRequestData.getMemberID() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.MEMBER_ID), helpRequestData.getMemberID()));
        }
        if (helpRequestData.getInvitedBy() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.INVITED_BY), helpRequestData.getInvitedBy()));
        }
        // getAccessCode must be non-null because isEmpty is called on it. An empty code adds no
        // field.
        if (!helpRequestData.getAccessCode().isEmpty()) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.ACCESS_CODE), helpRequestData.getAccessCode()));
        }
        // When both the typed access code and the verification code are present, two ACCESS_CODE
        // entries are added, with the typed code first.
        if (preLoginUser.getVerificationCode() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.ACCESS_CODE), preLoginUser.getVerificationCode()));
        }
        if (preLoginUser.getState() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.STATE_OF_RESIDENCE), preLoginUser.getState()));
        }
        // The hospital ID is added only when both the hospital and its ID are non-null, and it is
        // sent as its toString text.
        if (preLoginUser.getHospital() != null) {
            if(preLoginUser.getHospital().getId() != null) {
                fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.HOSPITAL_ID), preLoginUser.getHospital().getId().toString()));
            }
        }
        // Example: a non-null caregiver or account type 1 gives "caregiver". A null caregiver with
        // type 0 gives "self". A null caregiver with type 2 and nothing selected adds no status
        // field.
        if (preLoginUser.getCaregiver() != null || preLoginUser.getAccountType() == 1){
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.CAREGIVER_STATUS), "caregiver"));
        }else if (preLoginUser.getAccountTypeSelected() || preLoginUser.getAccountType() == 0){
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForNonPROD.CAREGIVER_STATUS), "self"));
        }
    }

    /**
     * Mirrors addOnboardingFields with the PROD ID set. Both fill the same fields under the same
     * conditions.
     */
    private void addLegacyOnboardingFields(@NonNull HelpRequestData helpRequestData, List<CustomField> fields, ProgramUser preLoginUser) {
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.LANGUAGE), helpRequestData.getLanguage()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.APP_VERSION), helpRequestData.getAppVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DEVICE_TYPE), helpRequestData.getDeviceType()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DEVICE_VERSION), helpRequestData.getDeviceVersion()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DEVICE_ID), helpRequestData.getDeviceId()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.REQUESTER_NAME), helpRequestData.getFullName()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.REQUESTER_EMAIL), helpRequestData.getEmail()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.REQUESTER_PHONE_NUMBER), helpRequestData.getPhoneNumber()));
        fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.DOB), helpRequestData.getDateOfBirth()));
        if (helpRequestData.getMemberID() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.MEMBER_ID), helpRequestData.getMemberID()));
        }
        if (helpRequestData.getInvitedBy() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.INVITED_BY), helpRequestData.getInvitedBy()));
        }
        // Here the verification code is added before the typed access code, the reverse of
        // addOnboardingFields.
        if (preLoginUser.getVerificationCode() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.ACCESS_CODE), preLoginUser.getVerificationCode()));
        }
        if (!helpRequestData.getAccessCode().isEmpty()) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.ACCESS_CODE), helpRequestData.getAccessCode()));
        }
        if (preLoginUser.getState() != null) {
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.STATE_OF_RESIDENCE), preLoginUser.getState()));
        }
        if (preLoginUser.getHospital() != null) {
            if(preLoginUser.getHospital().getId() != null) {
                fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.HOSPITAL_ID), preLoginUser.getHospital().getId().toString()));
            }
        }
        if (preLoginUser.getCaregiver() != null || preLoginUser.getAccountType() == 1){
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.CAREGIVER_STATUS), "caregiver"));
        }else if (preLoginUser.getAccountTypeSelected() || preLoginUser.getAccountType() == 0){
            fields.add(new CustomField(Long.valueOf(ZendeskCustomFieldIdsForPROD.CAREGIVER_STATUS), "self"));
        }
    }

    /**
     * Building runs on the shared executor. An exception there, such as a null access code or
     * user, fails the task, so onSuccessTask skips submission and the error reaches the caller.
     */
    @NonNull
    private Task<Void> submitRequestTask(@NonNull final RequestProvider requestProvider, @NonNull final HelpRequestData helpRequestData, @NonNull final ResourceProvider resourceProvider, @NonNull final RequestType requestType, ProgramUser preLoginUser) {
        return Task.call(() -> buildRequest(requestType, helpRequestData, resourceProvider, preLoginUser), executor)
                .onSuccessTask(task -> submitRequest(requestProvider, task));
    }

    /**
     * Supplies environmentUrl for choosing the field set and initializes Zendesk with the
     * application, URL, id and OAuth value, then initializes Support on top of it. A second call
     * replaces the URL and repeats both inits.
     */
    public void setEnvironment(ZendeskEnvironment environment) {
        this.environmentUrl = environment.getUrl();
        Zendesk zendesk = Zendesk.INSTANCE;
        zendesk.init(
                WellframeApplication.getInstance(),
                environment.getUrl(),
                environment.getId(),
                environment.getOauth()
        );
        Support.INSTANCE.init(zendesk);
    }

    /**
     * Two chained stages. A failure in the provider lookup, the build or the send skips the
     * remaining stages, and the returned task ends with that error. On success, RequestCallback
     * completes it with null.
     */
    @NonNull
    public Task<Void> submitTask(@NonNull final HelpRequestData helpRequestData,
                                 @NonNull final ResourceProvider resourceProvider,
                                 @NonNull final RequestType requestType,
                                 @NonNull ProgramUser preLoginUser) {
        return Task.call(() -> prepareRequestProvider(helpRequestData), executor)
                .onSuccessTask(task -> onProviderReady(helpRequestData, resourceProvider, requestType, preLoginUser, task));
    }
}
