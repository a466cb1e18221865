/*
 * Turns objects into bytes and back with Java object serialization; toByteArray needs a
 * Serializable object graph, and deserialize reads one object back from such bytes.
 */
package com.valtarel.me.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Serializer {

    /**
     * clazz only fixes the return type and is not checked against the read object, so a mismatch
     * surfaces as ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] byteArray, Class<T> clazz) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
        ObjectInputStream ois = new ObjectInputStream(bais);
        return (T) ois.readObject();
    }

    public static byte[] toByteArray(Object object) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteArrayOutputStream);
        out.writeObject(object);
        return byteArrayOutputStream.toByteArray();
    }

}
