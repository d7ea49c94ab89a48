/*
 * Realtime event that, when executed, calls its handler's Update once and ignores the given time
 * and queue.
 */
package dravanor.util;

public class UpdateEvent extends RealtimeEvent
{
    private UpdateHandler    mUpdateHandler;

    public UpdateEvent( long lWhen, UpdateHandler handler )
    {
        super( lWhen );

        mUpdateHandler  = handler;
    }

    public void Execute( long lWhen, RealtimeQueue queue )
    {
        mUpdateHandler.Update();
    }
}
