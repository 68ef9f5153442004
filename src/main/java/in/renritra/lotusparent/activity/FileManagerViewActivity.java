/*
 * Displays the eLearning file whose address FileManagerActivity left in the static strWebsiteURL.
 * An address containing .pdf is streamed by a background task into a PDFView. Any other address is
 * loaded by Glide as an image into a zoomable view. Only the chosen view is made visible.
 */
package in.renritra.lotusparent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.barteksc.pdfviewer.PDFView;
import com.jsibbold.zoomage.ZoomageView;

import in.renritra.lotusparent.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static in.renritra.lotusparent.activity.MainActivity.strWebsiteURL;

public class FileManagerViewActivity extends AppCompatActivity {

    ZoomageView imgView;
    PDFView pdfView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager_view);
        setTitle("View eLearning File");

        // This is a substring test, so .pdf anywhere in the address, and not only as the
        // extension, selects the PDF path.
        if (strWebsiteURL.contains(".pdf")) {
            pdfView = findViewById(R.id.pdfView);
            pdfView.setVisibility(View.VISIBLE);
            displayFromUrl(strWebsiteURL);
        }
        else
        {
            imgView = findViewById(R.id.imgView);
            imgView.setVisibility(View.VISIBLE);
            RequestOptions myOptions = new RequestOptions();
            // Glide shows the noimage drawable if the image load fails.
            myOptions.error(R.drawable.noimage);

            Glide.with(this.getApplicationContext())
                    .setDefaultRequestOptions(myOptions)
                    .load(strWebsiteURL)
                    .into(imgView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, FileManagerActivity.class);
        startActivity(intent);
        finish();
    }

    private void displayFromUrl(String fileUrl) {
        new RetrievePDFStream().execute(fileUrl);
    }

    /**
     * Opens the connection off the UI thread and hands the stream to onPostExecute, which runs on
     * the UI thread.
     */
    private class RetrievePDFStream extends AsyncTask<String, Void, InputStream>{

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream =null ;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Any status other than 200, or an IOException, yields null, which onPostExecute
                // reports as File not found.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            }catch (IOException e){return null;}
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream == null) {
                Toast.makeText(FileManagerViewActivity.this, "File not found", Toast.LENGTH_SHORT).show();
                return;
            }
            // pdfView was assigned in onCreate before this task was started, so it is set when
            // this runs.
            pdfView.fromStream(inputStream).load();
        }
    }
}
