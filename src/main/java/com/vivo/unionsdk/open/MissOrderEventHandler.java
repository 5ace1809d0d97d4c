package com.vivo.unionsdk.open;

import java.util.List;

/**
 * Gets orders that were paid but not yet delivered.
 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
