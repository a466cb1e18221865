package com.valtarel.me.mrc.contentLibrary.data;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.mrc.contentLibrary.model.Article;
import com.valtarel.me.networking.BaseController;
import com.valtarel.me.storage.EncryptionException;
import com.valtarel.me.storage.StorageManager;
import com.valtarel.me.storage.StorageRecord;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Encapsulates the logic for Article Favorite Storage */
public class ArticleFavoriteLocalStore {

	/** Storage data type under which the favorite articles are kept */
	private static final int ARTICLE_FAVORITES_DATA_TYPE = 6;

	/** Get a list of favorite articles from local storage. Should not be called on the main thread. */
	public static List<Article> get() throws EncryptionException {
		StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance());
		// All favorites are kept as one JSON array in a single record of this data type. A missing
		// record means nothing has been saved yet, and an empty list is returned.
		StorageRecord record = storageManager.findRecordByDataType(ARTICLE_FAVORITES_DATA_TYPE);
		if (record == null) {
			return Collections.emptyList();
		} else {
			Article[] articleArr = BaseController.GSON.fromJson(record.getData(), Article[].class);
			// Arrays.asList returns a fixed-size list, so callers must copy it before adding or
			// removing items.
			return Arrays.asList(articleArr);
		}
	}

	/** Put a list of favorite articles in local storage. Should not be called on the main thread. */
	public static Void put(List<Article> articleList) throws EncryptionException {
		StorageManager storageManager = StorageManager.getStorageManager(WellframeApplication.getInstance());
		String articleListJson = BaseController.GSON.toJson(articleList);
		// The first save creates the record. Later saves overwrite its whole JSON, so the stored
		// list is always replaced, never merged.
		StorageRecord record = storageManager.findRecordByDataType(ARTICLE_FAVORITES_DATA_TYPE);
		if (record == null) {
			storageManager.createSyncedRecord(ARTICLE_FAVORITES_DATA_TYPE, articleListJson);
		} else {
			record.setData(articleListJson);
			storageManager.updateRecord(record);
		}
		// Returns null only so the method can serve as a Void-typed Task continuation.
		return null;
	}

}
