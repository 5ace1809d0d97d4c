package com.yandex.metrica.networktasks.api;

/** Says whether a network task may run now (for example, whether the network is allowed). */
public interface IExecutionPolicy {
    boolean canBeExecuted();
}
