package cc.kss.util;

/**
 * Mutable holder, so a callee can change a long that the caller still sees.
 */
public class LongRef {

    public long value;

    public LongRef(long value) {
        this.value = value;
    }

    public Long toObject() {
        return new Long(value);
    }

    public String toString() {
        return Long.toString(value);
    }

}
