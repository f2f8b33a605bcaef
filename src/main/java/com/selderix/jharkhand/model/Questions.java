package com.selderix.jharkhand.model;

import java.io.Serializable;

/**
 * One step of a stepper form, parsed by Gson from the form JSON the entry screens hold; it is
 * handed to each step fragment in its arguments.
 */
public class Questions implements Serializable {
    /**
     * Gson fills these fields by reflection, so they have no setters. Serializable lets the object
     * travel in fragment arguments.
     */
    private String label;
    private String type;

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }
}
