/*
 * Marker type with no members.
 */
package com.mivoto.readsport.impl;

public final class EmptyImplMarker {
}
