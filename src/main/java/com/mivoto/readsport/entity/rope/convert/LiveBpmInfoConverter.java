/*
 * Room reads the column through the first method and writes it through the second, with Gson doing
 * the mapping both ways.
 */
package com.mivoto.readsport.entity.rope.convert;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.mivoto.readsport.entity.rope.LiveBpmInfo;

/**
 * Stores a t_rope column as JSON text; null stays null.
 */
public class LiveBpmInfoConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public LiveBpmInfo stringToSomeObjectList(String data) {
        // Malformed JSON in the column makes Gson throw rather than give null.
        return data == null ? null : gson.fromJson(data, LiveBpmInfo.class);
    }

    @TypeConverter
    public String someObjectListToString(LiveBpmInfo someObjects) {
        return someObjects == null ? null : gson.toJson(someObjects);
    }
}
