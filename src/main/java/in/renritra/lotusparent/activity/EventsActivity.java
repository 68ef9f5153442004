/*
 * Shows the school's events for the current academic year in a vertical list. onCreate binds the
 * views and starts one GET for the school in MainActivity.inEID and the year in
 * MainActivity.inAYCode. onRows turns each row into an Event in eventList and hands that list to a
 * new EventRecyclerAdapter, so the list has no adapter until the response arrives.
 */
package in.renritra.lotusparent.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.adapters.EventRecyclerAdapter;
import in.renritra.lotusparent.helper.JsonArrayHandler;
import in.renritra.lotusparent.models.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsActivity extends AppCompatActivity {

    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Filled only inside onRows; the adapter is given this same list object.
     */
    private List<Event> eventList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("Events");
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set up front because a RecyclerView lays out nothing without one,
        // even once the adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LoadEvents();
    }

    private void LoadEvents() {
        // The query names a server procedure and its parameters as |@Name~value pairs; only school
        // and year are sent, with no student ID.
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=Events_getForParent|@EID~" + MainActivity.inEID
                + "|@AYCode~" + MainActivity.inAYCode;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) throws Exception {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    // getString throws JSONException for a missing key, so one bad row ends the
                    // loop before the adapter is set.
                    eventList.add(new Event(jObj.getString("Name"), jObj.getString("Description"),
                            jObj.getString("StartDate"), jObj.getString("FolderName"), jObj.getString("ImgFileName")));
                }
                recyclerView.setAdapter(new EventRecyclerAdapter(eventList));
            }
        });
    }
}
