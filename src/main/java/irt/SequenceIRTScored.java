package irt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Perform IRT scoring where test items are presented in a sequence, and one
 * answer per test item is required.
 * <p>
 * The order of items follows the order value assigned to each form item. The
 * item with order value of 1 is presented first.
 * 
 * <p>
 * The response is accepted in the form of the key "ItemResponseOID" which
 * identifies the participant's response, not the value child property.
 * 
 * <p>
 * In this class, theta is estimated after each scored response as the
 * expected a posteriori value, and the standard error is recalculated from the
 * updated prior. Items without calibration parameters, and items that were not
 * answered, are stored in the results without changing the estimate.
 */

public class SequenceIRTScored implements IRTInterface {

	/** the prior mean theta value */
	static final float PRIOR_MEAN = 0;

	/** the prior standard deviation for theta */
	static final float PRIOR_SD = 1;

	/** the form items, keyed by form item OID */
	private HashMap<String, Item> items;

	/** hold the calculated Theta value */
	public double Theta;

	/** hold the calculated SE (standard error) value */
	public double SE = 99.9f;

	/**
	 * a list of the form item OIDs contained within the scale file.
	 */
	private ArrayList<String> itemIds;

	/** keep track of the items processed. */
	public int itemcount = 0;

	/** this is the finished check */
	private boolean finished = false;

	/** this is the form OID of the Item that needs completion */
	private String itemId = null;

	/** this is the list of items completed during the session */
	private LinkedList<Item> results;

	/** the form item OIDs keyed by their order value */
	private HashMap<Integer, String> orderedItemList;

	/** the prior probability of each theta value */
	private HashMap<Float, Double> prior;

	/** the test properties read from the parameter file */
	private HashMap<String, TestProperty> testProperties;

	/** the calibrations keyed by form item OID */
	private HashMap<String, Calibration> calibrations;

	/** the response probabilities for each theta value */
	private HashMap<Float, HashMap<String, ArrayList<Double>>> probability;


	/** get the form items, keyed by form item OID. */
	public final HashMap<String, Item> getItems() {
		return items;
	}


	/**
	 * Processes a response where timeStamps and a test administration Id are
	 * not used. This method simply passes the arguments on with no date
	 * created and item data OID values.
	 * 
	 * @param formItemOIDs     the form item identifications; only the first
	 *                         entry is used
	 * @param itemResponseOIDs the response ids selected by the user
	 */
	@Override
	public final void processResponses(String[] formItemOIDs, String[] itemResponseOIDs) {

		processResponses(formItemOIDs, itemResponseOIDs, null, null);

	}


