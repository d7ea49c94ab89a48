/*
 * A terrain element named Cursor, drawn with the cursor tile image.
 */
package dravanor.ronin.terrain;

public class Cursor extends TerrainElement
{
    public static final String NAME = "Cursor";

    public Cursor()
        {
            super(NAME, "Tiles/Cursor.gif");
        }
}
