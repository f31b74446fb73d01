package cc.kss.util;

/**
 * Two objects held together, so a method can return both at once.
 */
public class Pair {

    public Object first;

    public Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

}
