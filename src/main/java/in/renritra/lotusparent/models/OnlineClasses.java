/*
 * Immutable record of one scheduled online class: subject, meeting name, date range, time range,
 * meeting id and password, plus an int class id. The eight Strings are stored as given, so dates
 * and times stay text and are not parsed or checked here. Every value is set once in the
 * constructor and read back through the getters.
 */
package in.renritra.lotusparent.models;

public class OnlineClasses {
    private String SubName;
    private String MeetingName;
    private String FromDate;
    private String ToDate;
    private String FromTime;
    private String ToTime;
    private String MeetingID;
    private String Password;
    private int OCID;

    /**
     * Eight Strings in getter order, then the class id; a swapped pair still compiles.
     */
    public OnlineClasses(String subName, String meetingName, String fromDate, String toDate, String fromTime, String toTime, String meetingID, String password, int ocid) {
        this.SubName = subName;
        this.MeetingName = meetingName;
        this.FromDate = fromDate;
        this.ToDate = toDate;
        this.FromTime = fromTime;
        this.ToTime = toTime;
        this.MeetingID = meetingID;
        this.Password = password;
        this.OCID = ocid;
    }

    public String getSubName() {
        return this.SubName;
    }

    public String getMeetingName() {
        return this.MeetingName;
    }

    public String getFromDate() {
        return this.FromDate;
    }

    public String getToDate() {
        return this.ToDate;
    }

    public String getFromTime() {
        return this.FromTime;
    }

    public String getToTime() {
        return this.ToTime;
    }

    public String getMeetingID() {
        return this.MeetingID;
    }

    public String getPassword() {
        return this.Password;
    }

    /**
     * The only numeric field, kept apart from the String meeting id.
     */
    public int getOCID() {
        return this.OCID;
    }
}
