/*
 * Creates the shared ZenArcher template (cost 3, 35 hit points, damage 9, range 6, mask 1) on
 * first Get; ShutDown drops it so the next Get builds a new one.
 */
package dravanor.ronin.character;

public class ZenArcherTemplate extends CharacterTemplate
{
    private static ZenArcherTemplate smTemplate;

    private ZenArcherTemplate()
    {
        super("ZenArcher", 3, 35, 9, 6, 1);
    }

    public static synchronized ZenArcherTemplate Get()
    {
        if(smTemplate == null)
            smTemplate = new ZenArcherTemplate();
        return smTemplate;
    }

    public static synchronized void ShutDown()
    {
        smTemplate = null;
    }
}
