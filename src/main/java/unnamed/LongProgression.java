package unnamed;

import java.util.Iterator;

/**
 * A progression of long values, defined by its first element, its last element and a non-zero step.
 */

public class LongProgression implements Iterable<Long> {
    public final long first;
    public final long last;
    public final long step;

    @Override
    public Iterator iterator() {
        return new LongRangeIterator(first, last, step);
    }

    /**
     * Moves last to the final value reached from start. Start 1, end 10, step 4 gives last 9 (1,
     * 5, 9). Start 10, end 1, step -4 gives last 2.
     */
    public LongProgression(long start, long endInclusive, long step) {
        super();
        if (step == 0L) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Long.MIN_VALUE has no positive counterpart, so negating it would overflow.
        if (step == -9223372036854775808L) {
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        if (step > 0L) {
            if (start < endInclusive) {
                endInclusive -= MathUtils.mod(MathUtils.mod(endInclusive, step) - MathUtils.mod(start, step), step);
            }
        } else if (step < 0L) {
            if (start > endInclusive) {
                long negatedStep = -step;
                endInclusive += MathUtils.mod(MathUtils.mod(start, negatedStep) - MathUtils.mod(endInclusive, negatedStep), negatedStep);
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        this.last = endInclusive;
        this.step = step;
    }

}
