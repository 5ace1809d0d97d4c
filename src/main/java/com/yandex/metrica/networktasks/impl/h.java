package com.yandex.metrica.networktasks.impl;

/** The clock that g reads the time from. */
public class h {
}
