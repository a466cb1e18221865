/*
 * Caches custom survey configurations as JSON records in StorageManager under one data type,
 * matched by the id inside the parsed JSON. get parses each stored record to find the first whose
 * id matches and returns that configuration. post adds a new synced record only when no stored
 * record already parses to the same id, so a stored configuration is never replaced.
 */
package com.valtarel.me.survey.data.source.local

import com.google.gson.JsonSyntaxException
import com.valtarel.me.WellframeApplication
import com.valtarel.me.networking.BaseController
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.survey.data.CustomSurveyConfiguration

class CustomSurveysLocalDataSource {
    companion object {
        fun get(id: String): CustomSurveyConfiguration? {
            // With no stored records of this type, the elvis returns null before any parsing.
            val storedRecords = StorageManager.getStorageManager(WellframeApplication.instance)
                .findAllRecordsByDataType(StorageManager.DATA_TYPE_CUSTOM_SURVEY_CONFIGURATION)
                ?: return null

            val existingRecord = storedRecords.firstOrNull { configuration ->
                id == try {
                    BaseController.GSON.fromJson(configuration.data, CustomSurveyConfiguration::class.java)?.id
                } catch (gsonException: JsonSyntaxException) {
                    null
                }
            }
            // The matched record is parsed a second time here to build the returned object.
            return existingRecord?.let { BaseController.GSON.fromJson( it.data, CustomSurveyConfiguration::class.java) }
        }

        fun post(customSurveyConfiguration: CustomSurveyConfiguration) {
            val storageManager = StorageManager.getStorageManager(WellframeApplication.instance)
            val serializedCustomSurveysConfig = BaseController.GSON.toJson(customSurveyConfiguration)

            val storageRecords = storageManager.findAllRecordsByDataType(StorageManager.DATA_TYPE_CUSTOM_SURVEY_CONFIGURATION)
            val existingRecord = storageRecords.firstOrNull { record ->
                val configuration: CustomSurveyConfiguration? = try {
                    BaseController.GSON.fromJson(
                        record.data ?: return@firstOrNull false,
                        CustomSurveyConfiguration::class.java
                    )
                } catch (gsonException: JsonSyntaxException) {
                    return@firstOrNull false
                }
                configuration?.id == customSurveyConfiguration.id
            }

            // If the id is already stored, nothing is written and the new configuration is
            // dropped.
            if (existingRecord == null) {
                storageManager.createSyncedRecord(StorageManager.DATA_TYPE_CUSTOM_SURVEY_CONFIGURATION, serializedCustomSurveysConfig)
            }
        }
    }
}
