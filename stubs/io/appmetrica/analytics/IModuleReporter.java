// Stand-in for AppMetrica's module reporter (io.appmetrica.analytics is not served as a jar).
package io.appmetrica.analytics;

public interface IModuleReporter {
    void setSessionExtra(String key, byte[] value);
}
