package unnamed;

import java.util.List;
import java.util.Map;

/**
 * call takes arguments by position, while callBy takes them as a map.
 */
public interface KCallable<R> extends Annotated {
    R call(Object... args);

    R callBy(Map<Object, ? extends Object> args);

    List<Object> getParameters();

    KType getReturnType();

    List<Object> getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
