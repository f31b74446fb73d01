package cc.kss.util;

/**
 * Mutable holder, so a callee can change an int that the caller still sees.
 */
public class IntegerRef {

    public int value;

    public IntegerRef(int value) {
        this.value = value;
    }

    public Integer toObject() {
        return new Integer(value);
    }

    public String toString() {
        return Integer.toString(value);
    }

}
