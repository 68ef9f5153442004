package in.renritra.lotusparent.helper;

/** What a screen hears back when the meeting SDK has been initialised. */
public interface InitAuthSDKCallback {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
