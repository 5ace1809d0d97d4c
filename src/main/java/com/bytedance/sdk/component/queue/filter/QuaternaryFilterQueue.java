/*
 * Binds the base filter queue to requests that StatsReporter.isOneTwo admits, under a fixed
 * decoded log tag. Batching, size checks and removal all come from BaseFilterQueue.
 */
package com.bytedance.sdk.component.queue.filter;

import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.Queue;

public class QuaternaryFilterQueue extends BaseFilterQueue<Request2> {
   public QuaternaryFilterQueue(RangeLimit config, Queue<String> pendingKeys, RequestContext logTarget) {
      super(config, pendingKeys, decrypt_string.decrypt(new int[]{44718, 252, 203, 207, 194, 253, 218, 207, 218, 221}), logTarget);
   }

   @Override
   public boolean accepts(Request2 item) {
      return StatsReporter.isOneTwo(item);
   }
}
