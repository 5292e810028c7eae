package com.ralrevan.matchmanager.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevan.matchmanager.task.GenericTask;
import com.ralrevan.matchmanager.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for the activities, mirroring BaseFragment: keeps one running task per task class, owns
 * one reusable progress dialog, and shows fragments in the container that getFragmentContainerResId
 * names, the covered one going on the back stack.
 */
public abstract class BaseActivtiy extends FragmentActivity {

    /**
     * The key is the task's class name, so at most one task of each class is kept.
     */
    private HashMap<String, GenericTask> mHashTask;

    protected ProgressDialog mProgressDialog;

    protected abstract int getFragmentContainerResId();

    /**
     * The fragment that is shown replaces none: the one it covers is hidden and put on the back
     * stack, so backFragment shows it again as it was.
     */
    protected void startFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(getFragmentContainerResId());
        if (current != null) {
            // Hiding rather than removing keeps the covered fragment's view and state. Because
            // both the hide and the add go on the back stack, a pop undoes both.
            transaction.hide(current).addToBackStack(null);
        }
        // When nothing is covered, nothing is pushed, so backFragment on this first fragment
        // finishes the activity.
        transaction.add(getFragmentContainerResId(), fragment).commit();
    }

    /**
     * Returns to the covered fragment, or closes the activity when nothing is covered.
     */
    protected void backFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // popBackStack runs asynchronously, after this method returns.
            manager.popBackStack();
        } else {
            finish();
        }
    }

    private BaseFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerResId());
        // A fragment that is not a BaseFragment gets no key events.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * The fragment in the container gets the key first; BaseFragment's false means not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        stopAllTask();
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed first.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Same rule as BaseFragment.addTask: a second task of the same class cancels the first.
     */
    protected void addTask(GenericTask task) {
        if (mHashTask == null) {
            mHashTask = new HashMap<>();
        }
        // put returns the task the new one replaces. cancel(true) may interrupt that task's
        // thread.
        GenericTask hashTask = mHashTask.put(task.getClass().getName(), task);
        if (hashTask != null) {
            hashTask.cancel(true);
        }
    }

    protected void stopAllTask() {
        if (mHashTask != null) {
            for (Map.Entry<String, GenericTask> e : mHashTask.entrySet()) {
                e.getValue().cancel(true);
            }
            // Cleared so that a later addTask does not cancel tasks already stopped here.
            mHashTask.clear();
        }
    }

    protected void showProgressDialog(CharSequence message, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (mProgressDialog == null) {
            // One dialog is created on first use and reused. Theme 0 takes the activity's own
            // theme.
            mProgressDialog = new ProgressDialog(this, 0);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        // A null listener also clears the one from an earlier call.
        mProgressDialog.setOnCancelListener(onCancelListener);
        // Called again while showing, it only updates the message and flags.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * isLong[0] true shows a long toast; none or false a short one.
     */
    protected void showToast(CharSequence text, boolean... isLong) {
        boolean longToast = isLong.length > 0 && isLong[0];
        Toast.makeText(this, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
