package com.ralnevan.insight;

public class AppContext {
}
