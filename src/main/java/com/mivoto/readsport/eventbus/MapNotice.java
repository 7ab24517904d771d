/*
 * An empty class, so an instance carries only its type.
 */
package com.mivoto.readsport.eventbus;

public class MapNotice {
}
