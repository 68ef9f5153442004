/*
 * Plain mutable message record with a type, text and time, all Strings; ConversationRecyclerView
 * parses the type as an integer to choose the row layout, so it must hold digits.
 */
package in.renritra.lotusparent.conversation;

/** One message: type "1" is the school's, "2" the parent's. */
public class ChatData {
    private String type, text, time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
