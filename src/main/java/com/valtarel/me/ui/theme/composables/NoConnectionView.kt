/*
 * Shows a full-screen, tappable "no connection" placeholder: a randomly chosen illustration, a
 * centered title and, unless suppressed, a tap-to-retry hint. The image id is drawn once from a
 * typed-array resource and kept in saveable state, so recomposition shows the same picture. Any
 * tap on the surface calls the caller's onClick.
 */
package com.valtarel.me.ui.theme.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import kotlin.random.Random

@Composable
fun NoConnectionView(
    title: String,
    hideRetryHint: Boolean,
    onClick: () -> Unit
) {
    // The context is read during composition because the initializer below needs resources; that
    // initializer runs only when no remembered or restored value exists.
    val appContext = LocalContext.current
    // keep the randomly chosen image across configuration changes and state restoration
    val stateImageId = rememberSaveable { mutableStateOf(randomStateImageId(appContext))}

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onClick),
        color = colorResource(id = R.color.brand_background_primary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(54.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = stateImageId.currentImageId),
                contentDescription = null,
            )

            Spacer(modifier = Modifier
                .height(36.dp))

            WFText(
                prefix = WFPrefix.Title3MerriweatherLight,
                text = title,
                color = R.color.brand_primary,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier
                .height(21.dp))

            // When the hint is hidden, the lambda returns early, so the hint text is never
            // emitted, though the 21 dp spacer above is still laid out.
            if (hideRetryHint) {
                return@Column
            }

            WFText(
                prefix = WFPrefix.SubheadlineRobotoRegular,
                text = stringResource(id = R.string.tap_to_retry_message),
                color = R.color.gray_11,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Random.nextInt(length) picks an index from 0 to length minus one; an empty array makes
 * nextInt(0) throw IllegalArgumentException. An entry that is not a resource yields the default 0.
 * The id is copied out before recycle, since the TypedArray must not be read after recycling.
 */
private fun randomStateImageId(context: Context): Int {
    val resArray =
        context.resources.obtainTypedArray(R.array.no_connection_state_images)
    val imageId =
        resArray.getResourceId(Random.nextInt(resArray.length()), 0)
    resArray.recycle()
    return imageId
}

/**
 * Reading the value through this getter during composition subscribes the composable to later
 * changes.
 */
private val MutableState<Int>.currentImageId: Int
    get() = this.value

/**
 * Previews the screen with the retry hint visible, on a Pixel 6a device profile.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6a")
@Composable
private fun NoNetworkViewPreview() {
    NoConnectionView(
        title = "Your profile couldn\u2019t be loaded",
        hideRetryHint = false,
        onClick = {}
    )
}
