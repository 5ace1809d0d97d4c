/*
 * Binds the base filter queue to requests that StatsReporter.isZeroOne admits, under a fixed
 * decoded log tag. Batching, size checks and removal all come from BaseFilterQueue.
 */
package com.bytedance.sdk.component.queue.filter;

import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.Queue;

public class SenaryFilterQueue extends BaseFilterQueue<Request2> {
   public SenaryFilterQueue(RangeLimit config, Queue<String> pendingKeys, RequestContext logTarget) {
      super(config, pendingKeys, decrypt_string.decrypt(new int[]{1456, 248, 217, 215, 216, 241, 212}), logTarget);
   }

   @Override
   public boolean accepts(Request2 item) {
      return StatsReporter.isZeroOne(item);
   }
}
