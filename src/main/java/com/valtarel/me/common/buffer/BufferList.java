/*
 * Collects buffer elements. A new arrival that matches an existing element replaces it only if it
 * is newer, and otherwise nothing is added. Readers get a copy of the list.
 */
package com.valtarel.me.common.buffer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BufferList<T extends  IBufferElement> {
    private List<T> elements;

    public BufferList() {
        elements = new ArrayList<>();
    }
    public BufferList(List<? extends T> initialElements) {
        elements = new ArrayList<>();
        elements.addAll(initialElements);
    }

    /**
     * Only the first element for which isSameAs holds is compared. For example, with A(v1) stored,
     * A(v2) replaces it and moves to the end, while A(v0) is dropped. Returning right after the
     * removal stops the for-each loop from going on over a changed list.
     */
    private synchronized void addOrReplace(T newElement) {
        for(T element : elements) {
            if(element.isSameAs(newElement)) {
                if(newElement.isNewerThan(element)) {
                    elements.remove(element);
                    elements.add(newElement);
                }
                return;
            }
        }
        elements.add(newElement);
    }

    /**
     * Each element takes the lock separately, so another thread can see part of a batch.
     */
    public void addUniqueElements(List<? extends T> newElements) {
        for(T newElement : newElements) {
            addOrReplace(newElement);
        }
    }

    public synchronized void clear() {
        elements.clear();
    }

    public synchronized List<T> getList() {
        return new CopyOnWriteArrayList<>(elements);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }
}
