/*
 * Room turns the column's JSON array into a list of SectionListItem and back, using one Gson
 * instance per converter object.
 */
package com.mivoto.readsport.entity.rope.convert;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.entity.rope.SectionListItem;

import java.util.List;

/**
 * Stores a t_rope column as JSON text; null stays null.
 */
public class SectionItemTypeConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public List<SectionListItem> stringToSomeObjectList(String data) {
        // The anonymous TypeToken keeps the element type, so Gson builds SectionListItem objects
        // instead of maps; the text [] gives an empty list.
        return data == null ? null : gson.fromJson(data, new TypeToken<List<SectionListItem>>() {}.getType());
    }

    @TypeConverter
    public String someObjectListToString(List<SectionListItem> someObjects) {
        return someObjects == null ? null : gson.toJson(someObjects);
    }
}
