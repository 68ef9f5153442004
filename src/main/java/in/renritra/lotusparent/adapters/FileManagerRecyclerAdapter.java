/*
 * Lists downloadable files by description, each with a download button. A tap on the button is
 * reported to a listener supplied by the caller, along with the row's current adapter position.
 * The listener is handed to each holder when the holder is created, so setOnItemClickListener must
 * be called before the list first lays out its rows. Holders built earlier keep whatever listener
 * was set at the time.
 */
package in.renritra.lotusparent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.FileManager;

import java.util.List;

public class FileManagerRecyclerAdapter extends RecyclerView.Adapter<FileManagerRecyclerAdapter.FileManagerViewHolder> {
    Context context;
    List<FileManager> fileManagerList;
    /**
     * Null until set; while it is null, button taps do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public FileManagerRecyclerAdapter(List<FileManager> fileManagerList) {
        this.fileManagerList = fileManagerList;
    }

    @Override
    public FileManagerRecyclerAdapter.FileManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View fileManagerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filemanager_item_list, parent, false);
        FileManagerRecyclerAdapter.FileManagerViewHolder holder = new FileManagerRecyclerAdapter.FileManagerViewHolder(fileManagerView, mListener);
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(FileManagerRecyclerAdapter.FileManagerViewHolder holder, int position) {
        FileManager fileManager = fileManagerList.get(position);
        holder.tvTitle.setText(fileManager.getDescription());
    }

    @Override
    public int getItemCount() {
        return fileManagerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are never shared across rows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a file's id changes when rows before it are added or removed.
        return position;
    }

    public class FileManagerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public Button btnDownloadFileManagerFile;

        public FileManagerViewHolder(View view, OnItemClickListener listener) {
            super(view);
            tvTitle = view.findViewById(R.id.list_title);

            // The click listener is attached once, when the holder is created, not on each bind;
            // the position is read at tap time instead.
            btnDownloadFileManagerFile = view.findViewById(R.id.btnDownloadFile);

            btnDownloadFileManagerFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition reflects moves since binding. It returns NO_POSITION
                        // while the row is being removed or before layout, and such taps are
                        // dropped.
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
