/*
 * Maps an input String with ValueMapper.wrap, resolving the config provider's current value on
 * each call.
 */
package com.yandex.metrica.impl.core;

class AsyncStringMapper implements Mapper {
	final RequestConfig source;

	AsyncStringMapper(final RequestBuilder requestBuilder, final RequestConfig source) {
		this.source = source;
	}

	@Override
	public Object map(final Object o) {
		// The settings value is applied to the wrapped result.
		return ValueMapper.wrap((String)o, Resolver.resolve(this.source.provider.get())).withValue(this.source.settings.value);
	}
}
