package com.ss.android.socialbase.appdownloader.environment.util;

public class FileNameResolver {
}
