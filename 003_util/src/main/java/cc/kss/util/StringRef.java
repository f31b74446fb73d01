package cc.kss.util;

/**
 * The StringRef class gives a way to access and modify a string reference
 * that gets passed to other methods.
 */
public class StringRef {

    /**
     * The reference value encapsulated by this wrapper.
     */
    public String value;

    /**
     * Constructs a string reference object to the specified value.
     * @param value The string value referenced by this wrapper.
     */
    public StringRef(String value) {
        // Null is accepted, and toObject and toString then return null. The field is public, so a
        // change made by a method that receives this object is seen by the caller.
        this.value = value;
    }

    /**
     * Returns the value referenced by this wrapper.
     * @return The string value referenced by this wrapper.
     */
    public String toObject() {
        return this.value;
    }

    /**
     * Returns the string representation of the object (this) which in this 
     * case is the same as the string value being referenced.
     * @return The string representation of the value referenced by this
     *         wrapper.
     */
    public String toString() {
        return this.value;
    }
}
