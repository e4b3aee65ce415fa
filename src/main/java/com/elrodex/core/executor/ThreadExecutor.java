package com.elrodex.core.executor;

import java.util.concurrent.Executor;

/**
 * A marker interface that distinguishes a background thread executor.<br/>
 * An implementation of this class must make sure that every Job is executed out of the Android UI thread.
 *
 */
public interface ThreadExecutor extends Executor {
}
