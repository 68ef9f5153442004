/*
 * Shows a list of events as rows with a title, description, start date and a header picture,
 * filling each row from the shared event list at bind time. The parent's context is stored when a
 * row view is created and then used by binding to start image loads; RecyclerView always creates a
 * holder before binding it, so the context is set by then. The picture is fetched from a remote
 * path built from the event's folder and image names, with the logo drawable shown while loading
 * and on failure. A placeholder image name skips the network and shows the logo directly.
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
import in.renritra.lotusparent.models.Event;

import java.util.List;

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.EventViewHolder> {
    Context context;
    List<Event> eventList;
    ImageView mImage;

    public EventRecyclerAdapter(List<Event> eventList) {
        this.eventList = eventList;
    }

    @Override
    public EventRecyclerAdapter.EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_item_list, parent, false);
        EventRecyclerAdapter.EventViewHolder holder = new EventRecyclerAdapter.EventViewHolder(eventView);
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(EventRecyclerAdapter.EventViewHolder holder, int position) {
        Event event = eventList.get(position);
        holder.tvTitle.setText(event.getName());
        holder.tvDesc.setText(event.getDescription());
        holder.tveventdate.setText(event.getStartdate());

        // The text "Image File Name" marks an event without its own picture. The image name must
        // be non-null because equals is called on it directly.
        if (!event.getImagename().equals("Image File Name")) {
            // The path is the fixed base, the folder name, a slash and the image name, joined with
            // no encoding, so spaces or slashes in a name go into the request unchanged.
            String URL = BuildConfig.SERVER_URL + "/" + event.getFoldername() + "/" + event.getImagename();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.logo);
            options.error(R.drawable.logo);
            Glide
                    .with(context)
                    .setDefaultRequestOptions(options)
                    .load(URL)
                    .into(holder.nImage);
        } else {
            holder.nImage.setImageResource(R.drawable.logo);
        }
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the same position
        // and is never shared between different rows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an event's id shifts when rows before it are added or removed.
        return position;
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc, tveventdate;
        public ImageView nImage;

        public EventViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.list_title);
            tvDesc = view.findViewById(R.id.list_desc);
            tveventdate = view.findViewById(R.id.list_eventdate);
            nImage = view.findViewById(R.id.iv_head);
        }
    }
}
