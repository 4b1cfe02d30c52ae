// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Game time moves only with the console server's tick.
package net.risingworld.api;

import java.util.ArrayList;
import java.util.List;

public class Timer {

	private static final List<Timer> running = new ArrayList<>();
	private static float time;
	private final float interval;
	private final float delay;
	private final Runnable task;
	private int repetitions;
	private float next;

	public Timer(float interval, float delay, int repetitions, Runnable task) {
		this.interval = interval;
		this.delay = delay;
		this.repetitions = repetitions;
		this.task = task;
	}

	public void start() {
		next = time + delay;
		running.add(this);
	}

	public void kill() {
		running.remove(this);
	}

	public float getInterval() {
		return interval;
	}

	// one second of game time passes
	static void tick() {
		time += 1;
		for(Timer timer : new ArrayList<>(running)) {
			while(running.contains(timer) && timer.next <= time) {
				timer.task.run();
				timer.next += timer.interval;
				if(timer.repetitions > 0 && --timer.repetitions == 0) timer.kill();
			}
		}
	}
}
