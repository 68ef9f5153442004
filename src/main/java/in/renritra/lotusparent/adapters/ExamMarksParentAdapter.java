/*
 * Lists exams, each row showing the exam's name above a nested list of its subjects with their
 * marks. Each nested list gets its own ExamMarksAdapter, so a tap folds or unfolds that exam only.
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
import in.renritra.lotusparent.models.ExamMarksParent;

import java.util.ArrayList;

public class ExamMarksParentAdapter extends RecyclerView.Adapter<ExamMarksParentAdapter.ViewHolder> {
    /**
     * Used only to build each nested layout manager.
     */
    private final Context context;
    /**
     * Held by reference; row count and items follow this list.
     */
    private final ArrayList<ExamMarksParent> parentData;

    public ExamMarksParentAdapter(Context context, ArrayList<ExamMarksParent> parentData) {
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
        ExamMarksParent exam = parentData.get(position);
        holder.tvExamName.setText(exam.getExamName());
        // A new layout manager on every bind because a LayoutManager cannot be shared between
        // RecyclerViews, and this holder may be reused for another exam.
        holder.rvChild.setLayoutManager(new LinearLayoutManager(context));
        // A new child adapter on each bind replaces whatever a recycled holder showed before. The
        // papers are copied into a new ArrayList, so later changes to the exam's own list do not
        // reach these nested rows.
        holder.rvChild.setAdapter(new ExamMarksAdapter(new ArrayList<>(exam.getChild())));
    }

    @Override
    public int getItemCount() {
        return parentData.size();
    }

    /**
     * Looks up the title view and nested list once per inflated row rather than on every bind.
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
