/*
 * A burnable wooden deck tile created with mask 9. On first construction it loads three fire
 * frames into a static list shared by all decks. A frame whose URL is malformed is reported to the
 * exception manager and left out, so the list can end up shorter.
 */
package dravanor.ronin.terrain;

import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.net.MalformedURLException;
import java.util.Vector;

public class WoodDeckTerrainElement extends BurnableTerrainElement
{
    private static Vector smFireImages;

    public WoodDeckTerrainElement()
        {
            super("wooddeck", 9);
            InitImages();
        }

    public Vector GetFireImages() {return smFireImages;}

    private static void InitImages()
        {
            if(smFireImages == null)
                {
                    smFireImages = new Vector();
                    for(int i = 0; i < 3; i++)
                        try
                            {
                                smFireImages.addElement(ResourceManager.GetRM().GetImage("Tiles/PavilionFloorF"+i+".gif", true));
                            } catch (MalformedURLException e)
                            {
                                ExceptionManager.HandleException(e);
                            }
                }
        }

}
