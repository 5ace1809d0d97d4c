package com.yandex.metrica.impl.core;

/** Maps one value to another. */
public interface Mapper {
    Object map(Object o);
}
