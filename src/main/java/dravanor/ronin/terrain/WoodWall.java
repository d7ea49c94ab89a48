package dravanor.ronin.terrain;

import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.net.MalformedURLException;
import java.util.Vector;

/**
 * A burnable wooden wall tile using the default burnable mask. On first construction it loads two
 * fire frames into a static list shared by all walls. Both loads are in one try block, so if the
 * first URL fails, the second frame is not loaded either.
 */
public class WoodWall extends BurnableTerrainElement
{
    private static Vector smFireImages;
    
    public WoodWall()
        {
            super("woodwall");
            if(smFireImages == null)
                {
                    smFireImages = new Vector();
                    try
                        {
                            smFireImages.addElement(ResourceManager.GetRM().GetImage("Tiles/onfire1.gif", true));
                            smFireImages.addElement(ResourceManager.GetRM().GetImage("Tiles/onfire2.gif", true));
                        } catch (MalformedURLException e)
                        {
                            ExceptionManager.HandleException(e);
                        }
                }
        }

    public Vector GetFireImages() {return smFireImages;}
}
