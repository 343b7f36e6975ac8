package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    public final long step;
    public final long last;
    public boolean hasNextFlag;
    public long nextValue;

    /**
     * The iterator is empty when start lies beyond last in the step's direction. nextValue is then
     * set to last, so nextLong throws NoSuchElementException.
     */
    public LongRangeIterator(long start, long last, long step) {
        this.step = step;
        this.last = last;
        boolean z = true;
        if (step > 0) {
            if (start > last) {
                z = false;
            }
        } else if (start < last) {
            z = false;
        }
        this.hasNextFlag = z;
        this.nextValue = z ? start : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }

    @Override
    public long nextLong() {
        long it = this.nextValue;
        // Only an exact match with last ends the iteration, so last must be reachable from start
        // in whole steps. For example, 1..7 with step 3 gives 1, 4, 7.
        if (it == this.last) {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            }
            this.hasNextFlag = false;
        } else {
            this.nextValue += this.step;
        }
        return it;
    }
}
