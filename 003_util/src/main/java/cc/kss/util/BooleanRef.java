/*
 * Mutable box for a boolean, shared by reference so callers can change its field.
 */
package cc.kss.util;

public class BooleanRef {

    public boolean value;

    public BooleanRef(boolean value) {
        this.value = value;
    }

    public Boolean toObject() {
        return new Boolean(value);
    }

    public String toString() {
        return Boolean.toString(value);
    }

}
