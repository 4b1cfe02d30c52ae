/*
 * Supplies threads to an executor: every thread it makes gets the one name, priority and daemon
 * flag passed to the constructor, so all threads from one factory share a name.
 */
package carsten.risingworld.abm.data;

import java.util.concurrent.ThreadFactory;

class DaemonThreadFactory implements ThreadFactory {
	private final int priority;
	private final boolean daemon;
	private final String name;

	DaemonThreadFactory(int priority, boolean daemon, String name) {
		this.priority = priority;
		this.daemon = daemon;
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, name);
		thread.setPriority(priority);
		thread.setDaemon(daemon);
		return thread;
	}
}
