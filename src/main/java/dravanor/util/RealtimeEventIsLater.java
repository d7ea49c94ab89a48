/*
 * Orders events by time: true only when the first event's mlTime is strictly later; ties give
 * false.
 */
package dravanor.util;

public class RealtimeEventIsLater implements BinaryPredicate
{
    public boolean Evaluate (Object o1, Object o2)
    {
	long l1 = ((RealtimeEvent)o1).mlTime;
	long l2 = ((RealtimeEvent)o2).mlTime;
       
	if (l1 > l2)
	{
	    return true;
	}
	else
	{
	    return false;
	}
    }
}
