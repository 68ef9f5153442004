/*
 * Lists the current student's fees that still have money due and totals the ones the user ticks.
 * onCreate wires the total button and then fetches the fee rows. Rows with no positive DueAmount
 * are dropped, and the rest become Fee objects in feeList, which is also the list given to
 * FeeRecyclerAdapter. The button sums from that same list at tap time, reading each Fee's selected
 * flag.
 */
package in.renritra.lotusparent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.adapters.FeeRecyclerAdapter;
import in.renritra.lotusparent.helper.JsonArrayHandler;
import in.renritra.lotusparent.models.Fee;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The fees still due, to tick; the total of the ticked ones is shown on request. */
public class FeeActivity extends AppCompatActivity {

    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView tvTotal;
    /**
     * Read by both the adapter and the total button; it stays empty until the response arrives.
     */
    private List<Fee> feeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
        setTitle("Fee Selection");
        progressBar = findViewById(R.id.progressBar);
        tvTotal = findViewById(R.id.tvTotal);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnTotal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is recomputed from scratch on each tap. Example: dues 1500 and 2000
                // with only the second ticked show "Total : 2000". Before the rows arrive the list
                // is empty and it shows "Total : 0".
                int total = 0;
                for (Fee fee : feeList) {
                    if (fee.getSelected()) {
                        // The sum is kept in an int, the same type getAmount returns.
                        total += fee.getAmount();
                    }
                }
                tvTotal.setText("Total : " + total);
            }
        });
        LoadDueFees();
    }

    private void LoadDueFees() {
        String strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=11009_getStudentFeeInfo|@EID~" + MainActivity.inEID
                + "|@StudentID~" + MainActivity.inStudentID + "|@CurAY~" + MainActivity.inAYCode;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new JsonArrayHandler(progressBar) {
            @Override
            public void onRows(JSONArray jsonArray) throws Exception {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    // Rows with DueAmount of zero or below are left out. getInt also accepts a
                    // numeric string and throws if the value is not a number.
                    if (jObj.getInt("DueAmount") > 0) {
                        feeList.add(new Fee(jObj.getString("FTDesc"), jObj.getInt("DueAmount")));
                    }
                }
                recyclerView.setAdapter(new FeeRecyclerAdapter(FeeActivity.this, feeList));
            }
        });
    }
}
