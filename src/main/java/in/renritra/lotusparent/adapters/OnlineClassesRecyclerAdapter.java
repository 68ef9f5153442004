/*
 * Lists online classes with subject, meeting name, dates and times, each with a join button. A
 * tap on the button is reported to the listener with the row's adapter position; as in
 * FileManagerRecyclerAdapter, the listener must be set before the rows are first laid out.
 */
package in.renritra.lotusparent.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.OnlineClasses;

import java.util.List;

public class OnlineClassesRecyclerAdapter extends RecyclerView.Adapter<OnlineClassesRecyclerAdapter.OnlineClassesViewHolder> {
    /**
     * The caller's list, kept by reference rather than copied.
     */
    private List<OnlineClasses> onlineClassesList;
    /**
     * Null until set; read only when a holder is created.
     */
    private OnItemClickListener mListener;

    /**
     * Receives the adapter position of the row whose join button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public OnlineClassesRecyclerAdapter(List<OnlineClasses> onlineClassesList) {
        this.onlineClassesList = onlineClassesList;
    }

    @Override
    public OnlineClassesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlineclasses_item_list, parent, false);
        // The listener is captured per holder here, so a later setOnItemClickListener does not
        // reach holders already created.
        return new OnlineClassesViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(OnlineClassesViewHolder holder, int position) {
        OnlineClasses onlineClasses = onlineClassesList.get(position);
        holder.tv_subject.setText(onlineClasses.getSubName());
        holder.tv_meeting.setText(onlineClasses.getMeetingName());
        // Dates and times are each joined as "from - to"; for example, FromDate A and ToDate B
        // show as "A - B".
        holder.tv_dates.setText(onlineClasses.getFromDate() + " - " + onlineClasses.getToDate());
        holder.tv_times.setText(onlineClasses.getFromTime() + " - " + onlineClasses.getToTime());
    }

    @Override
    public int getItemCount() {
        return onlineClassesList.size();
    }

    /**
     * Views are looked up and the button's click handler attached once, when the holder is
     * created, not on every bind.
     */
    public class OnlineClassesViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_subject, tv_meeting, tv_dates, tv_times;
        public Button btnJoin;

        public OnlineClassesViewHolder(View view, OnItemClickListener listener) {
            super(view);
            tv_subject = view.findViewById(R.id.tv_subject);
            tv_meeting = view.findViewById(R.id.tv_meeting);
            tv_dates = view.findViewById(R.id.tv_dates);
            tv_times = view.findViewById(R.id.tv_times);
            btnJoin = view.findViewById(R.id.btnJoin);
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than fixed at bind, so it reflects
                    // moves and removals since then. NO_POSITION (-1) means the row is not in the
                    // adapter's current data, and the tap is dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }
}
