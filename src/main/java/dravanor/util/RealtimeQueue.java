package dravanor.util;

/**
 * Thread that runs events once their time has come. GetQ gives a single shared instance.
 */
public class RealtimeQueue extends Thread
{
    private Heap mEventQueue;
    // set by ShutDown on another thread
    private volatile boolean mbQuit;
    private int miSize;
    private int miPriority;

    // Yield to other threads at least once every this many ms.
    private static int TIME_BETWEEN_YIELDS = 50;

    public final static int PRIORITY_HIGH = 0;
    public final static int PRIORITY_LOW = 1;

    private static final boolean USE_SLEEP = true;
    private static final int SLEEP_MS = 10;

    public RealtimeQueue()
    {
	mEventQueue = new Heap(new RealtimeEventIsLater());
	YieldEvent ye = new YieldEvent(0, 10);
	// This periodic event always pushes itself back, so the heap is never empty once it is
	// running.
	Push(new PeriodicEvent(0, TIME_BETWEEN_YIELDS, ye));
    }

    /**
     * Returns the head only if it is due, otherwise null. The size count drops here to match the
     * rise in Push.
     */
    private synchronized RealtimeEvent NextEvent (long lNow)
    {
	RealtimeEvent reHead = (RealtimeEvent)mEventQueue.Peek();

	if (reHead == null)
	{
	   ResourceManager.GetPrintStream().println("RealtimeQueue peeked null!!!");
	   return null;
	}
	else
	{
	    if (reHead.mlTime <= lNow)
	    {
		RealtimeEvent re = (RealtimeEvent)mEventQueue.Pop();		

		if (re == null)
		{
		    ResourceManager.GetPrintStream().println("RealtimeQueue popped null!!!");
		    return null;
		}

		ChangeSize(-1);
		return re;
	    }
	    else
	    {
		return null;
	    }
	}
    }

    private static RealtimeQueue smQ;

    /**
     * Runs until ShutDown. Then it drops pending events and clears the shared instance so GetQ
     * starts a fresh queue. A NullPointerException is logged and rethrown, which ends the thread
     * without that cleanup.
     */
    public void run()
    {
	try
	{
	    while (! mbQuit)
	    {
		if (mEventQueue.IsEmpty())
		{
		    Yield();
		}
		else
		{
		    long lTime = ResourceManager.GetTime();
		    RealtimeEvent re = NextEvent (lTime);
		    
		    if (re != null)
		    {
			try
			{
			    re.Execute (lTime, this);

			    // Low priority sleeps after every event so other threads get time.
			    if (miPriority == PRIORITY_LOW)
			    {
				Yield();
			    }
			}

			catch (NullPointerException npe)
			{
			    ResourceManager.GetPrintStream().println("RealtimeEvent.Execute threw NullPointerException: " + re.getClass().getName()); 
			    throw npe;
			}
		    } // re not null
		    else
		    {
			Yield();
		    }
		} // end not empty
	    }
	}
	catch (NullPointerException npe)
	{
	 ResourceManager.GetPrintStream().println("NullYuckyException");
	    throw npe;
	}

	synchronized (this)
	{
	    mEventQueue.Empty();
	    mEventQueue = null;
	}
	synchronized (RealtimeQueue.class)
	{
	    if (this == smQ) smQ = null;
	}
    }

    /**
     * Creates and starts the shared queue on first use, and again once the last one is shut down.
     */
    public static synchronized RealtimeQueue GetQ()
    {
	if (smQ == null || smQ.mbQuit)
	{
	    smQ = new RealtimeQueue();
	    smQ.start();
	}

	return smQ;
    }

    private synchronized void ChangeSize(int i)
    {
	miSize += i;
    }

    public synchronized int GetSize()
    {
	return miSize;
    }

    // An event pushed once the queue has ended is dropped, as those still queued then were.
    public synchronized void Push(RealtimeEvent re)
    {
	if (mEventQueue == null) return;
	mEventQueue.Push(re);
	ChangeSize(1);
    }

    public synchronized void ShutDown()
    {
	// Takes effect at the next loop check. Events still queued are discarded.
	mbQuit = true;
    }

    // PRIORITY_LOW makes the queue yield after every executed event.
    public void SetPriority (int i)
    {
	miPriority = i;
    }

    private void Yield ()
    {
	if (USE_SLEEP)
	{
	    try
	    {
		// USE_SLEEP is true, so each yield is a 10 ms sleep.
		Thread.sleep(SLEEP_MS);
	    }
	    catch (InterruptedException e)
	    {
	    }
	}
	else
	{
	    yield();
	}
    }
}
