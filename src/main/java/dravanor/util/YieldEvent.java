/*
 * Realtime event that gives up the processor when executed, either by yielding or by sleeping.
 */
package dravanor.util;

public class YieldEvent extends RealtimeEvent
{
    private int miSleep;

    public YieldEvent( long lWhen )
    {
        super( lWhen );
    }

    public YieldEvent( long lWhen, int iMillis )
    {
        super( lWhen );
        miSleep = iMillis;
    }

    public void Execute( long lWhen, RealtimeQueue queue )
    {
        // The one-argument constructor leaves miSleep at 0, giving a plain yield; a positive delay
        // sleeps instead, and an interrupt just ends the sleep early.
        if ( miSleep <= 0 )
            Thread.yield();
        else
        {
            try
            {
                Thread.sleep( miSleep );
            } catch ( InterruptedException e )
            {
            }
        }
    }
}
