/*
 * Holds one calendar entry (a date string, a message and an int event type) plus a static list
 * that every instance shares.
 */
package in.renritra.lotusparent.models;

import java.util.ArrayList;

public class CalendarCollection {

    public int event_type;
    public String date = "";
    public String event_message = "";
    public static ArrayList<CalendarCollection> date_collection_arr;

    /**
     * The Integer argument is unboxed into the int field, so passing null throws a
     * NullPointerException.
     */
    public CalendarCollection(String date, String event_message, Integer event_type) {
        this.date = date;
        this.event_message = event_message;
        this.event_type = event_type;
    }
}
