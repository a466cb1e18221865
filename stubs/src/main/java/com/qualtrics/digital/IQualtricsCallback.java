// Stand-in for the Qualtrics Digital SDK (com.qualtrics.digital), which no registry here serves.
// Own code written from the app's call sites: receives the result of evaluateIntercept.
package com.qualtrics.digital;

public interface IQualtricsCallback {
    void run(TargetingResult targetingResult);
}
