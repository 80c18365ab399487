/*
 * API call that settles a TaskSource: run executes the call and routes failures into the task as
 * exceptions, while doExecute completes the shared BasicTask with Boolean.FALSE. Completion is
 * guarded by the task's lock and complete flag, so only the first completion through doExecute
 * stores a result.
 */
package com.welsavex.base;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class TaskApiCallback extends ApiCall {

    public final TaskSource taskSource;

    public TaskApiCallback(TaskSource taskSource) {
        super(4);
        this.taskSource = taskSource;
    }

    @Override
    public final void onOperationDone(CallTracker watchdog, boolean activity) {
    }

    @Override
    public final boolean canRun(ApiClientHandle client) {
        // Throws ClassCastException whenever the listener map holds a value under the null key;
        // otherwise it reports false.
        if (client.listeners.get(null) != null) {
            throw new ClassCastException();
        }
        return false;
    }

    @Override
    public final void run(ApiClientHandle client) throws DeadObjectException {
        try {
            // lets the catch clauses below name the checked remote exceptions
            if (false) {
                throw (DeadObjectException) null;
            }
            doExecute(client);
        } catch (DeadObjectException e) {
            failWithStatus(ApiCall.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(ApiCall.toStatus(e2));
        } catch (RuntimeException e3) {
            // Runtime exceptions from doExecute are stored in the task instead of propagating.
            taskSource.trySetException(e3);
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        ApiException exception = new ApiException(status);
        taskSource.trySetException(exception);
    }

    @Override
    public final void failWithException(Exception exception) {
        taskSource.trySetException(exception);
    }

    public final void doExecute(ApiClientHandle apiClient) {
        if (apiClient.listeners.remove(null) != null) {
            throw new ClassCastException();
        }
        TaskSource completer = taskSource;
        Boolean result = Boolean.FALSE;
        BasicTask task = completer.task;
        synchronized (task.lock) {
            // An already completed task is left untouched, so the stored result is never
            // overwritten and callbacks are not flushed again from here.
            if (task.complete) return;
            task.complete = true;
            task.result = result;
        }
        // Callbacks are flushed after the lock is released, so they never run while task.lock is
        // held.
        task.callbacks.flush(task);
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(ApiClientHandle client) {
        if (client.listeners.get(null) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
