/*
 * Callback for a command string, a named file's bytes, or a firmware value string.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IDataReceiveCallBack {
    void onReceiveFileCommand(String command);

    void onTransFile(String fileName, boolean isFromInternet, byte[] data);

    void onTransFirmFile(String value);
}
