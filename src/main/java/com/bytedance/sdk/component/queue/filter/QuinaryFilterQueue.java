/*
 * Binds the base filter queue to requests that StatsReporter.isTwoThree admits, under a fixed
 * decoded log tag. Batching, size checks and removal all come from BaseFilterQueue.
 */
package com.bytedance.sdk.component.queue.filter;

import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.Queue;

public class QuinaryFilterQueue extends BaseFilterQueue<Request2> {
   public QuinaryFilterQueue(RangeLimit config, Queue<String> pendingKeys, RequestContext logTarget) {
      super(config, pendingKeys, decrypt_string.decrypt(new int[]{31889, 222, 229, 249, 244, 227}), logTarget);
   }

   @Override
   public boolean accepts(Request2 item) {
      return StatsReporter.isTwoThree(item);
   }
}
