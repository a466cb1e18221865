/*
 * Keeps consent modules and consent signatures as JSON strings in StorageManager records, one data
 * type for each. The read methods fetch every record of a type and parse each one back with the
 * shared GSON instance, returning null when the lookup itself gives null. The patch methods
 * serialize the incoming object and scan the stored records of the same type for a match. They
 * then either overwrite that record's data and update it, or create a new synced record. Modules
 * match on id and signatures on moduleId, so repeated patches for the same key rewrite the first
 * matching record instead of adding another.
 */
package com.valtarel.me.policies

import android.content.Context

import com.google.gson.JsonSyntaxException
import com.valtarel.me.model.ConsentModule
import com.valtarel.me.model.ConsentSignature
import com.valtarel.me.networking.BaseController
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.storage.StorageRecord

class SpecificConsentLocalDataSource {

    fun getConsentModules(context: Context): List<ConsentModule>? {
        val appRecords = StorageManager.getStorageManager(context).findAllRecordsByDataType(
            StorageManager.DATA_TYPE_SPECIFIC_CONSENT_MODULE
        ) ?: return null
        // Each record's data string is parsed in storage order, giving one entry per stored
        // record.
        return appRecords.map { BaseController.GSON.fromJson(it.data, ConsentModule::class.java) }
    }

    fun getConsentSignatures(context: Context): List<ConsentSignature>? {
        val signatures = StorageManager.getStorageManager(context).findAllRecordsByDataType(
            StorageManager.DATA_TYPE_SPECIFIC_CONSENT_SIGNATURE
        ) ?: return null
        return signatures.map {
            BaseController.GSON.fromJson(
                it.data,
                ConsentSignature::class.java
            )
        }
    }

    /**
     * Upsert keyed on id: the first module record with the same id is overwritten, otherwise a
     * new synced record is created.
     */
    fun patchConsentModule(context: Context, consentModule: ConsentModule) {
        val manager = StorageManager.getStorageManager(context)

        val consentModuleAsString = BaseController.GSON.toJson(consentModule)
        // Records are parsed one by one during the scan, and find stops at the first match, so a
        // patch costs up to one JSON parse per stored module.
        val storageRecords: List<StorageRecord> = manager.findAllRecordsByDataType(StorageManager.DATA_TYPE_SPECIFIC_CONSENT_MODULE)
        val existingModule = storageRecords.find {
            // Records with null data can never match and are skipped.
            val data = it.data ?: return@find false
            try {
                BaseController.GSON.fromJson(
                    data,
                    ConsentModule::class.java
                ).id == consentModule.id
            } catch (_: JsonSyntaxException) {
                // Data that is not valid ConsentModule JSON counts as a non-match, so the patch
                // still completes, possibly by creating a new record.
                false
            }
        }
        if (existingModule == null) {
            manager.createSyncedRecord(
                StorageManager.DATA_TYPE_SPECIFIC_CONSENT_MODULE,
                consentModuleAsString
            )
        } else {
            // The found record instance is changed in place and then passed to updateRecord, so
            // only its data differs from what was read.
            existingModule.data = consentModuleAsString
            manager.updateRecord(existingModule)
        }
    }

    /**
     * Same upsert as patchConsentModule, but a signature matches by moduleId instead of its own
     * id. Storing a signature for a module therefore replaces that module's earlier signature
     * record.
     */
    fun patchConsentSignature(context: Context, consentSignature: ConsentSignature) {
        val manager = StorageManager.getStorageManager(context)

        val consentSignatureAsString = BaseController.GSON.toJson(consentSignature)
        val storageRecords: List<StorageRecord> = manager.findAllRecordsByDataType(StorageManager.DATA_TYPE_SPECIFIC_CONSENT_SIGNATURE)
        val existingSignature = storageRecords.find {
            val data = it.data ?: return@find false
            try {
                BaseController.GSON.fromJson(
                    data,
                    ConsentSignature::class.java
                ).moduleId == consentSignature.moduleId
            } catch (_: JsonSyntaxException) {
                // Unparseable signature data is skipped in the same way as in the module scan.
                false
            }
        }
        if (existingSignature == null) {
            manager.createSyncedRecord(
                StorageManager.DATA_TYPE_SPECIFIC_CONSENT_SIGNATURE,
                consentSignatureAsString
            )
        } else {
            existingSignature.data = consentSignatureAsString
            manager.updateRecord(existingSignature)
        }
    }
}
