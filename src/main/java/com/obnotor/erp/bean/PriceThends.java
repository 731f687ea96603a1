package com.obnotor.erp.bean;

/**
 * A price trend of the project: which building or property type it is for.
 */
public class PriceThends {
    private String floorid;
    private String name;
    private String propertyType;

    public String getFloorid() {
        return floorid;
    }

    public void setFloorid(String floorid) {
        this.floorid = floorid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}
