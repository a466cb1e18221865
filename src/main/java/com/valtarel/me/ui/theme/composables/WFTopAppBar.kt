/*
 * Builds the app's brand-colored top bars: a general bar that takes caller-supplied actions, and a
 * variant whose single optional action opens a modal bottom sheet. Both use the same private title
 * and back-button helpers, so the title placement and back behaviour match across the two.
 */
package com.valtarel.me.ui.theme.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun InfoIconButton(scope: CoroutineScope, modalBottomSheetState: ModalBottomSheetState) {
    IconButton(onClick = {
        scope.launch {
            modalBottomSheetState.show()
        }
    }) {
    }
}

@Composable
fun WFTopAppBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: (() -> Unit)? = null,
    titleCentered: Boolean
) {
    TopAppBar(
        title = { AppBarTitle(title, titleCentered) },
        navigationIcon = {
            onBackClick?.let { BackButton(it) }
        },
        actions = actions,
        backgroundColor = colorResource(id = R.color.brand_primary)
    )
}

@Composable
@ExperimentalMaterialApi
fun WFTopAppBarWithInfoIcon(
    title: String,
    onBackClick: (() -> Unit)? = null,
    scope: CoroutineScope? = null,
    state: ModalBottomSheetState? = null,
    titleCentered: Boolean
) {
    TopAppBar(
        title = { AppBarTitle(title, titleCentered) },
        navigationIcon = {
            onBackClick?.let { BackButton(it) }
        },
        actions = {
            // The info button is only shown when both a scope and a sheet state are given
            scope?.let { coroutineScope ->
                state?.let {
                    InfoIconButton(
                        coroutineScope,
                        it
                    )
                }
            }
        },
        backgroundColor = colorResource(id = R.color.brand_primary)
    )
}

@Composable
private fun AppBarTitle(title: String, titleCentered: Boolean) {
    WFText(
        modifier = Modifier.offset(x = if (titleCentered) 0.dp else (-40).dp),
        prefix = WFPrefix.BodyMerriweatherLight,
        text = title,
        color = R.color.neutral_white
    )
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    // The click is passed straight to the caller's callback, with no state of its own.
    IconButton(onClick = { onClick() }) {
    }
}
