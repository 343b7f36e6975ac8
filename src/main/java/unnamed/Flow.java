package unnamed;

/**
 * collect takes a Continuation, so its Object return need not be the final result.
 */
public interface Flow<T> {
    Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