	/**
	 * obtain the Item object from the key argued by a String array. Intended 
	 * for use with the method getNextItems.
	 * 
	 * @param formItemOIDs the String of form item keys, returned by the method
	 *                     getNextItems
	 *
	 * @return an array holding the Item of the first key, or null if no keys
	 *         are given
	 */
	@Override
	public final Item[] getItems(String[] formItemOIDs) {
		// Only the first key is looked up; an empty array throws, and an unknown key gives an
		// array holding null.
		if (formItemOIDs == null) return null;
		
		return new Item[] {items.get(formItemOIDs[0])};
	}
	
	
	/**
	 * Processes the response to a single form item.
	 * 
	 * <p>
	 * Only the first entry of each array is used.
	 * 
	 * @param formItemOIDs     the form item identifications
	 * 
	 * @param itemResponseOIDs the response ids selected by the user
	 *
	 * @param dateCreateds     the DateCreated properties of the form items
	 * 
	 * @param itemDataOIDs     the ItemDataOIDs of the form items
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void processResponses(String[] formItemOIDs, String[] itemResponseOIDs, String[] dateCreateds,
			String[] itemDataOIDs) {

		// Both arrays must be non-null with at least one entry; the date and data OID arrays may
		// be null.
		String formItemOID = formItemOIDs[0];
		String itemResponseOID = itemResponseOIDs[0];

		String dateCreated = null;
		String itemDataOID = null;

		if (dateCreateds != null)
			dateCreated = dateCreateds[0];
		if (itemDataOIDs != null)
			itemDataOID = itemDataOIDs[0];

		Calibration cal = calibrations.get(formItemOID);
		Item itm = items.get(formItemOID);

		// This simply adds those items that have no parameters.
		// They are not scored, but the results are retained
		if (cal == null) {
			// The position count advances even when no response text matches, so getNextItems
			// still moves past this item.
			itemcount++;
			SortedSet<MapResponse> maps = null;
			for (Element eln : itm.getElements()) {
				if (eln.getMapResponses().size() == 0)
					continue;
				else {
					maps = eln.getMapResponses();
					for (MapResponse mpr : maps) {
						if (mpr.getItemResponseOID().equals(itemResponseOID)) {
							itm.setPosition(itemcount);
							itm.setDateCreated(dateCreated);
							itm.setItemDataOID(itemDataOID);
							itm.setAnswer(mpr.getMapText());
							results.add(itm);
						}
					}
				}
			}
			return;
		} // end cal == null
		
		if (itm == null) return;
		
		// A null response returns before itemcount changes, so getNextItems offers the same item
		// again.
		if (itemResponseOID == null) return;

		// This section handles non-response answers,
		// returning the previous estimation of Theta and SE.
		if (itemResponseOID.equals("00000000-0000-0000-0000-000000000000")) {
			// A non-response takes a position and marks the calibration administered, but leaves
			// the prior untouched; getPreviousResults writes out its null answer.
			itemcount++;
			cal.setAdministered(true);
			itm.setTheta(this.Theta);
			itm.setSE(this.SE);
			itm.setPosition(itemcount);
			itm.setDateCreated(dateCreated);
			itm.setItemDataOID(itemDataOID);
			itm.setAnswer(null);
			results.add(itm);

			return;
		}

		// -1 means no map response matched; such a response returns without being counted.
		int resp = -1;
		int index = 0;
		boolean proceed = false;

		SortedSet<MapResponse> maps = findMapResponses(itm);
		// The TreeSet sorts the point values and drops duplicates, so index becomes the 1-based
		// rank of the selected value. With values 0, 1, 2 and 3, a response scored 2 gives index
		// 3.
		SortedSet<Integer> possibleResponses = new TreeSet<Integer>();

		Iterator<MapResponse> mapIterator = maps.iterator();

		// Determine the response that was answered and
		// the full list of point values of the item's responses.
		while (mapIterator != null && mapIterator.hasNext()) {
			MapResponse mapResponse = mapIterator.next();

			possibleResponses.add(Integer.parseInt(mapResponse.getValue()));

			if (mapResponse.getItemResponseOID().equals(itemResponseOID))
				resp = Integer.parseInt(mapResponse.getValue());

		}

		if (resp == -1)
			return;

		if (resp > -1) {
			Iterator<Integer> possibleResponseIterator = possibleResponses.iterator();

			while (possibleResponseIterator != null && possibleResponseIterator.hasNext()) {
				Integer possibleResponse = possibleResponseIterator.next();

				index++;

				// Obtain the index of the selected response.
				if (possibleResponse.intValue() == resp) {
					proceed = true;
					break;
				}

			}
		}

		if (proceed) {
			cal.setAdministered(true);
			calculateTheta(formItemOID, index, itemResponseOID, dateCreated, itemDataOID);
		}
	}


	/**
	 * Retrieve the set of MapResponse elements from the form structure.
	 * 
	 * @return the MapResponse elements of the first Element that has any, null
	 *         if no Element has any
	 */
	private final SortedSet<MapResponse> findMapResponses(Item itm) {

		for (Element eln : itm.getElements()) {
			if (eln.getMapResponses().size() == 0)
				continue;
			else
				return eln.getMapResponses();
		}

		return null;
	}


	/**
	 * estimates theta and its standard error from the response to the given
	 * item, and stores the item in the results.
	 */
	public final void calculateTheta(String formItemOID, int categoryNumber, String responseOID, String dateCreated,
			String itemDataOID) {

		// Obtain the EAP estimate of the posterior probability distribution
		double[] eap = IRTFunctions.calculateEAP(this.prior, this.probability, formItemOID, categoryNumber);
		// Theta is the ratio of the two sums returned for this item and response rank.
		double theta = eap[0] / eap[1];
		double se = 0;

		// This updates prior with the posterior probability distribution
		prior = IRTFunctions.updatePrior(this.prior, this.probability, formItemOID, categoryNumber);
		// The standard error is taken from the updated prior, so this loop must follow
		// updatePrior; the updated prior is also the starting point for the next response.
		for (Iterator<Entry<Float, Double>> i = prior.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Float, Double> p = i.next();
			Float thetaValue = p.getKey();
			Double prob = p.getValue();
			se += Math.pow(thetaValue.floatValue() - theta, 2) * prob.doubleValue();
		}

		// The spread is normalized by the same sum as theta, and the root turns that variance into
		// the standard error.
		se = Math.sqrt(se / eap[1]);
		this.SE = se;

		this.Theta = theta;

		// store relevant content
		itemcount++;
		// The Item taken here is the same object held in items, so answering it again overwrites
		// the values already stored in results.
		Item itm = items.get(formItemOID);

		SortedSet<MapResponse> maps = null;
		for (Element eln : itm.getElements()) {
			if (eln.getMapResponses().size() == 0)
				continue;
			else {
				maps = eln.getMapResponses();
				for (MapResponse mpr : maps) {
					if (mpr.getItemResponseOID().equals(responseOID)) {
						itm.setTheta(this.Theta);
						itm.setSE(this.SE);
						itm.setPosition(itemcount);
						itm.setDateCreated(dateCreated);
						itm.setItemDataOID(itemDataOID);
						itm.setAnswer(mpr.getMapText());
						results.add(itm);
					}
				}
			}
		}
	}


