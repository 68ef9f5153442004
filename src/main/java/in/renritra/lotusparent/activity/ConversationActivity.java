/*
 * Shows the parent–school message thread for the current student and lets the parent post a new
 * message. loadData fetches the thread and builds a list of ChatData items, one for each parent
 * comment plus one for each school reply, then installs a new ConversationRecyclerView adapter and
 * scrolls to the end. The send button passes non-empty text to saveData; its success handler
 * clears the input, shows a toast and calls loadData again, so the list is rebuilt with the new
 * message. Tapping the input scrolls to the last item after a short delay.
 */
package in.renritra.lotusparent.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.conversation.ChatData;
import in.renritra.lotusparent.conversation.ConversationRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    private ConversationRecyclerView mAdapter;
    private Button send;
    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        setTitle("Suggestions / Complaints");

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The fetch is asynchronous, so the views found below are ready well before its handler
        // runs.
        loadData();

        text = findViewById(R.id.et_message);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null check covers a tap before the first load has set an adapter; an
                        // adapter is set only when the thread is non-empty, so the scroll target
                        // is never -1.
                        if (mRecyclerView.getAdapter() != null) {
                            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                        }
                    }
                }, 500);
            }
        });
        send = findViewById(R.id.bt_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string is rejected; text of spaces alone is still sent.
                if (!text.getText().toString().equals("")) {
                    send.setEnabled(false);
                    saveData(text.getText().toString());
                    send.setEnabled(true);
                }
            }
        });
    }

    public void loadData() {
        // A fresh list per call, so a reload after sending rebuilds the whole thread instead of
        // appending to the old one.
        final List<ChatData> chatDataList = new ArrayList<>();
        String strurl = BuildConfig.SERVER_URL + "/api/SPValues?data=ParentCommunication_getForApp|@EID~" + MainActivity.inEID + "|@StudentID~" + MainActivity.inStudentID + "|@AYCode~" + MainActivity.inAYCode;

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();


        asyncHttpClient.get(strurl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {

                    String JSONResponse = new String(response, "UTF-8");
                    JSONArray jsonArray = new JSONArray(JSONResponse);
                    // An empty thread ("[]") skips building an adapter, so the screen keeps
                    // whatever list it showed before.
                    if (!JSONResponse.equals("[]")) {
                        for (int i = 0; i < jsonArray.length(); ++i) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // All four keys must be present; a missing one throws, and the catch
                            // leaves the previous list on screen.
                            String CDate_P = jsonObject.getString("CDate");
                            String ParentComment = jsonObject.getString("ParentComment");
                            String CDate_S = jsonObject.getString("SchoolCDate");
                            String SchoolComment = jsonObject.getString("SchoolComment");

                            // type "2" is the parent's message, type "1" the school's reply
                            ChatData myParentData = new ChatData();
                            myParentData.setType("2");
                            myParentData.setText(ParentComment);
                            myParentData.setTime(CDate_P);
                            chatDataList.add(myParentData);
                            // An empty SchoolComment means no reply yet, so only the parent's item
                            // is added; for example, three rows with two replies give five items.
                            if (!SchoolComment.equals("")) {
                                ChatData mySchoolData = new ChatData();
                                mySchoolData.setType("1");
                                mySchoolData.setText(SchoolComment);
                                mySchoolData.setTime(CDate_S);
                                chatDataList.add(mySchoolData);
                            }
                        }

                        // The adapter gets the application context, not the activity.
                        mAdapter = new ConversationRecyclerView(getApplicationContext(), chatDataList);
                        mRecyclerView.setAdapter(mAdapter);
                        // The scroll is delayed 1000 ms after the adapter is set, then jumps to
                        // the last item.
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });

    }

    private void saveData(String data) {

        // Uri.encode percent-encodes the whole data value, so spaces and other reserved characters
        // in the message become escapes; setURLEncodingEnabled(false) below keeps the client from
        // encoding it a second time.
        String strurl = BuildConfig.SERVER_URL + "/api/SPValues?data=" + Uri.encode("ParentCommunication_Parent_insert|@EID~" + MainActivity.inEID + "|@ParentComment~" + data + "|@StudentID~" + MainActivity.inStudentID);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setURLEncodingEnabled(false);


        asyncHttpClient.get(strurl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The input is cleared only on success, so a failed send leaves the text ready to
                // retry.
                text.setText("");
                Toast.makeText(ConversationActivity.this, "Record Submitted", Toast.LENGTH_SHORT).show();
                // Reloading pulls the thread from the server again, so the new message appears
                // only if the server returns it.
                loadData();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails: the message stays in the box
                Toast.makeText(ConversationActivity.this, "Record not submitted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }
}
