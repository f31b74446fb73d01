package cc.kss.util.performance;

import cc.kss.util.LongRef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//-------------------------------------------------------------------------------
/**
* A utility class to collect performance data.  Calling the methods, even when the
* target reporter is null, create overhead that is undesireable.  If the system is to go into
* production, this class shoud be ignored by calling the ignore() method and from them on,
* all other methods will be safely ignored.
*/
public class Collector
{
	/**
	 * Each report method calls prefix once, then report once per line, then suffix, all while
	 * holding the collector lock.
	 */
	public static interface Reporter {
		void prefix();
		void report(String tuple);
		void suffix();
	}

	/**
	 * Default reporter, which prints each line to standard output. nullReporter is null; passing
	 * it to setReporter makes every report method return without output.
	 */
	public static Reporter systemReporter = new InternalSystemReporter();
	public static Reporter nullReporter = null;

	/**
	 * Guards the event list, the per-thread timer map and the current reporter.
	 */
	private static Object _lock = new Object();
	private static List _list = new LinkedList();
	/**
	 * Keyed by thread name, so two live threads with the same name share one timer. A value of -1
	 * marks a stopped timer.
	 */
	private static Map _threadMap = new HashMap();

	private static Reporter _reporter = Collector.systemReporter;
	/**
	 * Once set by ignore() nothing clears it, and every later call returns at once.
	 */
	private static boolean _ignore = false;

