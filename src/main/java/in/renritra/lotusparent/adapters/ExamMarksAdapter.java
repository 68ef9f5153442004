/*
 * Shows one exam's subject rows, each with maximum marks, marks obtained and percentage, and lets
 * a tap fold the list down to its first row or unfold it again one row at a time. The adapter
 * edits the caller's list in place and keeps a copy of the full list taken at construction. The
 * expand step reads from that copy to restore rows in their original order. Both steps are
 * runnables on one handler that repost themselves every 50 ms until done, calling
 * notifyDataSetChanged after each change.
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
import in.renritra.lotusparent.models.ExamMarksChild;

import java.util.ArrayList;

public class ExamMarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * childData is the caller's list and is shrunk and regrown in place, so the caller sees the
     * collapsed state too. childDataBk is a separate copy of all rows, made in the constructor and
     * never changed afterwards.
     */
    private ArrayList<ExamMarksChild> childData, childDataBk;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter.
     */
    final Handler handler = new Handler();

    public ExamMarksAdapter(ArrayList<ExamMarksChild> childData) {
        this.childData = childData;
        childDataBk = new ArrayList<>(childData);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nested_recycler_item_exammarks_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        ExamMarksChild child = childData.get(position);
        itemHolder.tvSubject.setText(child.getSubject());
        itemHolder.tvMaxMarks.setText(child.getMaxMarks());
        itemHolder.tvMarksObtained.setText(child.getMarksObtained());
        itemHolder.tvMarksPer.setText(child.getMarksPer());

        // Tapping a row toggles between the collapsed (first item only) and the full list
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With two or more rows showing, a tap collapses; otherwise it expands. A list
                // that started with one row has nothing to add, so expanding stops on its first
                // run. A tap stops the chain still running the other way.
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
        TextView tvMaxMarks;
        TextView tvMarksObtained;
        TextView tvMarksPer;

        public ViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvMaxMarks = view.findViewById(R.id.tvMaxMarks);
            tvMarksObtained = view.findViewById(R.id.tvMarksObtained);
            tvMarksPer = view.findViewById(R.id.tvMarksPer);
        }
    }

    Runnable expandList = new Runnable() {
        @Override
        public void run() {
            // The current size is also the index of the next missing row, because collapsing keeps
            // only row 0 and expanding appends in backup order. For 4 rows collapsed to 1, three
            // runs add backup[1], backup[2] and backup[3], then the fourth run sees 4 == 4 and
            // stops.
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
            // Always removes index 1, so the first row stays put. Four rows take three runs, about
            // 150 ms, to reach one.
            int i = getItemCount();
            if (i > 1) {
                childData.remove(1);
                notifyDataSetChanged();
                handler.postDelayed(collapseList, 50);
            }
        }
    };
}
