/* Stand-in for the meeting SDK's UI service: it keeps the app's delegate. */
package us.zoom.sdk;

public class ZoomUIService {
    private ZoomUIDelegate delegate;

    public void setZoomUIDelegate(ZoomUIDelegate delegate) {
        this.delegate = delegate;
    }
}
