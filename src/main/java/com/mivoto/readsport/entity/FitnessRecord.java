/*
 * Holds one fitness record as a serializable bean whose Integer fields may be null, plus a
 * transient upload flag. equals and hashCode both use the same ten fields: id, account, dates,
 * type, parent, calories, repeat, targettype, timetarget and numbertarget. As a result, two
 * records that differ only in duration, category or isUpLoad are equal and hash alike. toString
 * prints that hash first and then every field, including duration and category.
 */
package com.mivoto.readsport.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FitnessRecord implements Serializable {
    /**
     * Fixed at 1. Changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * Gson reads and writes this field under the JSON key userId, not account.
     */
    @SerializedName("userId")
    private String account;

    private String dates;

    private Integer type;

    private Integer calories;

    private Integer parent;

    private Integer repeat;

    /**
     * duration and category are public and lie outside equals and hashCode, so setting them by
     * field or setter never changes equality or the hash.
     */
    public Integer duration;

    public Integer category;

    private Integer targettype;

    private Integer timetarget;

    private Integer numbertarget;

    /**
     * transient keeps this flag out of Java serialization and out of Gson's default output, so
     * after a round trip it comes back as 0.
     */
    public transient int isUpLoad;

    public int getIsUpLoad() {
        return isUpLoad;
    }

    public void setIsUpLoad(int isUpLoad) {
        this.isUpLoad = isUpLoad;
    }

    @Override
    public boolean equals(Object that) {
        // The same reference skips the field-by-field comparison.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // An exact class match rather than instanceof means a subclass instance never equals a
        // FitnessRecord, which keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        FitnessRecord other = (FitnessRecord) that;
        // Each term treats two nulls as equal and a null against a value as unequal. For example,
        // two records with id null on both and all else equal compare true, but id null against id
        // 5 compares false.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
                && (this.getAccount() == null ? other.getAccount() == null : this.getAccount().equals(other.getAccount()))
                && (this.getDates() == null ? other.getDates() == null : this.getDates().equals(other.getDates()))
                && (this.getType() == null ? other.getType() == null : this.getType().equals(other.getType()))
                && (this.getParent() == null ? other.getParent() == null : this.getParent().equals(other.getParent()))
                && (this.getCalories() == null ? other.getCalories() == null : this.getCalories().equals(other.getCalories()))
                && (this.getRepeat() == null ? other.getRepeat() == null : this.getRepeat().equals(other.getRepeat()))
                && (this.getTargettype() == null ? other.getTargettype() == null : this.getTargettype().equals(other.getTargettype()))
                && (this.getTimetarget() == null ? other.getTimetarget() == null : this.getTimetarget().equals(other.getTimetarget()))
                && (this.getNumbertarget() == null ? other.getNumbertarget() == null : this.getNumbertarget().equals(other.getNumbertarget()));
    }

    public String getAccount() {
        return account;
    }

    public Integer getCalories() {
        return calories;
    }

    public Integer getCategory() {
        return category;
    }

    public String getDates() {
        return dates;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNumbertarget() {
        return numbertarget;
    }

    public Integer getParent() {
        return parent;
    }

    public Integer getRepeat() {
        return repeat;
    }

    public Integer getTargettype() {
        return targettype;
    }

    public Integer getTimetarget() {
        return timetarget;
    }

    public Integer getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, with multiplier 31, so equal records
        // hash alike. A null field adds 0, so a record with all ten fields null hashes to 31 to
        // the tenth power, wrapped by int overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getAccount() == null) ? 0 : getAccount().hashCode());
        result = prime * result + ((getDates() == null) ? 0 : getDates().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        result = prime * result + ((getParent() == null) ? 0 : getParent().hashCode());
        result = prime * result + ((getCalories() == null) ? 0 : getCalories().hashCode());
        result = prime * result + ((getRepeat() == null) ? 0 : getRepeat().hashCode());
        result = prime * result + ((getTargettype() == null) ? 0 : getTargettype().hashCode());
        result = prime * result + ((getTimetarget() == null) ? 0 : getTimetarget().hashCode());
        result = prime * result + ((getNumbertarget() == null) ? 0 : getNumbertarget().hashCode());
        return result;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNumbertarget(Integer numbertarget) {
        this.numbertarget = numbertarget;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public void setTargettype(Integer targettype) {
        this.targettype = targettype;
    }

    public void setTimetarget(Integer timetarget) {
        this.timetarget = timetarget;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Uses hashCode, not the identity hash, so equal records print the same Hash value even
        // when their duration or category differ.
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", account=").append(account);
        sb.append(", dates=").append(dates);
        sb.append(", type=").append(type);
        sb.append(", parent=").append(parent);
        sb.append(", calories=").append(calories);
        sb.append(", repeat=").append(repeat);
        sb.append(", duration=").append(duration);
        sb.append(", category=").append(category);
        sb.append(", targettype=").append(targettype);
        sb.append(", timetarget=").append(timetarget);
        sb.append(", numbertarget=").append(numbertarget);
        // serialVersionUID is static, so this prints 1 for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
