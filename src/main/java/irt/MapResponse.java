/*
 * Represents one answer option of an element: its display text, its position, a numeric value held
 * as text, and the OIDs linking it to an element, a form item and a response. Options sort by
 * position read as an integer. SequenceBranchingIRTScored matches a submitted response OID against
 * these options, parses value as an integer to find the answer's category, and records mapText as
 * the answer.
 */
package irt;

public class MapResponse implements Comparable<MapResponse> {
    //OID of the element the response belongs to
    private String elementOID;
    //the answer text of the response item
    private String mapText;
    //the position of the response within the element
    private String position;
    /**
     * Stored as text, but the scoring code parses it with Integer.parseInt, so scored options need
     * an integer string here.
     */
    private String value;
    // The responseID
    private String itemResponseOID;
    private String formItemOID;

    public MapResponse(String elementOID, String mapText, String position, String value, String itemResponseOID, String formItemOID) {
        this.elementOID = elementOID;
        this.mapText = mapText;
        this.position = position;
        this.value = value;
        this.itemResponseOID = itemResponseOID;
        this.formItemOID = formItemOID;
    }
    public final String getElementOID() { return elementOID; }
    public final String getFormItemOID() { return formItemOID; }
    public final String getItemResponseOID() { return itemResponseOID; }
    public final String getMapText() { return mapText; }
    public final String getPosition() { return position; }
    public final String getValue() { return value; }
    public final void setElementOID(String elementOID) {this.elementOID = elementOID; }
    public final void setFormItemOID(String formItemOID) {this.formItemOID = formItemOID; }
    public final void setItemResponseOID(String itemResponseOID) { this.itemResponseOID = itemResponseOID; }
    public final void setMapText(String mapText) { this.mapText = mapText; }
    public final void setPosition(String position) { this.position = position; }
    public final void setValue(String value) { this.value = value; }

    @Override
    public final int compareTo(MapResponse item) {
        // Positions are compared numerically, so "2" precedes "10". A null or non-numeric position
        // on either side throws NumberFormatException.
        Integer first = Integer.parseInt(this.position);
        Integer second = Integer.parseInt(item.getPosition());
        int returnValue = 0;
        returnValue = (Integer.parseInt(this.position) - Integer.parseInt(item.getPosition()) > 0.0 ? 1 : 0);
        returnValue = (Integer.parseInt(this.position) - Integer.parseInt(item.getPosition()) < 0.0 ? -1 : returnValue);
        return (returnValue);
    }

}
