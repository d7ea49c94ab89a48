package dravanor.ronin.terrain;

import java.util.Hashtable;

/**
 * The elements a battlefield is laid out from, looked up by name.
 */
public class TerrainTileSet
{
    private Hashtable mTiles = new Hashtable();

    public void AddTile(TerrainElement te)
        {
            mTiles.put(te.GetName(), te);
        }

    public TerrainElement Find(String name)
        {
            return (TerrainElement)mTiles.get(name);
        }
}
