package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class ComponentTransformer implements ComponentProcessor {

    @Override
    public List<Component<?>> processComponents(ComponentRegistrar registrar) {
        List<Component<?>> transformedComponents = new ArrayList<>();

        for (Component<?> component : registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                // Named components get their factory wrapped together with the name
                NamedComponentFactory factory = new NamedComponentFactory(name, component);
                // Only the factory is replaced. All other fields carry over.
                component = new Component<>(name, component.b, component.c, component.d, component.e, factory, component.g);
            }

            transformedComponents.add(component);
        }

        return transformedComponents;
    }
}
