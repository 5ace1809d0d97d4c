package com.ss.android.socialbase.appdownloader.intent;

public class ResolvableIntent {
}
