// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
package net.risingworld.api;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Event;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;

public abstract class Plugin {

	private final List<Listener> listeners = new ArrayList<>();
	String path;
	Server server;
	World world;

	public abstract void onEnable();

	public abstract void onDisable();

	public void registerEventListener(Listener listener) {
		listeners.add(listener);
	}

	public void unregisterEventListener(Listener listener) {
		listeners.remove(listener);
	}

	// hands the event to every @EventMethod of every listener whose parameter takes it
	public void triggerEvent(Event event) {
		for(Listener listener : new ArrayList<>(listeners)) {
			for(Method method : listener.getClass().getMethods()) {
				if(!method.isAnnotationPresent(EventMethod.class) || method.getParameterCount() != 1) continue;
				if(!method.getParameterTypes()[0].isInstance(event)) continue;
				try {
					method.invoke(listener, event);
				} catch(InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch(IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return world;
	}

	public String getPath() {
		return path;
	}

	public Database getSQLiteConnection(String path) {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		return new Database(path);
	}
}
