package com.valtarel.me.common.buffer;

import java.util.Collections;
import java.util.List;

/**
 * A class for collecting objects of type T in two "buses": one holding the current batch of results
 * and one collecting the objects for the next batch of results.  Swap them with switchThisBus.
 */
public class PingPongBuffer<T extends IBufferElement> {
    private BufferList<T> busOne;
    private BufferList<T> busTwo;
    /**
     * When true, busOne collects adds and busTwo is "this" bus; when false, the roles swap.
     */
    private boolean busOneIsNext;

    public PingPongBuffer() {
        this.busOne = new BufferList<>();
        busTwo = new BufferList<>();
        busOneIsNext = true;
    }

    public void add(T value) {
        add(Collections.singletonList(value));
    }

    public void add(List<? extends T> values) {
        if(busOneIsNext)
            busOne.addUniqueElements(values);
        else
            busTwo.addUniqueElements(values);

    }

    /**
     * "This" bus is always the one not receiving adds.
     */
    private BufferList<T> getThisBufferList() {
        return !busOneIsNext ? busOne : busTwo;
    }

    public void clearThisBus() {
        getThisBufferList().clear();
    }

    public List<T> getNextBusCopy() {
        return (busOneIsNext ? busOne : busTwo).getList();
    }

    public List<T> getThisBusCopy() {
        return getThisBufferList().getList();
    }

    public boolean isEmpty() {
        return busOne.isEmpty() && busTwo.isEmpty();
    }

    /**
     * Call clearThisBus first. Otherwise the old batch becomes the collecting bus and new values
     * merge into its stale elements.
     */
    public void switchThisBus() {
        busOneIsNext = !busOneIsNext;
    }

    @Override
    public String toString() {
        return "PingPongBuffer{" +
                "busOne=" + busOne.getList() +
                ", busTwo=" + busTwo.getList() +
                ", isBusOneTheNextBus=" + busOneIsNext +
                '}';
    }
}
