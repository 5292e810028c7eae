/*
 * Base fragment that logs each lifecycle callback, calls CommUtil.closeIME on stop and destroy,
 * and owns background tasks and dialogs for its subclasses. Subclasses register tasks with addTask
 * and show feedback through showProgressDialog and showAlert. onDestroy then cancels every
 * registered task and dismisses both dialogs before the framework teardown runs. The activity
 * captured in onCreate backs every dialog, and a listener typed by T receives null from onBack.
 */
package com.ralrevan.matchmanager.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevan.matchmanager.R;
import com.ralrevan.matchmanager.task.GenericTask;
import com.ralrevan.matchmanager.utils.CommUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment<T> extends Fragment {

    /**
     * One alert dialog shared by both showAlert overloads. It is built on first use and then
     * reused, so later calls change its contents rather than stacking new dialogs.
     */
    private AlertDialog alertDilaog;
    /**
     * Tasks are keyed by their class name, so at most one task per class is tracked. addTask
     * creates the map lazily.
     */
    private HashMap<String, GenericTask> mHashTask;

    protected Activity mActivity;
    protected ProgressDialog mProgressDialog;
    protected OnFragmentLifeListener<T> onFragmentLifeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs are built on this activity. Before onCreate runs, the field is still null.
        mActivity = getActivity();
        Log.d(toString(), "====~ onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(toString(), "====~ onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(toString(), "====~ onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.d(toString(), "====~ onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Log.d(toString(), "====~ onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(toString(), "====~ onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(toString(), "====~ onPause");
    }

    @Override
    public void onStop() {
        CommUtil.closeIME(mActivity);
        Log.d(toString(), "====~ onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        CommUtil.closeIME(mActivity);
        Log.d(toString(), "====~ onDestroy");
        // Tasks are cancelled and both dialogs dismissed before super.onDestroy, so no tracked
        // task or showing dialog is left behind when the fragment goes away.
        stopAllTask();
        hideAlertDialog();
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Returns false to leave the key unhandled; a subclass overrides this to consume it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false;}

    public boolean onKeyUp(int keyCode, KeyEvent event) {return false;}

    protected void addTask(GenericTask task) {
        if (mHashTask == null) {
            mHashTask = new HashMap<>();
        }
        // Example: adding a second task of the same class removes the first, calls cancel(true) on
        // it, and stores the new one in its place. Tasks of different classes coexist. A null task
        // throws NullPointerException at getClass.
        if (mHashTask.containsKey(task.getClass().getName())) {
            GenericTask hashTask = mHashTask.remove(task.getClass().getName());
            hashTask.cancel(true);
        }
        mHashTask.put(task.getClass().getName(), task);
    }

    protected void stopAllTask() {
        if (mHashTask != null && !mHashTask.isEmpty()) {
            for (Map.Entry<String, GenericTask> e: mHashTask.entrySet()) {
                GenericTask task = e.getValue();
                task.cancel(true);
            }
            // The map is cleared after the loop rather than inside it, so the iteration is not
            // disturbed. The map object stays for later addTask calls.
            mHashTask.clear();
        }
    }

    protected void showProgressDialog(CharSequence message, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built once and reused. Each call reapplies the message, cancelability and
        // cancel listener, and show runs only while it is hidden, so a repeat call just updates
        // the visible dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity, 0);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setOnCancelListener(onCancelListener);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void showAlert(CharSequence title, CharSequence message, CharSequence btn1, DialogInterface.OnClickListener listener1, CharSequence btn2, DialogInterface.OnClickListener listener2, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener) {
        // When the dialog already exists, only the message and both buttons are replaced; the
        // title passed here takes effect only on first creation.
        if (alertDilaog != null) {
            alertDilaog.setMessage(message);
            alertDilaog.setButton(DialogInterface.BUTTON_POSITIVE, btn1, listener1);
            alertDilaog.setButton(DialogInterface.BUTTON_NEGATIVE, btn2, listener2);
        } else {
            alertDilaog = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message).setPositiveButton(btn1, listener1).setNegativeButton(btn2, listener2).setCancelable(isCancelable).create();
        }
        // These run on both paths, so a reused dialog picks up this call's cancel settings.
        alertDilaog.setCancelable(isCancelable);
        alertDilaog.setCanceledOnTouchOutside(isCancelable);
        alertDilaog.setOnCancelListener(onCancelListener);
        if (!alertDilaog.isShowing()) {
            alertDilaog.show();
        }
    }

    /**
     * Single-button variant that uses the warning title and alert icon on first creation. It sets
     * no cancel listener, so a reused dialog keeps any listener set by the other overload.
     */
    protected void showAlert(CharSequence message, CharSequence btn, DialogInterface.OnClickListener listener, boolean isCancelable) {
        if (alertDilaog != null) {
            alertDilaog.setMessage(message);
            alertDilaog.setButton(DialogInterface.BUTTON_POSITIVE, btn, listener);
        } else {
            alertDilaog = new AlertDialog.Builder(mActivity).setTitle(R.string.warning).setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(message).setPositiveButton(btn, listener).setCancelable(isCancelable)
                    .create();
        }
        alertDilaog.setCancelable(isCancelable);
        alertDilaog.setCanceledOnTouchOutside(isCancelable);
        if (!alertDilaog.isShowing()) {
            alertDilaog.show();
        }
    }

    /**
     * Reports only the alert dialog; the progress dialog is not checked.
     */
    protected boolean isShowing() {
        if (alertDilaog != null) {
            return alertDilaog.isShowing();
        } else {
            return false;
        }
    }

    protected void hideAlertDialog() {
        if (alertDilaog != null && alertDilaog.isShowing()) {
            alertDilaog.dismiss();
        }
    }

    /**
     * Sends null rather than a value of T to the listener, and does nothing when no listener is
     * set.
     */
    protected void onBack() {
        if (onFragmentLifeListener != null) {
            onFragmentLifeListener.onChanged(null);
        }
    }

    public void setOnFragmentLifeListener(OnFragmentLifeListener<T> listener) {
        onFragmentLifeListener = listener;
    }
}
