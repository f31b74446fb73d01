package cc.kss.util.functional;

import java.util.Comparator;

/**
 * Comparator for general <code>CharSequence</code> objects.
 * Uses a lexicographical comparision, as if sorting the 
 * characters in the sequences by their unicode values.
 */
public class LexicographicalComparator implements Comparator
{
	/* (non-Javadoc)
	 * @see Comparator#compare(Object, Object)
	 */
	public int compare(Object obj0, Object obj1) 
	{
		// The casts run before the null checks. A non-CharSequence argument throws
		// ClassCastException, while a null casts without error.
		CharSequence s0 = (CharSequence)obj0;
		CharSequence s1 = (CharSequence)obj1;
		
		// The same reference, including both arguments null, compares equal.
		if(obj0 == obj1) { return 0; }
		
		// Null sorts before any sequence.
		if(obj0 == null) { return -1; }
		
		if(obj1 == null) { return 1; }
		
		int len0 = s0.length();
		int len1 = s1.length();
		
		for(int i = 0;i < Math.min(len0, len1); ++i)
		{
			char char0 = s0.charAt(i);
			char char1 = s1.charAt(i);
			
			// If you run across a character that is smaller, the earlier string is smaller
			if(char0 < char1) 
			{
				return -1; 
			}
			else if(char0 > char1)
			{
				return 1;
			}
		}
		
		// With an equal common prefix, the shorter sequence sorts first. The result is the length
		// difference: "ab" against "abcd" gives -2.
		return (len0 - len1);
	}
}
