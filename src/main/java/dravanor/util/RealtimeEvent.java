/*
 * Scheduled event base; a RealtimeQueue runs Execute once mlTime has passed.
 */
package dravanor.util;

public abstract class RealtimeEvent
{
    public long mlTime;

    public RealtimeEvent(long lTime)
    {
	mlTime = lTime;
    }

    public abstract void Execute(long lTime, RealtimeQueue rq);
}
