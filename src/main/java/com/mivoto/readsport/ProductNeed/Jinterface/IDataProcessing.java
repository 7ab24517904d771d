/*
 * Handler contract for raw byte arrays, with or without an accompanying UUID.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

import java.util.UUID;

public interface IDataProcessing {
    void processingData(byte[] data, UUID uuid);

    void processingData(byte[] data);
}
