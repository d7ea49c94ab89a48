/*
 * Single callback that UpdateThread and UpdateEvent invoke.
 */
package dravanor.util;

public interface UpdateHandler
{
    public void Update();
}
