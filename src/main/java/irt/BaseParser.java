/*
 * Turns three JSON shapes into HashMaps: property name to TestProperty, FormItemOID to Item with
 * nested elements and map responses, and FormItemOID to Calibration with threshold entries. Each
 * static method parses the whole string with json-simple, reads one top-level array and walks it
 * with raw iterators. Every field is cast to String, and numbers are parsed from those strings
 * where needed. No state is shared, and a repeated key replaces the earlier entry because
 * HashMap.put overwrites.
 */
package irt;

import java.util.Iterator;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/*
 * 
 * BaseParser parses the JSON strings describing
 * forms, calibrations and test properties
 * 
 */

public class BaseParser {
	
	//Parses the JSON into TestProperties keyed by property name
	public static final HashMap<String, TestProperty> parseTestProperties(String formJSON){
		
		// A top-level value that is not a JSON object makes this cast throw ClassCastException.
		JSONObject rootObject = (JSONObject) JSONValue.parse(formJSON);
		JSONArray root = (JSONArray) rootObject.get("Properties");
		
		Iterator i = root.iterator();
		
		HashMap<String,TestProperty> result = new HashMap<String,TestProperty>();
		
		//iterate through the properties
		while (i.hasNext()) {
			
			JSONObject current = (JSONObject) i.next();		
			// Each property object should hold a single pair; example: {"Color":"Red"} yields key
			// Color and value Red. With more pairs, which one comes first depends on the object's
			// hash order.
			TestProperty prop = new TestProperty((String)current.keySet().toArray()[0], (String)current.values().toArray()[0]);
			
			// A repeated property name overwrites the earlier entry.
			result.put(prop.getKey(), prop);
		}
		
		return result;

	}
	
	
	//Parses the JSON into Items keyed by FormItemOID
	public static final HashMap<String, Item> parseForm(String formJSON){
		
		JSONObject rootObject = (JSONObject) JSONValue.parse(formJSON);
		JSONArray root = (JSONArray) rootObject.get("Items");
		
		Iterator iter = root.iterator();
		
		JSONObject current, mapResponseJson;
		JSONArray elementArray, mapArray;
		Iterator i, k;
		
		
        HashMap<String,Item> result = new HashMap<String,Item>();
        
        //iterate through the items
        while(iter.hasNext())
        {
        	current = (JSONObject) iter.next();
        	Item item = new Item((String)current.get("ID"), (String)current.get("FormItemOID"), (String)current.get("Order"));
        
        	// Elements is required here; if it is missing, the value is null and the next line
        	// throws NullPointerException.
        	elementArray = (JSONArray) current.get("Elements");
        	
        	i = elementArray.iterator();
        	//iterate through the elements
        	while (i.hasNext())
        	{
        		JSONObject elementJson = (JSONObject) i.next();
        		Element elem = new Element((String)elementJson.get("ElementOID"), (String)elementJson.get("Description"), (String)elementJson.get("ElementOrder"));
        		        		
        		// Unlike Elements, Map is optional; an element without it keeps an empty response
        		// set.
        		if(elementJson.get("Map") != null)
        		{
        			mapArray = (JSONArray) elementJson.get("Map");
        			
        			//iterate through the mapResponses
        			k = mapArray.iterator();
        			while (k.hasNext())
        			{
        				mapResponseJson = (JSONObject) k.next();
        				
        				// Every field must be a JSON string; json-simple reads a bare number as a
        				// Long, which fails the String cast.
        				MapResponse mapResp = new MapResponse(	(String)mapResponseJson.get("ElementOID"), 
        														(String)mapResponseJson.get("Description"),
        				            							(String)mapResponseJson.get("Position"), 
        				            							(String)mapResponseJson.get("Value"), 
        				            							(String)mapResponseJson.get("ItemResponseOID"), 
        				            							(String)mapResponseJson.get("FormItemOID"));
        				
        				// The target is a TreeSet, so order and duplicate removal follow
        				// MapResponse's comparison.
        				elem.getMapResponses().add(mapResp);
        			}
        		}
        		
        		item.getElements().add(elem);
        	}
        	
        	// The key is read again from the JSON field, so two items sharing a FormItemOID leave
        	// only the later one.
        	result.put((String)current.get("FormItemOID"), item);
        }
        
        return result;
	}
	
	
    //Parses the JSON into Calibrations keyed by FormItemOID
	public static final HashMap<String, Calibration> parseParamForm(String paramFormJSON){
		
		JSONObject rootObject = (JSONObject) JSONValue.parse(paramFormJSON);
		JSONArray root = (JSONArray) rootObject.get("Items");
				
		Iterator iter = root.iterator();
		
        HashMap<String,Calibration> result = new HashMap<String,Calibration>();
        
        //iterate through the items
        while(iter.hasNext())
        {
        	JSONObject current = (JSONObject) iter.next();
        	
        	// A_GRM must be a quoted number; example: "1.25" becomes 1.25f, while non-numeric text
        	// throws NumberFormatException.
        	Calibration calibration = new Calibration( Float.parseFloat((String)current.get("A_GRM")),
        			                          (String)current.get("ID"),
        			                          (String)current.get("FormItemOID") );
        	
        	// Map is required for calibrations; if it is missing, this throws
        	// NullPointerException.
        	Iterator i = ((JSONArray) current.get("Map")).iterator();
        	
        	//iterate through the map entries
        	while (i.hasNext())
        	{
        		JSONObject mapJson = (JSONObject) i.next();
        		
        		// Threshold is parsed as a float and StepOrder as an int, both from strings.
        		Map calMap = new Map(Float.parseFloat((String)mapJson.get("Threshold")),
        				Integer.parseInt((String)mapJson.get("StepOrder")),
        				(String)mapJson.get("ItemResponseOID"));
				
				// The calibration's map is a TreeSet, so an entry that compares equal to one
				// already present is not added.
				calibration.getMap().add(calMap);
        	}
        	// Same key as the JSON FormItemOID field, read back through the getter.
        	result.put(calibration.getFormItemOID(), calibration);
        }
        return result;
	}	
}
