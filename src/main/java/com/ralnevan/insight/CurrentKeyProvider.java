package com.ralnevan.insight;

public interface CurrentKeyProvider {
}
