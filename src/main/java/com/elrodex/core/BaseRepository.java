/*
 * Base for repositories that hand background work to a ThreadExecutor supplied at construction;
 * runInBackground just forwards the runnable to it.
 */
package com.elrodex.core;

import android.support.annotation.NonNull;

import com.elrodex.core.executor.ThreadExecutor;

public abstract class BaseRepository {

	@NonNull
	private final ThreadExecutor executor;

	public BaseRepository(@NonNull ThreadExecutor executor) {
		this.executor = executor;
	}

	protected void runInBackground(@NonNull Runnable runnable) {
		executor.execute(runnable);
	}
}