	//-------------------------------------------------------------------------------
	/**
	* Call this method to ignore the collector.  This method will make sure that
	* other calls to the collector will be simply ignored.  In addition, calls should still be
	* removed from any high traffic areas in the code because this class provides no
	* guarantee that method calls are simply ignored.
	*/
	public static void ignore()
	{
		synchronized(_lock)
		{
			_ignore = true;
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* @return If true, this class simply ignores method calls.
	*/
	public static boolean isIgnored()
	{
		return _ignore;
	}

	//-------------------------------------------------------------------------------
	/**
	* Records the start time for the current thread.
	*/
	public static void start()
	{
		if (_ignore)
		{
			return;
		}

		// A second start() on the same thread replaces the earlier timer without recording
		// anything.
		String threadName = Thread.currentThread().getName();

		synchronized(_lock)
		{
			LongRef ref = new LongRef(0);

			_threadMap.put(threadName, ref);

			// The clock is read after the map insertion, so that work is not counted in the first
			// interval.
			ref.value = System.currentTimeMillis();
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Removes the performance count associate with the current thread because no report
	* needs to be created from it.  Equivalent to stop (null)
	*/
	public static void stop()
	{
		if (_ignore)
		{
			return;
		}

		stop(null);
	}

	//-------------------------------------------------------------------------------
	/**
	* Removes the performance count associate with the current thread and makes
	* an entry with the given checkpoint name.
	*/
	public static void stop(String checkpointName)
	{
		if (_ignore)
		{
			return;
		}

		// The time is read before taking the lock, so waiting for other threads is not added to
		// the duration.
		long currentTime = System.currentTimeMillis();

		String threadName = Thread.currentThread().getName();

		synchronized(_lock)
		{
			LongRef ref = (LongRef)_threadMap.get(threadName);

			// Nothing is recorded if this thread never called start() or its timer is already
			// stopped.
			if ((ref == null) || (ref.value == -1))
			{
				return;
			}

			if (checkpointName != null)
			{
				_list.add(new Event(threadName, checkpointName, currentTime - ref.value));
			}

			// Disables the timer until the next start(), so a later stop() or checkpoint() on this
			// thread is ignored.
			ref.value = -1;
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Creates a data point entry in the default list.
	*/
	public static void checkpoint(String checkpointName)
	{
		if (_ignore)
		{
			return;
		}

		long currentTime = System.currentTimeMillis();

		String threadName = Thread.currentThread().getName();

		synchronized(_lock)
		{
			LongRef ref = (LongRef)_threadMap.get(threadName);

			if ((ref == null) || (ref.value == -1))
			{
				return;
			}

			// Example: start at 1000 and a checkpoint at 1250 records 250 ms; a following
			// checkpoint at 1400 records about 150 ms.
			_list.add(new Event(threadName, checkpointName, currentTime - ref.value));
			// A fresh clock reading is used, not currentTime, so time spent waiting for the lock
			// and adding the event is not counted in the next interval.
			ref.value = System.currentTimeMillis();
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Sets the reporter used to create report data.
	*/
	public static void setReporter(Reporter reporter)
	{
		if (_ignore)
		{
			return;
		}

		synchronized (_lock)
		{
			_reporter = reporter;
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Creates raw report data.
	*/
	public static void rawReport()
	{
		if (_ignore)
		{
			return;
		}

		synchronized(_lock)
		{
			if (_reporter == null)
			{
				return;
			}

			Iterator iter = _list.iterator();

			_reporter.prefix();

			if (iter != null)
			{
				while(iter.hasNext())
				{
					Event event = (Event)iter.next();
					// The trailing ",1" gives raw lines the same four columns as the summary
					// lines: thread, checkpoint, milliseconds, count.
					_reporter.report(event.toString() +  ",1");
				}
			}

			_reporter.suffix();
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Creates a report based on thread/checkpoint pair.
	*/
	public static void threadReport()
	{
		if (_ignore)
		{
			return;
		}

		synchronized(_lock)
		{
			if (_reporter == null)
			{
				return;
			}

			SummaryEvent target;
			// Sorted by thread name, then checkpoint name. The TreeMap uses compareTo only, so
			// ThreadCheckpointPair needs no equals or hashCode.
			TreeMap perfMap = new TreeMap();
			Iterator iter = _list.iterator();

			if (iter != null)
			{
				while(iter.hasNext())
				{
					Event event = (Event)iter.next();
					ThreadCheckpointPair p = new ThreadCheckpointPair(event);
					target = (SummaryEvent)perfMap.get(p);

					if (target == null)
					{
						perfMap.put(p, new SummaryEvent(event));
					}
					else
					{
						// The first event for a key seeds the total with a count of 1. Example:
						// events of 250 and 150 ms under one pair give a total of 400 and a count
						// of 2.
						target.totalMs += event.duration;
						target.count++;
					}
				}
			}

			iter = perfMap.values().iterator();

			_reporter.prefix();

			if (iter != null)
			{
				while(iter.hasNext())
				{
					SummaryEvent event = (SummaryEvent)iter.next();
					_reporter.report(event.toString());
				}
			}

			_reporter.suffix();
		}
	}

	//-------------------------------------------------------------------------------
	/**
	* Creates a report based on checkpoint names only.
	*/
	public static void checkpointReport()
	{
		if (_ignore)
		{
			return;
		}

		synchronized(_lock)
		{
			if (_reporter == null)
			{
				return;
			}

			SummaryEvent target;
			TreeMap perfMap = new TreeMap();
			Iterator iter = _list.iterator();

			if (iter != null)
			{
				while(iter.hasNext())
				{
					Event event = (Event)iter.next();
					// Keyed by checkpoint name alone, so events from every thread fold into one
					// line whose thread column reads "n/a".
					target = (SummaryEvent)perfMap.get(event.checkpointName);

					if (target == null)
					{
						target = new SummaryEvent(event);
						target.threadName = "n/a";
						perfMap.put(event.checkpointName, target);
					}
					else
					{
						target.totalMs += event.duration;
						target.count++;
					}
				}
			}

			iter = perfMap.values().iterator();

			_reporter.prefix();

			if (iter != null)
			{
				while(iter.hasNext())
				{
					SummaryEvent event = (SummaryEvent)iter.next();
					_reporter.report(event.toString());
				}
			}

			_reporter.suffix();
		}
	}

	//-------------------------------------------------------------------------------
	private static class InternalSystemReporter implements Reporter
	{
		InternalSystemReporter()
		{
		}

		/**
		 * No header or footer; each tuple goes on its own line.
		 */
		public void prefix() {}

		public void suffix() {}

		public void report(String data)
		{
			System.out.println(data);
		}
	}

	//-------------------------------------------------------------------------------
	private static class SummaryEvent
	{
		public String threadName;
		public String checkpointName;
		public long totalMs;
		public int count;

		public SummaryEvent(Event event)
		{
			this.threadName = event.threadName;
			this.checkpointName = event.checkpointName;
			this.totalMs = event.duration;
			this.count = 1;
		}

		/**
		 * Format is 'thread','checkpoint',totalMs,count, e.g. 'main','load',400,2. Names are
		 * written as they are, inside single quotes.
		 */
		public String toString()
		{
			return new StringBuffer().append("'").append(threadName).append("','").append(checkpointName).append("',").append(totalMs).append(",").append(count).toString();
		}
	}

	//-------------------------------------------------------------------------------
	private static class ThreadCheckpointPair implements Comparable
	{
		public String threadName;
		public String checkpointName;

		public ThreadCheckpointPair(Event event)
		{
			this.threadName = event.threadName;
			this.checkpointName = event.checkpointName;
		}

		public int compareTo(Object other)
		{
			ThreadCheckpointPair o = (ThreadCheckpointPair)other;

			// Orders by thread name first, then by checkpoint name.
			int val = threadName.compareTo(o.threadName);
			return (val != 0) ? val : checkpointName.compareTo(o.checkpointName);
		}
	}

	//-------------------------------------------------------------------------------
	private static class Event
	{
		public String threadName;
		public String checkpointName;
		public long duration;

		public Event(String threadName, String checkpointName, long duration)
		{
			this.threadName = threadName;
			this.checkpointName = checkpointName;
			this.duration = duration;
		}

		public String toString()
		{
			// Format is 'thread','checkpoint',duration, with no count column.
			return new StringBuffer().append("'").append(threadName).append("','").append(checkpointName).append("',").append(duration).toString();
		}
	}
}
