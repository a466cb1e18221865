/*
 * Runs a fixed-order test and scores it with an expected a posteriori estimate over a grid of
 * theta points. loadParamFile reads calibrations and test properties, then builds the prior and
 * the probability table. loadItemsFile reads the form and keys each item by its order. Callers
 * then alternate getNextItems and processResponses: each answer becomes a category number,
 * calculateTheta updates Theta, SE and the prior, and the answered Item is appended to results.
 * getPreviousItems undoes the last answer, and getPreviousResults and setPreviousResults save and
 * replay results as JSON.
 */
package irt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SequenceBranchingIRTScored implements IRTInterface {
    /**
     * Answered items in the order they were recorded. The entries are the same Item objects held
     * in items, so recording an item again overwrites the fields of the earlier entry.
     */
    private LinkedList<Item> results;
    private ArrayList<String> itemIDs;
    private HashMap<String, Item> items;
    /**
     * Maps each item's integer order to its OID. getNextItems looks up order itemcount + 1, so an
     * order with no entry yields a null item OID.
     */
    private HashMap<Integer, String> orderedItemList;
    /**
     * Weight per theta grid point. It is replaced after every scored answer and rebuilt from
     * scratch by getPreviousItems.
     */
    private HashMap<Float, Double> prior;
    private HashMap<String, TestProperty> testProperties;
    private HashMap<String, Calibration> calibrations;
    /**
     * Keyed first by theta point and then by item OID, each leading to a list of doubles. The
     * table is built once by IRTFunctions.setProbability from the prior and the calibrations.
     */
    private HashMap<Float, HashMap<String, ArrayList<Double>>> probability;
    public double Theta;
    static final float mean = 0.0f;
    static final float standardDeviation = 1.0f;
    public double SE;
    /**
     * Number of answers recorded so far. It also selects the next item, since getNextItems asks
     * for order itemcount + 1.
     */
    public int itemcount;
    private boolean finished;
    private String itemID;

    /**
     * SE starts at 99.9 and Theta at 0 until a scored response arrives. Every map stays null until
     * loadParamFile and loadItemsFile have run.
     */
    public SequenceBranchingIRTScored() {
        finished = false;
        SE = 99.9f;
        itemcount = 0;
        itemID = null;
    }
    public final HashMap<String, Item> getItems() {
        return items;
    }
    @Override
    public final void processResponses(String[] FormItemOIDs, String[] ItemResponseOIDs) {
        processResponses(FormItemOIDs, ItemResponseOIDs, null, null);
    }
    @Override
    public final Item[] getItems(String[] FormItemOIDs) {
        // Only the first OID is used, and the result is a one-element array. An unknown OID gives
        // an array holding null.
        if (FormItemOIDs == null) {
            return null;
        } else {
            return new Item[]{items.get(FormItemOIDs[0])};
        }
    }
    @Override
    public final void processResponses(String[] FormItemOIDs, String[] ItemResponseOIDs, String[] TimeStamps, String[] ItemDataOIDs) {
        // Only element 0 of each array is read, and timestamps and data OIDs are optional. An item
        // without a calibration is recorded unscored. The fixed OID string below records the item
        // with the current Theta and SE and no answer. Any other matching option has its value
        // ranked and passed to calculateTheta. For a calibrated OID, a missing item, a null
        // response OID or a response that matches no option returns without changing state.
        String FormItemOID = FormItemOIDs[0];
        String ItemResponseOID = ItemResponseOIDs[0];
        String TimeStamp = (TimeStamps != null ? TimeStamps[0]:null);
        String ItemDataOID = (ItemDataOIDs != null ? ItemDataOIDs[0]:null);
        Calibration calibration = calibrations.get(FormItemOID);
        Item resultItem = items.get(FormItemOID);
        if (calibration==null) {
            // uncalibrated item: record the answer without scoring it
            itemcount++;
            for (Element element : resultItem.getElements()) {
                if (element.getMapResponses().size()!=0) {
                    for (MapResponse mapResponse : element.getMapResponses()) {
                        if (mapResponse.getItemResponseOID().equals(ItemResponseOID)) {
                            resultItem.setPosition(itemcount);
                            resultItem.setDateCreated(TimeStamp);
                            resultItem.setItemDataOID(ItemDataOID);
                            resultItem.setAnswer(mapResponse.getMapText());
                            results.add(resultItem);
                        }
                    }
                }
            }
            return;
        }
        if (resultItem == null) {
            return;
        }
        if (ItemResponseOID == null) {
            return;
        }
        if (ItemResponseOID.equals("00000000-0000-0000-0000-000000000000")) {
            // Marks the item administered and records it with the current Theta and SE. The prior,
            // Theta and SE themselves stay unchanged.
            itemcount++;
            calibration.setAdministered(true);

            resultItem.setTheta(Theta);
            resultItem.setSE(SE);
            resultItem.setPosition(itemcount);
            resultItem.setDateCreated(TimeStamp);
            resultItem.setItemDataOID(ItemDataOID);
            resultItem.setAnswer(null);
            results.add(resultItem);

            return;
        }

        SortedSet<MapResponse> mapresponses = findMapResponses(resultItem);
        Iterator<MapResponse> mapResponseIterator = mapresponses.iterator();
        // -1 stands for no match. If several options share the submitted OID, the last one
        // iterated wins.
        int resp= -1;
        Set<Integer> responseValues = new TreeSet<Integer>();
        while(mapResponseIterator.hasNext()){
            MapResponse mapResponse = mapResponseIterator.next();
            responseValues.add(Integer.parseInt(mapResponse.getValue()));
            if (mapResponse.getItemResponseOID().equals(ItemResponseOID)) {
                resp = Integer.parseInt(mapResponse.getValue());
            }
        }
        if (resp==-1) return;

        // A negative value other than -1 falls through here without being scored.
        if (resp > -1) {
            // the category number is the 1-based rank of the response value
            Iterator iterator = responseValues.iterator();
            // For example, distinct values {0,1,2,3} with resp 2 stop at count 3, which becomes
            // categoryNumber.
            int count = 0;
            while (iterator.hasNext()) {
                Integer responseValue = (Integer) iterator.next();
                count++;
                if (responseValue == resp) {
                    calibration.setAdministered(true);
                    calculateTheta(FormItemOID, count, ItemResponseOID, TimeStamp, ItemDataOID);
                    break;
                }
            }
        }
    }
    /**
     * Returns the options of the first element in element order that has any, or null if no
     * element has options.
     */
    private SortedSet<MapResponse> findMapResponses(Item item) {
        for (Element element : item.getElements()) {
            if (element.getMapResponses().size()!=0) {
                return element.getMapResponses();
            }
        }
        return null;
    }
    /**
     * Takes the new theta as EAPs[0] / EAPs[1], read from the prior before this answer; for
     * example 0.6 and 1.2 give 0.5. updatePrior then folds in the answer. SE is the square root of
     * the sum over grid points of (point − newTheta)² × updated weight, divided by EAPs[1]. The
     * EAP therefore uses the old prior, while the SE sum uses the replaced one.
     */
    public final void calculateTheta(String ItemDescriptionOID, int categoryNumber, String ItemResponseOID, String TimeStamp, String ItemDataOID) {
        double[] EAPs = IRTFunctions.calculateEAP(prior, probability, ItemDescriptionOID, categoryNumber);
        double newTheta = EAPs[0] / EAPs[1];

        double sum = 0;
        prior = IRTFunctions.updatePrior(prior, probability, ItemDescriptionOID, categoryNumber);
        Iterator iterator = prior.entrySet().iterator();
        while(iterator.hasNext()){
            java.util.Map.Entry mapEntry = (java.util.Map.Entry)iterator.next();
            Float key = (Float) mapEntry.getKey();
            Double value = (Double) mapEntry.getValue();
            sum = sum + (Math.pow((key - newTheta),2) * value);
        }

        SE = Math.sqrt(((sum)/EAPs[1]));

        Theta = newTheta;

        // The count rises only after Theta is stored, so the first scored answer is recorded at
        // position 1.
        itemcount++;
        Item resultItem = items.get(ItemDescriptionOID);
        for (Element element : resultItem.getElements()) {
            if (element.getMapResponses().size()!=0) {
                for (MapResponse mapResponse : element.getMapResponses()) {
                    if (mapResponse.getItemResponseOID().equals(ItemResponseOID)) {
                        resultItem.setTheta(Theta);
                        resultItem.setSE(SE);
                        resultItem.setPosition(itemcount);
                        resultItem.setDateCreated(TimeStamp);
                        resultItem.setItemDataOID(ItemDataOID);
                        resultItem.setAnswer(mapResponse.getMapText());
                        results.add(resultItem);
                    }
                }
            }
        }
    }
    public final HashMap<String, Calibration> getCalibration() {
        return calibrations;
    }
    @Override
    public final boolean getFinished() {
        return finished;
    }
    @Override
    public final String getItemID() { return itemID; }
    @Override
    public final Item[] getItemResults() {
        return results.toArray(new Item[0]);
    }
    @Override
    public final String[] getNextItems() {
        // With n items loaded, itemcount 0 returns the item of order 1. Once itemcount reaches n,
        // finished is set and null is returned.
        if (itemcount>=itemIDs.size()) {
            finished = true;
            return null;
        } else {
            String [] nextItems = new String[]{getOrderedItemList().get(itemcount+1)};
            itemID = nextItems[0];
            return nextItems;
        }
    }
    public final HashMap<Integer, String> getOrderedItemList() {
        return orderedItemList;
    }
    @Override
    public final String[] getPreviousItems() {
        // Removes the last result and decrements itemcount, so the next getNextItems asks for the
        // removed position's order again. An empty results list makes getLast throw
        // NoSuchElementException. Instead of reversing one update, the prior is rebuilt from
        // MinTheta, MaxTheta and ThetaIncrement and then updated from all remaining results.
        String[] lastItemUsed = new String[1];
        LinkedList<Item> results = getResults();
        lastItemUsed[0] = results.getLast().getFormItemOID();
        results.remove(results.getLast());
        itemcount--;
        // rebuild the prior from the remaining results
        setPrior(IRTFunctions.setpriorProbability(IRTFunctions.setThetaIntervals(Float.parseFloat(testProperties.get("MinTheta").getValue()), Float.parseFloat(testProperties.get("MaxTheta").getValue()), Float.parseFloat(testProperties.get("ThetaIncrement").getValue())), mean, standardDeviation));
        setPrior(IRTFunctions.updatePrior(getPrior(), getProbability(), getResults(), getItems()));
        itemID = lastItemUsed[0];
        return lastItemUsed;
    }

    @Override
    public final String getPreviousResults() {

        // Builds {"Items":[...]} with one object per result, holding TimeStamp, ItemDataOID, Id
        // (taken from the form ID) and Answer, each passed through JSONValue.escape. A null answer
        // is overwritten on the Item itself with the fixed OID string, which setPreviousResults
        // checks for on replay.
        Iterator iterator = results.iterator();
        int count = 0;
        String result = "{\"Items\":[";
        while (iterator.hasNext()) {
            Item itemResponse = (Item) iterator.next();
            if (itemResponse.getAnswer()==null) {
                itemResponse.setAnswer("00000000-0000-0000-0000-000000000000");
            }
            String line = String.format("{\"TimeStamp\":\"%s\",\"ItemDataOID\":\"%s\",\"Id\":\"%s\",\"Answer\":\"%s\"}",JSONValue.escape(itemResponse.getDateCreated()),JSONValue.escape(itemResponse.getItemDataOID()),JSONValue.escape(itemResponse.getFormID()),JSONValue.escape(itemResponse.getAnswer()));
            if (count>0) {
                line = String.format(",%s",line);
            }
            result = result + line;
            count++;
        }
        result = String.format("%s]}",result);
        return result;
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
        return SE;
    }
    public final HashMap<String, TestProperty> getTestProperties() {
        return testProperties;
    }
    @Override
    public final double getTheta() {
        return Theta;
    }
    @Override
    public final void loadItemsFile(String filename) throws LicenseException {
        // Parses the form, lists the item OIDs in itemIDs and keys each OID by its integer order.
        // Integer.valueOf throws if an order is not numeric, and two items with the same order
        // keep only the last one seen. The expiration check then throws LicenseException when the
        // days left are negative. Otherwise the form is parsed again, replacing items, itemIDs and
        // results.
        HashMap<String, Item> itemdescription = BaseParser.parseForm(filename);
        setItems(itemdescription);
        itemIDs = new ArrayList<String>();
        for (java.util.Map.Entry<String, Item> entry : this.getItems().entrySet()) {
            itemIDs.add(entry.getKey());
        }
        results = new LinkedList<Item>();
        HashMap<Integer,String> orderedItemList = new HashMap<Integer,String>();
        for (java.util.Map.Entry<String, Item> entry : this.getItems().entrySet()) {
            orderedItemList.put(Integer.valueOf(entry.getValue().getOrder()),entry.getKey());
        }
        setOrderedItemList(orderedItemList);

        long daysleft = IRTFunctions.getExpiration();
        if (daysleft<0) {
            throw new LicenseException("Trial period expired [" + daysleft + "]");
        }

        HashMap<String, Item> items = BaseParser.parseForm(filename);
        this.setItems(items);
        itemIDs = new ArrayList<String>();
        for (java.util.Map.Entry<String, Item> entry : this.getItems().entrySet()) {
            itemIDs.add(entry.getKey());
        }
        results = new LinkedList<Item>();
    }
    @Override
    public final void loadParamFile(String filename) {
        // Has to run before any response is processed, because processResponses reads
        // calibrations, prior and probability. Calibrations and test properties come from the same
        // file. MinTheta, MaxTheta and ThetaIncrement must be present and numeric. The prior is
        // set first because the probability table is built from it.
        HashMap<String, Calibration> calibrations = BaseParser.parseParamForm(filename);
        setCalibrations(calibrations);
        HashMap<String,TestProperty> testproperties = BaseParser.parseTestProperties(filename);
        setTestProperties(testproperties);
        setPrior(IRTFunctions.setpriorProbability(IRTFunctions.setThetaIntervals(Float.parseFloat(testproperties.get("MinTheta").getValue()), Float.parseFloat(testproperties.get("MaxTheta").getValue()), Float.parseFloat(testproperties.get("ThetaIncrement").getValue())), mean, standardDeviation));
        setProbability(IRTFunctions.setProbability(prior, calibrations));
    }
    public final void setCalibrations(HashMap<String, Calibration> calibrations) {
        this.calibrations = calibrations;
    }
    public final void setItems(HashMap<String, Item> items) {
        this.items = items;
    }
    public final void setOrderedItemList(HashMap<Integer, String> orderedItemList) {
        this.orderedItemList = orderedItemList;
    }
    @Override
    public final void setPreviousResults(String IRTResultsString) {
        // Replays saved results in order by matching each entry's Id to an item's form ID and its
        // Answer to an option's text, then calls processResponses without timestamps or data OIDs.
        // Each replayed item therefore gets the current time and a new RandomGUID data OID. If
        // several items share the form ID, the last one matched wins. An Answer matching no option
        // leaves the response OID null, and a calibrated item then ignores it.
        JSONObject jsonObject = (JSONObject) JSONValue.parse(IRTResultsString);
        JSONArray array = (JSONArray) jsonObject.get("Items");
        String FormID,ResponseValue;
        Iterator iteratorItems = array.iterator();
        Iterator iterator;
        while (iteratorItems.hasNext()) {
            jsonObject = (JSONObject) iteratorItems.next();
            String FormItemID[] = new String[1];
            String ItemResponseOID[] = new String[1];
            FormID = (String) jsonObject.get("Id");
            ResponseValue = (String) jsonObject.get("Answer");
            HashMap<String, Item> items = this.getItems();
            iterator = items.entrySet().iterator();
            while(iterator.hasNext()){
                java.util.Map.Entry<String, Item> mapEntry = (java.util.Map.Entry<String, Item>)iterator.next();
                Item item = mapEntry.getValue();
                if (item.getFormID().equals(FormID)) {
                    FormItemID[0] = item.getFormItemOID();
                    if ("00000000-0000-0000-0000-000000000000".equals(ResponseValue)) {
                        ItemResponseOID[0] = ResponseValue;
                    }
                    SortedSet<MapResponse> mapresponses = findMapResponses(item);
                    Iterator<MapResponse> itr = mapresponses.iterator();
                    while(itr.hasNext()) {
                        MapResponse mapResponse = itr.next();
                        if (mapResponse.getMapText().equals(ResponseValue)) {
                            ItemResponseOID[0] = mapResponse.getItemResponseOID();
                        }
                    }
                }
            }
            processResponses(FormItemID,ItemResponseOID);
        }
    }
    public final void setPrior(HashMap<Float, Double> prior) {
        this.prior = prior;
    }
    public final void setProbability(HashMap<Float, HashMap<String, ArrayList<Double>>> probability) {
        this.probability = probability;
    }
    public final void setResults(LinkedList<Item> results) {
        this.results = results;
    }
    public final void setTestProperties(HashMap<String, TestProperty> testProperties) {
        this.testProperties = testProperties;
    }
    public final float[] setThetaIntervals(float thetaStart, float thetaEnd, float thetaIncrement) {
        // Builds (int end − int start) × 10 + 1 points, starting at thetaStart and stepping by
        // thetaIncrement. For example -4, 4 and 0.1 give 81 points from -4.0 to about 4.0.
        // Fractional ends are truncated toward zero before the count is taken.
        int arraySize = ((Float.valueOf(thetaEnd).intValue() - Float.valueOf(thetaStart).intValue()) * 10) + 1;
        float[] thetas = new float[arraySize];
        for (int count=0 ; count < thetas.length ; count++) {
            thetas[count] = (count * thetaIncrement) + thetaStart;
        }
        return thetas;
    }
    public final void setpriorProbability(float[] thetas) {
        // Replaces prior with one unnormalised weight per point. For example theta 0 gets about
        // 0.3989 and theta 1 about 0.2420. Repeated float points collapse into a single key.
        prior = new HashMap<Float,Double>();
        double probability;
        // standard normal density at each theta point
        for (int count=0 ; count < thetas.length ; count++) {
            probability = ((thetas[count] - mean)/standardDeviation);
            probability = ((1/Math.sqrt(2 * Math.PI))*Math.exp((-.5)*(probability*probability)));
            prior.put(thetas[count],probability);
        }
    }
}
