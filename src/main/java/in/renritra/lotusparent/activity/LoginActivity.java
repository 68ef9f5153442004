/*
 * Signs a parent in against the server and fills MainActivity's static session fields before
 * opening the next screen. onCreate requests the Firebase instance ID token, reads the app version
 * and asks the server root for the client IP. If SessionManager already holds a login, onCreate
 * copies the stored values into MainActivity and goes straight there. Otherwise checkLoginClick
 * checks the inputs, and checkLogin sends the credentials, token, IP and version as one encoded
 * data parameter. An ErrNumber 0 reply is copied into MainActivity and the session, the token is
 * registered by saveDevID, and the next screen depends on the sibling count.
 */
package in.renritra.lotusparent.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.helper.AlertDialogManager;
import in.renritra.lotusparent.helper.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    ProgressBar progressBar;
    String strIPAddress="";
    String strVersion="";
    AlertDialogManager alert = new AlertDialogManager();

    // Session Manager Class
    private SessionManager session;
    private EditText txtUsername, txtPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The token arrives asynchronously into the static MainActivity.strDeviceID; if the task
        // fails, the field keeps its earlier value. A login sent before the token arrives carries
        // that earlier value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        MainActivity.strDeviceID = task.getResult().getToken();
                    }
                });

        String strVersionTxt="";
        // checkIPAddress is inside the try block, so it runs only when the package lookup
        // succeeds.
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            strVersionTxt="v "+packageInfo.versionName;
            strVersion =packageInfo.versionName;
            checkIPAddress();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView txtView = findViewById(R.id.txtVersion);
        txtView.setText(strVersionTxt);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        session = new SessionManager(getApplicationContext());

        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);

        // On the restore path every numeric entry is parsed with Integer.parseInt, so a missing or
        // non-numeric stored value throws NumberFormatException. inSiblingCount is not among the
        // restored values.
        if (session.isLoggedIn()) {
            // Fetching user details from session
            session = new SessionManager(this);
            HashMap<String, String> user = session.getUserDetails();

            MainActivity.inEID = Integer.parseInt(user.get("EID"));
            MainActivity.inAYCode = Integer.parseInt(user.get("AYCODE"));
            MainActivity.inStudentID = Integer.parseInt(user.get("STUDENTID"));
            MainActivity.inUID = Integer.parseInt(user.get("UID"));
            MainActivity.strFolderName = user.get("FOLDER");
            MainActivity.strImgFileName = user.get("IMAGE");
            MainActivity.strStudentName = user.get("SNAME");
            MainActivity.strClassName = user.get("CLSNAME");
            MainActivity.strSecName = user.get("SECNAME");
            MainActivity.strRollNo = user.get("ROLLNO");
            MainActivity.strAdmnNo = user.get("ADMNNO");
            MainActivity.strUserName = user.get("USERNAME");
            MainActivity.strSchoolName = user.get("SCHOOLNAME");
            MainActivity.strSchoolLogo = user.get("SCHOOLLOGO");

            // finish removes the login screen from the back stack, so Back from MainActivity does
            // not return here.
            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);

            // Close the login screen
            finish();
        }


    }

    /**
     * Emptiness is tested on trimmed text, but the untrimmed text is sent, so a username with a
     * trailing space is sent with that space. The progress bar shown here is hidden by the
     * response callbacks.
     */
    public void checkLoginClick(View v) {

        String strUserName = txtUsername.getText().toString();
        String strPassword = txtPassword.getText().toString();

        if (strUserName.trim().length() > 0 && strPassword.trim().length() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            checkLogin(strUserName, strPassword);
        } else {
            // user didn't entered username or password
            // Show alert asking him to enter the details
            alert.showAlertDialog(LoginActivity.this, "Login failed..", "Please enter username and password", false);
        }
    }



    private void checkLogin(final String phonenumber, final String password) {

        // The login request always sends EID 1; the real EID is taken from the reply.
        String inEID = "1";
        // As in the other requests, the whole string is Uri.encoded once, and client-side encoding
        // is turned off below to avoid encoding it twice.
        String strUrl=BuildConfig.SERVER_URL + "/api/SPValues?data=" + Uri.encode("ValidateLogin_V4|@UserLoginID~"+phonenumber
                +"|@Password~"+password
                +"|@EID~"+inEID
                +"|@DevID~"+MainActivity.strDeviceID
                +"|@IPAddress~"+strIPAddress
                +"|@Version~"+strVersion);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setURLEncodingEnabled(false);
        client.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                try {
                    String strData = EncodingUtils.getAsciiString(response);

                    // Removing every square bracket turns a one-element array such as [{...}] into
                    // a single object. A reply with several objects then fails to parse and falls
                    // into the catch block.
                    String jsonRes = strData.replace("[", "").replace("]", "");
                    JSONObject jObj = new JSONObject(jsonRes);
                    int inErrNumber = jObj.getInt("ErrNumber");
                    // Only codes 0 to 3 are handled; any other value shows nothing and just hides
                    // the progress bar.
                    switch (inErrNumber) {
                        case 0:
                            MainActivity.strUserName = phonenumber;
                            MainActivity.inEID = jObj.getInt("EID");
                            MainActivity.inAYCode = jObj.getInt("AYCode");
                            MainActivity.inStudentID = jObj.getInt("StudentID");
                            MainActivity.inSiblingCount = jObj.getInt("SiblingCount");
                            MainActivity.inUID = jObj.getInt("UserID");
                            MainActivity.strFolderName = jObj.getString("FolderName");
                            MainActivity.strImgFileName = jObj.getString("ImgFileName");
                            MainActivity.strStudentName = jObj.getString("Name");
                            MainActivity.strSchoolName = jObj.getString("SchoolName");
                            MainActivity.strSchoolLogo = jObj.getString("SchoolLogo");
                            MainActivity.strClassName = jObj.getString("ClassName");
                            MainActivity.strSecName = jObj.getString("SecName");
                            MainActivity.strRollNo = jObj.getString("RollNo");
                            MainActivity.strAdmnNo = jObj.getString("AdmnNo");

                            // The same values are saved as strings so that onCreate can restore
                            // them by key on the next start.
                            session.createLoginSession(jObj.getString("EID"),
                                    jObj.getString("UserID"),
                                    jObj.getString("StudentID"),
                                    jObj.getString("AYCode"),
                                    jObj.getString("Name"),
                                    jObj.getString("FolderName"),
                                    jObj.getString("ImgFileName"),
                                    jObj.getString("ClassName"),
                                    jObj.getString("SecName"),
                                    jObj.getString("RollNo"),
                                    jObj.getString("AdmnNo"),
                                    phonenumber,
                                    jObj.getString("SchoolName"),
                                    jObj.getString("SchoolLogo")
                                    );

                            // Called after createLoginSession because saveDevID builds a URL only
                            // when the session reports a login.
                            saveDevID();

                            // With more than one linked sibling the user is sent to
                            // LoginPostActivity; a count of 0 or 1 goes straight to MainActivity.
                            if(MainActivity.inSiblingCount>1){
                                Intent i = new Intent(getApplicationContext(), LoginPostActivity.class);
                                startActivity(i);
                                finish();
                            }else{
                                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                            break;

                        case 1:
                            alert.showAlertDialog(LoginActivity.this, "Login failed..", "Phone Number is incorrect", false);
                            break;

                        case 2:
                            alert.showAlertDialog(LoginActivity.this, "Login failed..", "Password is incorrect", false);
                            break;

                        case 3:
                            alert.showAlertDialog(LoginActivity.this, "Login failed..", "Your account expired", false);
                            break;
                    }
                    // Reached after any handled or unhandled code; the catch branch hides the bar
                    // separately when parsing fails.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRetry(int retryNo) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Non-2xx replies and network errors hide the progress bar without showing a
                // message.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Registers the device token for the logged-in student, using the MainActivity fields set just
     * before; the response is ignored.
     */
    private void saveDevID(){
        String strUrl="";

        // When the session reports no login, the URL stays an empty string and is still passed to
        // client.get.
        if(!session.isLoggedIn()){
            strUrl = "";
        }else{
            strUrl = BuildConfig.SERVER_URL + "/api/SPValues?data=13002_insert|@EID~"+MainActivity.inEID
                    +"|@UserID~"+MainActivity.inUID
                    +"|@StudentID~"+MainActivity.inStudentID
                    +"|@DevID~"+MainActivity.strDeviceID;
        }


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            // Ignoring this setter stops the library from switching the handler into synchronous
            // mode.
            @Override
            public void setUseSynchronousMode(boolean useSynchronousMode) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            }

            @Override
            public void onRetry(int retryNo) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }

    private void checkIPAddress(){
        // The whole body of the server-root response is taken as the client's IP address.
        String strUrl=BuildConfig.SERVER_URL + "/";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String strData = EncodingUtils.getAsciiString(response);
                    // The body is stored verbatim, without trimming or checks, and later sent as
                    // @IPAddress.
                    strIPAddress=strData;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onRetry(int retryNo) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
    }
}
