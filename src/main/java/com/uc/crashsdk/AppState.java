package com.uc.crashsdk;

public class AppState {
}
