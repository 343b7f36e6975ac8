package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of int values.
 */

public final class IntRangeIterator extends PrimitiveIntIterator {
    public int next;

    @Override
    public final int nextInt() {
        int value = this.next;
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }

            this.hasNext = false;
        } else {
            this.next += this.step;
        }

        return value;
    }

    public final int last;
    public final int step;
    public boolean hasNext;

    /**
     * last must be first plus a whole number of steps, otherwise next never equals it.
     */
    public IntRangeIterator(int first, int last, int step) {
        super();
        this.step = step;
        this.last = last;
        boolean hasNextValue;
        if (this.step > 0) {

            // The range is empty when first lies beyond last in the step's direction: (5, 1, 1)
            // yields nothing.
            hasNextValue = first > this.last;
        } else {

            hasNextValue = first < this.last;
        }
        this.hasNext = !hasNextValue;
        this.next = this.hasNext ? first : this.last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