	/**
	 * Returns a hash map recording the items that have been administered.
	 *
	 * @return calibrations the HashMap recording the administered items
	 * 
	 * @see Calibration
	 */
	public final HashMap<String, Calibration> getCalibration() {
		return this.calibrations;
	}

	

	/**
	 * gets the administration status
	 *
	 * @return finished the test administration status
	 */
	@Override
	public final boolean getFinished() {
		return this.finished;
	}

	

	/**
	 * The most recently requested item
	 *
	 * @return itemId the most recent item to administer
	 * 
	 * @see #getNextItems()
	 */
	@Override
	public final String getItemID() {
		return this.itemId;
	}


	/**
	 * gets the item results processed to date. This method retrieves the array
	 * of Item objects.
	 * 
	 * @return results list of completed items
	 */
	@Override
	public final Item[] getItemResults() {
		return results.toArray(new Item[0]);
	}


	/**
	 * gets the next item for administration
	 *
	 * @return itemId the next form item to administer
	 */
	@Override
	public final String[] getNextItems() {

		// itemcount counts processed items and order values start at 1, so the next item has order
		// itemcount + 1; order values must be consecutive for every item to be reached.
		if (itemcount < itemIds.size()) {
			String[] items = {getOrderedItemList().get(itemcount + 1)};
			// returns the next form item from the list
			itemId = items[0];
			return items;
		}
		// finished is set only here, once every item has been counted.
		finished = true;	
		return null;
	}


	/* (non-Javadoc)
	 * Return the HashMap of order values
	 */
	public final HashMap<Integer, String> getOrderedItemList() {
		return this.orderedItemList;
	}
	
	
	@Override
	public final String[] getPreviousItems () {
		// results must not be empty, since getLast throws on an empty list.
		String[] previousItem = new String[1];
		LinkedList<Item> lastResults = getResults();
		previousItem[0] = lastResults.getLast().getFormItemOID();
		lastResults.remove(lastResults.getLast());
		// Dropping the last result and decrementing itemcount makes getNextItems offer that item
		// again. A posterior update cannot be reversed, so the prior is rebuilt from the theta
		// grid and the remaining results are replayed into it.
		itemcount--;
		// reset prior
		setPrior(IRTFunctions.setpriorProbability(
				IRTFunctions.setThetaIntervals(
						Float.parseFloat(testProperties.get("MinTheta").getValue()), 
						Float.parseFloat(testProperties.get("MaxTheta").getValue()), 
						Float.parseFloat(testProperties.get("ThetaIncrement").getValue())), 
						PRIOR_MEAN, 
						PRIOR_SD));
		// update prior with the remaining results
		setPrior(IRTFunctions.updatePrior(this.getPrior(), this.getProbability(), this.getResults(), getItems()));
		// set form item OID to previous item
		itemId = previousItem[0];
		// output array
		return previousItem;
	}

	/**
	 * get the results processed to date as a JSON string. Note that all values are strings.
	 */
	@Override
	public final String getPreviousResults() {
		
		Iterator<Item> itemIt = this.results.iterator();
		String ret = "{\"Items\":[";
		int count = 0;
		
		while(itemIt.hasNext()) {
			Item item = itemIt.next();
			// This changes the stored item, not only the output, so a null answer is replaced for
			// good.
			if (item.getAnswer() == null) item.setAnswer("00000000-0000-0000-0000-000000000000");
			
			String itemResult = "{\"TimeStamp\":\"%s\",\"ItemDataOID\":\"%s\",\"Id\":\"%s\",\"Answer\":\"%s\"}";
			itemResult = String.format(itemResult, JSONValue.escape(item.getDateCreated()), JSONValue.escape(item.getItemDataOID()),
					JSONValue.escape(item.getFormID()), JSONValue.escape(item.getAnswer()));

			// A comma precedes every entry but the first.
			if (count > 0) {
				itemResult = String.format(",%s", itemResult);
			}
			ret += itemResult;
			count++;
		}
		ret = String.format("%s]}", ret);
		
		return ret;
		
	}
	
	
	/** get the prior probability map */
	public final HashMap<Float, Double> getPrior() {
		return this.prior;
	}
	
	
	/** get the response probability map */
	public final HashMap<Float, HashMap<String, ArrayList<Double>>> getProbability() {
	    return this.probability;
	  }
	
	
	/**
	 * gets the item results processed to date. This method retrieves the list
	 * of Item objects generated to date.
	 * 
	 * @return results list of completed items
	 */
	public final LinkedList<Item> getResults() {
		return this.results;
	}

