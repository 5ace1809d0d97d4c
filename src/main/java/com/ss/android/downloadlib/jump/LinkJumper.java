package com.ss.android.downloadlib.jump;

public class LinkJumper {
}
