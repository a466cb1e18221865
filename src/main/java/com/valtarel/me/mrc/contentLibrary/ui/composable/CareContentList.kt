/*
 * Shows care content as a spaced lazy column of image cards; each card takes its title from the
 * item, a background picked from a resource array by index plus offset, and reports taps with that
 * item.
 */
package com.valtarel.me.mrc.contentLibrary.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.ui.theme.composables.card.WFImageCard

@Composable
fun CareContentList(
    careContentItems: List<CareContent>,
    offset: Long,
    onClick: (CareContent) -> Unit
) {

    val resources = LocalContext.current.resources

    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        itemsIndexed(careContentItems) { index, content ->
            val imagesArray = resources.obtainTypedArray(R.array.content_library_images)
            // With five images the divisor is four, so index 2 and offset 3 pick (2 + 3) % 4 = 1.
            val imageIndex = (index + offset.toInt()) % (imagesArray.length() - 1)
            WFImageCard(
                imageRes = imagesArray.getResourceId(
                    imageIndex,
                    R.drawable.content_background_1
                ),
                title = content.title,
                onClick = { onClick(content) }
            )
            // The array is fetched for each item and released here, after its resource id has been
            // read.
            imagesArray.recycle()
        }
    }

}
