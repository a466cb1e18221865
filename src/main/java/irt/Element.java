/*
 * Holds one form element: an id, its text, an order kept as a string, and a sorted set of map
 * responses filled by callers. compareTo orders elements by the numeric value of that string, so
 * in sorted collections "2" comes before "10". An order that is null or not an integer makes the
 * comparison throw NumberFormatException.
 */
package irt;

import java.util.SortedSet;
import java.util.TreeSet;

public class Element implements Comparable<Element>
{
	private String elementOid;
	private String elementText;
	private String elementOrder;
	private SortedSet<MapResponse> mapResponses;

@Override
public final int compareTo(Element otherElement) {
	
	//both orders must parse as integers; ordering is by their numeric value
	Integer.parseInt(elementOrder);
	Integer.parseInt(otherElement.getElementOrder());
	// Returns only -1, 0 or 1; example: "3" against "12" gives 3 - 12 < 0, so -1. Equal orders
	// give 0, so a TreeSet keeps only the first of them.
	return Integer.parseInt(elementOrder) - Integer.parseInt(otherElement.getElementOrder()) > 0 ? 1 : (Integer.parseInt(elementOrder) -  Integer.parseInt(otherElement.getElementOrder()) < 0 ? -1 : 0);
	}

//Constructor initializing all attributes
public Element(String elementOid, 
                     String elementTxt,
                     String order)
{
	this.elementOid = elementOid;
	this.elementText = elementTxt;
	this.elementOrder = order;
	// Starts empty; BaseParser adds a response for each entry in the element's Map array.
	mapResponses = new TreeSet<MapResponse>();
}

public final String getElementOID() {
	return elementOid;
}
public final String getElementOrder() {
	return elementOrder;
}

public final String getElementText() {
	return elementText;
}
public final SortedSet<MapResponse> getMapResponses() {
	return mapResponses;
}
public final void setElementOID(String elementOid) {
	this.elementOid = elementOid;
}
/**
 * Changing the order of an element already stored in a sorted set does not re-sort that set.
 */
public final void setElementOrder(String elementOrder) {
	this.elementOrder = elementOrder;
}
public final void setElementText(String elementText) {
	this.elementText = elementText;
}


}
