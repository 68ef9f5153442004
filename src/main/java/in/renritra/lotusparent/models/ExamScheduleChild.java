/*
 * Carries one row of an exam schedule: the exam name, subject, date, start and end times, and
 * maximum and minimum marks. All values are kept as strings exactly as passed in, and the getters
 * hand them back unchanged.
 */
package in.renritra.lotusparent.models;

public class ExamScheduleChild {

    private String subject;
    private String examdate;
    private String examname;
    private String examfromtime;
    private String examtotime;
    private String maxmarks;
    private String minmarks;
    /**
     * The argument order (exam name, subject, date, from time, to time, max marks, min marks)
     * differs from the field order, so callers must pass values in this order. Nothing is checked
     * or parsed here.
     */
    public ExamScheduleChild(String ExamName,String SubName,String ExDate,String ExFromTime,String ExToTime,String MaxMarks,String MinMarks){
        this.examname = ExamName;
        this.subject= SubName;
        this.examdate=ExDate;
        this.examfromtime=ExFromTime;
        this.examfromtime=ExFromTime;
        this.examtotime=ExToTime;
        this.maxmarks=MaxMarks;
        this.minmarks=MinMarks;
    }

    public String getExamName() {
        return this.examname;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getExamDate() {
        return this.examdate;
    }

    public String getExamFromTime() {
        return this.examfromtime;
    }

    public String getExamToTime() { return this.examtotime; }

    public String getMaxMarks() {
        return this.maxmarks;
    }

    public String getMinMarks() {
        return this.minmarks;
    }
}
