/*
 * Task whose article is built on demand: a new Article takes the shared display title and, as its
 * url, the file held in the relevant data.
 */
package com.valtarel.me.tasks.model;

import com.valtarel.me.enums.Type;
import com.valtarel.me.mrc.contentLibrary.model.Article;

public class ArticleTask extends Task {

    public ArticleTask() {
        super(Type.ARTICLE);
    }

    public Article getArticle() {
        Article article = new Article();
        article.setTitle(getDisplayTitle());
        article.setUrl(getRelevantData().getFile());
        return article;
    }
}
