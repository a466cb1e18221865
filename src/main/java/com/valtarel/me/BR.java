/*
 * Fixed integer ids for the data-binding variables used by the app's layouts: _all is 0 and the
 * named variables run from 1 to 20 in alphabetical order. InnerBrLookup in DataBinderMapperImpl
 * maps the same numbers back to these names, so any change here must be made there as well.
 */
package com.valtarel.me;

/**
 * Data-binding variable ids, as the data-binding generator writes them: alphabetical from 1.
 */
public class BR {
  public static final int _all = 0;

  public static final int avgSteps = 1;

  public static final int bottomNavViewModel = 2;

  public static final int chartData = 3;

  public static final int checkMarkVisibility = 4;

  public static final int device = 5;

  public static final int imageUrl = 6;

  public static final int item = 7;

  public static final int itemViewModel = 8;

  public static final int noTasksState = 9;

  public static final int presenter = 10;

  public static final int query = 11;

  public static final int screenName = 12;

  public static final int screenVariant = 13;

  public static final int searchResult = 14;

  public static final int showsXForNoProgress = 15;

  public static final int stepGoal = 16;

  public static final int todayData = 17;

  public static final int totalMiles = 18;

  public static final int values = 19;

  public static final int viewModel = 20;
}
