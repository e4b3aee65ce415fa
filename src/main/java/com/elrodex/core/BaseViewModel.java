/*
 * Base view model that takes its executor from the App instance, so every view model built with
 * that application shares the App's executor for runInBackground work.
 */
package com.elrodex.core;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.core.executor.ThreadExecutor;

public abstract class BaseViewModel extends AndroidViewModel {

	@NonNull
	private final ThreadExecutor executor;

	public BaseViewModel(@NonNull Application application) {
		super(application);
		executor = ((App) application).getExecutor();
	}

	protected void runInBackground(@NonNull Runnable runnable) {
		executor.execute(runnable);
	}

}
