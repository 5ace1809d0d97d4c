package com.ralnevan.insight.attach;

/** Uploads the attachments of a report that has no body; there are none to send here. */
public final class AttachmentUploader {
    private static final AttachmentUploader INSTANCE = new AttachmentUploader();

    private AttachmentUploader() {
    }

    public static AttachmentUploader getInstance() {
        return INSTANCE;
    }
}
