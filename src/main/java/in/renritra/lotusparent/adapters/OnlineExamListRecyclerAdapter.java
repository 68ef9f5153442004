/*
 * Lists online exams with exam, subject, date, time and marks, each with a start button. A tap on
 * the button is reported to the listener with the row's adapter position; the listener must be
 * set before the rows are first laid out.
 */
package in.renritra.lotusparent.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.OnlineExamList;

import java.util.List;

/**
 * Keeps the caller's list itself rather than a copy, so getItemCount and onBindViewHolder read
 * whatever that list holds when they run.
 */
public class OnlineExamListRecyclerAdapter extends RecyclerView.Adapter<OnlineExamListRecyclerAdapter.OnlineExamViewHolder> {
    private List<OnlineExamList> onlineExamLists;
    /**
     * Read only in onCreateViewHolder and handed to each new holder, which keeps its own
     * reference; a later call to setOnItemClickListener never reaches holders that already exist.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public OnlineExamListRecyclerAdapter(List<OnlineExamList> onlineExamLists) {
        this.onlineExamLists = onlineExamLists;
    }

    @Override
    public OnlineExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // parent while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlineexam_item_list, parent, false);
        return new OnlineExamViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(OnlineExamViewHolder holder, int position) {
        OnlineExamList exam = onlineExamLists.get(position);
        holder.tv_exam_name.setText(exam.getExamName());
        holder.tv_subject.setText(exam.getSubName());
        holder.tv_exam_date.setText(exam.getExDate());
        // Example: from "09:00", to "12:00", max 100 and min 35 give "09:00 - 12:00  ( Marks :
        // 100, Pass : 35 )", with two spaces before the bracket.
        holder.tv_exam_time.setText(exam.getExFromTime() + " - " + exam.getExToTime()
                + "  ( Marks : " + exam.getMaxMarks() + ", Pass : " + exam.getMinMarks() + " )");
    }

    @Override
    public int getItemCount() {
        return onlineExamLists.size();
    }

    public class OnlineExamViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_exam_name, tv_subject, tv_exam_date, tv_exam_time;
        public Button btnStartExam;

        public OnlineExamViewHolder(View view, OnItemClickListener listener) {
            super(view);
            tv_exam_name = view.findViewById(R.id.tv_exam_name);
            tv_subject = view.findViewById(R.id.tv_subject);
            tv_exam_date = view.findViewById(R.id.tv_exam_date);
            tv_exam_time = view.findViewById(R.id.tv_exam_time);
            btnStartExam = view.findViewById(R.id.btnStartExam);
            btnStartExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time, not at bind time, so it stays correct
                    // after rows move; NO_POSITION (-1) while the row is being removed or awaiting
                    // layout, and such taps are dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
