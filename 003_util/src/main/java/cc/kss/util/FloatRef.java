package cc.kss.util;

/**
 * Mutable holder, so a callee can change a float that the caller still sees.
 */
public class FloatRef {

    public float value;

    public FloatRef(float value) {
        this.value = value;
    }

    public Float toObject() {
        return new Float(value);
    }

    public String toString() {
        return Float.toString(value);
    }

}
