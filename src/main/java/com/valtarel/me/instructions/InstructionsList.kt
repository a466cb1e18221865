/*
 * Renders notes in a lazy column whose rows each take taps only on their text column, with a
 * divider drawn after each row. Each row shows the title in up to two lines, then a subtitle
 * joining the author and created_at. The subtitle is dropped when both are blank.
 */
package com.valtarel.me.instructions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valtarel.me.androidsdk.persistence.Note

/**
 * The care team's instructions, one row each: the title (bold while unread by the patient), then
 * the author and the creation date. Tapping a row hands its note to onNoteClick.
 */
@Composable
fun InstructionsList(
    notes: List<Note>,
    onNoteClick: (Note) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Rows are keyed by note id, falling back to the note's hash code when the id is null.
        items(notes, key = { note -> note.id ?: note.hashCode().toLong() }) { note ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNoteClick(note) }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Text(
                    text = note.title.orEmpty(),
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = if (note.readByPatient) FontWeight.Normal else FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // author.name is used when it is not null. Otherwise the first and last names are
                // joined with a space, which gives an empty string when author is null or has
                // neither name.
                val author = note.author?.name
                    ?: listOfNotNull(note.author?.first_name, note.author?.last_name)
                        .joinToString(" ")
                // For example, a note with no author and created_at set gives just the date, with
                // no leading separator, because blank parts are filtered out before joining.
                val subtitle = listOf(author, note.created_at.orEmpty())
                    .filter { it.isNotBlank() }
                    .joinToString(" · ")
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
            Divider()
        }
    }
}
