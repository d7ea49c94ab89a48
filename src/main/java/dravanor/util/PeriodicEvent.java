/*
 * Repeats a wrapped event: each run executes it, then reschedules itself iTimeBetween after lTime,
 * or at the current time if the interval isn't positive, and re-pushes itself.
 */
package dravanor.util;

public class PeriodicEvent extends RealtimeEvent
{
    int miTimeBetween;
    RealtimeEvent mEvent;

    public PeriodicEvent (long lStartTime, int iTimeBetween, RealtimeEvent re)
    {
	super(lStartTime);
	miTimeBetween = iTimeBetween;
	mEvent = re;
    }
    
    public void Execute (long lTime, RealtimeQueue rq)
    {
	mEvent.Execute(lTime, rq);

	if (miTimeBetween > 0)
	{
	    mlTime = lTime + miTimeBetween;
	}
	else
	{
	    mlTime = ResourceManager.GetTime();
	}

	rq.Push(this);
    }
}
