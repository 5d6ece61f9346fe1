// Part of the stand-in for Paper (see README).
package org.bukkit.attribute;

/** An entity's attribute; with no modifiers its value is its base value. */
public class AttributeInstance {

    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.defaultValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return baseValue;
    }

    public double getDefaultValue() {
        return attribute.defaultValue;
    }
}
