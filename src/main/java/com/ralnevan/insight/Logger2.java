package com.ralnevan.insight;

public class Logger2 {
}
