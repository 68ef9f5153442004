/*
 * Lists exams, each row showing the exam's name above a nested list of its papers with their
 * dates and times. Each nested list gets its own ExamScheduleAdapter, so a tap folds or unfolds that exam only.
 */
package in.renritra.lotusparent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.ExamScheduleParent;

import java.util.ArrayList;

public class ExamScheduleParentAdapter extends RecyclerView.Adapter<ExamScheduleParentAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept as passed in; getItemCount and binding both read this list.
     */
    private final ArrayList<ExamScheduleParent> parentData;

    public ExamScheduleParentAdapter(Context context, ArrayList<ExamScheduleParent> parentData) {
        this.context = context;
        this.parentData = parentData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nested_recycler_item_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExamScheduleParent exam = parentData.get(position);
        holder.tvExamName.setText(exam.getExamName());
        // Each bind gets its own layout manager, since one cannot be attached to two RecyclerViews
        // and holders move between exams.
        holder.rvChild.setLayoutManager(new LinearLayoutManager(context));
        // Copying into a new ArrayList gives the nested adapter its own snapshot of the exam's
        // papers. Building a fresh adapter here clears rows left from an exam this holder showed
        // before.
        holder.rvChild.setAdapter(new ExamScheduleAdapter(new ArrayList<>(exam.getChild())));
    }

    @Override
    public int getItemCount() {
        return parentData.size();
    }

    /**
     * Finds the exam title and the nested list once, when the row view is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvExamName;
        RecyclerView rvChild;

        public ViewHolder(View view) {
            super(view);
            tvExamName = view.findViewById(R.id.tv_exam_name);
            rvChild = view.findViewById(R.id.rv_child);
        }
    }
}
