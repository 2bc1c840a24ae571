// Stand-in for Bukkit's PluginManager: the event handlers of the plug-ins, and which plug-ins are enabled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here; Bukkit also registers the listener class's own
        // non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) handlers.add(new Handler(listener, plugin, method, annotation));
        }
    }

    /** Runs the handlers of the event's type by priority; a handler's exception is logged, as the server does. */
    public void callEvent(Event event) {
        List<Handler> due = new ArrayList<>(handlers);
        due.sort(Comparator.comparing(handler -> handler.annotation().priority()));
        for (Handler handler : due) {
            if (!handler.method().getParameterTypes()[0].isInstance(event) || !handlers.contains(handler)) continue;
            if (handler.annotation().ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(),
                        e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }

    public boolean isPluginEnabled(String name) { return enabled.contains(name); }

    /** Host side: names a plug-in as installed and enabled, or not. */
    public void setPluginEnabled(String name, boolean value) {
        if (value) enabled.add(name); else enabled.remove(name);
    }

    /** Host side: drops the handlers of a listener, or of every listener of a plug-in. */
    public void unregister(Object owner) { handlers.removeIf(handler -> handler.listener() == owner || handler.plugin() == owner); }

    private record Handler(Listener listener, Plugin plugin, Method method, EventHandler annotation) {
    }
}
