/*
 * Mutable box for a char, shared by reference so callers can change its field.
 */
package cc.kss.util;

public class CharacterRef {

    public char value;

    public CharacterRef(char value) {
        this.value = value;
    }

    public Character toObject() {
        return new Character(value);
    }

    public String toString() {
        return Character.toString(value);
    }

}
