/*
 * Holds no fields, so its type is all an instance carries.
 */
package com.mivoto.readsport.eventbus;

public class StartExercise {
}
