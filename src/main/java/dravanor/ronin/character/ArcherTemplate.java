/*
 * Creates the shared Archer template (cost 2, 30 hit points, damage 6, range 5, mask 1) on first
 * Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class ArcherTemplate extends CharacterTemplate
{
    private static ArcherTemplate smTemplate;

    private ArcherTemplate()
    {
        super("Archer", 2, 30, 6, 5, 1);
    }

    public static synchronized ArcherTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new ArcherTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
