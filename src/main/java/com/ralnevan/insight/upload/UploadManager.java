package com.ralnevan.insight.upload;

public class UploadManager {
}
