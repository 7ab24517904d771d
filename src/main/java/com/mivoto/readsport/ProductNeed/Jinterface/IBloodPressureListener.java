/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IBloodPressureListener {
}
