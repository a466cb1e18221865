package com.valtarel.me.messaging.attachments;

/**
 * Empty placeholder class.
 */
public final class AttachmentsPlaceholder {
}
