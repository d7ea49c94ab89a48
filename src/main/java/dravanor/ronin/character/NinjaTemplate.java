/*
 * Creates the shared Ninja template (cost 3, 35 hit points, damage 9, range 1, mask 3) on first
 * Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class NinjaTemplate extends CharacterTemplate
{
    private static NinjaTemplate smTemplate;

    private NinjaTemplate()
    {
        super("Ninja", 3, 35, 9, 1, 3);
    }

    public static synchronized NinjaTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new NinjaTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
