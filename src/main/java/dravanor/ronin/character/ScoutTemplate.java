/*
 * Creates the shared Scout template (cost 1, 25 hit points, damage 4, range 1, mask 1) on first
 * Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class ScoutTemplate extends CharacterTemplate
{
    private static ScoutTemplate smTemplate;

    private ScoutTemplate()
    {
        super("Scout", 1, 25, 4, 1, 1);
    }

    public static synchronized ScoutTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new ScoutTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
