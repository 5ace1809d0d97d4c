// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt: what a loaded ad
// carries. The stand-in loads no ad, so none is ever made.
package com.uniadsdk.bx;

public class LoadAdData {
}
