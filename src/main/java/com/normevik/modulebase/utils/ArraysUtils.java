/*
 * Reads an array resource into a list of the resource ids it names.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

public class ArraysUtils {

    /**
     * @return the resource ids (drawables, colors) an array resource lists
     */
    public static List<Integer> getArray(Context context, int arrayRes) {
        List<Integer> list = new ArrayList<>();
        TypedArray typedArray = context.getResources().obtainTypedArray(arrayRes);
        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource reference yields 0.
            list.add(typedArray.getResourceId(i, 0));
        }
        // The TypedArray is released only after all ids are copied out, because it may not be read
        // after recycle.
        typedArray.recycle();
        return list;
    }
}
