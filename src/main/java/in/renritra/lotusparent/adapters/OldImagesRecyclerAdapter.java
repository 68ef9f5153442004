/*
 * Shows a gallery of past images, each with an optional caption that is hidden when empty. Each
 * image is fetched by folder and file name through Glide, using the context captured from the
 * parent when the row is created, with the logo drawable shown while it loads and on failure.
 * Names containing "sample" are not loaded at all.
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
import in.renritra.lotusparent.models.OldImages;

import java.util.List;

public class OldImagesRecyclerAdapter extends RecyclerView.Adapter<OldImagesRecyclerAdapter.OldImagesViewHolder> {
    /**
     * Filled in onCreateViewHolder, which always runs before the first bind that reads it.
     */
    Context context;
    List<OldImages> oldImagesList;
    ImageView mImage;

    public OldImagesRecyclerAdapter(List<OldImages> oldImagesList) {
        this.oldImagesList = oldImagesList;
    }

    @Override
    public OldImagesRecyclerAdapter.OldImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View oldImagesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oldimages_item_list, parent, false);
        OldImagesRecyclerAdapter.OldImagesViewHolder holder = new OldImagesRecyclerAdapter.OldImagesViewHolder(oldImagesView);
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(OldImagesRecyclerAdapter.OldImagesViewHolder holder, int position) {
        OldImages oldImages = oldImagesList.get(position);
        // An empty description hides the caption; a null one would throw, because equals is called
        // on it. The caption is never made visible again, so this relies on per-position view
        // types.
        if (oldImages.getDescription().equals(""))
            holder.tvDesc.setVisibility(View.GONE);
        else
            holder.tvDesc.setText(oldImages.getDescription());

        // Any name containing "sample" leaves the image view as the layout set it.
        if (!oldImages.getImagename().contains("sample")) {
            // The path is the base, the folder name, a slash and the image name, joined with no
            // encoding.
            String URL = BuildConfig.SERVER_URL + "/" + oldImages.getFoldername() + "/" + oldImages.getImagename();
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
        return oldImagesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between images.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class OldImagesViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDesc;
        public ImageView nImage;

        public OldImagesViewHolder(View view) {
            super(view);
            tvDesc = view.findViewById(R.id.list_desc);
            nImage = view.findViewById(R.id.iv_head);
        }
    }
}
