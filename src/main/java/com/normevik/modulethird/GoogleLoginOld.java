/*
 * Runs the activity-based GoogleSignIn flow, asking for the user's email, and reports the outcome
 * to the ThirdLoginShare listener. Calls must follow this order: init builds the sign-in options
 * once, login creates the client from those options and launches the sign-in activity with request
 * code 666, and the host must pass the returned Intent to resultForSingIn. resultForSingIn unpacks
 * the account and calls the listener directly on the caller's thread, without posting to a
 * handler. The same Play Services and package checks as GoogleLogin are offered here.
 */
package com.normevik.modulethird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;

public class GoogleLoginOld {
    private static final String TAG = "GoogleLogin";
    /**
     * Built by init and read by login when it creates the client, so init must come first.
     */
    private GoogleSignInOptions gso;
    /**
     * Created from the first activity given to login and reused afterwards, so later options
     * changes have no effect.
     */
    private GoogleSignInClient googleSignInClient;

    private static class SingleHolder {
        private static GoogleLoginOld INSTANCE = new GoogleLoginOld();
    }

    public static GoogleLoginOld getInstance() {
        return SingleHolder.INSTANCE;
    }

    private GoogleLoginOld() {}

    public boolean isEnable(Context activity) {
        return isGoogleSignInSupported(activity);
    }
    /**
     * Returns true only if Play Services reports SUCCESS and both the GMS and Play Store packages
     * resolve. All three checks are evaluated before combining.
     */
    public boolean isGoogleSignInSupported(Context context) {
        boolean getGooglePlayAvailable = false;
        boolean getGMSPackageIsInstalled = false;
        boolean getGooglePlayPackageIsInstalled = false;

        // 1. 检查Google Play Services是否已安装并更新到最新版本
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        getGooglePlayAvailable = resultCode == ConnectionResult.SUCCESS;

        // 2. 检查Google GMS是否已安装
        getGMSPackageIsInstalled = isPackageInstall(context,"com.google.android.gms");

        // 3. 检查 GooglePlay商店应用是否已安装
        getGooglePlayPackageIsInstalled = isPackageInstall(context,"com.android.vending");

        return getGooglePlayAvailable && getGMSPackageIsInstalled && getGooglePlayPackageIsInstalled;
    }

    /**
     * A missing package surfaces as NameNotFoundException and gives false. On API 33+ the
     * PackageInfoFlags overload is required.
     */
    public boolean isPackageInstall(Context context,String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (API 33) 及更高版本
                PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES);
                packageManager.getPackageInfo(packageName, flags);
            } else {
                // Android 12 及以下版本
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Request code passed to startActivityForResult in login.
     */
    public static final int LOGIN_GOOGLE = 666;

    public void init() {
        if(gso == null) {
            // Configure Google Sign In
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
        }
    }
    public void login(Activity activity) {
        if(googleSignInClient == null) {
            googleSignInClient = GoogleSignIn.getClient(activity, gso);
        }
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The sign-in result returns to the activity's onActivityResult with code 666 rather than
        // to this class.
        activity.startActivityForResult(signInIntent, LOGIN_GOOGLE);
    }

    public void resultForSingIn(Intent intent) {
        // getSignedInAccountFromIntent returns an already completed Task, so getResult below can
        // be read without waiting.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        handleSignInResult(task);
    }


    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        PlatformActionListener listener = ThirdLoginShare.getInstance().getListener();
        try {
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, which
            // selects the error branch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully
            if(listener!=null) {
                Log.w(TAG, "google account email is " + account.getEmail());
                // The account's email becomes the ThirdBean id, tagged with ThirdConfig.GOOGLE
                // (6).
                listener.onComplete(new ThirdBean(account.getEmail(),ThirdConfig.GOOGLE));
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            if(listener!=null) {
                // Always reports code 1 whatever the status code logged above.
                listener.onError(1);
            }
        }
    }
}
