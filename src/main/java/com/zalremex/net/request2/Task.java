/*
 * Base for cancellable units of work: a runner records the thread and id, cancel sets the flag
 * once and interrupts that thread, and reset clears all three for reuse.
 */
package com.zalremex.net.request2;

public abstract class Task {

	private long id;
	protected Thread thread;
	protected boolean cancelled;

	void setThread(Thread thread) {
		this.thread = thread;
	}

	void setId(long id) {
		this.id = id;
	}

	long getId() {
		return id;
	}

	public void cancel() {
		if (!cancelled) {
			cancelled = true;
			if (thread != null) {
				thread.interrupt();
			}
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void reset() {
		thread = null;
		cancelled = false;
		id = 0;
	}

	public abstract void execute();

	public abstract void onFinish();

	public abstract void onCancel();
}
