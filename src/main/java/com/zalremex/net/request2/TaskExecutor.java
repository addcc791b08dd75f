package com.zalremex.net.request2;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * base of the worker pool: a queue of tasks guarded by lock, run by WorkerThreads
 * 
 */
public abstract class TaskExecutor {

	protected final Object lock = new Object();
	private final LinkedList<Task> queue = new LinkedList<Task>();
	private final HashMap<Task, Long> startTimes = new HashMap<Task, Long>();
	private boolean shutdown;
	private long nextId;

	public void shutdown() {
		synchronized (lock) {
			shutdown = true;
			queue.clear();
			startTimes.clear();
		}
	}

	public void addTask(Task task) {
		addTask(task, 0);
	}

	/** registers the task, to be started no earlier than delay ms from now */
	public void addTask(Task task, int delay) {
		synchronized (lock) {
			task.setId(++nextId);
			startTimes.put(task, System.currentTimeMillis() + delay);
		}
	}

	/** queues the task for the next free worker */
	protected void dispatch(Task task) {
		synchronized (lock) {
			if (!shutdown) {
				queue.add(task);
				lock.notifyAll();
			}
		}
	}

	/** waits for a task that is due; null when the worker is stopped */
	private Task next(WorkerThread worker) throws InterruptedException {
		synchronized (lock) {
			while (!worker.stopped) {
				long now = System.currentTimeMillis(), wait = 0;
				for (Task t : queue) {
					Long start = startTimes.get(t);
					if (start == null || start <= now) {
						queue.remove(t);
						startTimes.remove(t);
						return t;
					}
					wait = wait == 0 ? start - now : Math.min(wait, start - now);
				}
				lock.wait(wait);
			}
			return null;
		}
	}

	class WorkerThread extends Thread {
		volatile boolean stopped;

		WorkerThread() {
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				Task task;
				while ((task = next(this)) != null) {
					if (!task.isCancelled()) {
						task.setThread(this);
						try {
							task.execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
						task.setThread(null);
						Thread.interrupted();
					}
					if (task.isCancelled()) {
						task.onCancel();
					} else {
						task.onFinish();
					}
				}
			} catch (InterruptedException e) {
				stopped = true;
			}
		}
	}
}
