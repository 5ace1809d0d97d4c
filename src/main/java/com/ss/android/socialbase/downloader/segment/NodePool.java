/*
 * Hands out fixed-size BufferNode objects through two singly linked lists. Nodes passed to addNode
 * or write queue on the head list under listLock and come back out of takeHead, which allocates
 * fresh nodes while the head list is empty, up to maxNodes, and then blocks. Nodes passed to
 * recycleNode gather on a waiting list under waitLock. takeSpare moves that whole list into a
 * private spare list and serves from it without locking until it runs out. close sets a flag and
 * wakes both waiters so they throw InterruptedWriteException.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;

class NodePool implements ChunkSink, SegmentSource, SegmentListener
{
    private final int bufferSize;
    private final int maxNodes;
    private final Object listLock;
    private BufferNode headNode;
    private BufferNode tailNode;
    private final Object waitLock;
    private BufferNode waitingHead;
    private BufferNode spareHead;
    private BufferNode spareTail;
    private int allocatedCount;
    private volatile boolean closed;
    
    NodePool(final int n, final int n2) {
        this.listLock = new Object();
        this.waitLock = new Object();
        // Both limits have floors: a pool built with (10, 4096) holds up to 64 nodes of 8192
        // bytes.
        final int bufferSize = (n2 < 8192) ? 8192 : n2;
        int maxNodes;
        if (n < 64) {
            maxNodes = 64;
        }
        else {
            maxNodes = n;
        }
        this.maxNodes = maxNodes;
        this.bufferSize = bufferSize;
    }
    @Override
    public BufferNode takeSpare() throws InterruptedWriteException, InterruptedException {
        // spareHead and spareTail are not guarded by waitLock here; the fast path assumes only one
        // thread calls takeSpare.
        BufferNode bufferNode = this.spareHead;
        if (bufferNode != null) {
            this.spareHead = bufferNode.next;
            bufferNode.next = null;
            return bufferNode;
        }
        synchronized (this.waitLock) {
            bufferNode = this.waitingHead;
            while (bufferNode == null) {
                // closed is checked only when nothing is waiting, so nodes recycled before close
                // are still handed out.
                if (this.closed) {
                    throw new InterruptedWriteException(decrypt_string.decrypt(new int[] { 41369, 235, 252, 248, 253 }));
                }
                this.waitLock.wait();
                bufferNode = this.waitingHead;
            }
            // Takes the whole waiting list at once; clearing waitingHead and spareTail makes the
            // next recycleNode start a new list and notify.
            this.spareHead = bufferNode.next;
            this.spareTail = null;
            this.waitingHead = null;
            bufferNode.next = null;
        }
        return bufferNode;
    }

    @Override
    public void addNode(final BufferNode node) {
        synchronized (this.listLock) {
            if (this.tailNode == null) {
                this.tailNode = node;
                this.headNode = node;
            }
            else {
                this.tailNode.next = node;
                this.tailNode = node;
            }
            // notify wakes one thread blocked in takeHead for each added node.
            this.listLock.notify();
        }
    }

    @Override
    public BufferNode takeHead() throws InterruptedWriteException, InterruptedException {
        synchronized (this.listLock) {
            // Checked before looking at the list, so after close even queued nodes are not
            // returned.
            if (this.closed) {
                throw new InterruptedWriteException(decrypt_string.decrypt(new int[] { 49836, 195, 206, 216, 205, 197, 194 }));
            }
            BufferNode headNode = this.headNode;
            if (headNode == null) {
                // A node is allocated only while the count is below maxNodes; the count never
                // falls, so nodes made this way must return through addNode.
                if (this.allocatedCount < this.maxNodes) {
                    ++this.allocatedCount;
                    return new BufferNode(this.bufferSize);
                }
                do {
                    this.listLock.wait();
                    if (this.closed) {
                        throw new InterruptedWriteException(decrypt_string.decrypt(new int[] { 11302, 73, 68, 82, 71, 79, 72 }));
                    }
                    headNode = this.headNode;
                } while (headNode == null);
            }
            this.headNode = headNode.next;
            // Removing the last node also clears the tail, so the next addNode starts the list
            // afresh.
            if (headNode == this.tailNode) {
                this.tailNode = null;
            }
            headNode.next = null;
            return headNode;
        }
    }

    @Override
    public void recycleNode(final BufferNode node) {
        synchronized (this.waitLock) {
            // Only an empty list can have a takeSpare thread waiting, so notify is sent just then.
            if (this.spareTail == null) {
                this.spareTail = node;
                this.waitingHead = node;
                this.waitLock.notify();
            }
            else {
                this.spareTail.next = node;
                this.spareTail = node;
            }
        }
    }

    /** As a ChunkSink the pool queues the buffer for the writer. */
    @Override
    public void write(final BufferNode node) {
        addNode(node);
    }

    /**
     * The flag is volatile and set before the notifies, so woken threads see it when they check
     * again.
     */
    public void close() {
        this.closed = true;
        synchronized (this.listLock) {
            this.listLock.notifyAll();
        }
        synchronized (this.waitLock) {
            this.waitLock.notifyAll();
        }
    }
}
