package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/** Stand-in for Bukkit's SimplePluginManager: events to the handler lists (stubs/, see README). */
public class SimplePluginManager implements PluginManager {

    @Override
    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            listener.callEvent(event);
        }
    }

    /** Each handler joins the list of the nearest class up from its parameter that declares getHandlerList. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterCount() != 1) {
                continue;
            }
            for (Class<?> type = method.getParameterTypes()[0]; Event.class.isAssignableFrom(type); type = type.getSuperclass()) {
                try {
                    Method getHandlerList = type.getDeclaredMethod("getHandlerList");
                    ((HandlerList) getHandlerList.invoke(null)).register(new RegisteredListener(listener, method, plugin));
                    break;
                } catch (NoSuchMethodException e) {
                    // Not declared here: look in the superclass.
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }
}
