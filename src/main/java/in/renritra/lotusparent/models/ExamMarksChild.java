package in.renritra.lotusparent.models;

public class ExamMarksChild {

    private String subject;
    private String maxmarks;
    private String marksobtained;
    private String marksper;

    /**
     * Argument order is exam name, subject, max marks, marks obtained, percentage, remarks; the
     * screen shows the subject, marks and percentage.
     */
    public ExamMarksChild(String ExamName, String SubName, String MaxMarks, String Marks, String MarksPercent, String Remarks) {
        this.subject = SubName;
        this.maxmarks = MaxMarks;
        this.marksobtained = Marks;
        this.marksper = MarksPercent;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getMaxMarks() {
        return this.maxmarks;
    }

    public String getMarksObtained() {
        return this.marksobtained;
    }

    public String getMarksPer() {
        return this.marksper;
    }
}
