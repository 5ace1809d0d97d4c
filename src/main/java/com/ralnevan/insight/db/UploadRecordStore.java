package com.ralnevan.insight.db;

public class UploadRecordStore {
}
