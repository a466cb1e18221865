/*
 * Describes one step of an item's response scale: a float threshold, its step order and the
 * response OID it belongs to. Steps compare only by threshold, in ascending order.
 */
package irt;

public class Map implements Comparable<Map> {
    //the threshold of the step
    private float threshold;
    //the order of the step
    private int stepOrder;
    // The responseID
    private String itemResponseOID;

    public Map(float threshold, int stepOrder, String itemResponseOID) {
        this.threshold = threshold;
        this.stepOrder = stepOrder;
        this.itemResponseOID = itemResponseOID;
    }
    public final String getItemResponseOID() { return itemResponseOID; }
    public final int getStepOrder() { return stepOrder; }
    public final float getThreshold() { return threshold; }
    public final void setItemResponseOID(String itemResponseOID) { this.itemResponseOID = itemResponseOID; }
    public final void setStepOrder(int stepOrder) { this.stepOrder = stepOrder; }
    public final void setThreshold(float threshold) { this.threshold = threshold; }

    /**
     * Two steps with equal thresholds compare as 0 whatever their step order or OID. For example
     * 0.5 sorts before 1.2.
     */
    @Override
    public final int compareTo(Map map) {
        int returnValue = 0;
        returnValue = (this.threshold - map.getThreshold() > 0.0 ? 1 : 0);
        returnValue = (this.threshold - map.getThreshold() < 0.0 ? -1 : returnValue);
        return (returnValue);
    }
}
