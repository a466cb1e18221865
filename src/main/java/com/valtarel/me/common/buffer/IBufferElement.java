package com.valtarel.me.common.buffer;

/**
 * @param <T> type you want to collect
 */
public interface IBufferElement<T> {
    /**
     * Must not return null, because BufferList unboxes the result in an if. isNewerThan is only
     * asked after this returns true.
     */
    Boolean isSameAs(T other);
    Boolean isNewerThan(T other);
}
