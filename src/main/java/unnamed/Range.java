/*
 * Generic bounds of a comparable type, exposing a start and an inclusive end.
 */
package unnamed;

public interface Range<T extends Comparable<? super T>> {
    T getEndInclusive();

    T getStart();
}
