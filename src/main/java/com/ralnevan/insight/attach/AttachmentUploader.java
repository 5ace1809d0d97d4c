package com.ralnevan.insight.attach;

public class AttachmentUploader {
}
