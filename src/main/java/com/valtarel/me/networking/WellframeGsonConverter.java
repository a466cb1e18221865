/*
 * Routes Retrofit body conversion: a target type of exactly List<Task> goes to
 * TaskJsonConverter.parseTasks, and every other type uses the inherited Gson conversion.
 */
package com.valtarel.me.networking;

import com.google.gson.Gson;
import com.valtarel.me.tasks.model.Task;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

public class WellframeGsonConverter extends GsonConverter {

    public WellframeGsonConverter(final Gson gson) {
        super(gson);
    }

    /**
     * Matches only the parameterized type List<Task>. A raw List, ArrayList<Task> or List<?
     * extends Task> does not match and falls back to plain Gson.
     */
    private Boolean isTaskListType(final Type type) {
        if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
            final ParameterizedType parameterizedType = (ParameterizedType) type;
            final Type rawType = parameterizedType.getRawType();
            final Type[] actualTypes = parameterizedType.getActualTypeArguments();
            return List.class.equals(rawType) && actualTypes.length == 1 && Task.class.equals(actualTypes[0]);
        }
        return false;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (isTaskListType(type)) {
            return TaskJsonConverter.parseTasks(body);
        } else {
            return super.fromBody(body, type);
        }
    }
}
