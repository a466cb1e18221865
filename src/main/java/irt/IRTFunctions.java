/*
 * Static numeric helpers for the graded response model: setThetaIntervals builds a grid of theta
 * nodes and setpriorProbability puts a normal density weight on each. setProbability,
 * setCumulativeCategoryResponse and setInformationFunction build tables keyed by node and then by
 * form item OID. calculateEAP and the single-item updatePrior fold one categorised response into
 * the weights, the list form of updatePrior replays a whole result list, and updateInformation
 * weights each node's information by the current prior. Every lookup goes by node, so the prior's
 * Float keys must be the same keys used in every table.
 */
package irt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeSet;

public class IRTFunctions {
	
	/**
	 * Replays results in order, multiplying the weights by each scored response's category
	 * probabilities. Items with a null answer, or whose answer text or response index cannot be
	 * resolved, leave the weights unchanged, and each result's form item OID must be in items.
	 */
	public static final HashMap<Float, Double> updatePrior(HashMap<Float, Double> input, HashMap<Float, HashMap<String, ArrayList<Double>>> probability, LinkedList<Item> results, HashMap<String, Item> items) {
		Item itm;
		HashMap<Float, Double> currentPrior = input;
		int ndx;
		for (Iterator<Item> i = results.iterator(); i.hasNext();) {
		  	Item it = i.next();
		  	String itemFormOID = it.getFormItemOID();
		  	// Skip skipped items
		  	if(it.getAnswer() == null) continue;
		  	itm = items.get(itemFormOID);
			ndx = getResponseIndex(itm, findItemResponseOID(itm, it.getAnswer()));
			if(ndx == -1) continue;
			
			currentPrior = updatePrior(currentPrior, probability, itemFormOID, ndx);
		}
		return currentPrior;
	}
	
	/**
	 * Returns a new map in which each node's weight is multiplied by that node's probability for
	 * category ndx of the item, leaving the input map unchanged; with weight 0.5 and probability
	 * 0.3 the node gets 0.15. The result is not normalized, so callers divide by its sum where
	 * needed.
	 */
	public static final HashMap<Float, Double> updatePrior(HashMap<Float, Double> input, HashMap<Float, HashMap<String, ArrayList<Double>>> probability, String itemFormOID, int ndx) {
		
		HashMap<Float, Double> result = new HashMap<Float, Double>();
		for (Iterator<Entry<Float,Double>> i = input.entrySet().iterator(); i.hasNext();) {
		  	Entry<Float, Double> entry = i.next();
		  	Float key = entry.getKey();
		  	Double value = entry.getValue();
		  	double bottomResult = (probability.get(key).get(itemFormOID).get(ndx) * value.doubleValue());
		  	result.put(key, bottomResult);
		}
		return result;
	}
	
	/**
	 * Returns the response OID of the last map response whose text equals mapText, or null if none
	 * does.
	 */
	private static final String findItemResponseOID(Item itm, String mapText) {
		SortedSet<MapResponse> mapResponses = getFirstMapResponses(itm);
		String input = null;
		for (Iterator<MapResponse> mapResponseIterator = mapResponses.iterator(); mapResponseIterator.hasNext();) {
			  MapResponse current = mapResponseIterator.next();
			  if (current.getMapText().equals(mapText)) {
				  input = current.getItemResponseOID();
			  }
		}

		return input;
	}
	
