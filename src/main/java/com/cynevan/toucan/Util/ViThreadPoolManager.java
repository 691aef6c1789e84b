/*
 * Provides one lazily created instance whose overrides return a core size of 10, a maximum of 20
 * and a pool name.
 */
package com.cynevan.toucan.Util;

public class ViThreadPoolManager extends ThreadPoolManager {
	private static ThreadPoolManager threadPool;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized ThreadPoolManager getInstance() {
		if (threadPool == null) {
			threadPool = new ViThreadPoolManager();
		}
		return threadPool;
	}

	@Override
	protected int corePoolSize() {
		return 10;
	}

	@Override
	protected int maximumPoolSize() {
		return 20;
	}

	@Override
	protected String getThreadPoolName() {
		return "com.tool.me.vi";
	}

}
