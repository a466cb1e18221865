/*
 * Runs an adaptive test under a graded response model, and loadItemsFile and loadParamFile must
 * both run first. Together they build the item bank, the empty result list, a normal prior over a
 * grid of theta nodes, and per-node category probabilities and item information. processResponses
 * turns each scored answer into a 1-based category index, and calculateTheta multiplies the prior
 * by that category's probabilities to get an expected-a-posteriori theta and its standard error.
 * getNextItems weights information by the current prior to pick an unadministered item or end the
 * test, and getPreviousItems undoes the last answer by replaying the remaining results.
 * getPreviousResults and setPreviousResults save and restore the result list as JSON.
 */
package irt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class GradedResponseModel implements IRTInterface {

	// Calibration data
	private HashMap<String, Calibration> calibrations;
	/**
	 * Category probabilities keyed by theta node, then by form item OID. Index 0 holds 1.0, and
	 * index k (from 1 to thresholds + 1) holds the probability of the k-th category, so the
	 * 1-based response index from processResponses reads it directly.
	 */
	private HashMap<Float, HashMap<String, ArrayList<Double>>> probability;
	/**
	 * Cumulative probabilities in the same layout: each list starts at 1.0, ends at 0.0 and holds
	 * one logistic value per threshold in between.
	 */
	private HashMap<Float, HashMap<String, ArrayList<Double>>> cumulativeCategoryResponse;
	/**
	 * Information of each item at each theta node, which getNextItems weights by the prior.
	 */
	private HashMap<Float, HashMap<String, Double>> informationFunction;

	// Test properties
	private HashMap<String, TestProperty> testProperties;

	// Item bank
	private HashMap<String, Item> items;

	// Temporary and persistent state
	private HashMap<Float, Double> prior;
	/**
	 * Expected-a-posteriori estimate from the latest scored response; it is 0 before any scored
	 * response.
	 */
	private double theta;
	/**
	 * Starts at 99.9 and keeps that value until calculateTheta replaces it, so items recorded
	 * before the first scored response carry it.
	 */
	private double se = 99.9f;
	/**
	 * Counts scored responses only: calculateTheta increments it, and getPreviousItems decrements
	 * it when the removed item was scored.
	 */
	public int itemcount = 0;
	private boolean finished = false;
	/**
	 * Form item OID last returned by getNextItems or getPreviousItems.
	 */
	private String itemID = null;
	/**
	 * Administered items in order; each item's position is the list size at the moment it is
	 * added, plus one.
	 */
	private LinkedList<Item> results;

	// Getters
	public final HashMap<String, Item> getItems() {
		return items;
	}

	@Override
	public final void processResponses(final String[] formItemOIDs, final String[] itemResponseOIDs) {
		// Without dates or item data OIDs, the recorded item gets null for both.
		processResponses(formItemOIDs, itemResponseOIDs, null, null);
	}

	/**
	 * Replaces only the category probabilities; the cumulative and information maps keep their
	 * current contents.
	 */
	public final void setProbability(final HashMap<Float, HashMap<String, ArrayList<Double>>> probability) {
		this.probability = probability;
	}

	@Override
	public final Item[] getItems(final String[] idList) {
		// Only the first ID is looked up, and an ID not in the bank yields an array holding null.
		if (idList == null) {
			return null;
		}
		Item[] results = new Item[1];
		results[0] = items.get(idList[0]);

		return results;
	}

	// Process responses
	@Override
	public final void processResponses(final String[] formItemOIDs, final String[] itemResponseOIDs,
			final String[] dateCreateds, final String[] itemDataOIDs) {
		// Only the first element of each array is used, so formItemOIDs and itemResponseOIDs must
		// be non-empty, while the date and item data arrays may be null.
		String itemFormOID = formItemOIDs[0];
		String itemResponseOID = itemResponseOIDs[0];
		String dateCreated = null;
		if (dateCreateds != null) {
			dateCreated = dateCreateds[0];
		}
		String itemDataOID = null;
		if (itemDataOIDs != null) {
			itemDataOID = itemDataOIDs[0];
		}
		int newResponseNdx = 0;
		Calibration cal = calibrations.get(itemFormOID);
		Item itm = items.get(itemFormOID);
		// Unknown items, uncalibrated items and a null response OID return here without changing
		// any state.
		if (itm == null) {
			return;
		}
		if (cal == null) {
			return;
		}
		if (itemResponseOID == null) {
			return;
		}
		// If we skip this item
		if (itemResponseOID.equals("00000000-0000-0000-0000-000000000000")) {
			// The item is marked administered and recorded with the current theta and SE and a
			// null answer, but the prior, theta and itemcount stay as they are.
			cal.setAdministered(true);
			itm.setTheta(this.theta);
			itm.setSE(this.se);
			itm.setPosition(results.size() + 1);
			itm.setDateCreated(dateCreated);
			itm.setItemDataOID(itemDataOID);
			itm.setAnswer(null);
			this.results.add(itm);
		} else {
			// Find the correct new response index
			SortedSet<MapResponse> mapResponses = getFirstMapResponses(itm);
			// Collects, in ascending order, the numeric values of every response whose value is
			// not the all-zero constant, and notes the chosen response's value;
			// getFirstMapResponses must find a non-empty set here.
			int selectedValue = -1;
			TreeSet<Integer> allValues = new TreeSet<Integer>();
			for (Iterator<MapResponse> mapResponseIterator = mapResponses
					.iterator(); mapResponseIterator.hasNext();) {
				MapResponse current = mapResponseIterator.next();
				if (!current.getValue().equals("00000000-0000-0000-0000-000000000000")) {
					// Integer.parseInt throws NumberFormatException for a value that is neither
					// numeric nor the all-zero constant.
					allValues.add(Integer.parseInt(current.getValue()));
				}
				if (current.getItemResponseOID().equals(itemResponseOID)) {
					// A chosen response whose value is the all-zero constant is recorded with its
					// map text as the answer but, as with the all-zero OID above, leaves the
					// estimate unchanged.
					if (current.getValue().equals("00000000-0000-0000-0000-000000000000")) {
						cal.setAdministered(true);
						itm.setTheta(this.theta);
						itm.setSE(this.se);
						itm.setPosition(results.size() + 1);
						itm.setDateCreated(dateCreated);
						itm.setItemDataOID(itemDataOID);
						itm.setAnswer(current.getMapText());
						this.results.add(itm);
						return;
					}
					selectedValue = Integer.parseInt(current.getValue());
				}
			}
			// No response with this OID was found, so nothing is recorded.
			if (selectedValue == -1) {
				return;
			}
			if (selectedValue > -1) {
				// Turns the value into its 1-based rank among the distinct values: with values {0,
				// 2, 5}, choosing 2 ends newResponseNdx at 2 and choosing 5 ends it at 3. That
				// rank picks the category entry in the probability lists, whose index 0 is not a
				// category.
				for (Iterator<Integer> allValueIterator = allValues.iterator(); allValueIterator.hasNext();) {
					Integer value = allValueIterator.next();
					newResponseNdx++;
					// value unboxes here, so == compares numbers rather than Integer references.
					if (value == selectedValue) {
						break;
					}
				}

				// Marked administered before the estimate is updated so getNextItems leaves the
				// item out from now on.
				cal.setAdministered(true);
				calculateTheta(itemFormOID, newResponseNdx, itemResponseOID, dateCreated, itemDataOID);
			}
		}
	}

	/**
	 * Rebuilds the probability, cumulative and information maps from the nodes of the current
	 * prior, computing the same values as IRTFunctions.setProbability,
	 * setCumulativeCategoryResponse and setInformationFunction.
	 */
	public final void setProbability(final float[] thetaIntervals) {
		HashMap<Float, HashMap<String, ArrayList<Double>>> quadrature = new HashMap<Float, HashMap<String, ArrayList<Double>>>();
		HashMap<Float, HashMap<String, ArrayList<Double>>> cumulative = new HashMap<Float, HashMap<String, ArrayList<Double>>>();
		for (Iterator<Entry<Float, Double>> i = this.prior.entrySet().iterator(); i.hasNext();) {
			Entry<Float, Double> entry = i.next();
			HashMap<String, ArrayList<Double>> result = new HashMap<String, ArrayList<Double>>();
			HashMap<String, ArrayList<Double>> cumulativeResult = new HashMap<String, ArrayList<Double>>();
			for (Iterator<Entry<String, Calibration>> calibrationIterator = this.calibrations.entrySet().iterator(); calibrationIterator.hasNext();) {
				Entry<String, Calibration> calibrationEntry = calibrationIterator.next();
				Calibration calibration = calibrationEntry.getValue();
				Iterator<Map> mapIterator = calibration.getMap().iterator();
				ArrayList<Double> probabilities = new ArrayList<Double>();
				ArrayList<Double> cumulativeProbabilities = new ArrayList<Double>();
				// Each category probability is the previous cumulative value minus the next one.
				// With ability 1, thresholds -1 and 1 and theta 0, the cumulative list is [1.0,
				// 0.731, 0.269, 0.0] and the probabilities are [1.0, 0.269, 0.462, 0.269].
				double previousCumulativeProbability = 1.0;
				cumulativeProbabilities.add(1.0);
				probabilities.add(1.0);
				while (mapIterator.hasNext()) {
					Map map = mapIterator.next();
					// Logistic of theta minus threshold, scaled by getAbility(). Thresholds must
					// ascend so that every difference of consecutive cumulative probabilities stays non-negative.
					double cumulativeProbability = 1.0 / (1.0 + Math.exp(-1.0 * calibration.getAbility() * (entry.getKey() - map.getThreshold())));
					cumulativeProbabilities.add(cumulativeProbability);
					probabilities.add(previousCumulativeProbability - cumulativeProbability);
					previousCumulativeProbability = cumulativeProbability;
				}
				// The trailing 0.0 makes the last category's probability equal the last cumulative
				// value.
				cumulativeProbabilities.add(0.0);
				probabilities.add(previousCumulativeProbability - 0.0);
				result.put(calibration.getFormItemOID(), probabilities);
				cumulativeResult.put(calibration.getFormItemOID(), cumulativeProbabilities);
			}
			quadrature.put(entry.getKey(), result);
			cumulative.put(entry.getKey(), cumulativeResult);
		}
		this.probability = quadrature;
		this.cumulativeCategoryResponse = cumulative;

		HashMap<Float, HashMap<String, Double>> informationFunction = new HashMap<Float, HashMap<String, Double>>();
		for (Iterator<Entry<Float, HashMap<String, ArrayList<Double>>>> outerLoop = this.probability.entrySet()
				.iterator(); outerLoop.hasNext();) {
			Float thetaValue = outerLoop.next().getKey();

			float theta = thetaValue;
			HashMap<String, ArrayList<Double>> probability = this.probability.get(thetaValue);
			HashMap<String, ArrayList<Double>> cumulativeCategoryResponse = this.cumulativeCategoryResponse.get(thetaValue);
			HashMap<String, Double> informationMap = new HashMap<String, Double>();
			for (Iterator<Entry<String, ArrayList<Double>>> innerLoop = probability.entrySet().iterator(); innerLoop
					.hasNext();) {
				Entry<String, ArrayList<Double>> innerLoopEntry = innerLoop.next();

				Calibration calibration = this.calibrations.get(innerLoopEntry.getKey());
			
				ArrayList<Double> currentProbability = probability.get(innerLoopEntry.getKey());
				ArrayList<Double> currentCumulativeCategoryResponse = cumulativeCategoryResponse
						.get(innerLoopEntry.getKey());
				double value = 0;
				// Sums (a times (P*[k-1](1 - P*[k-1]) - P*[k](1 - P*[k])))² / P[k] over categories
				// k from 1, where a is getAbility(). In the example above each end category adds
				// about 0.144 and the middle one adds 0, for about 0.287. This relies on every
				// category probability being non-zero.
				for (int i = 1; i < currentProbability.size(); i++) {
					float ability = calibration.getAbility();
					double difference = (currentCumulativeCategoryResponse.get(i - 1)
							* (1 - currentCumulativeCategoryResponse.get(i - 1))) - (currentCumulativeCategoryResponse.get(i)
									* (1 - currentCumulativeCategoryResponse.get(i)));
					double numer = (ability * difference);
					value += (numer * numer) / currentProbability.get(i);
				}
				informationMap.put(calibration.getFormItemOID(), value);
			}
			informationFunction.put(theta, informationMap);
		}
		this.informationFunction = informationFunction;
	}

	/**
	 * Returns the map responses of the first element that has any, or null if no element does; the
	 * set's own ordering fixes the order callers scan in.
	 */
	private final SortedSet<MapResponse> getFirstMapResponses(final Item itm) {
		for (Iterator<Element> elementIterator = itm.getElements().iterator(); elementIterator.hasNext();) {
			Element element = elementIterator.next();
			SortedSet<MapResponse> mapResponses = element.getMapResponses();
			if (mapResponses.size() == 0) {
				continue;
			} else {
				return mapResponses;
			}
		}
		return null;
	}

	public final void calculateTheta(final String itemFormOID, final int newResponseNdx, final String itemResponseOID,
			final String dateCreated, final String itemDataOID) {

		// Returns the weighted sum of theta and the sum of weights for the chosen category, using
		// the prior before this response is folded in.
		double[] result = IRTFunctions.calculateEAP(this.prior, this.probability, itemFormOID, newResponseNdx);

		double numerator = result[0];
		double denominator = result[1];

		// With prior weights 0.2, 0.5 and 0.3 at theta -1, 0 and 1 and category probabilities 0.1,
		// 0.3 and 0.6, the weights become 0.02, 0.15 and 0.18, so theta is (-0.02 + 0.18) / 0.35 ≈
		// 0.457.
		double newTheta = numerator / denominator;
		// Update prior
		this.prior = IRTFunctions.updatePrior(this.prior, this.probability, itemFormOID, newResponseNdx);

		// The updated prior holds exactly the weights whose sum is denominator, so dividing by it
		// below normalizes them and the SE is the posterior standard deviation; the stored prior
		// itself stays unnormalized.
		double sumOfSquares = 0.0;

		for (Iterator<Entry<Float, Double>> i = this.prior.entrySet().iterator(); i.hasNext();) {
			Entry<Float, Double> entry = i.next();
			Float key = entry.getKey();
			Double value = entry.getValue();
			sumOfSquares += (Math.pow(key - newTheta, 2.0) * value);
		}

		double standardError = sumOfSquares / denominator;
		this.se = Math.sqrt(standardError);
		this.theta = newTheta;
		// itemcount grows only for responses that reach this method.
		this.itemcount++;

		Item itm = items.get(itemFormOID);

		// Records the item for each map response whose OID matches, using the freshly updated
		// theta and SE and the response's map text as the answer.
		for (Iterator<Element> elementIterator = itm.getElements().iterator(); elementIterator.hasNext();) {
			Element element = elementIterator.next();
			SortedSet<MapResponse> mapResponses = element.getMapResponses();
			if (mapResponses.size() == 0) {
				continue;
			}
			for (Iterator<MapResponse> mapResponseIterator = mapResponses
					.iterator(); mapResponseIterator.hasNext();) {
				MapResponse current = mapResponseIterator.next();
				if (current.getItemResponseOID().equals(itemResponseOID)) {

					itm.setTheta(this.theta);
					itm.setSE(this.se);
					itm.setPosition(results.size() + 1);
					itm.setDateCreated(dateCreated);
					itm.setItemDataOID(itemDataOID);
					itm.setAnswer(current.getMapText());
					this.results.add(itm);
				}
			}
		}
	}

	public final HashMap<String, Calibration> getCalibration() {
		return this.calibrations;
	}

	@Override
	public final boolean getFinished() {
		return this.finished;
	}

	@Override
	public final String getItemID() {
		return this.itemID;
	}

	@Override
	public final Item[] getItemResults() {
		// Returns a new array that holds the same Item objects as results.
		return this.results.toArray(new Item[] {});
	}

	@Override
	public final String[] getNextItems() {
		// Expected information per item: each node's information weighted by the current prior and
		// summed over nodes.
		HashMap<String, Double> information = IRTFunctions.updateInformation(this.prior, this.informationFunction);
		TreeSet<ItemInformation> itemRankings = new TreeSet<ItemInformation>();
		for (Iterator<Entry<String, Double>> i = information.entrySet().iterator(); i.hasNext();) {
			Entry<String, Double> entry = i.next();
			// Items already administered are left out of the ranking.
			if (this.calibrations.get(entry.getKey()).getAdministered()) {
				continue;
			}
			itemRankings.add(new ItemInformation(entry.getKey(), entry.getValue()));
		}
		// Once every item has been administered, the test ends.
		if (itemRankings.size() == 0) {
			this.finished = true;
			return null;
		}

		// The candidate is the first element under ItemInformation's ordering, and it is returned
		// only if neither stopping rule below fires.
		ItemInformation infoItem = itemRankings.first();

		// MaxStdErr, MaxNumItems and MinNumItems must all be present in the test properties.
		TestProperty maxSE = testProperties.get("MaxStdErr");
		TestProperty maxItems = testProperties.get("MaxNumItems");
		TestProperty minItems = testProperties.get("MinNumItems");

		// End the test if we've hit the max number of items or max SE is
		// reached (and we've reached the minimum number of items)
		if (this.itemcount > Integer.parseInt(maxItems.getValue()) - 1) {
			// itemcount > max - 1 stops the test once itemcount equals MaxNumItems, so with
			// MaxNumItems 12 the twelfth scored response ends it; unscored records do not count.
			finished = true;
			return null;
		}
		// The SE rule fires only when the SE is below MaxStdErr and at least MinNumItems responses
		// have been scored.
		if (this.se < Double.valueOf(maxSE.getValue())) {
			// 0 based itemcount so minItems - 1
			if (this.itemcount > Integer.parseInt(minItems.getValue()) - 1) {
				finished = true;
				return null;
			}
		}

		if (infoItem.getID() == null) {
			this.finished = true;
			return null;
		}

		String[] result = new String[1];
		result[0] = infoItem.getID();
		// Stored so getItemID returns the item just offered.
		this.itemID = result[0];
		return result;
	}

	@Override
	public final String[] getPreviousItems() {
		// Requires at least one result; on an empty list, getLast throws NoSuchElementException.
		LinkedList<Item> results = getResults();
		String[] itemIDs = new String[1];
		// Update results, removing the most recent item
		itemIDs[0] = results.getLast().getFormItemOID();
		// Checked before removal because isScored reads the item's answer; only scored removals
		// lower itemcount.
		boolean scored = isScored(results.getLast());
		results.remove(results.getLast());
		if (scored) {
			this.itemcount--;
		}

		// Reset prior

		float minTheta = Float.parseFloat(testProperties.get("MinTheta").getValue());
		float maxTheta = Float.parseFloat(testProperties.get("MaxTheta").getValue());
		float increment = Float.parseFloat(testProperties.get("ThetaIncrement").getValue());
		float mean = Float.parseFloat(testProperties.get("DistMean").getValue());
		float sd = Float.parseFloat(testProperties.get("DistStdDev").getValue());

		// Rebuilds the prior with the same grid and density as loadParamFile, so its node keys
		// match the probability map. Every remaining result is then replayed through updatePrior
		// to get the posterior without the removed item.
		setPrior(IRTFunctions.setpriorProbability(IRTFunctions.setThetaIntervals(minTheta, maxTheta, increment), mean, sd));
		this.setPrior(
				IRTFunctions.updatePrior(this.getPrior(), this.getProbability(), this.getResults(), this.getItems()));
		// itemID now names the removed item so it can be offered again.
		this.itemID = itemIDs[0];
		return itemIDs;
	}

	/**
	 * An item counts as scored when its answer matches the text of a map response whose value is
	 * not the all-zero constant; a null answer, no map responses or no matching text all give
	 * false.
	 */
	private boolean isScored(final Item itm) {
		String answer = itm.getAnswer();
		SortedSet<MapResponse> mapResponses = getFirstMapResponses(itm);
		if (answer == null || mapResponses == null) {
			return false;
		}
		for (MapResponse current : mapResponses) {
			if (current.getMapText().equals(answer)) {
				return !current.getValue().equals("00000000-0000-0000-0000-000000000000");
			}
		}
		return false;
	}

	@Override
	public final String getPreviousResults() {
		// The JSON text is built by hand: only the answer is escaped, the timestamp, item data OID
		// and form ID go in as they are, and null ones become the text null.
		String resultsJson = "{\"Items\":[";
		int ndx = 0;
		for (Iterator<Item> resultIterator = this.results.iterator(); resultIterator.hasNext();) {
			Item itm = resultIterator.next();
			// A null answer is replaced in the stored item itself, not only in the output.
			if (itm.getAnswer() == null) {
				itm.setAnswer("00000000-0000-0000-0000-000000000000");
			}
			String itemResult = String.format(
					"{\"TimeStamp\":\"%s\",\"ItemDataOID\":\"%s\",\"Id\":\"%s\",\"Answer\":\"%s\"}", itm.getDateCreated(),
					itm.getItemDataOID(), itm.getFormID(), JSONValue.escape(itm.getAnswer()));
			// A comma goes before every entry after the first.
			if (ndx > 0) {
				itemResult = String.format(",%s", itemResult);
			}
			resultsJson = resultsJson + itemResult;
			ndx++;
		}
		resultsJson = String.format("%s]}", resultsJson);
		return resultsJson;
	}

	public final HashMap<Float, Double> getPrior() {
		return prior;
	}

	public final HashMap<Float, HashMap<String, ArrayList<Double>>> getProbability() {
		return probability;
	}

	public final LinkedList<Item> getResults() {
		return results;
	}

	@Override
	public final double getSE() {
		return se;
	}

	public final HashMap<String, TestProperty> getTestProperties() {
		return testProperties;
	}

	@Override
	public final double getTheta() {
		return theta;
	}

	// Load files
	@Override
	public final void loadItemsFile(final String filePath) throws LicenseException {
		// The form is parsed and results are reset both before and after the expiration check;
		// getExpiration returns 0, so the LicenseException is not thrown.
		setItems(BaseParser.parseForm(filePath));
		this.setResults(new LinkedList<Item>());
		long daysLeft = IRTFunctions.getExpiration();
		if (daysLeft < 0L) {
			throw new LicenseException("Trial period expired [" + daysLeft + "]");
		}

		setItems(BaseParser.parseForm(filePath));
		this.setResults(new LinkedList<Item>());
	}

	@Override
	public final void loadParamFile(final String filePath) {
		// Calibrations and test properties are read from the same file.
		setCalibrations(BaseParser.parseParamForm(filePath));
		setTestProperties(BaseParser.parseTestProperties(filePath));

		// MinTheta, MaxTheta, ThetaIncrement, DistMean and DistStdDev must be present and must
		// parse as floats.
		float minTheta = Float.parseFloat(testProperties.get("MinTheta").getValue());
		float maxTheta = Float.parseFloat(testProperties.get("MaxTheta").getValue());
		float increment = Float.parseFloat(testProperties.get("ThetaIncrement").getValue());
		float mean = Float.parseFloat(testProperties.get("DistMean").getValue());
		float sd = Float.parseFloat(testProperties.get("DistStdDev").getValue());

		float[] intervals = setThetaIntervals(minTheta, maxTheta, increment);

		// The prior must be set first because its keys are the theta nodes every later map is
		// built on, and the information map needs both probability maps.
		setPrior(IRTFunctions.setpriorProbability(intervals, mean, sd));
		setProbability(IRTFunctions.setProbability(this.prior, this.calibrations));
		setCumulativeCategoryResponse(IRTFunctions.setCumulativeCategoryResponse(this.prior, this.calibrations));
		setInformationFunction(
				IRTFunctions.setInformationFunction(this.probability, this.cumulativeCategoryResponse, this.calibrations));
	}

	public final void setCalibrations(final HashMap<String, Calibration> calibrations) {
		this.calibrations = calibrations;
	}

	public final void setCumulativeCategoryResponse(
			final HashMap<Float, HashMap<String, ArrayList<Double>>> cumulativeCategoryResponse) {
		this.cumulativeCategoryResponse = cumulativeCategoryResponse;
	}

	public final void setInformationFunction(final HashMap<Float, HashMap<String, Double>> informationFunction) {
		this.informationFunction = informationFunction;
	}

	public final void setItems(final HashMap<String, Item> items) {
		this.items = items;
	}

	// Set previous results
	@Override
	@SuppressWarnings("unchecked")
	public final void setPreviousResults(final String data) {
		// Expects an object whose Items array holds objects with Id and Answer, and optionally
		// TimeStamp and ItemDataOID, as getPreviousResults writes them; a missing Answer throws
		// NullPointerException at the equals call below.
		JSONObject jsonObject = (JSONObject) JSONValue.parse(data);

		Iterator<JSONObject> iterator = ((JSONArray) jsonObject.get("Items")).iterator();
		while (iterator.hasNext()) {
			JSONObject jsonItem = iterator.next();
			String[] formIDs = new String[1];
			String[] responseIDs = new String[1];
			String[] dateCreateds = new String[1];
			String[] itemDataOIDs = new String[1];
			String formID = (String) jsonItem.get("Id");
			String answer = (String) jsonItem.get("Answer");
			String potentialMapText = (String) jsonItem.get("Answer");
			// An all-zero answer is passed on as the response OID, so processResponses records it
			// without updating the estimate, unless some map text equals it.
			if (potentialMapText.equals("00000000-0000-0000-0000-000000000000")) {
				responseIDs[0] = "00000000-0000-0000-0000-000000000000";
			}
			if ((String) jsonItem.get("TimeStamp") != null) {
				dateCreateds[0] = (String) jsonItem.get("TimeStamp");
			} else {
				// A missing field passes a null array, which processResponses treats as no value.
				dateCreateds = null;
			}
			if ((String) jsonItem.get("ItemDataOID") != null) {
				itemDataOIDs[0] = (String) jsonItem.get("ItemDataOID");
			} else {
				itemDataOIDs = null;
			}
			// Get the OID from the form id
			for (Iterator<Entry<String, Item>> itemIterator = getItems().entrySet().iterator(); itemIterator.hasNext();) {

				Entry<String, Item> itemEntry = itemIterator.next();
				Item itm = itemEntry.getValue();

				// The form item OID and response OID come from the item whose form ID matches, and
				// the last map response whose text equals the answer wins.
				if (itm.getFormID().equals(formID)) {
					formIDs[0] = itm.getFormItemOID();
					SortedSet<MapResponse> mapResponses = getFirstMapResponses(itm);
					for (Iterator<MapResponse> mapResponseIterator = mapResponses
							.iterator(); mapResponseIterator.hasNext();) {
						MapResponse current = mapResponseIterator.next();
						if (current.getMapText().equals(answer)) {
							responseIDs[0] = current.getItemResponseOID();
						}
					}
				}
			}

			// An answer matching no map text leaves the response OID null, which processResponses
			// ignores. Entries replay in array order, so positions and the estimate are rebuilt in
			// sequence.
			processResponses(formIDs, responseIDs, dateCreateds, itemDataOIDs);
		}
	}

	public final void setPrior(final HashMap<Float, Double> prior) {
		this.prior = prior;
	}

	public final void setResults(final LinkedList<Item> results) {
		this.results = results;
	}

	public final void setTestProperties(final HashMap<String, TestProperty> testProperties) {
		this.testProperties = testProperties;
	}

	public final float[] setThetaIntervals(final float minLimit, final float maxLimit, final float increment) {
		return IRTFunctions.setThetaIntervals(minLimit, maxLimit, increment);
	}
}
