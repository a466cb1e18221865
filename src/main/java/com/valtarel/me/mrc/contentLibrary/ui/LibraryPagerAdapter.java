/*
 * Supplies the library's ViewPager2 pages: page 0 is the content list and every other page is the
 * favorites list, with the count fixed at 2. createFragment builds a fresh fragment on each call
 * and stores it in a field, so the getters return the most recently created one. Getting the
 * favorites fragment also starts its data load.
 */
package com.valtarel.me.mrc.contentLibrary.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valtarel.me.mrc.contentLibrary.favorites.ArticleFavoriteListFragment;

public class LibraryPagerAdapter extends FragmentStateAdapter {

    ContentListFragment contentListFragment;
    ArticleFavoriteListFragment favoriteListFragment;

    public LibraryPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // These instances ensure the getters return non-null before the pager creates any page.
        this.contentListFragment = new ContentListFragment();
        this.favoriteListFragment = new ArticleFavoriteListFragment();
    }

    @Override
    public @NonNull
    Fragment createFragment(int position) {

        if (position == 0) {
            this.contentListFragment = new ContentListFragment();
            return getContentListFragment();
        } else {
            // Returning through the getter also starts the new favorites fragment's data load.
            this.favoriteListFragment = new ArticleFavoriteListFragment();
            return getArticleFavoriteListFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public ArticleFavoriteListFragment getArticleFavoriteListFragment() {
        // Every call starts a new load, including calls made from outside createFragment.
        this.favoriteListFragment.loadDataAndUpdateUiTask();
        return this.favoriteListFragment;
    }

    public ContentListFragment getContentListFragment() {
        return this.contentListFragment;
    }
}
