/*
 * Drives the sign-in screen through Robolectric against the school API server that ServerTestBase
 * resets before each test; the server's seed rows decide which phone number and password pairs
 * succeed. signIn launches LoginActivity, waits until the device ID and the strIPAddress field are
 * filled, types the credentials and clicks login. alertMessage then reads the latest dialog, and
 * nextStarted tells which activity the screen asked to open. MainActivity's static fields carry
 * the signed-in student between screens, so tests check them alongside the SessionManager details
 * and the LoginLog and DeviceIDs rows the server records.
 */
package in.renritra.lotusparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.renritra.lotusparent.activity.LoginActivity;
import in.renritra.lotusparent.activity.LoginPostActivity;
import in.renritra.lotusparent.activity.MainActivity;
import in.renritra.lotusparent.helper.SessionManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ServerTestBase {

    /**
     * Returns as soon as the button is clicked, without waiting for any answer; each caller waits
     * for its own sign of the result: a dialog, the activity finishing, or a server row.
     */
    private LoginActivity signIn(String login, String password) throws Exception {
        LoginActivity activity = launch(LoginActivity.class);
        Field address = LoginActivity.class.getDeclaredField("strIPAddress");
        address.setAccessible(true);
        // Clicking earlier could send the login without a device ID or address; waitFor idles the
        // main looper between checks, and the field is reached through reflection.
        waitFor(() -> MainActivity.strDeviceID != null && !address(activity, address).isEmpty());
        ((EditText) activity.findViewById(R.id.txtUsername)).setText(login);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /**
     * Wraps the reflective read so it fits inside a BooleanSupplier, which cannot throw the
     * checked IllegalAccessException; a failure becomes an AssertionError and fails the test.
     */
    private static String address(LoginActivity activity, Field address) {
        try {
            return (String) address.get(activity);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static String alertMessage() throws Exception {
        // Requires the dialog to be showing, not just created, so a dismissed earlier dialog is
        // never read; the text comes from the standard android.R.id.message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startsWithTheSignInFieldsAndVersion() throws Exception {
        Activity activity = launchApp();
        assertEquals(LoginActivity.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.txtUsername));
        assertNotNull(activity.findViewById(R.id.txtPassword));
        assertEquals("v 2.0.6", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // A password of one space is refused like an empty one, as the expected alert shows.
        signIn("9000000001", " ");
        assertEquals("Please enter username and password", alertMessage());
    }

    @Test
    public void eachErrorNumberHasItsAlert() throws Exception {
        // Each row holds phone number, password and expected alert; the third shows that a
        // password only beginning with the right one is still refused.
        String[][] cases = {{"9999999999", "lotus1", "Phone Number is incorrect"},
                {"9000000001", "wrong", "Password is incorrect"},
                {"9000000001", "lotus1#2", "Password is incorrect"},
                {"9000000003", "lotus3", "Your account expired"}};
        for (String[] c : cases) {
            LoginActivity activity = signIn(c[0], c[1]);
            assertEquals(c[2], alertMessage());
            // Dismissing matters: alertMessage waits for a showing dialog, so the next case then
            // reads its own alert instead of this one's.
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(null, nextStarted(activity));
        }
    }

    @Test
    public void signInSavesTheSessionAndSendsTokenAndAddress() throws Exception {
        LoginActivity activity = signIn("9000000001", "lotus1");
        // Waiting for the token row keeps the server-side checks below from running before the
        // app's requests arrive.
        waitFor(() -> server.rows("DeviceIDs").size() == 1);
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // ServerTestBase already sets inStudentID to 1001 before each test, so the session values
        // below are what show the login stored this student.
        assertEquals(1001, MainActivity.inStudentID);
        HashMap<String, String> user = new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals("1001", user.get("STUDENTID"));
        assertEquals("Asha Rao", user.get("SNAME"));

        Map<String, String> login = server.rows("LoginLog").get(0);
        assertEquals(MainActivity.strDeviceID, login.get("DevID"));
        assertEquals("127.0.0.1", login.get("IPAddress"));
        // The version reaches the server as 2.0.6, without the "v " the screen shows.
        assertEquals("2.0.6", login.get("Version"));
        assertEquals(MainActivity.strDeviceID, server.rows("DeviceIDs").get(0).get("DevID"));
    }

    @Test
    public void aParentOfTwoChoosesTheChild() throws Exception {
        LoginActivity activity = signIn("9000000002", "lotus2");
        // Robolectric records the started intent rather than running it, so the test waits for the
        // login screen to finish before reading it.
        waitFor(() -> activity.isFinishing());
        assertEquals(LoginPostActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Launched by hand for the same reason: the recorded intent never actually opens the
        // chooser.
        LoginPostActivity chooser = launch(LoginPostActivity.class);
        ListView list = chooser.findViewById(R.id.lvStudents);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1, the second row, picks student 1003; the chooser then updates
        // MainActivity's statics and the session before asking for MainActivity.
        list.performItemClick(null, 1, 1);

        assertEquals(1003, MainActivity.inStudentID);
        assertEquals("Meena Kumar", MainActivity.strStudentName);
        assertEquals("1003", new SessionManager(chooser).getUserDetails().get("STUDENTID"));
        assertEquals(MainActivity.class.getName(), nextStarted(chooser).getComponent().getClassName());
    }

    @Test
    public void aSavedSessionOpensTheDashboard() {
        // Of these arguments, the checks below read back user ID 102, student ID 1002, the name,
        // class VIII and phone number 9000000002.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1", "102", "1002", "2026",
                "Ravi Kumar", "students", "ravi.png", "VIII", "B", "12", "A1002", "9000000002", "Lotus Demo School", "logo.png");
        // Cleared from ServerTestBase's 1001 so that 1002 below can only come from the saved
        // session.
        MainActivity.inStudentID = 0;
        LoginActivity activity = launch(LoginActivity.class);

        // No waiting is needed: with a saved session the screen finishes and starts MainActivity
        // during setup, before any server call.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1002, MainActivity.inStudentID);
        assertEquals(102, MainActivity.inUID);
        assertEquals("Ravi Kumar", MainActivity.strStudentName);
        assertEquals("VIII", MainActivity.strClassName);
        assertEquals("9000000002", MainActivity.strUserName);
    }
}
