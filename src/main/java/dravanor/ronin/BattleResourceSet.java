/*
 * Lists the image files the battle view needs, meaning the seven character figures and then the
 * cursor and terrain tiles. The dock tiles are named by appending each DOCKS suffix.
 */
package dravanor.ronin;

import dravanor.util.ResourceSet;

/**
 * The figures and the battlefield tiles.
 */
public class BattleResourceSet extends ResourceSet
{
    // The suffixes of DockTerrainElement's tiles
    private static final String[] DOCKS = {"", "n", "s", "e", "w", "ne", "nw", "se", "sw",
                                           "ine", "inw", "ise", "isw"};

    public BattleResourceSet()
    {
        AddImage("Characters/archer.gif");
        AddImage("Characters/daimyo.gif");
        AddImage("Characters/guard.gif");
        AddImage("Characters/ninja.gif");
        AddImage("Characters/samurai.gif");
        AddImage("Characters/scout.gif");
        AddImage("Characters/zenarcher.gif");

        AddImage("Tiles/Cursor.gif");
        AddImage("Tiles/grass.gif");
        AddImage("Tiles/waters.gif");
        AddImage("Tiles/aquaduct.gif");
        AddImage("Tiles/aquaductspout.gif");
        AddImage("Tiles/aquaductdebris.gif");
        AddImage("Tiles/aquaductbroken.gif");
        AddImage("Tiles/aquaductdebrisDry.gif");
        AddImage("Tiles/aquaductbrokenDry.gif");
        AddImage("Tiles/aquaductspoutdry.gif");
        // Each suffix is inserted before .gif, so "" gives Tiles/dock.gif and "ne" gives
        // Tiles/dockne.gif, which makes thirteen dock files.
        for(int i = 0; i < DOCKS.length; i++)
            AddImage("Tiles/dock" + DOCKS[i] + ".gif");
        AddImage("Tiles/wooddeck.gif");
        AddImage("Tiles/woodwall.gif");
        AddImage("Tiles/PavilionFloorF0.gif");
        AddImage("Tiles/PavilionFloorF1.gif");
        AddImage("Tiles/PavilionFloorF2.gif");
        AddImage("Tiles/onfire1.gif");
        AddImage("Tiles/onfire2.gif");
    }
}
