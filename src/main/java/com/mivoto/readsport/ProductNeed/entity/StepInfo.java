/*
 * Empty class with no fields or methods.
 */
package com.mivoto.readsport.ProductNeed.entity;

public class StepInfo {
}
