package com.vivo.unionsdk.request;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedEntity;

/**
 * Hears how a request ended. A listener overrides the forms it takes: a failure arrives as a
 * StatusInfo and is handed on as a LoadError; a result arrives as a LoadResult and is handed on as
 * a ParsedEntity.
 */
public interface DataLoadListener {
    default void onDataLoadFailed(StatusInfo statusInfo) {
        onDataLoadFailed(statusInfo instanceof LoadError ? (LoadError) statusInfo : new LoadError(statusInfo.getCode()));
    }

    default void onDataLoadFailed(LoadError error) {
    }

    default void onDataLoadSucceeded(LoadResult result) {
        onDataLoadSucceeded((ParsedEntity) result);
    }

    default void onDataLoadSucceeded(ParsedEntity entity) {
    }
}
