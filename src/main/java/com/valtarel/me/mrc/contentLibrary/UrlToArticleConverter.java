package com.valtarel.me.mrc.contentLibrary;

import androidx.annotation.NonNull;

import com.valtarel.me.model.WebpageMetadata;
import com.valtarel.me.mrc.contentLibrary.model.Article;

public class UrlToArticleConverter {

	/** Convert a URL String to an Article */
	public static Article toArticle(@NonNull String url) {
		return toArticle(new WebpageMetadata(url));
	}

	/** Convert a WebpageMetadata object to an Article */
	public static Article toArticle(@NonNull WebpageMetadata webpageMetadata) {
		// Only the URL and title are copied; every other Article field keeps its default value.
		Article article = new Article();
		article.setUrl(webpageMetadata.getUrl());
		article.setTitle(webpageMetadata.getTitle());
		return article;
	}

}
