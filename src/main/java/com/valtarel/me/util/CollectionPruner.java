package com.valtarel.me.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Removes from a collection every element that any KeepIf rejects, and tells each KeepIf the
 * outcome.
 */
public class CollectionPruner
{
    /**
     * @param toPrune the collection from which to remove elements
     * @param keepIfs predicates to determine whether elements should be removed or not.
     *                    An element is kept only if every keepIf keeps it; otherwise it is removed from toPrune.
     *                    Every keepIf is notified of the result for every element.
     */
    public static <COLLECTION_TYPE extends Collection<ELEMENT_TYPE>,
        ELEMENT_TYPE>
    void prune(@NonNull COLLECTION_TYPE toPrune,
               KeepIf<ELEMENT_TYPE> ... keepIfs) {
        prune(toPrune, null, keepIfs);
    }

    /**
     * @param toPrune the collection from which to remove elements
     * @param removed if not null, receives the removed elements
     * @param keepIfs predicates to determine whether elements should be removed or not.
     *                    An element is kept only if every keepIf keeps it; otherwise it is removed from toPrune.
     *                    Every keepIf is notified of the result for every element.
     */
    public static <COLLECTION_TYPE extends Collection<ELEMENT_TYPE>,
        ELEMENT_TYPE>
    void prune(@NonNull COLLECTION_TYPE toPrune,
               @Nullable COLLECTION_TYPE removed,
               KeepIf<ELEMENT_TYPE> ... keepIfs) {
        Collection<ELEMENT_TYPE> rejectedElements = null;
        // Rejected elements are collected and removed after the loop, because removing from
        // toPrune while iterating it would break the iteration.
        for (ELEMENT_TYPE currentOne: toPrune) {
            // Checks stop at the first rejecting KeepIf, so later ones may never get andKeepIf for
            // that element, but all of them get onResult.
            if (passesAllKeepIfs(currentOne, keepIfs)) {
                notifyKeepIfResults(currentOne, true, keepIfs);
            } else {
                notifyKeepIfResults(currentOne, false, keepIfs);
                // Lazily create the storage for elements to remove
                if (rejectedElements == null) {
                    rejectedElements = new LinkedList<>();
                }
                rejectedElements.add(currentOne);
            }
        }
        // removeAll drops every element equal to a collected one, so an equal duplicate that was
        // kept is removed too.
        if (rejectedElements != null) {
            /* rejectedElements contains all the ones to remove from toPrune. */
            toPrune.removeAll(rejectedElements);
            // removed receives only the rejected elements, in the order toPrune iterated them.
            if(removed != null){
                removed.addAll(rejectedElements);
            }
        }
    }

    private CollectionPruner() {
        // Static utility class. Hide constructor.
    }

    /**
     * Used to determine whether items in a collection should be kept/removed.
     */
    public interface KeepIf<ELEMENT_TYPE> {

        /**
         *
         * @param element the element to determine if it should be kept
         * @return true if this predicate determines the element should be kept
         */
        boolean andKeepIf(ELEMENT_TYPE element);

        /**
         * Notifies the predicate of whether the element was kept, i.e. whether all predicates decided to keep it.
         * Implementations that don't care about the result should do nothing.
         *
         * @param element the element for which the decision was made
         * @param kept true if the element was kept; if false the element has NOT been kept.
         */
        void onResult(ELEMENT_TYPE element, boolean kept);
    }

    private static <T> void notifyKeepIfResults(T item, boolean kept, KeepIf<T>... keepIfs) {
        for (KeepIf<T> ki: keepIfs) {
            ki.onResult(item, kept);
        }
    }

    /**
     * With no KeepIfs every element passes, so nothing is removed.
     */
    private static <T> boolean passesAllKeepIfs(T item, KeepIf<T>... keepIfs) {
        for (KeepIf<T> ki: keepIfs) {
            if (!ki.andKeepIf(item)) {
                return false;
            }
        }
        return true;
    }

}
