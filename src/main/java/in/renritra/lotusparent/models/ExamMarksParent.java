/*
 * Mutable pair of an exam name and its list of ExamMarksChild rows; both stay null until set, and
 * setChild stores the given list, not a copy.
 */
package in.renritra.lotusparent.models;

import java.util.ArrayList;

/** One exam and its subject rows. */
public class ExamMarksParent {

    private String examName;
    private ArrayList<ExamMarksChild> child;

    public String getExamName() {
        return this.examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public ArrayList<ExamMarksChild> getChild() {
        return this.child;
    }

    public void setChild(ArrayList<ExamMarksChild> child) {
        this.child = child;
    }
}
