/*
 * Creates the shared Daimyo template (cost 3, 60 hit points, damage 12, range 1, mask 1) on first
 * Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class DaimyoTemplate extends CharacterTemplate
{
    private static DaimyoTemplate smTemplate;

    private DaimyoTemplate()
    {
        super("Daimyo", 3, 60, 12, 1, 1);
    }

    public static synchronized DaimyoTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new DaimyoTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
