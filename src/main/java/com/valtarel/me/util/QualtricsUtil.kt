/*
 * Maps an environment name to a brand id and a project id by comparing it, ignoring case, with
 * each environment's display name. Production and UAT get the production values. Staging, QA,
 * demo, training and any unmatched name all get the QA values.
 */
package com.valtarel.me.util

class QualtricsUtil {
  companion object {
    /**
     * For example, "uat" returns the first brand, while a misspelled name falls through to the QA
     * brand.
     */
    fun getBrandId(env: String): String {
      return if (env.equals(WellframeEnvironment.PRODUCTION.displayName, true)
        || env.equals(WellframeEnvironment.UAT.displayName, true)
      ) {
        "examplebrand"
      } else if (env.equals(WellframeEnvironment.STAGING.displayName, true)
        || env.equals(WellframeEnvironment.QA.displayName, true)
        || env.equals(WellframeEnvironment.DEMO.displayName, true)
        || env.equals(WellframeEnvironment.TRAINING.displayName, true)
      ) {
        "examplebrandqa"
      } else {
        "examplebrandqa"
      }
    }

    fun getProjectId(env: String): String {
      return if (env.equals(WellframeEnvironment.PRODUCTION.displayName, true)
        || env.equals(WellframeEnvironment.UAT.displayName, true)
      ) {
        "PROJECT_ID_PRODUCTION"
      } else if (env.equals(WellframeEnvironment.STAGING.displayName, true)
        || env.equals(WellframeEnvironment.QA.displayName, true)
        || env.equals(WellframeEnvironment.DEMO.displayName, true)
        || env.equals(WellframeEnvironment.TRAINING.displayName, true)
      ) {
        "PROJECT_ID_QA"
      } else {
        "PROJECT_ID_QA"
      }
    }
  }

}
