/*
 * Splash screen that opens HomeActivity when the next button is tapped, using the canJump flag
 * that onPause clears and onResume sets. Tapping the notice text loads the privacy policy. Intent
 * extras can hide the logo or stop HomeActivity from being opened, and Back and Home key events
 * are consumed. A permission result with a request code other than 1024, or with any denial, opens
 * this app's settings page and closes the screen.
 */
package com.ralrevan.matchmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevan.matchmanager.R;
import com.ralrevan.matchmanager.task.GenericTask;
import com.ralrevan.matchmanager.task.LoadPrivacyPolicyTask;
import com.ralrevan.matchmanager.task.TaskListener;
import com.ralrevan.matchmanager.task.TaskResult;

public class StartActivity extends BaseActivtiy {

    private final static String SKIP_TEXT = "点击跳过 %d";

    private TextView mTextViewNotice;

    /**
     * Set by onResume and cleared by onPause; next() proceeds only when it is set, and a call
     * while it is false only sets it.
     */
    public boolean canJump = false;
    private ImageView splashHolder;
    private ViewGroup container;

    /**
     * When false, next() finishes this screen without opening HomeActivity.
     */
    private boolean needStartDemoList = true;

    private int minSplashTimeWhenNoAD = 10000;
    private long fetchSplashADTime = 0;

    @Override
    protected int getFragmentContainerResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.splash_container);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        splashHolder = findViewById(R.id.splash_holder);

        // Both extras default to true, so a plain launch shows the logo and opens HomeActivity on
        // next.
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        mTextViewNotice = findViewById(R.id.textViewNotice);
        mTextViewNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadPrivacyPolicy();
            }
        });
        // Sets the underline flag on the TextView's Paint, so the notice is drawn underlined.
        mTextViewNotice.getPaint().setUnderlineText(true);

    }

    private String getPosId() {
        String posId = getIntent().getStringExtra("pos_id");
        if (TextUtils.isEmpty(posId)) {
            posId = "YOUR_POS_ID";
        }
        return posId;
    }

    /**
     * An empty results array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code is handled the same as a denial.
        if (requestCode != 1024 || !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(StartActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * With canJump set, starts HomeActivity, vibrates for 300 ms, shows the loading dialog and
     * finishes. With it false, the call only sets it, so a later call goes through.
     */
    private void next() {
        if (canJump) {

            if (needStartDemoList) {
                startActivity(new Intent(this, HomeActivity.class));
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);
                showProgressDialog(getString(R.string.loading),false,null);

            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears canJump, so this runs only if something set it again while paused; the
        // next line then arms it for the button.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog that next() opens right before finish().
        hideProgressDialog();
    }

    @Override
    /**
     * 禁用返回键和Home键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doLoadPrivacyPolicy() {

        // Each tap starts another task registered through addTask; only onProgressUpdate acts,
        // passing the policy text to showToast.
        addTask(new LoadPrivacyPolicyTask().execute(new TaskListener<String>() {
            @Override
            public void onCancelled(GenericTask task) {

            }

            @Override
            public void onPostExecute(GenericTask task, TaskResult result) {



            }

            @Override
            public void onPreExecute(GenericTask task) {

            }

            @Override
            public void onProgressUpdate(GenericTask task, String param) {
                // A response that fails to parse ends the task with IO_ERROR and shows no toast.
                showToast(param, true);
            }
        }));

    }
}
