/*
 * Shows a splash screen with two animated texts, then after 2000 ms checks connectivity and, if a
 * network is available, opens the launch page on the first launch with the current version (after
 * sending a first-entry log request) or the main screen otherwise, and finishes. With no network a
 * tip dialog is shown and the splash stays, since nothing schedules the check again.
 * GlobalConfig.init runs at the end of onCreate, before the delayed code can run. onDestroy drops
 * the pending move so a closed splash does not open the next screen.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.result.ResultProcessorExt;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.GlobalConfig;
import cn.com.norsaren.xmltax.utils.LaunchInfoManager;

import org.json.JSONObject;

public class SplashScreenActivity extends Activity {

    /**
     * Both are 2000 ms, so the animations finish as the delayed network check runs.
     */
    private final int splashTimeout = 2000;
    private final int animTimeout = 2000;

    /**
     * Kept for the anonymous result processor in logFirstEnter, which records the first launch.
     */
    private Activity activity;

    /** Runs the delayed move to the next screen; cleared at destroy (e.g. Back during the splash). */
    private final Handler handler = new Handler();

    private TextView splashscreenMainName;
    private TextView splashscreenTipName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.activity_splash_screen);
        splashscreenMainName = (TextView) findViewById(R.id.splashscreenMainName);
        splashscreenTipName = (TextView) findViewById(R.id.splashscreenTipName);
        initAnimation();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (checkNetwork()) {
                    Intent mainIntent;
                    if (LaunchInfoManager.isFirstLaunchWithCurrentVersion(SplashScreenActivity.this)) {
                        logFirstEnter();
                        mainIntent = new Intent(SplashScreenActivity.this, LaunchPageActivity.class);
                    } else {
                        mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);

                        // Here launch info is updated with false; the first-launch path updates it
                        // with true only inside the result processor of logFirstEnter.
                        LaunchInfoManager.updateLaunchInfo(SplashScreenActivity.this, false);
                    }
                    SplashScreenActivity.this.startActivity(mainIntent);
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    SplashScreenActivity.this.finish();
                }
            }
        }, splashTimeout);

        initGlobalConfig();
    }


    @Override
    protected void onDestroy() {
        // Removes the pending runnable; without it a splash closed early would still open the next
        // screen after the delay.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initAnimation() {
        // The arguments are fromX, toX, fromY, toY in pixels, so the title moves about 50 px up;
        // fillAfter keeps it there after the animation.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.0f, 0.1f, -50.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(animTimeout);

        // The tip text fades in from 0.1 to full opacity and, without fillAfter, returns to its
        // layout state afterwards.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(animTimeout);

        splashscreenMainName.setAnimation(translateAnimation);
        splashscreenTipName.setAnimation(alphaAnimation);
    }

    protected boolean checkNetwork() {
        boolean available = false;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            available = activeNetInfo.isAvailable();
        }

        if (!available) {
            // The dialog's only button dismisses it; there is no retry, so the user stays on the
            // splash.
            TipDialog.Builder builder = new TipDialog.Builder(this).setTitle(R.string.splash_tip_dialog_title).setMessage(
                    R.string.splash_tip_dialog_message);
            TipDialog dialog = builder.setPositiveButton(R.string.splash_tip_dialog_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }

        return available;
    }

    private void initGlobalConfig() {
        GlobalConfig.init(this);
    }

    private void logFirstEnter() {
        CommonViewHandler handler = new CommonViewHandler(this);
        handler.setProcessor(new ResultProcessorExt() {
            @Override
            public void processWithJsonResult(JSONObject resultJson) {
                LaunchInfoManager.updateLaunchInfo(activity, true);
            }
        });
        // The log runs with no progress dialog and no automatic failure action, so a failed
        // request is not shown to the user.
        HandlerThread handlerThread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER_COMMON, 14);
        handlerThread.setShowProgressDialog(false);
        handlerThread.setAutoFailAction(false);
        handlerThread.setUrl(Constants.PMP_FIRST_ENTER_LOG_URL);
        handlerThread.start();
    }
}
