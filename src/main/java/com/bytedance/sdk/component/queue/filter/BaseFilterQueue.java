/*
 * Holds an in-memory queue of requests that a subclass's accepts test admits. The owning cache
 * takes them out in batches capped by a RangeLimit. tryHandle and hasPending report whether the
 * queue holds enough items to act on. processBatch removes items by id once a batch's result code
 * is known. The queue is a ConcurrentLinkedQueue, so offer, poll and remove may interleave across
 * threads, and a size read is only a snapshot.
 */
package com.bytedance.sdk.component.queue.filter;

import com.bytedance.sdk.component.cache2.BatchResult;
import com.bytedance.sdk.component.cache2.QueueBase;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseFilterQueue<T extends Request2> extends QueueBase<T> {
   public Queue<T> queue;
   /**
    * min is the queue size at which tryHandle returns true; max caps a single findMatching batch.
    */
   public RangeLimit config;
   private Queue<String> pendingKeys;
   public String logTag;
   public RequestContext logTarget;

   public BaseFilterQueue(RangeLimit config, Queue<String> pendingKeys, String logTag, RequestContext logTarget) {
      this.queue = new ConcurrentLinkedQueue<>();
      this.logTag = null;
      this.config = config;
      this.pendingKeys = pendingKeys;
      this.logTarget = logTarget;
      this.logTag = logTag;
   }

   /**
    * Null items and items the subclass rejects are dropped without notice.
    */
   public void insert(T item) {
      if (this.queue != null && item != null && this.accepts(item)) {
         this.queue.offer(item);
      }

   }

   public abstract boolean accepts(T item);

   @Override
   public List<Request2> findMatching(int code, Request2 request, List<String> keys, String source) {
      ArrayList batch = new ArrayList();

      // Polls until the queue is empty or the batch reaches config.getMax(). The size check runs
      // after each add, so a max of 0 or less never stops the loop and the whole queue drains.
      // With max 3 and five queued items, three are returned and two stay.
      do {
         T item = this.queue.poll();
         if (item == null) {
            break;
         }

         batch.add(item);
      } while(batch.size() != this.config.getMax());

      return batch;
   }

   private void removeMatching(int code, List<T> items) {
      // Only these result codes drop the given items from the memory queue.
      if (code == -1 || code == 200 || code == 509 || code == -3) {
         LogHelper.logDebug(this.logTag + decrypt_string.decrypt(new int[]{31055, 111, 34, 42, 34, 32, 61, 54, 111, 60, 38, 53, 42, 99925}) + this.queue.size(), this.logTarget);
         if (items == null || items.size() == 0) {
            return;
         }

         Queue<T> current = this.queue;
         if (current == null || current.size() == 0) {
            return;
         }

         // Indexing the queue by id lets each batch item be found with one lookup instead of a
         // scan. If two queued items share an id, the later one takes the map slot.
         HashMap queuedById = new HashMap();

         for (T queued : this.queue) {
            if (queued != null) {
               queuedById.put(queued.getId(), queued);
            }
         }

         for (T item : items) {
            if (item == null) {
               continue;
            }

            // Matching is by getId, so a different object carrying a queued request's id still
            // removes the queued entry.
            Request2 match = (Request2) queuedById.get(item.getId());
            if (match != null) {
               this.queue.remove(match);
            }
         }
      }

   }

   /**
    * Only the first item is tested with accepts, so the list's head alone decides whether the
    * batch belongs here. Success is reported even when the code is not one that removes items.
    */
   public BatchResult processBatch(int code, List<T> items) {
      BatchResult result = new BatchResult();
      if (items != null && items.size() != 0 && items.get(0) != null && this.accepts(items.get(0))) {
         this.removeMatching(code, items);
         result.setSuccess(true);
         return result;
      } else {
         result.setSuccess(false);
         return result;
      }
   }

   @Override
   public boolean tryHandle(int code, String source, Request2 request) {
      int size = this.queue.size();
      int threshold = this.config.getMin();
      LogHelper.logDebug(source + decrypt_string.decrypt(new int[]{59611, 251, 184, 179, 190, 184, 176, 158, 173, 190, 181, 175, 152, 180, 182, 190, 150, 190, 190, 175, 251, 246, 246, 229, 251}) + this.logTag + decrypt_string.decrypt(new int[]{14388, 20, 87, 85, 87, 92, 81, 101, 65, 81, 65, 81, 103, 93, 78, 81, 14}) + size + decrypt_string.decrypt(new int[]{45700, 164, 201, 229, 252, 199, 229, 231, 236, 225, 199, 235, 241, 234, 240, 190}) + threshold + decrypt_string.decrypt(new int[]{65076, 20, 89, 81, 71, 71, 85, 83, 81, 14}) + StatsReporter.getLogTag(code), this.logTarget);
      // With a min of 5, four queued items give false and five give true.
      return size >= threshold;
   }

   @Override
   public boolean hasPending(String source) {
      int size = this.queue.size();
      LogHelper.logDebug(source + decrypt_string.decrypt(new int[]{9615, 175, 236, 231, 234, 236, 228, 201, 227, 250, 252, 231, 194, 234, 234, 251, 175, 162, 162, 177, 175}) + this.logTag + decrypt_string.decrypt(new int[]{43264, 32, 99, 97, 99, 104, 101, 81, 117, 101, 117, 101, 83, 105, 122, 101, 58}) + size, this.logTarget);
      // Returns true as soon as one item is queued, whatever the min is.
      return size >= 1;
   }
}
