/*
 * Binds the base filter queue to requests that StatsReporter.isOneThree admits, under a fixed
 * decoded log tag. Batching, size checks and removal all come from BaseFilterQueue.
 */
package com.bytedance.sdk.component.queue.filter;

import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.Queue;

public class SecondaryFilterQueue extends BaseFilterQueue<Request2> {
   public SecondaryFilterQueue(RangeLimit config, Queue<String> pendingKeys, RequestContext logTarget) {
      super(config, pendingKeys, decrypt_string.decrypt(new int[]{36084, 182, 149, 128, 151, 156, 167, 128, 149, 128, 135}), logTarget);
   }

   @Override
   public boolean accepts(Request2 item) {
      return StatsReporter.isOneThree(item);
   }
}
