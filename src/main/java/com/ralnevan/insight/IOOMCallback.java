package com.ralnevan.insight;

public interface IOOMCallback {
}
