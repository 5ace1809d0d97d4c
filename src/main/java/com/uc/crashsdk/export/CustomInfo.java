package com.uc.crashsdk.export;

public class CustomInfo {
}
