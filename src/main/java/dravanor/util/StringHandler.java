/*
 * Callback that receives strings one at a time.
 */
package dravanor.util;

public interface StringHandler
{
    public void HandleString( String string );
}
