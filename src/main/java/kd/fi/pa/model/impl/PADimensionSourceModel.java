/*
 * Holds the number of the entity a dimension draws its values from, such as bd_customer.
 */
package kd.fi.pa.model.impl;

/**
 * 维度来源，即基础资料实体
 */
public class PADimensionSourceModel {

    private final String number;

    public PADimensionSourceModel(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
