package unnamed;

import android.content.Context;

/**
 * Each get() pulls context, source and target in that order and builds a new ServiceInstance.
 * Nothing is cached here.
 */
public final class ServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceDependency> sourceProvider;
    public final Provider<ServiceDependency> targetProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<ServiceDependency> sourceProvider, Provider<ServiceDependency> targetProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.targetProvider = targetProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        ServiceDependency source = sourceProvider.get();
        ServiceDependency target = targetProvider.get();
        return new ServiceInstance(context, source, target);
    }
}
