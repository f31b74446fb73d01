package cc.kss.util.performance;

//-------------------------------------------------------------------------------
/**
* A simple class that keeps track of how much time as elapsed between a start
* time and the current time.
*/
public class Stopwatch
{
	/**
	 * Wall-clock time in milliseconds. A change to the system clock shifts every reading and can
	 * make it negative.
	 */
	private long _startTime;

	//-------------------------------------------------------------------------------
	/**
	* Creates a new stop watch and permits the caller to reset the watch.
	*/
	public Stopwatch()
	{
		_startTime = System.currentTimeMillis();
	}

	//-------------------------------------------------------------------------------
	/**
	* Sets the start time to be now.
	*/
	public void reset()
	{
		_startTime = System.currentTimeMillis();
	}

	//-------------------------------------------------------------------------------
	/**
	* @return The number of milliseconds since the start time.
	*/
	public long getMilliseconds()
	{
		return System.currentTimeMillis() - _startTime;
	}

	//-------------------------------------------------------------------------------
	/**
	* @return The number of seconds since the start time.
	*/
	public double getSeconds()
	{
		// Example: 1500 ms gives 1.5; dividing by 1000.0 keeps the fraction.
		return getMilliseconds() / 1000.0;
	}
};
