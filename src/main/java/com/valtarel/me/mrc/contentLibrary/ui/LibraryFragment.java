/*
 * Library screen with two ViewPager2 tabs, all articles and favorites, whose pages come from
 * LibraryPagerAdapter. It adds a search menu item that opens ArticleSearchActivity. It also logs
 * the screen as opened on resume and closed on pause.
 */
package com.valtarel.me.mrc.contentLibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.event.LibraryScreenLoggerFacade;
import com.valtarel.me.logger.MobileEventLogger;

public class LibraryFragment extends BaseFragment {

    private final MobileEventLogger logger = new MobileEventLogger();
    private final LibraryScreenLoggerFacade screenLogger = new LibraryScreenLoggerFacade(logger);

    @Override
    protected int getLayout() {
        return R.layout.library_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The library items are inflated before super adds its own to the same menu.
        inflater.inflate(R.menu.library_fragment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than search are passed to the parent.
        if (item.getItemId() != R.id.action_search) {
            return super.onOptionsItemSelected(item);
        }

        screenLogger.logSearchIconTapped();
        Intent intent = new Intent(getActivity(), ArticleSearchActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        screenLogger.logScreenClosed();
    }

    @Override
    public void onResume() {
        super.onResume();
        screenLogger.logScreenOpened();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        ViewPager2 pager = (ViewPager2) findViewById(R.id.mainContent);
        pager.setAdapter(new LibraryPagerAdapter(getChildFragmentManager(), getLifecycle()));

        setupTabs((TabLayout) findViewById(R.id.sliding_tabs), pager);
    }

    /**
     * Position 0 gets the all-articles title and any other position gets the favorites title; with
     * two pages, position 1 is favorites.
     */
    private static void setTabTitle(String allArticlesTabTitle, String favoritesTabTitle, TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(allArticlesTabTitle);
                break;
            default:
                tab.setText(favoritesTabTitle);
        }
    }

    private void setupTabs(TabLayout tabs, ViewPager2 pager) {
        // The titles are read once here and captured by the mediator's callback.
        String allArticlesTabTitle = getResources().getString(R.string.tab_title_all_articles);
        String favoritesTabTitle = getResources().getString(R.string.tab_title_favorites);
        // With autoRefresh set to true, the tabs are rebuilt and titled again when the pager's
        // adapter data changes.
        TabLayoutMediator mediator = new TabLayoutMediator(
                tabs, pager, true, (tab, i) -> setTabTitle(allArticlesTabTitle, favoritesTabTitle, tab, i)
        );

        // Must run after the pager has its adapter; TabLayoutMediator's attach throws when the
        // adapter is missing.
        mediator.attach();
    }
}
