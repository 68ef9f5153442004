/*
 * Describes one online exam for a school: a numeric unique id, the school code, the exam and
 * subject names, the date, start and end times, and the maximum and minimum marks. The constructor
 * copies each argument into a private field, and each getter returns that field unchanged.
 */
package in.renritra.lotusparent.models;

public class OnlineExamList {
    /**
     * Only this id is an int; the marks and times are strings, so callers must parse them before
     * comparing or doing arithmetic.
     */
    private int OEUniqueID;
    private String SchoolCode;
    private String ExamName;
    private String SubName;
    private String ExDate;
    private String ExFromTime;
    private String ExToTime;
    private String MaxMarks;
    private String MinMarks;

    /**
     * The arguments map one-to-one onto the fields in declaration order, with no validation, so
     * null or empty strings are stored as given.
     */
    public OnlineExamList(int oeUniqueID, String schoolCode, String examName, String subName, String exDate, String exFromTime, String exToTime, String maxMarks, String minMarks) {
        this.OEUniqueID = oeUniqueID;
        this.SchoolCode = schoolCode;
        this.ExamName = examName;
        this.SubName = subName;
        this.ExDate = exDate;
        this.ExFromTime = exFromTime;
        this.ExToTime = exToTime;
        this.MaxMarks = maxMarks;
        this.MinMarks = minMarks;
    }

    public int getOEUniqueID() {
        return this.OEUniqueID;
    }

    public String getSchoolCode() {
        return this.SchoolCode;
    }

    public String getExamName() {
        return this.ExamName;
    }

    public String getSubName() {
        return this.SubName;
    }

    public String getExDate() {
        return this.ExDate;
    }

    public String getExFromTime() {
        return this.ExFromTime;
    }

    public String getExToTime() {
        return this.ExToTime;
    }

    public String getMaxMarks() {
        return this.MaxMarks;
    }

    public String getMinMarks() {
        return this.MinMarks;
    }
}
