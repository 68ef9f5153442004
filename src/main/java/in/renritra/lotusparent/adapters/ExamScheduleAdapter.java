/*
 * Lists an exam's subjects with the date and time slot of each paper, and collapses to the first
 * row or expands back to the full list when any row is tapped. The caller's list is shrunk and
 * regrown in place, while a copy made at construction holds every row so they can be put back in
 * their original order. Each change is a single row, applied by a runnable that reposts itself on
 * the handler every 50 ms and refreshes the whole list each time, so the list appears to fold and
 * unfold.
 */
package in.renritra.lotusparent.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.ExamScheduleChild;

import java.util.ArrayList;

public class ExamScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * childData is owned by the caller and edited here; childDataBk is this adapter's fixed copy
     * of the full schedule, made before any row is removed.
     */
    private ArrayList<ExamScheduleChild> childData, childDataBk;

    /**
     * The no-argument constructor ties the handler to the creating thread's looper, so the
     * runnables run on that thread.
     */
    final Handler handler = new Handler();

    public ExamScheduleAdapter(ArrayList<ExamScheduleChild> childData) {
        this.childData = childData;
        childDataBk = new ArrayList<>(childData);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nested_recycler_item_examschedule_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        ExamScheduleChild child = childData.get(position);
        itemHolder.tvSubject.setText(child.getSubject());
        itemHolder.tvExamDate.setText(child.getExamDate());
        // For from "09:00", to "12:00" and maximum 100, this gives "09:00 - 12:00  ( Marks : 100
        // )", with two spaces before the bracket.
        itemHolder.tvExamTime.setText(child.getExamFromTime() + " - " + child.getExamToTime() + "  ( Marks : " + child.getMaxMarks() + " )");

        // Tapping a row toggles between the collapsed (first item only) and the full list
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More than one row means the list is expanded and should collapse; one row means
                // it should expand. A tap stops the chain still running the other way.
                if (getItemCount() > 1) {
                    handler.removeCallbacks(expandList);
                    handler.post(collapseList);
                } else {
                    handler.removeCallbacks(collapseList);
                    handler.post(expandList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return childData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        TextView tvExamDate;
        TextView tvExamTime;

        public ViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tv_subject);
            tvExamDate = view.findViewById(R.id.tv_exam_date);
            tvExamTime = view.findViewById(R.id.tv_exam_time);
        }
    }

    Runnable expandList = new Runnable() {
        @Override
        public void run() {
            // Size doubles as the index of the next row to restore. From 1 of 3 rows, runs append
            // backup[1], then backup[2], and the third run finds 3 == 3 and returns without
            // reposting.
            int i = childData.size();
            if (i == childDataBk.size()) {
                return;
            }

            childData.add(childDataBk.get(i));
            notifyDataSetChanged();
            handler.postDelayed(expandList, 50);
        }
    };

    Runnable collapseList = new Runnable() {
        @Override
        public void run() {
            // Removing index 1 each time keeps the first row as the one left showing; the chain
            // ends once a run finds a single row.
            int i = getItemCount();
            if (i > 1) {
                childData.remove(1);
                notifyDataSetChanged();
                handler.postDelayed(collapseList, 50);
            }
        }
    };
}
