/*
 * Lists the five map images: the map and the castle, flag, attack and army markers.
 */
package dravanor.ronin;

import dravanor.util.ResourceSet;

public class MapResourceSet extends ResourceSet
{
    public MapResourceSet()
    {
        AddImage("Map/map.gif");
        AddImage("Map/castle.gif");
        AddImage("Map/flag.gif");
        AddImage("Map/attack.gif");
        AddImage("Map/army.gif");
    }
}
