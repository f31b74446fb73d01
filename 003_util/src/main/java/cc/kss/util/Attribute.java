/*
 * Serializable name/value pair of strings; each typed constructor stores the value's string form,
 * so an int 5 is kept as "5" and a double 5 as "5.0". Equality and hashing both combine the name
 * with the value.
 */
package cc.kss.util;

import java.io.Serializable;

public class Attribute implements Serializable {

    private String _name;

    private String _value;

    public Attribute() {
    }

    public Attribute(String name) {
        _name = name;
    }

    public Attribute(String name, String value) {
        _name = name;
        _value = value;
    }

    public Attribute(String name, boolean value) {
        _name = name;
        _value = Boolean.toString(value);
    }

    public Attribute(String name, int value) {
        _name = name;
        _value = Integer.toString(value);
    }

    public Attribute(String name, double value) {
        _name = name;
        _value = Double.toString(value);
    }

    /**
     * A null value throws NullPointerException here, unlike the String constructor, which stores
     * null as given.
     */
    public Attribute(String name, Object value) {
        _name = name;
        _value = value.toString();
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }

    /**
     * Returns false for a null argument or a non-Attribute; the null case shows up as the
     * NullPointerException from reading a._name.
     */
    public boolean equals(Object object) {
        try {
            Attribute a = (Attribute) object;
            return StringUtils.equal(_name, a._name) && StringUtils.equal(_value, a._value);
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public int hashCode() {
        return (_name == null ? 0 : _name.hashCode()) * 31 + (_value == null ? 0 : _value.hashCode());
    }

}
