package com.ralrevan.matchmanager.task;

import android.os.AsyncTask;

/**
 * The task every loader extends: the work runs in _doInBackground, and each step reaches the
 * listener with the task itself; the first published value is what onProgressUpdate hands on.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {

    private TaskListener mListener;
    private Exception mException;

    // A non-OK result should come with setException, since listeners read getException.
    protected abstract TaskResult _doInBackground(TaskParams... params);

    public void setListener(TaskListener listener) {
        mListener = listener;
    }

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {
        return _doInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPreExecute(this);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (mListener != null) {
            // publishProgress must pass at least one value. Only the first reaches the listener,
            // and any further values are dropped.
            mListener.onProgressUpdate(this, values[0]);
        }
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        if (mListener != null) {
            mListener.onPostExecute(this, result);
        }
    }

    // AsyncTask calls this instead of onPostExecute once the task is cancelled, so a listener gets
    // exactly one of the two.
    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onCancelled(this);
        }
    }
}
