/*
 * Declares an empty final class that has no members or behavior.
 */
package com.mivoto.readsport.app;

public final class AppStubNine {
}
