/*
 * Lists fee items with a type, an amount and a checkbox, and writes each checkbox change back to
 * the matching Fee. The selection therefore lives in the shared list rather than in the row views,
 * and the caller can read each Fee's selected flag to see which fees were ticked. Rows are
 * inflated with the context passed in at construction.
 */
package in.renritra.lotusparent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.Fee;

import java.util.List;

public class FeeRecyclerAdapter extends RecyclerView.Adapter<FeeRecyclerAdapter.FeeViewHolder> {
    Context context;
    private List<Fee> feeList;

    public FeeRecyclerAdapter(Context context, List<Fee> feeList) {
        this.context = context;
        this.feeList = feeList;
    }

    @Override
    public FeeRecyclerAdapter.FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View feeView = LayoutInflater.from(context).inflate(R.layout.fee_item_list, parent, false);

        FeeRecyclerAdapter.FeeViewHolder holder = new FeeRecyclerAdapter.FeeViewHolder(feeView);
        return holder;
    }

    @Override
    public void onBindViewHolder(FeeRecyclerAdapter.FeeViewHolder holder, int position) {
        holder.tv_feetypedesc.setText(feeList.get(position).getFeeType());
        // String.valueOf always hands setText a text value, so a numeric amount is never read as a
        // resource id.
        holder.tv_amount.setText(String.valueOf(feeList.get(position).getAmount()));
        // Clearing the old listener first stops setChecked from firing a listener left from an
        // earlier bind and writing this row's state into another Fee.
        holder.chkSelected.setOnCheckedChangeListener(null);
        holder.chkSelected.setChecked(feeList.get(position).getSelected());
        // The listener keeps the position from this bind and updates whichever Fee sits at that
        // index in feeList.
        holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //set your object's last status
                feeList.get(position).setSelected(b);
            }
        });

    }

    @Override
    public int getItemCount() {
        return feeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps a holder tied to a single row.
        return position;
    }

    public class FeeViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_feetypedesc, tv_amount;
        public CheckBox chkSelected;

        public FeeViewHolder(View view) {
            super(view);
            tv_feetypedesc = view.findViewById(R.id.tv_feetypedesc);
            tv_amount = view.findViewById(R.id.tv_amount);
            chkSelected = view.findViewById(R.id.chkSelected);
        }
    }
}
