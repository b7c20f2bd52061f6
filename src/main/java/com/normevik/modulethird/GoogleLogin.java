/*
 * Signs a user in with Google through Credential Manager and reports the outcome to the listener
 * held by ThirdLoginShare. Call init with a server client ID before login: init creates the
 * CancellationSignal that login passes to each request, and login builds a fresh Sign in with
 * Google request each time while reusing one CredentialManager. The request callbacks run on the
 * executor from ThreadPoolHelper.getCPUInstance(). A Google ID token credential becomes a
 * ThirdBean, and success and error reports are both posted to a main-looper handler. When the
 * request fails, the legacy GoogleLoginOld flow starts instead, and its activity result must come
 * back through resultForSingIn.
 */
package com.normevik.modulethird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;
import com.normevik.modulethird.utils.ThreadPoolHelper;

public class GoogleLogin {
    private static final String TAG = "GoogleLogin";

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches SingleHolder, and the JVM's
     * class initialisation makes that creation happen once.
     */
    private static class SingleHolder {
        private static GoogleLogin INSTANCE = new GoogleLogin();
    }

    public static GoogleLogin getInstance() {
        return GoogleLogin.SingleHolder.INSTANCE;
    }

    private GoogleLogin() {}

    public boolean isEnable(Context activity) {
        return isGoogleSignInSupported(activity);
    }
    /**
     * All three checks run before the result is combined, so both package lookups happen even when
     * Play Services is unavailable. The method returns true only when every check passes.
     */
    public boolean isGoogleSignInSupported(Context context) {
        boolean getGooglePlayAvailable = false;
        boolean getGMSPackageIsInstalled = false;
        boolean getGooglePlayPackageIsInstalled = false;

        // 1. 检查Google Play Services是否已安装并更新到最新版本
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including a Play Services install
        // that needs an update.
        getGooglePlayAvailable = resultCode == ConnectionResult.SUCCESS;

        // 2. 检查Google GMS是否已安装
        getGMSPackageIsInstalled = isPackageInstall(context,"com.google.android.gms");

        // 3. 检查 GooglePlay商店应用是否已安装
        getGooglePlayPackageIsInstalled = isPackageInstall(context,"com.android.vending");

        return getGooglePlayAvailable && getGMSPackageIsInstalled && getGooglePlayPackageIsInstalled;
    }

    /**
     * Uses getPackageInfo only as a presence test and discards what it returns.
     * NameNotFoundException means the package is absent and gives false; any other exception
     * reaches the caller.
     */
    public boolean isPackageInstall(Context context,String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The PackageInfoFlags overload exists only from API 33, so older devices use the
            // int-flag overload.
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
     * Created from the first activity passed to login and reused by every later login.
     */
    private CredentialManager credentialManager;
    private GetGoogleIdOption googleIdOption;
    private GetSignInWithGoogleOption signInWithGoogleOption;
    private GetCredentialRequest request;
    private String serverClientId;
    /**
     * Same value, 666, as GoogleLoginOld.LOGIN_GOOGLE, which the fallback flow uses as its
     * activity request code.
     */
    public static final int LOGIN_GOOGLE = 666;
    /**
     * Set by init and passed as-is to every login request, so init must run before login.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Bound to the main looper so listener callbacks reach the UI thread, whichever executor
     * thread produced the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
    };

    public void init(String serverClientId) {
        this.serverClientId = serverClientId;
        cancellationSignal = new CancellationSignal();
        // A cancelled request is reported to the listener as an ordinary error through loginError.
        cancellationSignal.setOnCancelListener(() -> {
            Log.e(TAG,"CancellationSignal onCancel...");
            loginError();
        });
    }


    public void login(Activity activity) {
        if(credentialManager == null) {
            credentialManager = CredentialManager.create(activity);
        }
        // 配置 Sign in with Google
        signInWithGoogleOption =
                new GetSignInWithGoogleOption.Builder(serverClientId).build();
        // Credential Manager
        request = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();
        // onResult hands the response to handleSignIn. Any GetCredentialException switches to the
        // legacy flow instead of reporting an error.
        credentialManager.getCredentialAsync(activity, request, cancellationSignal, ThreadPoolHelper.getCPUInstance(), new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
            @Override
            public void onResult(GetCredentialResponse getCredentialResponse) {
                handleSignIn(getCredentialResponse);
            }

            @Override
            public void onError(GetCredentialException e) {
                // Fall back to the legacy Google Sign-In flow
                Log.e(TAG,"GetCredentialException",e);
                // init builds the legacy options only once. login then starts an activity for
                // result with request code 666, and that result must be forwarded to
                // resultForSingIn.
                GoogleLoginOld.getInstance().init();
                GoogleLoginOld.getInstance().login(activity);
            }
        });
    }
    /**
     * Only a CustomCredential whose type is the Google ID token type leads to loginSuccess.
     * Passkey and password credentials end here without calling the listener at all, and every
     * other case calls loginError.
     */
    public void handleSignIn(GetCredentialResponse result) {
        // Handle the successfully returned credential.
        Credential credential = result.getCredential();

        if (credential instanceof PublicKeyCredential) {
            // Passkey credentials are not handled
        } else if (credential instanceof PasswordCredential) {
            // Password credentials are not handled
        } else if (credential instanceof CustomCredential) {
            // Case -> The user has previously signed in with Sign in with Google.
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                try {
                    // createFrom parses the credential's data Bundle. Any exception while parsing
                    // or reporting is caught below and turned into loginError.
                    GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.getData());
                    loginSuccess(googleIdTokenCredential);
                } catch (Exception e) {
                    Log.e(TAG, "Received an invalid Google ID token response", e);
                    loginError();
                }
            }else {
                // Catch any unrecognized custom credential type here.
                Log.e(TAG, "Unexpected type of credential");
                loginError();
            }
        } else {
            // Catch any unrecognized credential type here.
            Log.e(TAG, "Unexpected type of credential");
            loginError();
        }

    }

    /**
     * Passes the credential's getId() value as the ThirdBean id with type ThirdConfig.GOOGLE (6).
     * With no listener registered, the result is dropped.
     */
    private void loginSuccess(GoogleIdTokenCredential googleIdTokenCredential) {
        PlatformActionListener listener = ThirdLoginShare.getInstance().getListener();
        if(listener!=null) {
            handler.post(() -> {
                Log.i(TAG,"google email is "+googleIdTokenCredential.getId());
                listener.onComplete(new ThirdBean(googleIdTokenCredential.getId(),ThirdConfig.GOOGLE));
            });
        }
    }

    /**
     * Always reports error code 1, not one of the ThirdConfig error constants, and does nothing
     * when no listener is set.
     */
    private void loginError() {
        PlatformActionListener listener = ThirdLoginShare.getInstance().getListener();
        if(listener!=null){
            handler.post(() -> listener.onError(1));
        }
    }

    /**
     * Only the legacy fallback uses an activity result, so the Intent goes straight to
     * GoogleLoginOld.
     */
    public void resultForSingIn(Intent data) {
        Log.i(TAG,"resultForSingIn...");
        GoogleLoginOld.getInstance().resultForSingIn(data);

    }
}
