/*
 * Plain holder filled by RealRequest; when the request threw, only exception is set.
 */
package com.mivoto.readsport.download;

import java.io.InputStream;

public class RealResponse {
    public int statusCode;
    public long contentLength;
    public InputStream inputStream;
    public InputStream errorStream;
    public Exception exception;
}
