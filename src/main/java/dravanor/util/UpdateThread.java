/*
 * Thread that calls its handler's Update and then sleeps the given number of milliseconds, over
 * and over.
 */
package dravanor.util;

public class UpdateThread extends Thread
{
    private UpdateHandler   mHandler;
    private int             miTimeBetweenUpdates;

    public UpdateThread( UpdateHandler handler, int iTimeBetweenUpdates )
    {
        mHandler            = handler;
        miTimeBetweenUpdates = iTimeBetweenUpdates;
    }

    public void run()
    {
        while ( true )
        {
            mHandler.Update();

            try
            {
                // The sleep follows each update, so the period is update time plus the delay; an
                // interrupt only cuts one sleep short, and the loop never exits.
                Thread.sleep( miTimeBetweenUpdates );
            } catch ( InterruptedException e )
            {
            }
        }
    }
}
