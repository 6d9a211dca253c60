// Stand-in for Play services' Task: a finished task holding a result or the exception it failed
// with.
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** True when the task succeeded. */
    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; the failure is thrown as exceptionType when it is one, else wrapped. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        if (exception != null) {
            // The library throws RuntimeExecutionException here, where this stub throws
            // IllegalStateException.
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
