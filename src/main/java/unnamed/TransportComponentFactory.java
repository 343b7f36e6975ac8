package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a BackgroundController from the container. The executor comes from the qualified key
 * given at construction, so each factory is bound to one executor.
 */
public final class TransportComponentFactory implements InstanceFactory {

    public final QualifiedKey executorKey;

    @Override
    public final Object create(DependencyContainer container) {

        Object value = this.executorKey;
        value = new BackgroundController(container.get(Context.class), container.get(AppHandle.class).key(), container.getProvider(ConsumerComponent.class), container.getDeferred(PublisherComponent.class), (Executor) container.getQualified((QualifiedKey) value));
        return value;
    }

    public TransportComponentFactory(QualifiedKey key) {
        this.executorKey = key;
    }
}