	/**
	 * gets the measure of error associated with the theta estimate
	 *
	 * @return SE the standard error of measurement
	 */
	@Override
	public final double getSE() {
		return this.SE;
	}

	
	/** get the TestProperty map	 */
	public final HashMap<String, TestProperty> getTestProperties() {
		return this.testProperties;
	}

	
	/** get the current theta estimate */
	@Override
	public final double getTheta() {
		return this.Theta;
	}


	/**
	 * Loads the form items to administer from the given file, builds the map
	 * of item order values and resets the results.
	 *
	 * @param testFile the name of the item configuration file for the test
	 * 
	 * @throws LicenseException if the trial period has expired
	 */
	@Override
	public final void loadItemsFile(String testFile) throws LicenseException {
		
		this.setItems(BaseParser.parseForm(testFile));
		
		itemIds = new ArrayList<String>();
		Set<Entry<String, Item>> items = this.getItems().entrySet();
		
		for (Iterator<Entry<String, Item>> it = items.iterator(); it.hasNext();) {
			Map.Entry<String, Item> item = it
					.next();
			itemIds.add(item.getKey());
		}
		
		results = new LinkedList<>();
		
		HashMap<Integer, String> mapOrder = new HashMap<>();

		for (Iterator<Entry<String, Item>> i = items.iterator(); i.hasNext();) {
			Entry<String, Item> m = i.next();
			// Order values must be unique; a repeated value keeps only one of its items, and which
			// one depends on HashMap iteration order.
			mapOrder.put(Integer.valueOf(m.getValue().getOrder()), m.getKey());
		}
		
		setOrderedItemList(mapOrder);
		
		long timeLeft = IRTFunctions.getExpiration();
		// A negative time left ends loading with a LicenseException, leaving the items and order
		// list already set in place.
		if (timeLeft < 0) throw new LicenseException("Trial period expired [" + timeLeft + "]");
		
		
		this.setItems(BaseParser.parseForm(testFile));
		
		itemIds = new ArrayList<String>();
		
		for (Iterator<Entry<String, Item>> it = getItems().entrySet().iterator(); it
				.hasNext();) {
			Map.Entry<String, Item> item = it
					.next();
			itemIds.add(item.getKey());
		}
		
		results = new LinkedList<>();

	}


	/**
	 * Loads the calibrations and test properties from the given parameter
	 * file and initializes the prior and the response probabilities.
	 */
	@Override
	public final void loadParamFile(String paramFile) {
		
		// The parameter file must define MinTheta, MaxTheta and ThetaIncrement as float text, or
		// building the grid throws. setProbability reads the prior's theta values, so the prior
		// has to be set before it.
		this.setCalibrations(BaseParser.parseParamForm(paramFile));
		
		// need to set the hash map first
		this.setTestProperties(BaseParser.parseTestProperties(paramFile));
		
		// This initializes the set of possible theta Values.
		float[] thetaIntervals = IRTFunctions.setThetaIntervals(
				Float.parseFloat(testProperties.get("MinTheta").getValue()),
				Float.parseFloat(testProperties.get("MaxTheta").getValue()),
				Float.parseFloat(testProperties.get("ThetaIncrement").getValue()));
		
		// load prior distribution
		this.setPrior(IRTFunctions.setpriorProbability(thetaIntervals, PRIOR_MEAN, PRIOR_SD));
		
		// Set probability of each score conditional to theta level
		this.setProbability(IRTFunctions.setProbability(this.prior, this.calibrations));
		
	}


	/**
	 * method to set the calibrations map property.
	 */
	public final void setCalibrations	(HashMap<String, Calibration> cals) {
		this.calibrations = cals;
	}


	/**
	 * sets the key value items of the test.
	 */
	public final void setItems(HashMap<String, Item> items) {
		this.items = items;

	}


