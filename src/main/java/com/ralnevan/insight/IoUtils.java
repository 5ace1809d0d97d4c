package com.ralnevan.insight;

public class IoUtils {
}
