/*
 * Binds the base filter queue to requests that StatsReporter.isZeroTwo admits, under a fixed
 * decoded log tag. Batching, size checks and removal all come from BaseFilterQueue.
 */
package com.bytedance.sdk.component.queue.filter;

import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.Queue;

public class PrimaryFilterQueue extends BaseFilterQueue<Request2> {
   public PrimaryFilterQueue(RangeLimit config, Queue<String> pendingKeys, RequestContext logTarget) {
      super(config, pendingKeys, decrypt_string.decrypt(new int[]{21693, 252, 217, 248, 203, 216, 211, 201}), logTarget);
   }

   @Override
   public boolean accepts(Request2 item) {
      return StatsReporter.isZeroTwo(item);
   }
}
