// Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry here serves.
// Own code written from the app's call sites: the outcome of one intercept evaluation.
package com.qualtrics.digital;

public class TargetingResult {
    private final String interceptID;
    private final String surveyUrl;

    TargetingResult(String interceptID, String surveyUrl) {
        this.interceptID = interceptID;
        this.surveyUrl = surveyUrl;
    }

    /** True when the intercept matched and has a survey to show. */
    public boolean passed() {
        return surveyUrl != null;
    }

    public String getInterceptID() {
        return interceptID;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }
}
