// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.thread;

/**
 * A thread that starts itself when constructed.
 */
public abstract class A_ParallelProcess extends Thread {

	public A_ParallelProcess() {
		this.start();
	}


	@Override
	public void run() {
		try {
			this.process();
		}
		finally {
			this.onFinished();
		}
	}

	protected abstract void process();

	protected abstract void onFinished();
}
