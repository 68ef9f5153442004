/*
 * Shows homework diary entries with subject, text, date and a count of submitted files, plus one
 * of two submit buttons depending on whether anything has been submitted yet. Both buttons forward
 * taps to the same listener with the row's adapter position. The listener cannot tell a first
 * submission from an additional one and must check the item's page count if it needs to. Because
 * the listener is captured when each holder is created, it has to be set before rows are first
 * laid out.
 */
package in.renritra.lotusparent.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.HomeWork;

import java.util.List;

public class HomeWorkRecyclerAdapter extends RecyclerView.Adapter<HomeWorkRecyclerAdapter.HomeWorkViewHolder> {
    private List<HomeWork> HomeWorks;

    /**
     * Null until set; a null listener makes both buttons do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public HomeWorkRecyclerAdapter(List<HomeWork> HomeWorks) {
        this.HomeWorks = HomeWorks;
    }

    @Override
    public HomeWorkRecyclerAdapter.HomeWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View homeWorkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_list, parent, false);
        HomeWorkViewHolder holder = new HomeWorkViewHolder(homeWorkView, mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeWorkRecyclerAdapter.HomeWorkViewHolder holder, int position) {
        HomeWork HomeWork = HomeWorks.get(position);
        holder.tv_subject.setText(HomeWork.getSubName());
        holder.tv_dairycontent.setText(HomeWork.getDairyText());
        holder.tv_date.setText(HomeWork.getDairyDate());
        // A page count of 3 gives "3 file(s) submitted".
        holder.tv_pages.setText(HomeWork.getPages() + " file(s) submitted");

        // Zero pages hides the count and the "more" button, leaving the first-submission button.
        // Any other count hides that button, leaving the count and "more".
        if(HomeWork.getPages()==0){
            holder.tv_pages.setVisibility(View.GONE);
            holder.btnSubmitHomeWorkMore.setVisibility(View.GONE);
            holder.btnSubmitHomeWork.setVisibility(View.VISIBLE);
        }else{
            holder.btnSubmitHomeWork.setVisibility(View.GONE);
            holder.tv_pages.setVisibility(View.VISIBLE);
            holder.btnSubmitHomeWorkMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return HomeWorks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is reused only for the same position.
        // This keeps views hidden for one row from carrying over to another.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when earlier rows are inserted or removed.
        return position;
    }



    public class HomeWorkViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_subject, tv_dairycontent, tv_date, tv_pages;
        public Button btnSubmitHomeWork, btnSubmitHomeWorkMore;

        public HomeWorkViewHolder(View view, OnItemClickListener listener) {
            super(view);
            // itemView is the view passed to super, so these lookups match view.findViewById.
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_dairycontent = itemView.findViewById(R.id.tv_dairycontent);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_pages = itemView.findViewById(R.id.tv_pages);
            btnSubmitHomeWork = itemView.findViewById(R.id.btnSubmitHomeWork);
            btnSubmitHomeWorkMore = itemView.findViewById(R.id.btnSubmitHomeWorkMore);

            btnSubmitHomeWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time; NO_POSITION means the row is being
                        // removed or not yet laid out, and the tap is ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });

            btnSubmitHomeWorkMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Same check as the first button, reporting the same position to the same
                        // listener.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