	/** set the map of form item ids and their index */
	public final void setOrderedItemList(HashMap<Integer, String> map) {
		orderedItemList = map;
	}
	
	
	/** set the previous results with a JSON string. */
	@Override
	public final void setPreviousResults(String previousResults) {
		
		//to json object
		JSONObject jsonObject = (JSONObject) JSONValue.parse(previousResults);
 
		//array of Items 
		JSONArray items = (JSONArray) jsonObject.get("Items");
 
		//Iterate through each item
		Iterator<JSONObject> it = items.iterator();
		
		// Entries are replayed in array order through processResponses, so theta, SE and positions
		// are rebuilt as if answered live.
		while (it.hasNext()) {
			JSONObject currentResponse = it.next();
			
			String[] formOIDs = new String[1];
			String[] respOIDs = new String[1];
			
			String idKey = (String) currentResponse.get("Id");
			String mapKey = (String) currentResponse.get("Answer");
			if ("00000000-0000-0000-0000-000000000000".equals(mapKey)) respOIDs[0] = mapKey;

			
			for ( Iterator<Entry<String, Item>> itemIterator = getItems().entrySet().iterator(); itemIterator.hasNext();) {
				Map.Entry<String, Item> itemEntry = itemIterator.next();
				
				Item itm = itemEntry.getValue();
				
				if (itm.getFormID().equals(idKey)) {
					
					formOIDs[0] = itm.getFormItemOID();
					
					SortedSet<MapResponse> mapResponses = findMapResponses(itm);
					
					Iterator<MapResponse> mapResponseIterator = mapResponses.iterator();
					
					while (mapResponseIterator != null && mapResponseIterator.hasNext()) {
						
						MapResponse rsp = mapResponseIterator.next();
						
						// Answers are matched by map text; if several match, the last one wins,
						// and if none matches the response OID stays null, unless the answer is the
						// non-response code.
						if (rsp.getMapText().equals(mapKey)) {
							respOIDs[0] = rsp.getItemResponseOID();
						}
					}
					
				}
			}
			
			processResponses(formOIDs, respOIDs);
			
		}
				
	}
	
	/** set the prior probability map */
	public final void setPrior(HashMap<Float, Double> prs) {
	    this.prior = prs;
	}
		

	/**
	 * method to set the probability property.
	 */
	public final void setProbability(HashMap<Float, HashMap<String, ArrayList<Double>>> probability) {
		this.probability = probability;
	}
	
	
	/** set the list of result items */
	public final void setResults(LinkedList<Item> results) {
		this.results = results;
	}


	/** Set the TestProperty map	 */
	public final void setTestProperties(HashMap<String, TestProperty> props) {
		 this.testProperties = props;
	}

	
	/**
	 * Sets up a continuum of all potentially obtained theta values that can 
	 * be obtained by the candidate. Note that the scale score is not the theta 
	 * value.
	 * 
	 * @param MinTheta   the minimum theta value
	 * 
	 * @param MaxTheta   the maximum theta value
	 * 
	 * @param increment  the increment between consecutive theta values
	 *                   
	 * @return the full set of potential thetas.
	 */
	public final float[] setThetaIntervals(float MinTheta, float MaxTheta, float increment) {
		// The count always uses ten points per unit of theta, whatever increment is, and
		// fractional bounds are truncated toward zero. With min -4, max 4 and increment 0.1 this
		// gives 81 points from -4.0 to 4.0.
		int total = ((Float.valueOf(MaxTheta)).intValue() - (Float.valueOf(MinTheta)).intValue()) * 10 + 1;

		float[] thetas = new float[total];
		for (int i = 0; i < total; i++) {
			// Each point is computed from its index rather than by repeated addition, so rounding
			// does not build up along the grid.
			thetas[i] = increment * i + MinTheta;
		}
		return thetas;
	}
	
	
	 /**
	   *    Set the prior probability values from the standard normal density
	   *    at each theta value.
	   *    
	   *   @param thetas the theta values
	   *      
	   */
	public final void setpriorProbability(float[] thetas) {
		this.prior = new HashMap<Float, Double>();
		// The density is not rescaled to sum to one over the grid. At theta 0 it is about 0.3989
		// and at theta 1 about 0.2420.
		for (int c = 0; c < thetas.length; c++) {
			double z = (thetas[c] - PRIOR_MEAN) / PRIOR_SD;
			double prob = 1 / Math.sqrt(2 * Math.PI) * Math.exp((-1 / 2D) * z * z);
			// These Float keys must match the grid values exactly, since the probability map is
			// looked up by the same theta values.
			prior.put(Float.valueOf(thetas[c]), Double.valueOf(prob));
		}
	}


}
