/*
 * Creates the shared Guard template (cost 1, 40 hit points, damage 7, range 1, mask 1) on first
 * Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class GuardTemplate extends CharacterTemplate
{
    private static GuardTemplate smTemplate;

    private GuardTemplate()
    {
        super("Guard", 1, 40, 7, 1, 1);
    }

    public static synchronized GuardTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new GuardTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
