package com.uc.crashsdk;

public class CookieCallback {
}
