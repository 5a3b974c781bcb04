package com.google.android.play.core.tasks;

/** Stand-in for Play Core's Task: complete when made, it calls each listener at once. */
public class Task<ResultT> {
    private final ResultT mResult;
    private final boolean mSuccessful;

    public Task(ResultT result, boolean successful) {
        mResult = result;
        mSuccessful = successful;
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public ResultT getResult() {
        return mResult;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
