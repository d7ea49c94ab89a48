/*
 * Checked exception for use before initialization, carrying an optional message.
 */
package dravanor.util;

public class UninitializedException extends Exception
{
    private String  mMessage    = null;

    public UninitializedException()
    {
    }

    public UninitializedException( String message )
    {
        mMessage    = message;
    }

    public String getMessage()
    {
        // Without a message the class name is reported instead.
        if ( mMessage == null )
        {
            return getClass().getName();
        }

        return mMessage;
    }
}
