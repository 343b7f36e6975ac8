package unnamed;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final IntRange NONE = null;
    /**
     * Start 1 is greater than end 0, so the range is empty and contains is false for every value.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public Integer getEndInclusive() {
        return last;
    }

    @Override
    public Integer getStart() {
        return first;
    }

    /**
     * No isEmpty check is needed, because first > last makes the two comparisons impossible to
     * satisfy together.
     */
    public boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // All empty ranges are equal whatever their bounds, so 5..1 equals 1..0.
        return isEmpty() && ((IntRange) other).isEmpty() || (first == ((IntRange) other).first && last == ((IntRange) other).last);
    }

    @Override
    public int hashCode() {
        // Returns -1 for every empty range to match equals. Otherwise, for example, 2..5 hashes to
        // 2*31+5 = 67.
        if (isEmpty()) {
            return -1;
        }
        return (first * 31) + last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
