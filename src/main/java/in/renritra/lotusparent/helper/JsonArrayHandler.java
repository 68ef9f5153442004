/*
 * Subclasses implement onRows to read a JSON array decoded from the UTF-8 response body. Any
 * exception from decoding or from onRows is printed and not passed on. The progress view is hidden
 * on failure, and on success once onRows has returned or thrown.
 */
package in.renritra.lotusparent.helper;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

/** Hands the school API's JSON array to onRows; the progress bar is hidden when the answer is in. */
public abstract class JsonArrayHandler extends AsyncHttpResponseHandler {
    private final View progressBar;

    public JsonArrayHandler(View progressBar) {
        this.progressBar = progressBar;
    }

    public abstract void onRows(JSONArray rows) throws Exception;

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            onRows(new JSONArray(new String(response, "UTF-8")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Placed after the try block, so it runs whether parsing and onRows succeeded or not.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        progressBar.setVisibility(View.GONE);
    }
}
