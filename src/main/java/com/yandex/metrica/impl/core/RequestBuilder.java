package com.yandex.metrica.impl.core;

/** Builds the request that the string mappers belong to. */
public class RequestBuilder {
}
