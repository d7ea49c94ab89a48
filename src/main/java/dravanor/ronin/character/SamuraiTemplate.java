/*
 * Creates the shared Samurai template (cost 2, 50 hit points, damage 10, range 1, mask 1) on first
 * Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class SamuraiTemplate extends CharacterTemplate
{
    private static SamuraiTemplate smTemplate;

    private SamuraiTemplate()
    {
        super("Samurai", 2, 50, 10, 1, 1);
    }

    public static synchronized SamuraiTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new SamuraiTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
