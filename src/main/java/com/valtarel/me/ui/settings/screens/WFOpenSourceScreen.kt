/*
 * Shows the view model's open-source library list under a settings header with a back action;
 * tapping a row opens that library's project URL in whatever app handles it.
 */
package com.valtarel.me.ui.settings.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.valtarel.me.R
import com.valtarel.me.ui.settings.composable.OpenSourceRow
import com.valtarel.me.ui.settings.composable.SettingsScreenHeader
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

@Composable
fun WFOpenSourceScreen(
    onBackClick: () -> Unit,
    viewModel: SettingsViewModel
) {
    // Starts as an empty list until the LiveData emits, so the column first renders with no rows
    // instead of waiting.
    val openSourceLibraryListState = viewModel.openSourceLibraryList.observeAsState(emptyList())
    val context = LocalContext.current
    SettingsScreenHeader(title = R.string.open_source_information, onBack = onBackClick) {
        LazyColumn {
            items(openSourceLibraryListState.value) { library ->
                OpenSourceRow(library) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(library.projectUrl)
                    }
                    // Started from the composition's context; if no app can view the URL,
                    // startActivity throws ActivityNotFoundException.
                    context.startActivity(intent)
                }
            }
        }
    }
}
