/*
 * Declares an empty class with no fields or methods.
 */
package com.selderix.jharkhand.model;

public class TrainingCenterChildMonitoring {
}
