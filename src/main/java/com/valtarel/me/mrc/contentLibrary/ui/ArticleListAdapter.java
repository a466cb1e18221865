/*
 * Binds a list of Article objects to RecyclerView rows and reports taps to a WellframeCallback.
 * Each row shows the same content icon and the article title, with a fallback string when the
 * title is null. A tap sends a Message whose what is the ordinal of ARTICLE_LIST_ITEM_CLICK, with
 * the article stored under "extra_article", the key ArticleFragment reads from its arguments. The
 * list is held by reference, so the adapter needs to be notified after the list changes.
 */
package com.valtarel.me.mrc.contentLibrary.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;
import com.valtarel.me.common.WellframeCallback;
import com.valtarel.me.mrc.contentLibrary.model.Article;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ViewHolder> {

    private WellframeCallback callback;
    private Resources resources;
    private List<Article> articles;

    public ArticleListAdapter(final WellframeCallback callback, final List<Article> articles, Resources resources) {
        this.callback = callback;
        this.articles = articles;
        this.resources = resources;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is within 0 to articles.size() - 1, as set by getItemCount.
        final Article article = articles.get(position);

        // The icon is set again on every bind because holders are reused across rows.
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.imageView.getContext(), R.drawable.ic_care_content));

        String title;
        if (article.getTitle() != null) {
            title = article.getTitle();
        } else {
            title = resources.getString(R.string.articles_favorites_list_no_title);
        }
        holder.articleTitle.setText(title);
        // The content description matches the visible title, so screen readers read the same text.
        holder.articleTitle.setContentDescription(title);

        // The listener is replaced on each bind so that it holds this row's article rather than
        // one from an earlier use of the holder.
        holder.itemView.setOnClickListener((v) -> onArticleClicked(article, v));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView articleTitle;
        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            articleTitle = v.findViewById(R.id.tv_title);
            imageView = v.findViewById(R.id.content_type_icon);
        }
    }

    public enum MessageWhat {
        ARTICLE_LIST_ITEM_CLICK
    }

    private void onArticleClicked(final Article article, final View v) {
        Bundle data = new Bundle();
        data.putSerializable("extra_article", article);

        Message message = new Message();
        message.setData(data);
        // Receivers recognize the event by ordinal, so reordering MessageWhat changes the value
        // they get.
        message.what = MessageWhat.ARTICLE_LIST_ITEM_CLICK.ordinal();
        callback.sendMessage(message);
    }
}