	/**
	 * Returns the map responses of the first element that has any, or null if no element has any.
	 */
	private final static SortedSet<MapResponse> getFirstMapResponses(Item itm) {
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
	
	/**
	 * Computes the 1-based rank of the chosen response's value among the values seen. Scanning
	 * stops at the first response whose value is the all-zero constant, so a chosen response
	 * ordered after it yields -1. With values 0, 1 and 2 and the OID of value 2, the result is 3.
	 */
	private final static int getResponseIndex(Item itm, String itemResponseOID) {
		SortedSet<MapResponse> mapResponses = getFirstMapResponses(itm);
		int selectedValue = -1;
		TreeSet<Integer> allValues = new TreeSet<Integer>();
		int newResponseNdx = -1;
		for (Iterator<MapResponse> mapResponseIterator = mapResponses.iterator(); mapResponseIterator.hasNext();) {
			MapResponse current = mapResponseIterator.next();
			if (current.getValue().equals("00000000-0000-0000-0000-000000000000")) {
				break;
			}
			allValues.add(Integer.parseInt(current.getValue()));
			if (current.getItemResponseOID().equals(itemResponseOID)) {
				selectedValue = Integer.parseInt(current.getValue());
			}
		}
		if ( selectedValue == -1 ) {
			return newResponseNdx;
		}
		if ( selectedValue > -1) {
			int i = 0;
			for (Iterator<Integer> allValueIterator = allValues.iterator(); allValueIterator.hasNext();) {
				Integer value = allValueIterator.next();
				i++;
				if (value == selectedValue) {
					newResponseNdx = i;
					break;
				}
			}
		}
		return newResponseNdx;
	}
	
	/**
	 * Sums prior weight times category probability times theta, and prior weight times category
	 * probability, over all nodes; the caller divides the first sum by the second to get the
	 * estimate. ndx 0 selects the leading 1.0 entry, so the weights are used unchanged.
	 */
	public final static double[] calculateEAP(HashMap<Float, Double> prior, HashMap<Float, HashMap<String, ArrayList<Double>>> probability, String itemFormOID, int ndx) {
		double top = 0.0;
		double bottom = 0.0;
	
		for (Iterator<Entry<Float, Double>> i = prior.entrySet().iterator(); i.hasNext();) {
			Entry<Float, Double> entry = i.next();
			Float key = entry.getKey();
			Double qValue = entry.getValue();
			
			ArrayList<Double> prob = probability.get(key).get(itemFormOID);
			
			top = top + ((qValue) * (prob.get(ndx)) * key);
			bottom = bottom + (qValue * (prob.get(ndx)));
			
		}	 
		double[] result = new double[2];
		result[0] = top;
		result[1] = bottom;
		return result;
	}
	
	/**
	 * Returns 0, so the negative-days check in GradedResponseModel.loadItemsFile does not throw.
	 */
	public final static long getExpiration() {
		return 0L;
	}
	
	/**
	 * Builds, per node and item, the list [1.0, one logistic value per threshold, 0.0], where each
	 * value is 1 / (1 + exp(-a(theta - b))), a comes from getAbility() and b is each threshold in
	 * map order. With a = 1.5, theta 0.5 and threshold 0.5, the value is 0.5.
	 */
	public final static HashMap<Float, HashMap<String, ArrayList<Double>>> setCumulativeCategoryResponse(HashMap<Float, Double> prior, HashMap<String, Calibration> calibration) {
		
		HashMap<Float, HashMap<String, ArrayList<Double>>> cumulative = new HashMap<Float, HashMap<String, ArrayList<Double>>>();
		
		// Set the quadrature nodes for each interval
		for (Iterator<Entry<Float, Double>> i = prior.entrySet().iterator(); i.hasNext();) {
			
			Entry<Float, Double> entry = i.next();
			
			HashMap<String, ArrayList<Double>> cumulativeResult = new HashMap<String, ArrayList<Double>>();
			// Look at each item
			for (Iterator<Entry<String, Calibration>> itemIterator = calibration.entrySet().iterator(); itemIterator.hasNext();) {
				
				Entry<String, Calibration> calibrationEntry = itemIterator.next();
				
				Calibration itemCalibration = calibrationEntry.getValue();
				
				Iterator<Map> mapIterator = itemCalibration.getMap().iterator();
				
				ArrayList<Double> cumulativeProbabilities = new ArrayList<Double>();
				
				cumulativeProbabilities.add(1.0);
				
				// Cumulative probability for each threshold
				while (mapIterator.hasNext()) {
					Map mapInstance = mapIterator.next();

					double cumulative_prob = 1 / (1 + Math.exp(-1.0 * itemCalibration.getAbility() * (entry.getKey() - mapInstance.getThreshold())));
					
					cumulativeProbabilities.add(cumulative_prob);
				}
				cumulativeProbabilities.add(0.0);
				cumulativeResult.put(itemCalibration.getFormItemOID(), cumulativeProbabilities);
			}
			cumulative.put(entry.getKey(), cumulativeResult);
		}
		
		return cumulative;
	}
	
	/**
	 * For each node and item, sums from category 1 onward the square of ability times the
	 * difference of P(1 - P) between adjacent cumulative entries, divided by the category
	 * probability, so the leading 1.0 at index 0 is never a divisor. The cumulative table and
	 * calibrations must cover the same nodes and OIDs as SetProbability for the lookups to
	 * succeed.
	 */
	public final static HashMap<Float, HashMap<String, Double>> setInformationFunction(HashMap<Float, HashMap<String, ArrayList<Double>>> SetProbability, HashMap<Float, HashMap<String, ArrayList<Double>>> cumulativeCategoryResponse, HashMap<String, Calibration> calibration) {
		
		HashMap<Float, HashMap<String, Double>> setInformation = new HashMap<Float, HashMap<String, Double>>();
		
		// For each theta node
		for (Iterator<Entry<Float, HashMap<String, ArrayList<Double>>>> i = SetProbability.entrySet().iterator(); i.hasNext();) {
			
			float key = i.next().getKey();
			
			HashMap<String, ArrayList<Double>> probability = SetProbability.get(key);
			
			HashMap<String, ArrayList<Double>> innerCumulativeCategoryResponse = cumulativeCategoryResponse.get(key);
			
			HashMap<String, Double> resultValue = new HashMap<String, Double>();
			
			// Look at each item
			for (Iterator<Entry<String, ArrayList<Double>>> itemIterator = probability.entrySet().iterator(); itemIterator.hasNext();) {
				
				Entry<String, ArrayList<Double>> probabilityEntry = itemIterator.next();
				
				Calibration itemCalibration = calibration.get(probabilityEntry.getKey());
			
				ArrayList<Double> prob = probability.get(probabilityEntry.getKey());
				ArrayList<Double> cumulativeProb = innerCumulativeCategoryResponse.get(probabilityEntry.getKey());
				double prob_sum = 0;
				for (int j = 1; j < prob.size(); j++) {
					float calibrationAbility = itemCalibration.getAbility();
					double numer = (cumulativeProb.get(j - 1) * (1 - cumulativeProb.get(j - 1))) - (cumulativeProb.get(j) * (1 - cumulativeProb.get(j)));
					double probItem = prob.get(j);
					prob_sum = prob_sum + ((calibrationAbility * numer) * (calibrationAbility * numer)) / probItem; // The probability to calculate the information function for each theta interval
				}
				
				resultValue.put(itemCalibration.getFormItemOID(), prob_sum); // The result value to be put into the information matrix
			}
		
			setInformation.put(key, resultValue); // Put the result value into the information matrix
			
		}	
		
		return setInformation;
	}

	
	/**
	 * Uses the same logistic values as setCumulativeCategoryResponse but stores successive
	 * differences, so the entries from index 1 on are the category probabilities and sum to 1;
	 * index 0 holds 1.0 only to line categories up with the 1-based response index.
	 */
	public final static HashMap<Float, HashMap<String, ArrayList<Double>>> setProbability(HashMap<Float, Double> prior, HashMap<String, Calibration> calibration) {
		
		HashMap<Float, HashMap<String, ArrayList<Double>>> result = new HashMap<Float, HashMap<String, ArrayList<Double>>>();
		
		// Set the quadrature nodes for each interval
		for (Iterator<Entry<Float, Double>> i = prior.entrySet().iterator(); i.hasNext();) {
			
			Entry<Float, Double> entry = i.next();
			
			HashMap<String, ArrayList<Double>> quadratureResult = new HashMap<String, ArrayList<Double>>();
			// Look at each item
			for (Iterator<Entry<String, Calibration>> itemIterator = calibration.entrySet().iterator(); itemIterator.hasNext();) {
				
				Entry<String, Calibration> calibrationEntry = itemIterator.next();
				
				Calibration itemCalibration = calibrationEntry.getValue();
				
				Iterator<Map> mapIterator = itemCalibration.getMap().iterator();
				
				ArrayList<Double> probabilities = new ArrayList<Double>();
				
				ArrayList<Double> cumulativeProbabilities = new ArrayList<Double>();
				
				double prev_cumulative_prob = 1.0;
				
				cumulativeProbabilities.add(1.0);
				
				probabilities.add(1.0);
				
				// Apply the diff formula (difference of cumulative probabilities)
				while (mapIterator.hasNext()) {
					Map mapInstance = mapIterator.next();

					double cumulative_prob = 1 / (1 + Math.exp(-1.0 * itemCalibration.getAbility() * (entry.getKey() - mapInstance.getThreshold())));
					
					cumulativeProbabilities.add(cumulative_prob);
					
					probabilities.add(prev_cumulative_prob - cumulative_prob);
					
					prev_cumulative_prob = cumulative_prob;
				}
				
				cumulativeProbabilities.add(0.0);
				
				probabilities.add(prev_cumulative_prob - 0.0);
				
				quadratureResult.put(itemCalibration.getFormItemOID(), probabilities);
			}
			result.put(entry.getKey(), quadratureResult);
		}
		
		return result;
	}
	
	/**
	 * Both limits are truncated toward zero to whole numbers, and each unit holds (int)(1 /
	 * increment) steps: -4 to 4 by 0.1 gives 10 × 8 + 1 = 81 nodes, running from -4.0 up to about
	 * 4.0.
	 */
	public final static float[] setThetaIntervals(float minLimit, float maxLimit, float increment) {
		// Shift the decimal by the size of the increment and calculate the total number of elements it would produce
		int intervals = (int) (1 / increment);
		int size = (intervals * (Float.valueOf(maxLimit).intValue() - Float.valueOf(minLimit).intValue())) + 1;
		float[] thetaArray = new float[size];
		for (int i = 0; i < size; i++) {
			thetaArray[i] = (i * increment) + minLimit;
		}
		
		return thetaArray;
	}
	
	/**
	 * Each weight is exp(-z²/2) / sqrt(2π) with z = (theta - mean) / sd, which is the standard
	 * normal density of z without the 1/sd factor; constant factors cancel when calculateEAP's two
	 * sums are divided.
	 */
	public final static HashMap<Float, Double> setpriorProbability(float[] thetaIntervals, float distMean, float distSD) {
		
		// Normal density at each theta interval
		HashMap<Float, Double> prior = new HashMap<Float, Double>();
		double pi = Math.PI;
		
		for (int i = 0; i < thetaIntervals.length; i++) {
			float sub = thetaIntervals[i] - distMean;
			double z = sub / distSD;
			double df = (1 / Math.sqrt(2 * pi)) * Math.exp(-.5 * (z * z));
			prior.put(new Float(thetaIntervals[i]), df);
		}
		return prior;
	}
	
	/**
	 * For each item, sums that item's information at each node times the node's current weight, so
	 * every node of previousPrior needs an entry in the information table. With weights 0.2 and
	 * 0.8 and information 0.5 and 0.25, an item gets 0.1 + 0.2 = 0.3.
	 */
	public final static HashMap<String, Double> updateInformation(HashMap<Float, Double> previousPrior, HashMap<Float, HashMap<String, Double>> information) {
		HashMap<String, Double> result = new HashMap<String, Double>();
		
		for (Iterator<Entry<Float, Double>> i = previousPrior.entrySet().iterator(); i.hasNext();) {
			Entry<Float, Double> entry = i.next();
			Float key = entry.getKey();
			Double value = entry.getValue();
			for (Iterator<Entry<String, Double>> innerLoop = information.get(key).entrySet().iterator(); innerLoop.hasNext();) {
				Entry<String, Double> innerLoopEntry = innerLoop.next();
				String id = innerLoopEntry.getKey();
				double dValue = ((innerLoopEntry.getValue()) * value.doubleValue());
				
				Double dValueObject = dValue;
				if (result.containsKey(id)) {
					result.put(id, result.get(id) + dValue);
				} else {
					result.put(id, dValueObject);
				}
			}
		}
		
		return result;
	}
	
}
