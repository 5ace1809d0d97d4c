/*
 * Maps an input String with ValueMapper.unwrap against the provider's current value, which is
 * resolved on every call.
 */
package com.yandex.metrica.impl.core;

class AlternateStringMapper implements Mapper {
	final RequestConfig source;

	AlternateStringMapper(final RequestBuilder requestBuilder, final RequestConfig source) {
		this.source = source;
	}

	@Override
	public Object map(final Object o) {
		// Input must be a String, or the cast throws ClassCastException.
		return ValueMapper.unwrap((String)o, Resolver.resolve(this.source.provider.get())).withValue(this.source.settings.value);
	}
}
