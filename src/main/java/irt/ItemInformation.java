/*
 * Pairs an item ID with an information value so that a sorted collection lists the most
 * informative items first.
 */
package irt;

public class ItemInformation implements Comparable<ItemInformation> {
    //the information value of the item
    private double information;
    //the ID of the item
    private String id;

    public ItemInformation(String id, double information) {
        this.information = information;
        this.id = id;
    }

    public final String getID() { return id; }
    public final double getInformation() { return information; }
    public final void setID(String id) { this.id = id; }
    public final void setInformation(double information) { this.information = information; }

    // sorts by descending information
    @Override
    public final int compareTo(ItemInformation item) {
        // A larger information value returns -1 and comes first, so 0.8 precedes 0.3. Equal
        // values, or a NaN on either side, give 0.
        int returnValue = 0;
        returnValue = (this.information - item.getInformation() > 0.0 ? -1 : 0);
        returnValue = (this.information - item.getInformation() < 0.0 ? 1 : returnValue);
        return (returnValue);
    }

}
