/*
 * Base for classes that read from Firebase Realtime Database. It gives subclasses references to
 * the root or to a path, an existence check for snapshots, error logging, and a way to run work on
 * the executor passed in.
 */
package com.elrodex.core;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.exception.DataNotFoundException;
import com.elrodex.util.L;

public abstract class BaseNetAPI {

	@NonNull
	private final ThreadExecutor executor;
	@NonNull
	private final FirebaseDatabase firebaseDatabase;

	protected final String PATH_DELIMITER = "/";

	protected BaseNetAPI(@NonNull ThreadExecutor executor,
						 @NonNull FirebaseDatabase firebaseDatabase) {
		this.executor = executor;
		this.firebaseDatabase = firebaseDatabase;
	}

	@NonNull
	protected DatabaseReference getRoot() {
		return firebaseDatabase.getReference();
	}

	@NonNull
	protected DatabaseReference getTable(@NonNull String path) {
		return firebaseDatabase.getReference(path);
	}

	protected boolean isDataExists(@NonNull DataSnapshot dataSnapshot) {
		// A snapshot counts as data only if it exists and has at least one child, so a path
		// holding a single leaf value returns false.
		return dataSnapshot.exists() && dataSnapshot.getChildrenCount() > 0;
	}

	protected void logDataNotFound(@NonNull String methodName) {
		// Goes through logException, so the log line reads "Error in ", then the method name, then
		// the DataNotFoundException.
		logException(methodName, new DataNotFoundException());
	}

	protected void logException(@NonNull String methodName, @NonNull Exception e) {
		L.e("Error in " + methodName + ": " + e);
	}

	protected void runInBackground(@NonNull Runnable runnable) {
		executor.execute(runnable);
	}
}
