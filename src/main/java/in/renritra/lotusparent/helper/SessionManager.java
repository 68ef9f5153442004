/*
 * Saves the signed-in student's details in private shared preferences and reads them back as a
 * map. createLoginSession stores each value under the key at the same index in KEYS and sets the
 * login flag; getUserDetails reads back every key in KEYS.
 */
package in.renritra.lotusparent.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    private static final String PREF_NAME = "LotusParentPref";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Index i pairs with the i-th argument of createLoginSession; a key added here without a value
     * at the same position in values makes the loop throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] KEYS = {"EID", "UID", "STUDENTID", "AYCODE", "SNAME", "FOLDER", "IMAGE",
            "CLSNAME", "SECNAME", "ROLLNO", "ADMNNO", "USERNAME", "SCHOOLNAME", "SCHOOLLOGO"};

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the signed-in student's details, in this order, and marks the user signed in. */
    public void createLoginSession(String eid, String uid, String studentId, String ayCode, String studentName,
                                   String folder, String image, String className, String secName, String rollNo,
                                   String admnNo, String userName, String schoolName, String schoolLogo) {
        String[] values = {eid, uid, studentId, ayCode, studentName, folder, image, className, secName, rollNo,
                admnNo, userName, schoolName, schoolLogo};
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_LOGIN, true);
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], values[i]);
        }
        // commit writes before returning, so a read made straight after login sees the new values.
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : KEYS) {
            // A key never stored, such as any key before the first login, maps to null.
            user.put(key, pref.getString(key, null));
        }
        return user;
    }
}
