package com.zalremex.net.request2;

/**
 * default worker pool implementation to execute tasks in parallel
 * 
 */
public class WorkerPool extends TaskExecutor {

	private WorkerThread[] workers;
	private int size;

	public WorkerPool(int initialSize) {
		
		size = initialSize < 1 ? 1 : initialSize;

	}

	public int getSize() {
		return size;
	}

	@Override
	public void shutdown() {
		synchronized (lock) {
			super.shutdown();
			if (workers != null) {
				for (int i = 0; i < workers.length; i++) {
					if (workers[i] != null) {
						workers[i].stopped = true;
					}
				}
				lock.notifyAll();
			}
		}

	}

	@Override
	public void addTask(Task task) {
		addTask(task, 0);
	}

	@Override
	public void addTask(Task task, int delay) {
		super.addTask(task, delay);
		refillWorkers();
		dispatch(task);
	}

	/**
	 * fill up pool with new workers up to the set size, and replace
	 * finished workers
	 */
	private void refillWorkers() {
		if (workers == null) {
			workers = new WorkerThread[size];
		}

		for (int i = 0; i < workers.length; i++) {
			// drop a dead or stopped worker
			if (workers[i] != null && (workers[i].isAlive() == false || workers[i].stopped)) {
				workers[i].stopped = true;
				workers[i] = null;
			}
			// replace finishing worker
			if (workers[i] == null) {
				workers[i] = new WorkerThread();
				workers[i].start();
			}
		}
	}

}
