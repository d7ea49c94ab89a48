/*
 * Defines burnable dock tiles: one centre piece plus edge and inner-corner variants, each named
 * "dock" followed by its suffix. AddTiles registers all thirteen indices 0 through isw in a tile
 * set. Every dock tile shares one static list of three fire frames, loaded on first construction.
 */
package dravanor.ronin.terrain;

import dravanor.util.ExceptionManager;
import dravanor.util.ResourceManager;

import java.net.MalformedURLException;
import java.util.Vector;

public class DockTerrainElement extends BurnableTerrainElement
{
    public static final int c = 0;
    public static final int n = 1;
    public static final int s = 2;
    public static final int e = 3;
    public static final int w = 4;
    public static final int ne = 5;
    public static final int nw = 6;
    public static final int se = 7;
    public static final int sw = 8;
    public static final int ine = 9;
    public static final int inw = 10;
    public static final int ise = 11;
    public static final int isw = 12;

    private static Vector smFireImages;

    // For instantiating elements into a TerrainTileSet
    private static final String[] mNames = {"", "n", "s", "e", "w", "ne", "nw", "se", "sw", "ine", "inw", "ise", "isw"};
    
    public static void AddTiles(TerrainTileSet tt)
        {
            // Only index 0 starts with mask 1; every tile then has 8 ORed in by the constructor.
            for(int i = 0; i <= isw; i++)
                {
                    int mask = 0;
                    if(i == 0)
                        mask = 1;
                    tt.AddTile(new DockTerrainElement(i, mask));
                }
        }

    public DockTerrainElement(int index, int mask)
        {
            super("dock"+mNames[index], mask | 8);
            InitImages();
        }

    public Vector GetFireImages() {return smFireImages;}

    /**
     * A malformed URL is reported and that frame is skipped, so the shared list can hold fewer
     * than three frames.
     */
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
