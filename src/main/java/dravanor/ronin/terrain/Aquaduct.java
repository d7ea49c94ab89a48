/*
 * Models a north-to-south aqueduct column at one x, from miY1 to miY2, with one cell per tile; the
 * cell index is y - miY1. The column is built by adding tiles directly south of the last one. A
 * spring row marks where water flows. Bash on the server sends an event when the cell's orders
 * allow bashing. HandleSimpleEvent moves the spring and swaps the cell tiles between wet and dry
 * variants drawn from tile elements shared by all aqueducts. While started on the server, Update
 * gives a negative attack amount to whichever character stands on the spring tile.
 */
package dravanor.ronin.terrain;

import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.event.CharacterAttack;
import dravanor.ronin.event.SimpleActiveTerrainEvent;
import dravanor.ronin.order.OrderList;
import dravanor.ronin.order.RespondToTerrain;
import dravanor.util.ResourceManager;

import java.awt.Image;
import java.util.Vector;

public class Aquaduct extends ActiveTerrainElement
{
    Vector mCells = new Vector();

    int miX;
    int miY1, miY2;
    /**
     * Row of the current spring. It moves with each added cell, so after building it equals miY2,
     * the southern end.
     */
    int miCurrentSpringY;

    private static final int HEAL_TIME = 500;
    private static final int HEAL_AMOUNT = 20;

    private static TerrainElement smDebrisWet;
    private static TerrainElement smBrokenWet;
    private static TerrainElement smDebrisDry;
    private static TerrainElement smBrokenDry;
    private static TerrainElement smSpoutDry;
    private static TerrainElement smWater;

    /**
     * The shared tile elements are created by the first aqueduct constructed and reused by every
     * later one.
     */
    public Aquaduct()
        {
            if(smDebrisWet == null)
                {
                    smDebrisWet = new TerrainElement("debriswet", "Tiles/aquaductdebris.gif", 1);
                    smBrokenWet = new TerrainElement("brokenwet", "Tiles/aquaductbroken.gif");
                    smDebrisDry = new TerrainElement("debrisdry", "Tiles/aquaductdebrisDry.gif", 1);
                    smBrokenDry = new TerrainElement("brokendry", "Tiles/aquaductbrokenDry.gif");
                    smSpoutDry = new TerrainElement("spoutdry", "Tiles/aquaductspoutdry.gif");
                    smWater = new TerrainElement("water", "Tiles/waters.gif", 2);
                }
        }

    /**
     * An empty aqueduct accepts any tile. Otherwise only the tile directly south of the last cell
     * is accepted, which keeps the column contiguous so that y - miY1 is a valid index.
     */
    public boolean CanAddPoint(int x, int y, TerrainElement te)
        {
            int size = mCells.size();
            if(size == 0)
                return true;

            AquaductCell cell = (AquaductCell)mCells.elementAt(size - 1);
            if(x == cell.miX && y == (cell.miY + 1))
                return true;

            return false;
        }

    /**
     * The first point sets x and both ends of the column. Later points are expected to pass
     * CanAddPoint first; after logging a mismatch, the code still appends the cell and extends the
     * south end by one.
     */
    public void AddPoint(int x, int y, TerrainElement te)
        {
            int size = mCells.size();
            AquaductCell cell = new AquaductCell(x, y, te);
            mCells.addElement(cell);
            if(size == 0)
                {
                    miX = x;
                    miY2 = miY1 = y;
                    miCurrentSpringY = y;

                    return;
                }

            if(x != miX || y != (miY2 + 1))
                ResourceManager.GetPrintStream().println("Aquaduct.AddPoint error");

            miY2++;
            miCurrentSpringY++;
        }

    public OrderList GetPassiveOrders(int x, int y)
        {
            int index = y - miY1;
            AquaductCell cell = (AquaductCell)mCells.elementAt(index);
            return cell.mTE.GetPassiveOrderList();
        }

