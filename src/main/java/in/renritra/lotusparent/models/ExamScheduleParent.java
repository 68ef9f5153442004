/*
 * Mutable pair of an exam name and its list of ExamScheduleChild rows; both stay null until set,
 * and setChild stores the given list, not a copy.
 */
package in.renritra.lotusparent.models;

import java.util.ArrayList;

/** One exam and its papers. */
public class ExamScheduleParent {

    private String examName;
    private ArrayList<ExamScheduleChild> child;

    public String getExamName() {
        return this.examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public ArrayList<ExamScheduleChild> getChild() {
        return this.child;
    }

    public void setChild(ArrayList<ExamScheduleChild> child) {
        this.child = child;
    }
}
