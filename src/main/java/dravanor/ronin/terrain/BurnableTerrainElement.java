/*
 * Base for terrain tiles that can burn: subclasses supply their fire animation frames, and
 * defaults cover the burnt index, non-random animation and mask 8.
 */
package dravanor.ronin.terrain;

import java.util.Vector;

public abstract class BurnableTerrainElement extends TerrainElement
{
    public BurnableTerrainElement(String name)
        {
            super(name, 8);
        }

    public BurnableTerrainElement(String name, int mask)
        {
            super(name, mask);
        }

    public abstract Vector GetFireImages();
    public boolean UseRandomAnimation() {return false;}
    public int GetBurntIndex() {return 66;}
}