    /**
     * Only the server acts, and only if the cell's current tile offers the BASH_AQUADUCT response,
     * so cells already swapped to a tile without that response are not reported again.
     */
    public void Bash(int x, int y)
        {
            if(mBattleServer != null)
                {
                    int index = y - miY1;
                    AquaductCell cell = (AquaductCell)mCells.elementAt(index);
                    if(cell.mTE.GetPassiveOrderList().Find(RespondToTerrain.BASH_AQUADUCT) != null)
                        mBattleServer.HandleEvent(new SimpleActiveTerrainEvent(GetID(), (short)x, (short)y));
                }
        }

    /**
     * Drying the last cell rewrites the two cells above it as water and a dry spout, with bounds
     * checks for short columns. Drying any other cell turns it into dry debris and the cell above
     * into a dry broken section.
     */
    private void ChangeToDry(int index)
        {
            if(index == mCells.size() - 1)
                {
                    // The spout image
                    if(index > 0)
                        {
                            AquaductCell cell = (AquaductCell)mCells.elementAt(index - 1);
                            cell.mTE = smWater;
                        }
                    if(index > 1)
                        {
                            AquaductCell cell = (AquaductCell)mCells.elementAt(index - 2);
                            cell.mTE = smSpoutDry;
                        }
                }
            else
                {
                    AquaductCell cell = (AquaductCell)mCells.elementAt(index);
                    cell.mTE = smDebrisDry;
                    if(index > 0)
                        {
                            cell = (AquaductCell)mCells.elementAt(index - 1);
                            cell.mTE = smBrokenDry;
                        }
                }
        }

    private void ChangeToWet(int index)
        {
            AquaductCell cell = (AquaductCell)mCells.elementAt(index);
            cell.mTE = smDebrisWet;

            if(index > 0)
                {
                    cell = (AquaductCell)mCells.elementAt(index - 1);
                    cell.mTE = smBrokenWet;
                }
        }

    /**
     * Example: cells at y 5..9 with the spring at 9. An event at y 6 makes index 1 wet debris and
     * index 0 wet broken, dries the end (index 3 becomes water, index 2 a dry spout) and moves the
     * spring to 6. A later event at y 8 lies south of 6, so it only makes index 3 dry debris and
     * index 2 dry broken.
     */
    public void HandleSimpleEvent(int x, int y, int eventPropertyMask)
        {
            int index = y - miY1;
            if(y > miCurrentSpringY) // we've shifted south
                ChangeToDry(index);
            else
                {
                    ChangeToWet(index);
                    ChangeToDry(miCurrentSpringY - miY1);
                    miCurrentSpringY = y;
                }
        }

    public Image GetImage(int x, int y)
        {
            AquaductCell cell = (AquaductCell)mCells.elementAt(y - miY1);
            return cell.mTE.GetImage();
        }

    public Image GetBlueImage(int x, int y)
        {
            AquaductCell cell = (AquaductCell)mCells.elementAt(y - miY1);
            return cell.mTE.GetBlueImage();
        }

    /**
     * Overrides the base scan of passive orders and takes the mask directly from the cell's
     * current tile element, so swapping tiles changes traversal.
     */
    public int GetTraversalMask(int x, int y)
        {
            AquaductCell cell = (AquaductCell)mCells.elementAt(y - miY1);
            return cell.mTE.GetTraversalMask();
        }

    /**
     * The character map is indexed [y][x], and Integer.MIN_VALUE marks an empty tile. HEAL_TIME is
     * returned on every call, so once started the element reschedules every 500 frames until
     * stopped, even on a client where nothing else happens.
     */
    public int Update(long frame)
        {
            if(mBattleServer != null)
                {
                    int iID = mBattleServer.GetBattleState().GetCharacterMap()[miCurrentSpringY][miX];
                    if(iID != Integer.MIN_VALUE)
                        {
                            RoninCharacter character = mBattleServer.GetBattleState().GetCharacters().FindCharacter(iID);
                            if(character != null)
                                mBattleServer.HandleEvent(new CharacterAttack(Integer.MIN_VALUE, iID, -HEAL_AMOUNT, false, character.GetPosition().x, character.GetPosition().y));
                        }
                }

            return HEAL_TIME;
        }

    // Can't sell it, don't buy it
    public TerrainElement Relinquish(int x, int y)
        {
            ResourceManager.GetPrintStream().println("ERROR: Aquaduct.Relinquish() is not implemented!");
            return null;
        }
}
