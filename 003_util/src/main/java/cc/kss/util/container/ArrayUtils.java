package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Convenience methods for working on arrays.
 *
 */
public class ArrayUtils {

    /**
     * <p>Determines if the given array is empty.</p>
     *
     * @param array
     * @return true if array is empty, false otherwise
     */
    public static boolean empty(int[] array) {
        // A null array counts as empty.
        return (array == null) || (array.length == 0);
    }

    /**
     * <p>Determines if the given array is empty.</p>
     *
     * @param array
     * @return true if array is empty, false otherwise
     */
    public static boolean empty(float[] array) {
        return (array == null) || (array.length == 0);
    }

    /**
     * <p>Determines if the given array is empty.</p>
     *
     * @param array
     * @return true if array is empty, false otherwise
     */
    public static boolean empty(Object[] array) {
        return (array == null) || (array.length == 0);
    }


    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(Object[] array, Object value) {
        // A null or empty array gives -1, the same result as a miss.
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        // A null value is matched by identity, since calling equals on it would throw.
        if (value == null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < array.length; i++) {
                // The search value's equals decides, not the element's, so null elements are
                // passed over.
                if (value.equals(array[i])) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     * @param comp the comparator that defines whether two objects are "equal"
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(Object[] array, Object value, Comparator comp) {
        // A null comparator gives -1 instead of throwing. The value is passed as the first
        // argument and may be null, so the comparator must accept null.
        if ((array == null) || (array.length == 0) || (comp == null)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            if (comp.compare(value, array[i]) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(byte[] array, byte value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(char[] array, char value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(double[] array, double value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            // Compared with ==, so NaN never matches and 0.0 matches -0.0.
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(float[] array, float value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            // Compared with ==, so NaN never matches and 0.0f matches -0.0f.
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(int[] array, int value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(long[] array, long value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Finds the index of the given value within the array.</p>
     *
     * <p>This method returns the index of the first occurrence of the
     * value in the array, starting at index 0. If the array does not
     * contain the value, -1 is returned.</p>
     *
     * @param array the array to search
     * @param value the value to search for
     *
     * @return the index of the value within the array, or -1 if not found
     */
    public static int search(short[] array, short value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }

        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }


    /**
     * <p>Removes null elements from the array.</p>
     *
     * <p>Non-null entries are shifted towards the start of the array,
     * keeping their order; the freed slots at the end are set to null.</p>
     *
     * @param array the array to remove null elements from
     */
    public static void removeNulls(Object[] array) {
        if (array == null) {
            return;
        }
        // pos is the next slot to fill and never passes i, so each kept element only moves toward
        // the start. For example, [a, null, b, null, c] becomes [a, b, c, null, null].
        int pos = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null) {
                // An element already in place is left alone. Copying it onto itself and then
                // nulling slot i would lose it.
                if (i != pos) {
                    array[pos] = array[i];
                    array[i] = null;
                }
                ++pos;
            }
        }
    }

    /**
     * <p>Removes elements for which the given evaluator returns true.</p>
     *
     * <p>Entries in the given array with elements that return true will
     * be removed from the array.</p>
     *
     * @param array the array to remove elements from
     * @param eval the evaluator to use for assessing equality
     */
    public static void remove(Object[] array, Evaluator eval) {
        // A null array or a null evaluator leaves everything unchanged.
        if ((array == null) || (eval == null)) {
            return;
        }

        for (int i = 0; i < array.length; i++) {
            // The evaluator is also called on null entries. The compaction removes both the
            // matched entries and any nulls already present, and the array keeps its length.
            if (eval.evaluate(array[i])) {
                array[i] = null;
            }
        }
        removeNulls(array);
    }


    /**
     * <p>Removes the object at the given index from the given array.</p>
     *
     * <p>All array elements after the index are shifted down one slot.
     * The slot at the end of the array is set to null.</p>
     *
     * @param array the array to remove an object from
     * @param index the index that should be removed
     */
    public static void remove(Object[] array, int index) {
        // A null array or an out-of-range index is ignored without error.
        if ((array == null) || (index < 0) || (index >= array.length)) {
            return;
        }

        // For example, [a, b, c] with index 1 becomes [a, c, null].
        for (int i = index; i < (array.length - 1); i++) {
            array[i] = array[i + 1];
        }
        // The last slot is cleared because its element now also sits one slot earlier.
        array[array.length - 1] = null;
    }


    /**
     * <p>Removes the value at the given index from the given array.</p>
     *
     * <p>All values after the given index are shifted left, and the
     * array length is reduced by one.</p>
     *
     * @param array the array from which to remove the value
     * @param index the index to remove
     *
     * @return a copy of the given array with the value at the index removed
     */
    public static float[] remove(float[] array, int index) {
        // Returns a new array one element shorter and leaves the input unchanged. The array must
        // be non-empty and the index in 0..length-1, or an array exception is thrown. For example,
        // [1, 2, 3] with index 0 gives [2, 3].
        float[] newArray = new float[array.length - 1];
        for (int i = 0; i < index; i++) {
            newArray[i] = array[i];
        }
        // Elements after the index shift left by one.
        for (int i = index; i < newArray.length; i++) {
            newArray[i] = array[i + 1];
        }

        return newArray;
    }

    /**
     * <p>Copies objects from one array into another.</p>
     *
     * <p>If the source array is shorter than the destination array, the
     * remaining destination values are set to null. If the source array is longer
     * than the destination array, the extra values are ignored.</p>
     *
     * @param src the array to copy from
     * @param dest the array to copy to
     */
    public static void copy(Object[] src, Object[] dest) {
        // A null source counts as length 0, so the whole destination is set to null. Unlike the
        // primitive overloads, destination slots past the source are always cleared.
        int srcLen = (src == null) ? 0 : src.length;

        if (dest == null) {
            throw new NullPointerException();
        }

        // Each branch copies the first min(source length, destination length) elements.
        if (srcLen == dest.length) {
            for (int i = 0; i < srcLen; i++) {
                dest[i] = src[i];
            }
        } else if (srcLen < dest.length) {
            for (int i = 0; i < srcLen; i++) {
                dest[i] = src[i];
            }
            for (int i = srcLen; i < dest.length; i++) {
                dest[i] = null;
            }
        } else {
            // Source elements beyond the destination length are dropped.
            for (int i = 0; i < dest.length; i++) {
                dest[i] = src[i];
            }
        }
    }


    /**
     * <p>Copies objects from one array into another.</p>
     *
     * <p>If the source array is shorter than the destination array, the
     * destination array's values are unchanged. If the source array is longer
     * than the destination array, the extra values are ignored.</p>
     *
     * @param src the array to copy from
     * @param dest the array to copy to
     */
    public static void copy(byte[] src, byte[] dest) {
        // The source check comes first, so copy(null, null) returns quietly. Only a non-null
        // source with a null destination throws.
        if (src == null) {
            return;
        }
        if (dest == null) {
            throw new NullPointerException();
        }

        if (src.length == dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else if (src.length < dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = src[i];
            }
        }
    }

    /**
     * <p>Copies objects from one array into another.</p>
     *
     * <p>If the source array is shorter than the destination array, the
     * destination array's values are unchanged. If the source array is longer
     * than the destination array, the extra values are ignored.</p>
     *
     * @param src the array to copy from
     * @param dest the array to copy to
     */
    public static void copy(int[] src, int[] dest) {
        if (src == null) {
            return;
        }
        if (dest == null) {
            throw new NullPointerException();
        }

        if (src.length == dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else if (src.length < dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = src[i];
            }
        }
    }

    /**
     * <p>Copies objects from one array into another.</p>
     *
     * <p>If the source array is shorter than the destination array, the
     * destination array's values are unchanged. If the source array is longer
     * than the destination array, the extra values are ignored.</p>
     *
     * @param src the array to copy from
     * @param dest the array to copy to
     */
    public static void copy(long[] src, long[] dest) {
        if (src == null) {
            return;
        }
        if (dest == null) {
            throw new NullPointerException();
        }

        if (src.length == dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else if (src.length < dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = src[i];
            }
        }
    }


    /**
     * <p>Copies objects from one array into another.</p>
     *
     * <p>If the source array is shorter than the destination array, the
     * destination array's values are unchanged. If the source array is longer
     * than the destination array, the extra values are ignored.</p>
     *
     * @param src the array to copy from
     * @param dest the array to copy to
     */
    public static void copy(float[] src, float[] dest) {
        if (src == null) {
            return;
        }
        if (dest == null) {
            throw new NullPointerException();
        }

        if (src.length == dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else if (src.length < dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = src[i];
            }
        }
    }

    /**
     * <p>Copies objects from one array into another.</p>
     *
     * <p>If the source array is shorter than the destination array, the
     * destination array's values are unchanged. If the source array is longer
     * than the destination array, the extra values are ignored.</p>
     *
     * @param src the array to copy from
     * @param dest the array to copy to
     */
    public static void copy(double[] src, double[] dest) {
        if (src == null) {
            return;
        }
        if (dest == null) {
            throw new NullPointerException();
        }

        if (src.length == dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else if (src.length < dest.length) {
            for (int i = 0; i < src.length; i++) {
                dest[i] = src[i];
            }
        } else {
            for (int i = 0; i < dest.length; i++) {
                dest[i] = src[i];
            }
        }
    }

    /**
     * <p>Makes a copy of the source array.</p>
     *
     * @param source the array to copy
     *
     * @return a copy of the array, or null if source is null
     */
    public static int[] duplicate(int[] source) {
        if (source == null) {
            return null;
        }

        // The new array has the same length, so copy takes the equal-length branch and copies
        // every element.
        int[] newArray = new int[source.length];
        copy(source, newArray);
        return newArray;
    }

    /**
     * <p>Makes a copy of the source array.</p>
     *
     * @param source the array to copy
     *
     * @return a copy of the array, or null if source is null
     */
    public static long[] duplicate(long[] source) {
        if (source == null) {
            return null;
        }

        long[] newArray = new long[source.length];
        copy(source, newArray);
        return newArray;
    }


    /**
     * <p>Makes a copy of the source array.</p>
     *
     * @param source the array to copy
     *
     * @return a copy of the array, or null if source is null
     */
    public static float[] duplicate(float[] source) {
        if (source == null) {
            return null;
        }

        float[] newArray = new float[source.length];
        copy(source, newArray);
        return newArray;
    }


    /**
     * <p>Makes a copy of the source array.</p>
     *
     * @param source the array to copy
     *
     * @return a copy of the array, or null if source is null
     */
    public static double[] duplicate(double[] source) {
        if (source == null) {
            return null;
        }

        double[] newArray = new double[source.length];
        copy(source, newArray);
        return newArray;
    }


    /**
     * <p>Makes a shallow copy of the source array.</p>
     *
     * <p>The copy is always a plain <code>Object[]</code>; the elements
     * themselves are not copied.</p>
     *
     * @param source the array to copy
     *
     * @return a copy of the array, or null if source is null
     */
    public static Object[] duplicate(Object[] source) {
        if (source == null) {
            return null;
        }

        // The result's runtime type is Object[] even for a String[] source, so casting it back to
        // String[] throws ClassCastException.
        Object[] newArray = new Object[source.length];
        copy(source, newArray);
        return newArray;
    }


    /**
     * <p>Converts the source array to the given array type and returns
     * the result.</p>
     *
     * <p>This method converts the object array to the given type by
     * copying the Object[] at every index to a new instance of the
     * given array type.  If the Object[] in the given array is larger
     * than the source array, the given array from the index
     * <code>source.length</code> to <code>converted.length</code> will
     * be set to null.  This, that if the source array is larger than
     * the destination, extra elements are dropped.</p>
     *
     * @param source the array to convert
     * @param converted the array to copy elements to
     *
     * @return the array conversion
     */
    public static Object[] convert(Object[] source, Object[] converted) {
        // A null source returns null and leaves converted untouched.
        if (source == null) {
            return null;
        }
        // An empty source clears converted and returns it. converted must not be null here.
        if (source.length == 0) {
            Arrays.fill(converted, null);
            return converted;
        }

        Object[] array;
        // A destination at least as long is filled in place and its extra slots are nulled.
        // Otherwise converted is left alone, and a new array of its component type sized to the
        // source is returned. Elements not assignable to that type cause ArrayStoreException. For
        // example, three elements copied into a String[5] fill slots 0-2 and null slots 3-4.
        if (converted.length >= source.length) {
            array = converted;
        } else {
            array = (Object[]) Array.newInstance(converted.getClass().getComponentType(),
                                                 source.length);
        }
        copy(source, array);
        return array;
    }


    /**
     * <p>Gets the minimum integer in an array.</p>
     *
     * <p>This method checks each element of the given array and returns the
     * minimum integer.</p>
     *
     * @param source the source array
     *
     * @return the minimum value in the array
     */
    public static int min(int[] source) {
        // An empty array returns Integer.MAX_VALUE, which cannot be told apart from an array
        // holding only that value. A null array throws.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < source.length; i++) {
            if (source[i] < min) {
                min = source[i];
            }
        }

        return min;
    }


    /**
     * <p>Gets the maximum integer in an array.</p>
     *
     * <p>This method checks each element of the given array and returns the
     * maximum integer.</p>
     *
     * @param source the source array
     *
     * @return the maximum value in the array
     */
    public static int max(int[] source) {
        // An empty array returns Integer.MIN_VALUE, which cannot be told apart from an array
        // holding only that value. A null array throws.
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < source.length; i++) {
            if (source[i] > max) {
                max = source[i];
            }
        }

        return max;
    }


    /**
     * <p>Inserts a value into the given array at the given index.</p>
     *
     * @param array the array to insert into
     * @param value the value to insert
     * @param index the index at which to insert <code>value</code>
     * @return a new array with <code>value</code> at <code>index</code>
     */
    public static float[] insert(float[] array, float value, int index) {
        // Returns a new array one element longer and leaves the input unchanged. The index must be
        // in 0..length inclusive. A null array acts as empty, so only index 0 works with it. For
        // example, [1, 2] with value 9 at index 1 gives [1, 9, 2].
        float[] newArray = new float[(array == null) ? 1 : array.length + 1];
        for (int i = 0; i < index; i++) {
            newArray[i] = array[i];
        }
        newArray[index] = value;
        for (int i = index + 1; i < newArray.length; i++) {
            newArray[i] = array[i - 1];
        }
        return newArray;
    }


    /**
     * <p>Converts a boolean array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the boolean array to convert
     * @return the comma-delimited values
     */
    public static String toString(boolean[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        // Six characters per element is only a starting capacity ("false," is six), and the buffer
        // grows as needed.
        StringBuffer str = new StringBuffer(6 * array.length);
        // The first element is written before the loop so that commas appear only between
        // elements, giving "true,false" for two elements.
        str.append(Boolean.toString(array[0]));
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(Boolean.toString(array[i]));
        }
        return str.toString();
    }


    /**
     * <p>Converts a char array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the char array to convert
     * @return the comma-delimited values
     */
    public static String toString(char[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        // The char itself is appended, not its numeric code.
        str.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(array[i]);
        }
        return str.toString();
    }

    /**
     * <p>Converts a short array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the short array to convert
     * @return the comma-delimited values
     */
    public static String toString(short[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        str.append(Short.toString(array[0]));
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(Short.toString(array[i]));
        }
        return str.toString();
    }

    /**
     * <p>Converts an int array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the int array to convert
     * @return the comma-delimited values
     */
    public static String toString(int[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        str.append(Integer.toString(array[0]));
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(Integer.toString(array[i]));
        }
        return str.toString();
    }

    /**
     * <p>Converts a long array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the long array to convert
     * @return the comma-delimited values
     */
    public static String toString(long[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        str.append(Long.toString(array[0]));
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(Long.toString(array[i]));
        }
        return str.toString();
    }

    /**
     * <p>Converts a float array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the float array to convert
     * @return the comma-delimited values
     */
    public static String toString(float[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        str.append(Float.toString(array[0]));
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(Float.toString(array[i]));
        }
        return str.toString();
    }

    /**
     * <p>Converts a double array to a string.</p>
     *
     * <p>Values are comma-delimited.</p>
     *
     * @param array the double array to convert
     * @return the comma-delimited values
     */
    public static String toString(double[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        str.append(Double.toString(array[0]));
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append(Double.toString(array[i]));
        }
        return str.toString();
    }

    /**
     * <p>Converts an Object array to a string.</p>
     *
     * <p>Values are comma-delimited.  Null elements are written
     * as a blank string.</p>
     *
     * @param array the Object array to convert
     * @return the comma-delimited values
     */
    public static String toString(Object[] array) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        StringBuffer str = new StringBuffer(6 * array.length);
        // Null elements become empty text, so an array holding a single null yields "", the same
        // as an empty array. Elements whose text contains commas cannot be split back apart.
        str.append((array[0] == null) ? "" : array[0].toString());
        for (int i = 1; i < array.length; i++) {
            str.append(',');
            str.append((array[i] == null) ? "" : array[i].toString());
        }
        return str.toString();
    }

}
