package cc.kss.sci.linalg;

public class VectorUtils {

	public static int locate(VectorF x, float value) {
		/*	Bisection search in a monotonic (ascending or descending) vector x.
			
			Returns j such that value lies between x[j] and x[j+1].
			j=-1 or j=n-1 indicates that value is out of range.
			If value equals x[j+1] (with j < n-2), j+1 is returned.
		*/

		int n = x.getSize();
		// 1 when ascending; comparing it with the per-step result lets one loop serve both orders.
		int upperagtlower = ( (x.getValue(n-1) > x.getValue(0)) ? 1 : 0);
		int locator = -1;
		int upper = n;
		// Keeps locator below the answer and upper at or above it; starting at -1 and n yields -1
		// or n-1 when out of range.
		while( (upper-locator) > 1 ){
			int middle = (upper+locator)/2; // note integer division
			int uppereqval = ( (value > x.getValue(middle) ) ? 1 : 0); // is value greater than the middle element?
			if(upperagtlower == uppereqval)
				locator = middle;
			else
				upper = middle;
		}
		if( (locator < (n-2)) && (x.getValue(locator+1) == value) )
			return locator+1;
		
		return locator;
	}

}
