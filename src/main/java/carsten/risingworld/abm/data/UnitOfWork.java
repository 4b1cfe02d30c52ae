/*
 * Batches pending database writes for animals and ranchers in six lists guarded by one lock.
 * Register calls sort each object into new, dirty or removed, and commit writes them through
 * AnimalDataBase as inserts, updates, then deletes, animals before ranchers, and then clears every
 * list. start runs commit every ten seconds on a single-thread scheduler; stop shuts it down and
 * commits what remains.
 */
package carsten.risingworld.abm.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PreDestroy;

public enum UnitOfWork implements Runnable {

	INSTANCE;

	private final Lock lock;
	/**
	 * Volatile so isStarted can be read without taking the lock.
	 */
	private volatile boolean started;
	private final List<Animal> newAnimals;
	private final List<Animal> dirtyAnimals;
	private final List<Animal> removedAnimals;
	private final List<Rancher> newRanchers;
	private final List<Rancher> dirtyRanchers;
	private final List<Rancher> removedRanchers;
	private ScheduledThreadPoolExecutor scheduler;

	private UnitOfWork() {
		setStarted(false);
		lock = new ReentrantLock();
		newAnimals = new ArrayList<>();
		dirtyAnimals = new ArrayList<>();
		removedAnimals = new ArrayList<>();
		newRanchers = new ArrayList<>();
		dirtyRanchers = new ArrayList<>();
		removedRanchers = new ArrayList<>();
	}

	public final void registerNew(Animal animal) {
		lock.lock();
		try {
			if (!newAnimals.contains(animal)) {
				newAnimals.add(animal);
			}
		} finally {
			lock.unlock();
		}
	}

	public final void registerDirty(Animal animal) {
		lock.lock();
		try {
			// An animal pending insert is never also queued for update; only the new list carries
			// it until commit.
			if (!newAnimals.contains(animal) && !dirtyAnimals.contains(animal)) {
				dirtyAnimals.add(animal);
			}
		} finally {
			lock.unlock();
		}
	}

	public final void registerRemoved(Animal animal) {
		lock.lock();
		try {
			// An animal that was only pending insert is just dropped, so nothing is written for
			// it; otherwise any pending update is cancelled and one delete is queued.
			if (!newAnimals.remove(animal)) {
				dirtyAnimals.remove(animal);
				if (!removedAnimals.contains(animal)) {
					removedAnimals.add(animal);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	public final void registerNew(Rancher rancher) {
		lock.lock();
		try {
			if (!newRanchers.contains(rancher)) {
				newRanchers.add(rancher);
			}
		} finally {
			lock.unlock();
		}
	}

	public final void registerDirty(Rancher rancher) {
		lock.lock();
		try {
			// Same rule as for animals: a rancher pending insert is not queued for update.
			if (!newRanchers.contains(rancher) && !dirtyRanchers.contains(rancher)) {
				dirtyRanchers.add(rancher);
			}
		} finally {
			lock.unlock();
		}
	}

	public final void registerRemoved(Rancher rancher) {
		lock.lock();
		try {
			if (!newRanchers.remove(rancher)) {
				dirtyRanchers.remove(rancher);
				if (!removedRanchers.contains(rancher)) {
					removedRanchers.add(rancher);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	public final void commit() {
		lock.lock();
		try {
			// Lists are cleared only after all six calls return; if one throws, the entries stay
			// queued and the lock is still released.
			AnimalDataBase.INSTANCE.insertAnimals(newAnimals);
			AnimalDataBase.INSTANCE.updateAnimals(dirtyAnimals);
			AnimalDataBase.INSTANCE.deleteAnimals(removedAnimals);
			AnimalDataBase.INSTANCE.insertRanchers(newRanchers);
			AnimalDataBase.INSTANCE.updateRanchers(dirtyRanchers);
			AnimalDataBase.INSTANCE.deleteRanchers(removedRanchers);
			newAnimals.clear();
			dirtyAnimals.clear();
			removedAnimals.clear();
			newRanchers.clear();
			dirtyRanchers.clear();
			removedRanchers.clear();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void run() {
		commit();
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
	
	private void setStarted(boolean started) {
		this.started = started;
	}
	
	public final boolean isStarted() {
		return started;
	}
	
	public final void start() {
		lock.lock();
		try {
			if (!isStarted()) {
				scheduler = new ScheduledThreadPoolExecutor(1, new DaemonThreadFactory(Thread.NORM_PRIORITY, true, toString() + "-Scheduler"));
				// First commit runs ten seconds after start, then every ten seconds, through run.
				scheduler.scheduleAtFixedRate(this, 10, 10, TimeUnit.SECONDS);
				setStarted(true);
			}
		} finally {
			lock.unlock();
		}
	}

	@PreDestroy
	public final void stop() {
		lock.lock();
		try {
			if (isStarted()) {
				while (!scheduler.isShutdown()) {
					scheduler.shutdown();
				}
				setStarted(false);
			}
			// Commits even when never started, flushing anything registered; the reentrant lock
			// lets commit take the lock stop already holds.
			commit();
			scheduler = null;
		} finally {
			lock.unlock();
		}
	}
	
}
