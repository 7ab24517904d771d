package com.mivoto.readsport.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder LinkService hands to clients that bind to it (an AIDL interface without calls). */
public interface ProcessConnection extends IInterface {

    abstract class Stub extends Binder implements ProcessConnection {
        private static final String DESCRIPTOR = "com.mivoto.readsport.aidl.ProcessConnection";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
