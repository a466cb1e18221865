/*
 * Turns chat-screen user actions and attachment upload outcomes into calls on an injected
 * MobileEventLogger, so callers name an action instead of building event strings. Each method that
 * is not a non-UI event tags its call with the screen name "chat_tab". Appear and disappear go
 * through the resume and pause hooks, taps through button clicks, long presses and opens through
 * UI events, upload stages through non-UI events, and upload failures through alerts. The only
 * state is the logger, so the methods are independent and may be called in any order.
 */
package com.valtarel.me.messaging.repository

import com.valtarel.me.logger.MobileEventLogger

class MessagingLoggerFacade(private val logger: MobileEventLogger) {
    /**
     * Pairs the screen with a named appear event through the resume hook; logViewDisappear mirrors
     * it with the pause hook and the disappear event.
     */
    fun logViewAppear() {
        logger.logOnResume(
            screenName = chatTabScreen,
            eventName = tabAppearedEvent
        )
    }

    fun logViewDisappear() {
        logger.logOnPause(
            screenName = chatTabScreen,
            eventName = tabDisappearedEvent
        )
    }

    fun logTextFieldSelected() {
        logger.logButtonClicked(
            screenName = chatTabScreen,
            uiElementName = messageTextField,
            eventName = beganEditingEvent
        )
    }

    /**
     * Unlike the send and text-field taps, this passes no eventName, so only the screen and
     * element label identify it.
     */
    fun logDoneTapped() {
        logger.logButtonClicked(screenName = chatTabScreen, uiElementName = done)
    }

    fun logSendTapped() {
        logger.logButtonClicked(
            screenName = chatTabScreen,
            uiElementName = sendButton,
            eventName = tappedSendEvent
        )
    }

    fun logRemovePendingAttachment() {
        logger.logButtonClicked(screenName = chatTabScreen, uiElementName = removePendingAttachment)
    }

    /**
     * Only the two long-press methods pass screenVariant, set to the care manager role; they
     * differ from each other only in the uiElement, "document" or "image".
     */
    fun logLongPressOnFile() {
        logger.logUiEvent(
            screenName = chatTabScreen,
            screenVariant = careManagerRole,
            eventType = longPress,
            uiElement = documentType
        )
    }

    fun logLongPressOnImage() {
        logger.logUiEvent(
            screenName = chatTabScreen,
            screenVariant = careManagerRole,
            eventType = longPress,
            uiElement = imageType
        )
    }

    /**
     * The open methods reuse the same image and document labels as the long-press methods but with
     * the open-attachment event type and no screen variant.
     */
    fun logOpenImage() {
        logger.logUiEvent(screenName = chatTabScreen, eventType = openAttachment, uiElement = imageType)
    }

    fun logOpenFile() {
        logger.logUiEvent(screenName = chatTabScreen, eventType = openAttachment, uiElement = documentType)
    }

    fun logRemoveUploadedAttachment() {
        logger.logButtonClicked(screenName = chatTabScreen, uiElementName = removeUploadedAttachment)
    }

    /**
     * Arguments are positional here, so their order must match the logger's parameter order:
     * screen, then the tapped url unchanged, then the link label.
     */
    fun logLinkClicked(url: String) {
        logger.logLinkClicked(chatTabScreen, url, chatTappedLink)
    }

    /**
     * Non-UI events carry only a label with no screen name, so the four upload-pipeline methods
     * are told apart solely by their constant.
     */
    fun logImageDownsize() {
        logger.logNonUiEvent(downsizing)
    }

    fun logUploadAttempt() {
        logger.logNonUiEvent(uploadAttempt)
    }

    fun logUploadSuccess() {
        logger.logNonUiEvent(uploadSuccess)
    }

    fun logUploadRetry() {
        logger.logNonUiEvent(uploadRetry)
    }

    /**
     * The four alert methods share the screen and differ only in the uiElementName that names the
     * failure reason.
     */
    fun logPdfTooLarge() {
        logger.logAlert(chatTabScreen, uiElementName = pdfTooLarge)
    }

    fun logAttachmentVirusScanFailed() {
        logger.logAlert(chatTabScreen, uiElementName = attachmentVirusScanFailed)
    }

    fun logAttachmentConnectionLoss(){
        logger.logAlert(chatTabScreen, uiElementName = attachmentConnectionLost)
    }

    fun logAttachmentFailUnknown(){
        logger.logAlert(chatTabScreen, uiElementName = attachmentFailUnknownReason)
    }

    /**
     * These expression-bodied methods return whatever logButtonClicked returns, whereas the
     * block-bodied methods above return Unit.
     */
    fun logPlusTapped() = logger.logButtonClicked(screenName = chatTabScreen, uiElementName = plusIcon)
    fun logInfoTapped() = logger.logButtonClicked(screenName = chatTabScreen, uiElementName = infoIcon)
    fun logPhotoLibraryTapped() = logger.logButtonClicked(screenName = chatTabScreen, uiElementName = photoLibrary)
    fun logCameraTapped() = logger.logButtonClicked(screenName = chatTabScreen, uiElementName = takePhoto)
    fun logChooseFileTapped() = logger.logButtonClicked(screenName = chatTabScreen, uiElementName = chooseFile)
    fun logShareTapped() = logger.logButtonClicked(screenName = chatTabScreen, uiElementName = share)

    /**
     * Compile-time string constants that the logger receives as recorded values; editing any text
     * changes what is logged for that action. The uppercase event names share a
     * PROGRAM_USER-CHAT_TAB- prefix.
     */
    companion object {
        private const val chatTabScreen = "chat_tab"
        private const val tabAppearedEvent = "PROGRAM_USER-CHAT_TAB-APPEARED"
        private const val beganEditingEvent = "PROGRAM_USER-CHAT_TAB-BEGAN_EDITING_MESSAGE"
        private const val messageTextField = "message text field"
        private const val sendButton = "send button"
        private const val tabDisappearedEvent = "PROGRAM_USER-CHAT_TAB-DISAPPEARED"
        private const val longPress = "long press"
        private const val removePendingAttachment = "remove pending attachment"
        private const val imageType = "image"
        private const val documentType = "document"
        private const val removeUploadedAttachment = "remove uploaded attachment"
        private const val openAttachment = "tapped to open attachment"
        private const val infoIcon = "i icon"
        private const val plusIcon = "plus icon"
        private const val photoLibrary = "photo library"
        private const val tappedSendEvent = "PROGRAM_USER-CHAT_TAB-TAPPED_SEND"
        private const val chooseFile = "choose file"
        private const val takePhoto = "take photo"
        private const val share = "share"
        private const val downsizing = "downsizing"
        private const val pdfTooLarge = "pdf too large"
        private const val uploadAttempt = "upload attempt"
        private const val uploadSuccess = "upload success"
        private const val uploadRetry = "upload retry"
        private const val chatTappedLink = "chat tapped link"
        private const val careManagerRole = "user/care manager"
        private const val attachmentVirusScanFailed = "attachment upload failed due to virus scan"
        private const val attachmentConnectionLost = "attachment upload failed due to connection loss"
        private const val attachmentFailUnknownReason = "attachment upload failed but can be retried, unknown reason"
        private const val done = "done"
    }
}
