package com.yandex.metrica.impl.core;

import java.util.function.Supplier;

/** Config of a string mapper: where the key comes from and the default value. */
public class RequestConfig {
    public final Supplier<String> provider;
    public final Settings settings;

    public static final class Settings {
        public final String value;

        public Settings(String value) {
            this.value = value;
        }
    }

    public RequestConfig(Supplier<String> provider, Settings settings) {
        this.provider = provider;
        this.settings = settings;
    }
}
