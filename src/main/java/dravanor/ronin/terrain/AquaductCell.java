package dravanor.ronin.terrain;

/**
 * One cell of an Aquaduct and the element it currently shows.
 */
public class AquaductCell
{
    int miX;
    int miY;
    TerrainElement mTE;

    public AquaductCell(int x, int y, TerrainElement te)
        {
            miX = x;
            miY = y;
            mTE = te;
        }
}
