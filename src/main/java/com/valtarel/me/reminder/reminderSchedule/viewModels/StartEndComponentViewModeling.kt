/*
 * Contract for a start/end row: string-resource titles, nullable subtitles built with a Context,
 * and one click handler for each end.
 */
package com.valtarel.me.reminder.reminderSchedule.viewModels

import android.content.Context
import androidx.annotation.StringRes

interface StartEndComponentViewModeling {

  /**
   * The annotation targets the getter, so resource-type checks apply to implementations.
   */
  @get:StringRes
  val startTitle: Int

  @get:StringRes
  val endTitle: Int

  fun getStartSubtitle(context: Context): String?

  fun getEndSubtitle(context: Context): String?

  fun startClicked()

  fun endClicked()
}
