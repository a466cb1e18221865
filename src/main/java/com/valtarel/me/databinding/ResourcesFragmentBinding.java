/*
 * Wraps an inflated resources_fragment layout so callers reach its views through typed fields
 * instead of repeated id lookups. bind looks up each required child by id, stops at the first one
 * it cannot find and throws, and otherwise passes every found view to the private constructor,
 * which stores them in public final fields. Both inflate overloads inflate the layout and then
 * call bind, so every way of getting an instance ends in the same lookup. Three included sections
 * (benefit_list_empty_state, library_list_empty_state, no_internet) are wrapped in their own
 * binding classes, whose bind runs as soon as each included root is found.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;

/**
 * Instances come only from bind, because the constructor is private; once built, the object holds
 * fixed references into one inflated view tree and no other state.
 */
public final class ResourcesFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree; callers reach it through getRoot, which returns it typed as
   * LinearLayout rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the views of the included benefits empty state are
   * reached through its fields, and its container through benefitListEmptyState.getRoot().
   */
  @NonNull
  public final ResourcesBenefitsEmptyStateBinding benefitListEmptyState;

  @NonNull
  public final LinearLayout benefitsHeader;

  @NonNull
  public final LinearLayout benefitsLayout;

  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final EmptyResultsView benefitsLoading;

  @NonNull
  public final LinearLayout benefitsNavigation;

  @NonNull
  public final TextView benefitsSubtitle;

  @NonNull
  public final TextView benefitsTitle;

  @NonNull
  public final TextView benefitsViewAllText;

  @NonNull
  public final ImageView benefitsViewMore;

  @NonNull
  public final TextView careProgramsBodyTextView;

  @NonNull
  public final CardView careProgramsCardView;

  @NonNull
  public final ImageView careProgramsImageView;

  @NonNull
  public final TextView careProgramsTitleTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout healthTopicsHeader;

  @NonNull
  public final LinearLayout healthTopicsLayout;

  @NonNull
  public final RecyclerView healthTopicsList;

  @NonNull
  public final EmptyResultsView healthTopicsLoading;

  @NonNull
  public final LinearLayout healthTopicsNavigation;

  @NonNull
  public final TextView healthTopicsSubtitle;

  @NonNull
  public final TextView healthTopicsTitle;

  @NonNull
  public final TextView healthTopicsViewAll;

  @NonNull
  public final ImageView healthTopicsViewMore;

  @NonNull
  public final LinearLayout libraryHeader;

  @NonNull
  public final LinearLayout libraryLayout;

  @NonNull
  public final RecyclerView libraryList;

  /**
   * Nested binding for the included library empty state, built by
   * ResourcesLibraryEmptyStateBinding.bind during this class's bind.
   */
  @NonNull
  public final ResourcesLibraryEmptyStateBinding libraryListEmptyState;

  @NonNull
  public final EmptyResultsView libraryLoading;

  @NonNull
  public final LinearLayout libraryNavigation;

  @NonNull
  public final TextView librarySubtitle;

  @NonNull
  public final TextView libraryTitle;

  @NonNull
  public final TextView libraryViewAll;

  @NonNull
  public final ImageView libraryViewMore;

  /**
   * Nested binding for the included no-internet section, built by
   * ResourcesTabNoInternetEmptyStateBinding.bind during this class's bind.
   */
  @NonNull
  public final ResourcesTabNoInternetEmptyStateBinding noInternet;

  /**
   * Found by id like the other children, so it is a descendant of the root and not the root
   * itself; the root is the LinearLayout kept in rootView.
   */
  @NonNull
  public final ScrollView rootScrollViewLayout;

  /**
   * Parameters follow the order of the field declarations and of the lookups in bind; many share a
   * type (LinearLayout, TextView), so two swapped arguments would still compile and silently bind
   * the wrong views.
   */
  private ResourcesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ResourcesBenefitsEmptyStateBinding benefitListEmptyState,
      @NonNull LinearLayout benefitsHeader, @NonNull LinearLayout benefitsLayout,
      @NonNull RecyclerView benefitsList, @NonNull EmptyResultsView benefitsLoading,
      @NonNull LinearLayout benefitsNavigation, @NonNull TextView benefitsSubtitle,
      @NonNull TextView benefitsTitle, @NonNull TextView benefitsViewAllText,
      @NonNull ImageView benefitsViewMore, @NonNull TextView careProgramsBodyTextView,
      @NonNull CardView careProgramsCardView, @NonNull ImageView careProgramsImageView,
      @NonNull TextView careProgramsTitleTextView, @NonNull Guideline guideline,
      @NonNull LinearLayout healthTopicsHeader, @NonNull LinearLayout healthTopicsLayout,
      @NonNull RecyclerView healthTopicsList, @NonNull EmptyResultsView healthTopicsLoading,
      @NonNull LinearLayout healthTopicsNavigation, @NonNull TextView healthTopicsSubtitle,
      @NonNull TextView healthTopicsTitle, @NonNull TextView healthTopicsViewAll,
      @NonNull ImageView healthTopicsViewMore, @NonNull LinearLayout libraryHeader,
      @NonNull LinearLayout libraryLayout, @NonNull RecyclerView libraryList,
      @NonNull ResourcesLibraryEmptyStateBinding libraryListEmptyState,
      @NonNull EmptyResultsView libraryLoading, @NonNull LinearLayout libraryNavigation,
      @NonNull TextView librarySubtitle, @NonNull TextView libraryTitle,
      @NonNull TextView libraryViewAll, @NonNull ImageView libraryViewMore,
      @NonNull ResourcesTabNoInternetEmptyStateBinding noInternet,
      @NonNull ScrollView rootScrollViewLayout) {
    // Plain assignments with no checks: the non-null guarantee comes from bind, which tests each
    // view before it calls this constructor.
    this.rootView = rootView;
    this.benefitListEmptyState = benefitListEmptyState;
    this.benefitsHeader = benefitsHeader;
    this.benefitsLayout = benefitsLayout;
    this.benefitsList = benefitsList;
    this.benefitsLoading = benefitsLoading;
    this.benefitsNavigation = benefitsNavigation;
    this.benefitsSubtitle = benefitsSubtitle;
    this.benefitsTitle = benefitsTitle;
    this.benefitsViewAllText = benefitsViewAllText;
    this.benefitsViewMore = benefitsViewMore;
    this.careProgramsBodyTextView = careProgramsBodyTextView;
    this.careProgramsCardView = careProgramsCardView;
    this.careProgramsImageView = careProgramsImageView;
    this.careProgramsTitleTextView = careProgramsTitleTextView;
    this.guideline = guideline;
    this.healthTopicsHeader = healthTopicsHeader;
    this.healthTopicsLayout = healthTopicsLayout;
    this.healthTopicsList = healthTopicsList;
    this.healthTopicsLoading = healthTopicsLoading;
    this.healthTopicsNavigation = healthTopicsNavigation;
    this.healthTopicsSubtitle = healthTopicsSubtitle;
    this.healthTopicsTitle = healthTopicsTitle;
    this.healthTopicsViewAll = healthTopicsViewAll;
    this.healthTopicsViewMore = healthTopicsViewMore;
    this.libraryHeader = libraryHeader;
    this.libraryLayout = libraryLayout;
    this.libraryList = libraryList;
    this.libraryListEmptyState = libraryListEmptyState;
    this.libraryLoading = libraryLoading;
    this.libraryNavigation = libraryNavigation;
    this.librarySubtitle = librarySubtitle;
    this.libraryTitle = libraryTitle;
    this.libraryViewAll = libraryViewAll;
    this.libraryViewMore = libraryViewMore;
    this.noInternet = noInternet;
    this.rootScrollViewLayout = rootScrollViewLayout;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, which holds because bind casts the
   * root to LinearLayout before constructing.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater ignores the root's layout_ attributes; the caller
   * must add getRoot() to a container itself.
   */
  @NonNull
  public static ResourcesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true a non-null parent is required, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ResourcesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root and not parent; a non-null
    // parent still supplies layout params for that root, and attaching is done separately below so
    // that bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.resources_fragment, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, keeping the layout params set during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it contains every id looked up below; on
   * success it reads the views but does not change them.
   */
  @NonNull
  public static ResourcesFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: any missing view breaks out to the throw after it, while the success path
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first is
      // reported, e.g. benefit_list_empty_state wins over benefits_header.
      id = R.id.benefit_list_empty_state;
      // The included section is fetched as a plain View, because its own binding class is the one
      // that knows its children.
      View benefitListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (benefitListEmptyState == null) {
        break missingId;
      }
      // The nested bind runs at once and throws with the inner id if one of the section's own
      // children is missing, before any later id in this method is checked.
      ResourcesBenefitsEmptyStateBinding binding_benefitListEmptyState = ResourcesBenefitsEmptyStateBinding.bind(benefitListEmptyState);

      id = R.id.benefits_header;
      // findChildViewById has a generic return type, so assigning it to LinearLayout inserts a
      // cast: a view of another class under this id fails with ClassCastException instead of
      // taking the null path.
      LinearLayout benefitsHeader = ViewBindings.findChildViewById(rootView, id);
      if (benefitsHeader == null) {
        break missingId;
      }

      id = R.id.benefits_layout;
      LinearLayout benefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsLayout == null) {
        break missingId;
      }

      id = R.id.benefits_list;
      RecyclerView benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.benefits_loading;
      EmptyResultsView benefitsLoading = ViewBindings.findChildViewById(rootView, id);
      if (benefitsLoading == null) {
        break missingId;
      }

      id = R.id.benefits_navigation;
      LinearLayout benefitsNavigation = ViewBindings.findChildViewById(rootView, id);
      if (benefitsNavigation == null) {
        break missingId;
      }

      id = R.id.benefits_subtitle;
      TextView benefitsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsSubtitle == null) {
        break missingId;
      }

      id = R.id.benefits_title;
      TextView benefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTitle == null) {
        break missingId;
      }

      id = R.id.benefits_view_all_text;
      TextView benefitsViewAllText = ViewBindings.findChildViewById(rootView, id);
      if (benefitsViewAllText == null) {
        break missingId;
      }

      id = R.id.benefits_view_more;
      ImageView benefitsViewMore = ViewBindings.findChildViewById(rootView, id);
      if (benefitsViewMore == null) {
        break missingId;
      }

      id = R.id.careProgramsBodyTextView;
      TextView careProgramsBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (careProgramsBodyTextView == null) {
        break missingId;
      }

      id = R.id.careProgramsCardView;
      CardView careProgramsCardView = ViewBindings.findChildViewById(rootView, id);
      if (careProgramsCardView == null) {
        break missingId;
      }

      id = R.id.careProgramsImageView;
      ImageView careProgramsImageView = ViewBindings.findChildViewById(rootView, id);
      if (careProgramsImageView == null) {
        break missingId;
      }

      id = R.id.careProgramsTitleTextView;
      TextView careProgramsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (careProgramsTitleTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.health_topics_header;
      LinearLayout healthTopicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsHeader == null) {
        break missingId;
      }

      id = R.id.health_topics_layout;
      LinearLayout healthTopicsLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsLayout == null) {
        break missingId;
      }

      id = R.id.health_topics_list;
      RecyclerView healthTopicsList = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsList == null) {
        break missingId;
      }

      id = R.id.health_topics_loading;
      EmptyResultsView healthTopicsLoading = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsLoading == null) {
        break missingId;
      }

      id = R.id.health_topics_navigation;
      LinearLayout healthTopicsNavigation = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsNavigation == null) {
        break missingId;
      }

      id = R.id.health_topics_subtitle;
      TextView healthTopicsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsSubtitle == null) {
        break missingId;
      }

      id = R.id.health_topics_title;
      TextView healthTopicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsTitle == null) {
        break missingId;
      }

      id = R.id.health_topics_view_all;
      TextView healthTopicsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsViewAll == null) {
        break missingId;
      }

      id = R.id.health_topics_view_more;
      ImageView healthTopicsViewMore = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsViewMore == null) {
        break missingId;
      }

      id = R.id.library_header;
      LinearLayout libraryHeader = ViewBindings.findChildViewById(rootView, id);
      if (libraryHeader == null) {
        break missingId;
      }

      id = R.id.library_layout;
      LinearLayout libraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryLayout == null) {
        break missingId;
      }

      id = R.id.library_list;
      RecyclerView libraryList = ViewBindings.findChildViewById(rootView, id);
      if (libraryList == null) {
        break missingId;
      }

      id = R.id.library_list_empty_state;
      View libraryListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (libraryListEmptyState == null) {
        break missingId;
      }
      // Same nested pattern as benefit_list_empty_state; the inner bind searches only this
      // included subtree, so its R.id.title lookup cannot pick up the no_internet section's title.
      ResourcesLibraryEmptyStateBinding binding_libraryListEmptyState = ResourcesLibraryEmptyStateBinding.bind(libraryListEmptyState);

      id = R.id.library_loading;
      EmptyResultsView libraryLoading = ViewBindings.findChildViewById(rootView, id);
      if (libraryLoading == null) {
        break missingId;
      }

      id = R.id.library_navigation;
      LinearLayout libraryNavigation = ViewBindings.findChildViewById(rootView, id);
      if (libraryNavigation == null) {
        break missingId;
      }

      id = R.id.library_subtitle;
      TextView librarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (librarySubtitle == null) {
        break missingId;
      }

      id = R.id.library_title;
      TextView libraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryTitle == null) {
        break missingId;
      }

      id = R.id.library_view_all;
      TextView libraryViewAll = ViewBindings.findChildViewById(rootView, id);
      if (libraryViewAll == null) {
        break missingId;
      }

      id = R.id.library_view_more;
      ImageView libraryViewMore = ViewBindings.findChildViewById(rootView, id);
      if (libraryViewMore == null) {
        break missingId;
      }

      id = R.id.no_internet;
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      // Wrapped the same way; this binding also looks up R.id.title, but only inside the
      // no_internet view, so each section gets its own title.
      ResourcesTabNoInternetEmptyStateBinding binding_noInternet = ResourcesTabNoInternetEmptyStateBinding.bind(noInternet);

      // Checked last, so a missing scroll view is reported only when every earlier view was found.
      id = R.id.rootScrollViewLayout;
      ScrollView rootScrollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollViewLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException for any other root, even though all lookups
      // passed.
      return new ResourcesFragmentBinding((LinearLayout) rootView, binding_benefitListEmptyState,
          benefitsHeader, benefitsLayout, benefitsList, benefitsLoading, benefitsNavigation,
          benefitsSubtitle, benefitsTitle, benefitsViewAllText, benefitsViewMore,
          careProgramsBodyTextView, careProgramsCardView, careProgramsImageView,
          careProgramsTitleTextView, guideline, healthTopicsHeader, healthTopicsLayout,
          healthTopicsList, healthTopicsLoading, healthTopicsNavigation, healthTopicsSubtitle,
          healthTopicsTitle, healthTopicsViewAll, healthTopicsViewMore, libraryHeader,
          libraryLayout, libraryList, binding_libraryListEmptyState, libraryLoading,
          libraryNavigation, librarySubtitle, libraryTitle, libraryViewAll, libraryViewMore,
          binding_noInternet, rootScrollViewLayout);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.valtarel.me:id/benefits_header", which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a built binding never holds a null field; id still holds the value from
    // the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
