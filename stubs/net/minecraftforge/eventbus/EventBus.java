// Stand-in for Forge's event bus: calls each registered static @SubscribeEvent method that takes the event.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private final List<Method> listeners = new ArrayList<>();

    public void register(Class<?> cls) {
        for (Method m : cls.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) listeners.add(m);
        }
    }

    public void post(Event event) {
        // Runs listeners in registration order, ignoring priority, which Forge's bus sorts by.
        for (Method m : listeners) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
