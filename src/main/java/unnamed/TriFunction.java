package unnamed;

/**
 * Represents a function that accepts three arguments and produces a result.
 */
public interface TriFunction<P1, P2, P3, R> extends FunctionMarker<R> {
  /**
   * Invokes the function with the given parameters.
   *
   * @param p1 Parameter 1 of the method.
   * @param p2 Parameter 2 of the method.
   * @param p3 Parameter 3 of the method.
   */
  R invoke(P1 p1, P2 p2, P3 p3);
}
