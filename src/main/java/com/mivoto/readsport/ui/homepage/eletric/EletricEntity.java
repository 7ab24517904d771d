/*
 * A plain holder for one list row, with public fields set directly or through the constructors.
 */
package com.mivoto.readsport.ui.homepage.eletric;

/** One row of the body-composition list: a measure with its value and its state. */
public class EletricEntity {
    public int type;
    public String label;
    public String value;
    public String state;
    public int iconResId;
    public int stateColor;

    /**
     * Leaves every field at its default, null or 0, for the caller to fill.
     */
    public EletricEntity() {
    }

    /**
     * Leaves stateColor at 0.
     */
    public EletricEntity(int type, String label, String value, String state, int iconResId) {
        this(type, label, value, state, iconResId, 0);
    }

    public EletricEntity(int type, String label, String value, String state, int iconResId, int stateColor) {
        this.type = type;
        this.label = label;
        this.value = value;
        this.state = state;
        this.iconResId = iconResId;
        this.stateColor = stateColor;
    }
}
