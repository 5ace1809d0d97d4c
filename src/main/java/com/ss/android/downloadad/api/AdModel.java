package com.ss.android.downloadad.api;

public interface AdModel {
}
