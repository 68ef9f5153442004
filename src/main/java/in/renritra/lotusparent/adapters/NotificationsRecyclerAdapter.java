/*
 * Shows notifications with a title, description, date and an optional picture, hiding any text
 * view whose value is empty. Pictures come from a remote path built from the folder and image
 * names and are loaded with Glide, using the parent's context captured when a row is created. The
 * logo drawable stands in while a picture loads and if it fails. Image names containing "sample"
 * skip loading altogether.
 */
package in.renritra.lotusparent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.renritra.lotusparent.BuildConfig;
import in.renritra.lotusparent.R;
import in.renritra.lotusparent.models.Notifications;

import java.util.List;

public class NotificationsRecyclerAdapter extends RecyclerView.Adapter<NotificationsRecyclerAdapter.NotificationsViewHolder> {
    /**
     * Set in onCreateViewHolder and read by onBindViewHolder for Glide; creation always comes
     * before binding.
     */
    Context context;
    List<Notifications> notificationsList;
    ImageView mImage;

    public NotificationsRecyclerAdapter(List<Notifications> notificationsList) {
        this.notificationsList = notificationsList;
    }

    @Override
    public NotificationsRecyclerAdapter.NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View notificationsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item_list, parent, false);
        NotificationsRecyclerAdapter.NotificationsViewHolder holder = new NotificationsRecyclerAdapter.NotificationsViewHolder(notificationsView);
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(NotificationsRecyclerAdapter.NotificationsViewHolder holder, int position) {
        Notifications notifications = notificationsList.get(position);
        // An empty string hides the view, text shows it. Each field must be non-null because
        // equals is called on it.
        if (notifications.getName().equals(""))
            holder.tvTitle.setVisibility(View.GONE);
        else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(notifications.getName());
        }

        if (notifications.getDescription().equals(""))
            holder.tvDesc.setVisibility(View.GONE);
        else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(notifications.getDescription());
        }

        if (notifications.getNdate().equals(""))
            holder.tvdate.setVisibility(View.GONE);
        else {
            holder.tvdate.setVisibility(View.VISIBLE);
            holder.tvdate.setText(notifications.getNdate());
        }

        // With "sample" anywhere in the name, the image view is left untouched and keeps whatever
        // the layout gave it.
        if (!notifications.getImagename().contains("sample")) {
            // The base, folder name, slash and image name are joined with no encoding, so special
            // characters go into the request unchanged.
            String URL = BuildConfig.SERVER_URL + "/" + notifications.getFoldername() + "/" + notifications.getImagename();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.logo);
            options.error(R.drawable.logo);

            Glide
                    .with(context)
                    .setDefaultRequestOptions(options)
                    .load(URL)
                    .into(holder.nImage);
        }
    }

    @Override
    public int getItemCount() {
        return notificationsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps visibility changes from moving between rows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever earlier notifications are added or removed.
        return position;
    }

    public class NotificationsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc, tvdate;
        public ImageView nImage;

        public NotificationsViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.list_title);
            tvDesc = view.findViewById(R.id.list_desc);
            tvdate = view.findViewById(R.id.list_date);
            nImage = view.findViewById(R.id.iv_head);
        }
    }
}
