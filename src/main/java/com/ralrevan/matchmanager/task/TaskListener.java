/*
 * Callbacks through which a task reports its lifecycle; T is the value type delivered by progress
 * updates.
 */
package com.ralrevan.matchmanager.task;

public interface TaskListener<T> {

    void onCancelled(GenericTask task);

    void onPostExecute(GenericTask task, TaskResult result);

    void onPreExecute(GenericTask task);

    void onProgressUpdate(GenericTask task, T param);

}
