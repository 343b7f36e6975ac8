package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Queue of linked segments; _cur points at the current segment and moves forward by CAS.
 */
public class LockFreeQueue<E> {
    private volatile Object _cur;

    public static final AtomicReferenceFieldUpdater updater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");

    public LockFreeQueue(final boolean lockFree) {
        super();
        this._cur = new QueueSegment<E>(8, lockFree);
    }

    public final boolean addLast(final E element) {
        do {
            QueueSegment<E> cur = (QueueSegment<E>) this._cur;
            // Result 0 means added, 1 means move to the next segment and retry, 2 means rejected.
            switch (cur.addLast(element)) {
                case 0:
                    return true;
                case 1:
                    // A failed CAS means another thread already advanced _cur; the loop rereads it
                    // either way.
                    updater.compareAndSet(this, cur, cur.next());
                    break;
                case 2:
                    return false;
            }
        } while (true);
    }

    public final void close() {
        do {
            QueueSegment<E> cur = (QueueSegment) _cur;
            if (cur.closeSegment()) return;
            updater.compareAndSet(this, cur, cur.next());
        } while (true);
    }

    public final E removeFirstOrNull() {
        do {
            QueueSegment<E> cur = (QueueSegment) this._cur;
            Object result = cur.removeFirst();
            // CLOSED means continue in the next segment; any other result, including null, is
            // returned.
            if (result != QueueSegment.CLOSED)
                return (E) result;
            updater.compareAndSet(this, cur, cur.next());
        } while (true);
    }

    public final int size() {
        QueueSegment<E> queueSegment = (QueueSegment) this._cur;
        return queueSegment.size();
    }
}
