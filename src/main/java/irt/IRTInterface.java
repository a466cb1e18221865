package irt;

/**
 * Implementations take and return OID arrays. The scored implementation reads and returns only the
 * first element of each.
 */
public interface IRTInterface {
    //retrieve items from a form
    Item[] getItems(String[] FormItemOIDs);

    //send responses to IRT Engine
    void processResponses(String[] FormItemOIDs, String[] ItemResponseOIDs);

    // send responses to IRT Engine
    void processResponses(String[] FormItemOIDs, String[] ItemResponseOIDs, String[] TimeStamps, String[] ItemDataOIDs);

    //Retrieve 1 or more items to pose to the user as the next 1 or more items
    String[] getNextItems();

    //Retrieve the previously administered item
    String[] getPreviousItems();

    //Retrieve the items administered in this IRT run
    Item[] getItemResults();

    //Retrieve results for IRT run in JSON format
    String getPreviousResults();

    //send previous resuls for IRT
    void setPreviousResults(String PreviousResults);

    //retrieve current theta
    double getTheta();

    //retrieve current SE
    double getSE();

    //load parameter file
    void loadParamFile(String path);

    //load form file
    void loadItemsFile(String path) throws LicenseException;

    /**
     * True once no further items remain to pose.
     */
    boolean getFinished();

    /**
     * OID of the item most recently returned to pose.
     */
    String getItemID();
}
