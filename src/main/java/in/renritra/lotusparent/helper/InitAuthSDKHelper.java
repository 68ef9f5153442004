/*
 * Keeps one process-wide helper that starts meeting SDK initialisation with itself as the listener
 * and forwards the SDK's two callbacks to the InitAuthSDKCallback passed to the latest initSDK
 * call. After reset, or before any initSDK, results are dropped.
 */
package in.renritra.lotusparent.helper;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/** Initialises the meeting SDK and hands its answer on to the screen that asked. */
public class InitAuthSDKHelper implements ZoomSDKInitializeListener {
    private static InitAuthSDKHelper mInitAuthSDKHelper;
    private InitAuthSDKCallback mInitAuthSDKCallback;

    public static synchronized InitAuthSDKHelper getInstance() {
        if (mInitAuthSDKHelper == null) {
            mInitAuthSDKHelper = new InitAuthSDKHelper();
        }
        return mInitAuthSDKHelper;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback) {
        // Stored before initialize is called, so a result reported straight away still finds the
        // callback.
        mInitAuthSDKCallback = callback;
        ZoomSDK.getInstance().initialize(context, this);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // Null after reset or before any initSDK; the result is then dropped.
        if (mInitAuthSDKCallback != null) {
            mInitAuthSDKCallback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        if (mInitAuthSDKCallback != null) {
            mInitAuthSDKCallback.onZoomAuthIdentityExpired();
        }
    }

    public void reset() {
        mInitAuthSDKCallback = null;
    }
}
