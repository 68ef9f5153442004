/*
 * Lists the conversation in order: the school's messages (type "1") and the parent's (type "2"),
 * each in its own row layout with its text and time.
 */
package in.renritra.lotusparent.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.renritra.lotusparent.R;

import java.util.List;

public class ConversationRecyclerView extends RecyclerView.Adapter<ConversationRecyclerView.ChatViewHolder> {
    /**
     * The view type for a school message, matching a type string of "1".
     */
    private static final int SCHOOL = 1;
    private final Context context;
    private final List<ChatData> items;

    public ConversationRecyclerView(Context context, List<ChatData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The type string becomes the view type, so RecyclerView keeps and reuses holders
        // separately per type; a null or non-numeric type makes Integer.parseInt throw
        // NumberFormatException when the row is laid out.
        return Integer.parseInt(items.get(position).getType());
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 1 gets the school layout; "2" and any other number, such as "3", get the
        // parent layout.
        int layout = viewType == SCHOOL ? R.layout.chat_school_item : R.layout.chat_parent_item;
        return new ChatViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        // Only text and time are set here; everything else about the row comes from the layout
        // chosen when the holder was created.
        holder.tvText.setText(items.get(position).getText());
        holder.tvTime.setText(items.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static because the holder needs no adapter state; both layouts must contain tv_chat_text and
     * tv_chat_time.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvText, tvTime;

        public ChatViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tv_chat_text);
            tvTime = view.findViewById(R.id.tv_chat_time);
        }
    }
}
