package com.ralnevan.insight;

public class OomCallbackAdapter {
}
