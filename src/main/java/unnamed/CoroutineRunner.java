package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Base for a task that resumes a continuation with a value, a failure or a cancellation, and
 * reports any throwable escaping that step as fatal.
 */
public abstract class CoroutineRunner<T> extends TaskBase {
    /**
     * Mode of resumption of this continuation.
     */
    public int resumeMode;

    public CoroutineRunner(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    /**
     * Runs body of coroutine and handles any thrown exception including fatal
     */
    @Override
    public final void run() {
        // Kept in a local so both the failure path and the normal path release the same
        // dispatcher.
        TaskDispatcher dispatcher = this.dispatcher;
        try {
            DelegatedContinuation<T> delegatedContinuation = (DelegatedContinuation<T>) getDelegate();
            Continuation<T> continuation = delegatedContinuation.continuation;
            Object state = delegatedContinuation.state;
            CoroutineContext context = continuation.getContext();
            Object contextState = ThreadContextUtils.updateThreadContext(context, state);
            // NO_UPDATE means no thread context was installed, so no cleanup object is prepared.
            ThreadContextCleanup threadContextCleanup = contextState != ThreadContextUtils.NO_UPDATE ? ThreadContextHelper.prepare(continuation, context, contextState) : null;
            try {
                CoroutineContext context2 = continuation.getContext();
                Object value = getStateInternal();
                Throwable exception = getExceptionOrNull(value);
                // The job is consulted only for a successful state in cancellable mode; a failed
                // state is delivered as is, even if the job was cancelled.
                Job job = (exception == null && CoroutineUtils.isCancellableMode(resumeMode)) ? context2.get(Job.Key.INSTANCE) : null;
                if (job != null && !job.isActive()) {
                    CancellationException cause = job.getCancellationException();
                    onCancellation(value, cause);
                    continuation.resumeWith(ConsentFormFailureListener.createFailure(cause));
                } else {
                    if (exception != null) {
                        continuation.resumeWith(ConsentFormFailureListener.createFailure(exception));
                    } else {
                        T data = unboxState(value);
                        continuation.resumeWith(data);
                    }
                }
            } finally {
                if (threadContextCleanup == null || threadContextCleanup.isPending()) {
                    ThreadContextUtils.restoreThreadContext(context, contextState);
                }
            }
        } catch (Throwable t) {
            Throwable result = t;
            Object finallyResult;
            // The dispatcher is released on both paths; a failure from release is passed alongside
            // the original throwable rather than replacing it.
            try {
                dispatcher.release();
                finallyResult = Unit.INSTANCE;
            } catch (Throwable th) {
                finallyResult = ConsentFormFailureListener.createFailure(th);
            }
            handleFatalException(result, ResultUtils.unwrap(finallyResult));
            return;
        }
        Object finallyResult;
        try {
            dispatcher.release();
            finallyResult = Unit.INSTANCE;
        } catch (Throwable th) {
            finallyResult = ConsentFormFailureListener.createFailure(th);
        }
        // Reports only if release itself failed; with both arguments null nothing happens.
        handleFatalException(null, ResultUtils.unwrap(finallyResult));
    }

    public void onCancellation(Object state, Throwable cause) {
    }

    public abstract Continuation<T> getDelegate();

    /**
     * Only a CompletedState carries a failure; any other state is treated as a success value.
     */
    public Throwable getExceptionOrNull(Object state) {
        return state instanceof CompletedState ? ((CompletedState) state).cause : null;
    }

    /**
     * Unchecked cast: a wrong type fails only where the caller uses the value.
     */
    public <T> T unboxState(Object state) {
        return (T) state;
    }

    public abstract Object getStateInternal();

    /**
     * The body's exception wins and a release failure is added to it as suppressed; if only one
     * exists, that one is reported.
     */
    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null)
            return;
        if (exception != null && finallyException != null)
            ConsentFormFailureListener.addSuppressed(exception, finallyException);
        Throwable cause1 = exception != null ? exception : finallyException;
        StackTraceRecovery.recover(cause1);
        FatalException fatalException = new FatalException("Fatal exception in coroutines machinery for " + this + ". " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause1);

        CoroutineUtils.handleException(getDelegate().getContext(), fatalException);
    }
}
