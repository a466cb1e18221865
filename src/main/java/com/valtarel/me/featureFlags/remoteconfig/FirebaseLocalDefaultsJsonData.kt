/*
 * Holds the built-in default JSON for each feature flag and hands it out as one map from flag name
 * to JSON text. Each document has one top-level object per platform, "android" and "iOS". Each of
 * those holds a "v1" object whose keys match FirebaseRemoteConfigPlatform and
 * FirebaseRemoteConfigSchema, so the text can be read into those types. Callers reach the whole
 * set only through getAllLocalFlagsJsonStrings.
 */
package com.valtarel.me.featureFlags.remoteconfig

/**
 * Raw strings let the JSON go in without escaping; an empty "app_sku_overrides" object reads as an
 * empty map, leaving only the platform "version" set.
 */
const val testFlagJson = """
{
  "android": {
    "v1": {
      "version": "7.22.0",
      "app_sku_overrides": {}
    }
  },
  "iOS": {
    "v1": {
      "version": "7.22.0",
      "app_sku_overrides": {}
    }
  }
}
"""

const val day1ActivationFlowMappingJson = """
{
  "android": {
    "v1": {
      "version": "8.2.0",
      "app_sku_overrides": {}
    }
  },
  "iOS": {
    "v1": {
      "version": "8.2.0",
      "app_sku_overrides": {}
    }
  }
}
"""

const val doneScreenContactInfoMappingJson = """
{
  "android": {
    "v1": {
      "version": "8.3.0",
      "app_sku_overrides": {}
    }
  },
  "iOS": {
    "v1": {
      "version": "8.3.0",
      "app_sku_overrides": {}
    }
  }
}
"""

const val newSSOSegmentationJson = """
{
  "android": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {}
    }
  },
  "iOS": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {}
    }
  }
}
"""

const val progressScreenHealthTrackersMappingJson = """
{
  "android": {
    "v1": {
      "version": "8.4.0",
      "app_sku_overrides": {}
    }
  },
  "iOS": {
    "v1": {
      "version": "8.4.0",
      "app_sku_overrides": {}
    }
  }
}
"""

/**
 * Here "app_sku_overrides" pairs the SKU name "BCBS Planner" with its own version string, "8.4.3",
 * alongside the platform-wide "version".
 */
const val day1ComeBackLaterMappingJson = """
{
  "android": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {
        "BCBS Planner": "8.4.3"
      }
    }
  },
  "iOS": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {
        "BCBS Planner": "8.4.3"
      }
    }
  }
}
"""

const val day1SkipCareProgramsMappingJson = """
{
  "android": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {
        "BCBS Planner": "8.4.3"
      }
    }
  },
  "iOS": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {
        "BCBS Planner": "8.4.3"
      }
    }
  }
}
"""

/**
 * The two platforms need not share a version: android reads "8.5.0" while iOS reads "1008.5.0".
 */
const val settingsReorgMappingJson = """
{
  "android": {
    "v1": {
      "version": "8.5.0",
      "app_sku_overrides": {}
    }
  },
  "iOS": {
    "v1": {
      "version": "1008.5.0",
      "app_sku_overrides": {}
    }
  }
}
"""

/**
 * Only the android side lists a SKU entry; the blank line inside the iOS object still leaves a
 * valid empty JSON object.
 */
const val requiredLockScreenJson = """
{
  "android": {
    "v1":{
         "version":"1000.0.0",
         "app_sku_overrides":{
            "PriorityHealth":"7.23.1"
         }
      }
  },
  "iOS": {
    "v1": {
      "version": "1000.0.0",
      "app_sku_overrides": {
        
      }
    }
  }
}
"""

/**
 * This is the only default with "associated_properties". It sets two of the three
 * FirebaseRemoteAssociatedProperties keys and omits "debounce_duration_milliseconds", so that
 * field gets no value from this default.
 */
const val medSearchMappingJson = """
{
  "android": {
    "v1": {
      "version": "8.4.0",
      "app_sku_overrides": {},
      "associated_properties": {
        "minimum_character_limit": 3,
        "results_size": 50
      }
    }
  },
  "iOS": {
    "v1": {
      "version": "8.4.0",
      "app_sku_overrides": {},
      "associated_properties": {
        "minimum_character_limit": 3,
        "results_size": 50
      }
    }
  }
}
"""

const val healthConnectMappingJson = """
{
    "android": {
        "v1": {
            "version": "8.5.0",
            "app_sku_overrides": {
     
            }
        }
    },
    "iOS": {
        "v1": {
            "version": "1000.0.0",
            "app_sku_overrides": {
                
            }
        }
    }
}
"""

/**
 * Keys are exact flag names, and two of them use spaces rather than underscores, so any lookup
 * must match them character for character.
 */
private val flagJsonStrings = mapOf(
    "SSO_Segmentation" to newSSOSegmentationJson,
    "Test_Flag" to testFlagJson,
    "Required_Lock_Screen" to requiredLockScreenJson,
    "Day_1_Activation_Flow" to day1ActivationFlowMappingJson,
    "Android_Health_Connect" to healthConnectMappingJson,
    "Done_Screen_Contact_Info" to doneScreenContactInfoMappingJson,
    "CPBE_Progress_Screen_Health_Trackers" to progressScreenHealthTrackersMappingJson,
    "Medication_Search" to medSearchMappingJson,
    "Day 1 Come Back Later" to day1ComeBackLaterMappingJson,
    "Day 1 Skip Care Programs" to day1SkipCareProgramsMappingJson,
    "Settings_Reorg" to settingsReorgMappingJson,
    )

/**
 * Returns the same read-only map, built once when the file loads, rather than a fresh copy on each
 * call.
 */
fun getAllLocalFlagsJsonStrings(): Map<String, String> {
    return flagJsonStrings
}
