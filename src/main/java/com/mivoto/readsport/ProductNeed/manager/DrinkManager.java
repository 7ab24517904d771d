/*
 * Keeps the reminder list in memory and saves it as JSON under the family name, with the repeat
 * value stored under the family name plus "_repeat". getLocalDrinkInfo must run first to pick the
 * family and to load or rebuild the list. The setters then change memory only, until saveDrinkInfo
 * writes both values.
 */
package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.entity.Drink;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The band's eight drink-water reminders and their shared weekly repeat, stored per band family.
 * Without stored ones the defaults are eight switched-off reminders two hours apart from 08:00.
 */
public class DrinkManager {
    private static final int DRINK_COUNT = 8;
    private static DrinkManager instance;
    private final SharedPreferences prefs;
    private String factory = "";
    private List<Drink> drinkList = new ArrayList<>();
    private int weekDrinkRepeat;

    private DrinkManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("band_drinks", Context.MODE_PRIVATE);
    }

    public static synchronized DrinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new DrinkManager(context);
        }
        return instance;
    }

    public List<Drink> getLocalDrinkInfo(Context context, String factory) {
        this.factory = factory;
        List<Drink> stored = new Gson().fromJson(prefs.getString(factory, null), new TypeToken<List<Drink>>() {
        }.getType());
        // Falls back to 0x7f when no repeat was saved for this family.
        weekDrinkRepeat = prefs.getInt(factory + "_repeat", 0x7f);
        // If nothing is stored, or the stored JSON is null, the defaults are rebuilt in memory
        // without being saved.
        if (stored == null) {
            resetDrinkInfo();
        } else {
            drinkList = stored;
        }
        return drinkList;
    }

    public void resetDrinkInfo() {
        drinkList = new ArrayList<>();
        for (int i = 0; i < DRINK_COUNT; i++) {
            // With i from 0 to 7, this gives 08:00, 10:00 and so on up to 22:00.
            drinkList.add(new Drink(i, String.format(Locale.ENGLISH, "%02d:00", 8 + 2 * i)));
        }
    }

    /** Switches on the reminders that fit in the day, the given minutes apart from 08:00; 0 switches all off. */
    public void setDrinkInterval(int minutes) {
        drinkList = new ArrayList<>();
        for (int i = 0; i < DRINK_COUNT; i++) {
            // Clamped to 23:59 so the text stays a valid time. With 180 minutes, reminder 6 would
            // fall at 26:00, so it shows 23:59 but stays off.
            int time = Math.min(8 * 60 + i * minutes, 23 * 60 + 59);
            Drink drink = new Drink(i, String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60));
            // With 180 minutes, reminder 5 lands on 23:00, which is below 1440, so it is on.
            drink.isEnable = minutes > 0 && 8 * 60 + i * minutes < 24 * 60;
            drinkList.add(drink);
        }
    }

    /** Minutes between the first two reminders when they are on, else 0. */
    public int getDrinkInterval() {
        // Reads only entries 0 and 1, so it relies on list order. With 90 minutes, 09:30 minus
        // 08:00 gives 90.
        if (drinkList.size() < 2 || !drinkList.get(1).isEnable) {
            return 0;
        }
        return minutes(drinkList.get(1).time) - minutes(drinkList.get(0).time);
    }

    private static int minutes(String time) {
        // Expects "HH:mm". Other text throws NumberFormatException or
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
    }

        public void setDrinkList(List<Drink> drinkList) {
        this.drinkList = drinkList;
    }

    public int getWeekDrinkRepeat() {
        return weekDrinkRepeat;
    }

    public void setWeekDrinkRepeat(int weekDrinkRepeat) {
        this.weekDrinkRepeat = weekDrinkRepeat;
    }

    public void saveDrinkInfo() {
        // One editor writes the list and the repeat together, applied in the background.
        prefs.edit().putString(factory, new Gson().toJson(drinkList))
                .putInt(factory + "_repeat", weekDrinkRepeat).apply();
    }
}
