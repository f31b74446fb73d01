/*
 * A thread group with join methods that wait for its member threads, either all of them or just
 * the first one enumerated, optionally bounded by a timeout.
 */
package cc.kss.util.thread;

public class ThreadGroup extends java.lang.ThreadGroup {
	public ThreadGroup(String tname) { super(tname); }
	public ThreadGroup(ThreadGroup parent, String tname) { super(parent, tname); }
	/**
	 * Copies one active thread at a time into a single-slot array and joins it, repeating until
	 * activeCount reaches 0.
	 */
	public final void join() throws InterruptedException { Thread[] t=new Thread[1]; while(activeCount()>0) { enumerate(t); if(t[0]!=null) { t[0].join(); t[0]=null; } } }
	public final void joinOne() throws InterruptedException { if(activeCount()>0) { Thread[] t=new Thread[1]; enumerate(t); if(t[0]!=null) t[0].join(); } }
	/**
	 * A non-positive limit waits without bound. Otherwise each pass subtracts its elapsed time
	 * from the budget: with 1000 ms, a first join lasting 300 ms leaves 700 ms.
	 */
	public final void join(long ml) throws InterruptedException { if(activeCount()>0) { if(ml<=0) { join(); return; } long msn=System.currentTimeMillis(),mso; Thread[] t=new Thread[1]; for(long mlr=ml;activeCount()>0&&mlr>0;mlr-=msn-mso) { enumerate(t); if(t[0]!=null) { t[0].join(mlr); t[0]=null; } mso=msn; msn=System.currentTimeMillis(); } } }
	public final void joinOne(long ml) throws InterruptedException { if(activeCount()>0) { Thread[] t=new Thread[1]; enumerate(t); if(t[0]!=null) t[0].join(ml); } }
	/**
	 * Only the first thread joined gets the nanosecond part; after that it is reset to 0.
	 */
	public final void join(long ml, int nns) throws InterruptedException { if(activeCount()>0) { if(ml<=0) { join(); return; } long msn=System.currentTimeMillis(),mso; Thread[] t=new Thread[1]; for(long mlr=ml;activeCount()>0&&mlr>0;mlr-=msn-mso) { enumerate(t); if(t[0]!=null) { t[0].join(mlr, nns); t[0]=null; nns=0; } mso=msn; msn=System.currentTimeMillis(); } } }
	public final void joinOne(long ml, int nns) throws InterruptedException { if(activeCount()>0) { Thread[] t=new Thread[1]; enumerate(t); if(t[0]!=null) t[0].join(ml, nns); } }
}
