/*
 * Keeps HeapNode entries ordered by compareTo, smallest at index 0, in an array that grows on
 * demand. addTask appends and sifts up; removeAt fills the hole with the last node and sifts it up
 * or down. Only swap moves nodes, and it rewrites both index fields, so heap[n.index] == n holds
 * for every stored node.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import coroutines.internal.HeapNode;
import coroutines.internal.NodeHeap;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Binary min-heap; each node keeps its own position in the array.
public class DelayedTaskQueue {
    /**
     * Null until the first addTask; slots from the current size upward are null.
     */
    public HeapNode[] heap;
    private volatile int _size$volatile;

    /**
     * The field is found by its string name, so renaming it breaks class initialization.
     */
    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(DelayedTaskQueue.class, "_size$volatile");

    public final void addTask(HeapNode node) {
        // Requires this object to also be a NodeHeap, or the cast throws.
        node.setHeap((NodeHeap) this);
        HeapNode[] items = this.heap;
        AtomicIntegerFieldUpdater counter = sizeUpdater;
        if (items == null) {
            items = new HeapNode[4];
            this.heap = items;
        } else if (counter.get(this) >= items.length) {
            Object copied = Arrays.copyOf(items, counter.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue(copied, "copyOf(...)");
            items = (HeapNode[]) copied;
            this.heap = items;
        }
        int index = counter.get(this);
        counter.set(this, index + 1);
        items[index] = node;
        // The index is set before siftUp because swap keeps it current as the node climbs.
        node.index = index;
        siftUp(index);
    }

    /**
     * Expects index in [0, size) and a non-null array; returns the removed node with its heap
     * cleared and index set to -1.
     */
    public final HeapNode removeAt(int index) {
        HeapNode[] items = this.heap;
        Intrinsics.checkNotNull(items);
        AtomicIntegerFieldUpdater counter = sizeUpdater;
        // After the decrement, size is also the index of the last node.
        counter.set(this, counter.get(this) - 1);
        if (index < counter.get(this)) {
            // Moves the last node into the hole and the removed node to the end; removing the last
            // node itself skips this block.
            swap(index, counter.get(this));
            int parent = (index - 1) / 2;
            if (index > 0) {
                HeapNode current = items[index];
                Intrinsics.checkNotNull(current);
                HeapNode above = items[parent];
                Intrinsics.checkNotNull(above);
                // A moved node smaller than its parent can only need to rise, so the downward pass
                // is skipped.
                if (current.compareTo(above) < 0) {
                    swap(index, parent);
                    siftUp(parent);
                    HeapNode removed = items[counter.get(this)];
                    Intrinsics.checkNotNull(removed);
                    removed.setHeap(null);
                    removed.index = -1;
                    items[counter.get(this)] = null;
                    return removed;
                }
            }
            // sift the moved node down to its place
            while (true) {
                int leftChild = 2 * index;
                int half = index;
                // index becomes the first child, e.g. 1 has children 3 and 4; when that child is
                // outside size the node is a leaf.
                index = leftChild + 1;
                if (index >= counter.get(this)) {
                    break;
                }
                HeapNode[] heap = this.heap;
                Intrinsics.checkNotNull(heap);
                int right = leftChild + 2;
                if (right < counter.get(this)) {
                    HeapNode leftNode = heap[right];
                    Intrinsics.checkNotNull(leftNode);
                    HeapNode rightNode = heap[index];
                    Intrinsics.checkNotNull(rightNode);
                    // Takes the child at 2*index+2 when it compares smaller, so the parent is
                    // tested against the smaller child.
                    if (leftNode.compareTo(rightNode) < 0) {
                        index = right;
                    }
                }
                HeapNode parentNode = heap[half];
                Intrinsics.checkNotNull(parentNode);
                HeapNode childNode = heap[index];
                Intrinsics.checkNotNull(childNode);
                if (parentNode.compareTo(childNode) <= 0) {
                    break;
                }
                swap(half, index);
            }
        }
        HeapNode removed = items[counter.get(this)];
        Intrinsics.checkNotNull(removed);
        removed.setHeap(null);
        removed.index = -1;
        items[counter.get(this)] = null;
        return removed;
    }

    /**
     * Stops at the root or once the parent is not larger, so equal keys do not swap.
     */
    public final void siftUp(int i) {
        while (i > 0) {
            HeapNode[] heap = this.heap;
            Intrinsics.checkNotNull(heap);
            int i2 = (i - 1) / 2;
            Comparable above = heap[i2];
            Intrinsics.checkNotNull(above);
            HeapNode current = heap[i];
            Intrinsics.checkNotNull(current);
            if (above.compareTo(current) <= 0) {
                return;
            }
            swap(i, i2);
            i = i2;
        }
    }

    public final void swap(int index, int i2) {
        HeapNode[] items = this.heap;
        Intrinsics.checkNotNull(items);
        HeapNode second = items[i2];
        Intrinsics.checkNotNull(second);
        HeapNode first = items[index];
        Intrinsics.checkNotNull(first);
        items[index] = second;
        items[i2] = first;
        second.index = index;
        first.index = i2;
    }
}
