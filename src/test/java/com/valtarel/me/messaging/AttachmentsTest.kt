/*
 * Covers chat attachments in three tests. A photo goes through pick, send, viewing, save and
 * delete. The PDF viewer's page buttons are pressed before any PDF is shown. A content provider's
 * size column is read for a missing value and an oversized one. The photo test writes a small red
 * PNG to the cache, returns its file URI as the picker result, and follows the sent message on the
 * test server's user record until its deletedAt is set. Activities the app starts are built by
 * hand from the intents Robolectric records.
 */
package com.valtarel.me.messaging

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.messaging.attachments.viewer.AttachmentViewerActivity
import com.valtarel.me.messaging.util.AttachmentType
import com.valtarel.me.testing.Host
import com.valtarel.me.util.getFileSizeFromCursor
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A photo from the picker is sent in chat, opened in the viewer and saved, then deleted by its sender. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AttachmentsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun photoIsSentViewedSavedAndDeleted() {
        // Set before MainActivity is built, so the chat opens with attachments enabled.
        Host.server.state.hospital.attachmentsEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("photo@example.com")).setup().get()
        val user = Host.server.state.userByEmail("photo@example.com")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_chat
        val plus = main.findViewById<View>(R.id.attatchmentMenuButton)
        // The button can be shown before its click listener is attached, so the test waits for
        // both.
        Host.waitFor { plus.isShown && plus.hasOnClickListeners() }
        val photo = File(main.cacheDir, "rash.png")
        // A 40 by 30 solid red bitmap, compressed to PNG below, serves as the picked photo.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.RED) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        plus.performClick()
        main.findViewById<View>(R.id.attatchmentGalleryButton).performClick()
        // The gallery button starts the picker for a result. The test answers it with RESULT_OK
        // and the photo's file URI.
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // One item in the pending attachments list means the picked photo was accepted before
        // sending.
        Host.waitFor { main.findViewById<RecyclerView>(R.id.attachmentsList).adapter!!.itemCount == 1 }
        main.findViewById<EditText>(R.id.new_message_input).setText("My rash")
        main.findViewById<View>(R.id.send_message_button).performClick()
        // The send completes in the background, so the test polls the server's record of the
        // member's messages for one with a file.
        Host.waitFor { user.messages.any { it.file != null } }
        val sent = user.messages.first { it.file != null }
        // The PNG is expected to arrive with type image/jpeg and to keep its file name as the
        // display name.
        assertEquals(listOf("My rash", "rash.png", "image/jpeg"), listOf(sent.text, sent.displayName, sent.fileType))

        val list = main.findViewById<RecyclerView>(R.id.messages_list)
        var content: View? = null
        // Keeps the last attached row whose message content is clickable. The var is assigned
        // inside the wait so the later clicks can reuse that view.
        Host.waitFor { content = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.messageContent) }.lastOrNull { it != null && it.hasOnClickListeners() }; content != null }
        Host.screenshot(main, File("target/attachment-sent.png"))
        content!!.performClick()
        val viewer = Robolectric.buildActivity(AttachmentViewerActivity::class.java, Host.nextStarted(main, AttachmentViewerActivity::class.java)).setup().get()
        // Clears earlier toasts, so the wait below sees only the save's toast.
        ShadowToast.reset()
        viewer.findViewById<View>(R.id.attachmentSaveButton).performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        Host.screenshot(viewer, File("target/attachment-viewer.png"))
        assertEquals("Attachment saved", ShadowToast.getTextOfLatestToast())

        // The remove action is looked up from the window's decor view rather than the chat list.
        content!!.performLongClick()
        Host.waitFor { main.window.decorView.findViewById<View>(R.id.action_attachment_remove)?.isShown == true }
        main.window.decorView.findViewById<View>(R.id.action_attachment_remove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button confirms the removal. The server must then mark the message deleted.
        Host.waitFor { sent.deletedAt != null }
    }

    /** Previous or Next on a PDF that has not loaded, or whose download brought no file, does nothing. */
    @Test
    fun pdfPageButtonsWaitForThePdf() {
        Host.server.state.hospital.attachmentsEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("pdf@example.com")).setup().get()
        // Starts the viewer through its own start helper. The activity is then built from the
        // intent that was started.
        AttachmentViewerActivity.start(main, false, "2026-01-05T10:00:00.000+0000", 404, AttachmentType.Pdf, "plan.pdf")
        val viewer = Robolectric.buildActivity(AttachmentViewerActivity::class.java, Host.nextStarted(main, AttachmentViewerActivity::class.java)).setup().get()
        val next = viewer.findViewById<View>(R.id.attachmentNextButton)
        next.performClick()
        // After Next with no PDF shown, the flipper must stay on its first child.
        Host.waitFor { viewer.findViewById<ViewFlipper>(R.id.attachmentFlipper).displayedChild == 0 }
        // A second Next and then Previous must also complete without throwing.
        next.performClick()
        viewer.findViewById<View>(R.id.attachmentPreviousButton).performClick()
    }

    /** A provider's file of unknown size counts as -1, one past 2 GB as the largest size (both threw). */
    @Test
    fun unknownOrHugeSizeOfAProvidersFileIsRead() {
        val resolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
        // Builds a one-row cursor with only the size column, holding the given value or null.
        fun size(value: Long?) = resolver.getFileSizeFromCursor(MatrixCursor(arrayOf(OpenableColumns.SIZE)).apply { addRow(arrayOf<Any?>(value)) })
        // A null size reads as -1. 3,000,000,000 is above Int.MAX_VALUE and reads as
        // Int.MAX_VALUE.
        assertEquals(listOf(-1, Int.MAX_VALUE), listOf(size(null), size(3_000_000_000L)))
    }
}
