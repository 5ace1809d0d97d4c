package com.yandex.metrica.identifiers.impl;

import android.content.Context;

/** One source of the advertising identifier; IdentifierProviders picks it by purpose. */
public interface IdentifierProvider {
    IdentifierPayload fetch(Context context);
}
