package com.vivo.mobilead.model;

/**
 * A touch on an ad view; the views that make one keep nothing in it yet.
 */
public class TouchInfo {
}
