/*
 * Holds no fields, so an instance carries only its type.
 */
package com.mivoto.readsport.eventbus;

public class WatchStatusInchange {
}
