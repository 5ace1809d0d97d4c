package com.vivo.mobilead.dialog;

import com.vivo.mobilead.util.CombineResult;

/** Hears each source's answer to a combined ad request. */
public interface CombineResultListener {
    void onCombineResult(CombineResult combineResult);
}
