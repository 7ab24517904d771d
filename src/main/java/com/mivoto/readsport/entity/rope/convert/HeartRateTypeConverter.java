/*
 * Room calls the first method when it reads the column and the second when it writes it, and both
 * share this class's single Gson instance.
 */
package com.mivoto.readsport.entity.rope.convert;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.rope.HeartRateInfo;

/**
 * Stores a t_rope column as JSON text; null stays null.
 */
public class HeartRateTypeConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public HeartRateInfo stringToSomeObjectList(String data) {
        // Text that is not valid JSON makes Gson throw instead of returning null.
        return data == null ? null : gson.fromJson(data, HeartRateInfo.class);
    }

    @TypeConverter
    public String someObjectListToString(HeartRateInfo someObjects) {
        return someObjects == null ? null : gson.toJson(someObjects);
    }
}
