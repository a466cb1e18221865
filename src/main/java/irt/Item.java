/*
 * Holds one form item as parsed from a form and, once it is answered, the record of that answer:
 * the theta and SE at that moment, delivery position, timestamp, item-data OID and answer text.
 * Items sort by their order string read as an integer. Each item keeps its elements in a TreeSet
 * that uses Element's own ordering.
 */
package irt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

public class Item implements Comparable<Item> {
    //OID of the Form related to the item.
    private String formID;
    //OID of the Item
    private String formItemOID;
    // The responseID
    private String itemDataOID;
    // The Date Created
    private String dateCreated;
    //the order in which the item is presented
    private String order;
    //the position of the item as it is delivered
    private int position;
    //the score of a completed/best guess theta
    private double theta;
    //the standard error of the theta estimate
    private double SE;
    //the answer text of the response item
    private String answer;
    //the elements within the item
    private SortedSet<Element> elements;

    /**
     * The element set starts empty. Position, theta, SE, answer, timestamp and item-data OID stay
     * at their defaults until a setter is called.
     */
    public Item(String formID, String formItemOID, String Order) {
        this.formID = formID;
        this.formItemOID = formItemOID;
        this.order = Order;
        elements = new TreeSet<Element>();
    }
    public final SortedSet<Element> getElements () { return elements; }
    public final String getFormID() {
        return formID;
    }
    public final String getFormItemOID() {
        return formItemOID;
    }
    public final String getItemDataOID() { return itemDataOID; }
    public final String getDateCreated() { return dateCreated; }
    public final int getPosition() { return position; }
    public final String getOrder() { return order; }
    public final double getTheta() { return theta; }
    public final double getSE() { return SE; }
    public final String getAnswer() { return answer; }
    public final void setFormID(String FormID) {this.formID = FormID; }
    public final void setFormItemOID(String FormItemOID) {this.formItemOID = FormItemOID; }
    /**
     * A null argument produces a fresh RandomGUID string, so this setter never leaves the field
     * null.
     */
    public final void setItemDataOID(String itemDataOID) {
        if (itemDataOID==null) {
            this.itemDataOID = new RandomGUID().toString();
        } else {
            this.itemDataOID = itemDataOID;
        }
    }
    /**
     * A null argument stores the current local time from getNow instead.
     */
    public final void setDateCreated(String dateCreated) {
        if (dateCreated==null) {
            this.dateCreated = getNow();
        } else {
            this.dateCreated = dateCreated;
        }
    }
    public final void setPosition(int position) { this.position = position; }
    public final void setOrder(String order) { this.order = order; }
    public final void setTheta(double theta) { this.theta = theta; }
    public final void setSE(double SE) { this.SE = SE; }
    public final void setAnswer(String answer) { this.answer = answer; }

    /**
     * Both order strings go through Integer.parseInt, so a null or non-numeric order throws
     * NumberFormatException. For example "10" sorts after "9" here, which a plain string
     * comparison would reverse.
     */
    @Override
    public final int compareTo(Item item) {
        Integer first = Integer.parseInt(this.order);
        Integer second = Integer.parseInt(item.getOrder());
        int returnValue = 0;
        returnValue = (Integer.parseInt(this.order) - Integer.parseInt(item.getOrder()) > 0.0 ? 1 : 0);
        returnValue = (Integer.parseInt(this.order) - Integer.parseInt(item.getOrder()) < 0.0 ? -1 : returnValue);
        return (returnValue);
    }

    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the JVM default time zone, so two
     * seconds past 14:05 ends in "14:05:02". A new SimpleDateFormat is built on each call, so no
     * formatter instance is shared between callers.
     */
    public static String getNow() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(cal.getTime());
    }
}
