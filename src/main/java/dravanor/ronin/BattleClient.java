package dravanor.ronin;

import dravanor.gawk.GenericGadget;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.order.Order;
import dravanor.ronin.order.RespondToTerrain;
import dravanor.ronin.terrain.ActiveTerrainElement;
import dravanor.ronin.terrain.Cursor;
import dravanor.util.ExceptionHandler;
import dravanor.util.ExceptionManager;
import dravanor.util.LinkedListEnumeration;
import dravanor.util.ResourceManager;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.net.MalformedURLException;
import java.util.Enumeration;

/**
 * The view of a battle: the cells, the characters, the cursor on the selected character and its
 * order's target in blue. A click on an own character selects it, a click elsewhere orders it
 * there. In a net battle it is also the handler of the connection to the castle's side.
 */
public class BattleClient extends GenericGadget implements BattleNode, ExceptionHandler
{
    private static final int CELL_SIZE = 32;

    private Battle mBattle;
    private BattleState mState;
    private RoninCharacter mSelected;
    private Cursor mCursor = new Cursor();

    /**
     * The gadget is sized in pixels at CELL_SIZE per cell, so a 20 by 15 field makes a 640 by 480
     * gadget.
     */
    public BattleClient(Battle battle, BattleState state)
    {
        super(0, 0, state.GetWidth() * CELL_SIZE, state.GetHeight() * CELL_SIZE, 0);
        mBattle = battle;
        mState = state;
    }

    public BattleState GetBattleState()
    {
        return mState;
    }

    /**
     * An active element over a cell overrides the base terrain and picks its image by cell, since
     * one element can span several cells.
     */
    private Image GetCellImage(int x, int y, boolean bBlue)
    {
        ActiveTerrainElement ate = mState.GetActiveTerrain(x, y);
        if(ate != null)
            return bBlue ? ate.GetBlueImage(x, y) : ate.GetImage(x, y);
        return bBlue ? mState.GetTerrain(x, y).GetBlueImage() : mState.GetTerrain(x, y).GetImage();
    }

    public void Paint(Graphics g)
    {
        for(int y = 0; y < mState.GetHeight(); y++)
            for(int x = 0; x < mState.GetWidth(); x++)
                g.drawImage(GetCellImage(x, y, false), x * CELL_SIZE, y * CELL_SIZE, null);

        // A character is drawn as our own only when its owner matches the local player's ID; every
        // other owner gets the enemy's remapped figure.
        int iPlayerID = mBattle.mClient.mPlayer.miID;
        try
        {
            for(Enumeration e = new LinkedListEnumeration(mState.GetCharacters()); e.hasMoreElements();)
            {
                RoninCharacter character = (RoninCharacter)e.nextElement();
                if(character.GetHitPoints() <= 0)
                    continue;
                Image image;
                if(character.GetOwnerID() == iPlayerID)
                    image = ResourceManager.GetRM().GetImage(character.mTemplate.mImage);
                else
                    image = EnemyPlayer.GetEnemy().GetRemappedImage(character.mTemplate.mImage,
                                                                    ResourceManager.GetRM());
                Point p = character.GetPosition();
                g.drawImage(image, p.x * CELL_SIZE, p.y * CELL_SIZE, null);
            }
        }
        catch(MalformedURLException e)
        {
            ExceptionManager.HandleException(e);
        }

        // Selection is read once into a local, so the checks and the drawing below use the same
        // character even if a click changes mSelected meanwhile.
        RoninCharacter selected = mSelected;
        if(selected != null && selected.GetHitPoints() > 0)
        {
            Point p = selected.GetPosition();
            g.drawImage(mCursor.GetImage(), p.x * CELL_SIZE, p.y * CELL_SIZE, null);
            Order order = selected.GetCurrentOrder();
            if(order != null)
                g.drawImage(GetCellImage(order.GetX(), order.GetY(), true),
                            order.GetX() * CELL_SIZE, order.GetY() * CELL_SIZE, null);
        }
    }

    public boolean MouseDown(int x, int y)
    {
        // Pixels become cells by integer division; a click at (70, 40) lands on cell (2, 1).
        int cx = x / CELL_SIZE;
        int cy = y / CELL_SIZE;
        if(cx < 0 || cy < 0 || cx >= mState.GetWidth() || cy >= mState.GetHeight())
            return false;

        // The map is indexed [y][x], and Integer.MIN_VALUE there means an empty cell.
        int iID = mState.GetCharacterMap()[cy][cx];
        RoninCharacter character = null;
        if(iID != Integer.MIN_VALUE)
            character = mState.GetCharacters().FindCharacter(iID);
        // A click on one of the player's own characters only changes the selection and gives no
        // order.
        if(character != null && character.GetOwnerID() == mBattle.mClient.mPlayer.miID)
        {
            mSelected = character;
            return true;
        }
        // With no living selection, the click is consumed but does nothing.
        if(mSelected == null || mSelected.GetHitPoints() <= 0)
            return true;

        Order order;
        ActiveTerrainElement ate = mState.GetActiveTerrain(cx, cy);
        // When the cell's active terrain offers the BASH_AQUADUCT response, the order names that
        // element. Otherwise it is a plain move or attack order aimed at the character on the
        // cell, or at Integer.MIN_VALUE for an empty cell.
        if(ate != null && mState.GetPassiveOrders(cx, cy).Find(RespondToTerrain.BASH_AQUADUCT) != null)
            order = new RespondToTerrain(mSelected.GetID(), cx, cy, ate.GetID());
        else
            order = new Order(mSelected.GetID(), cx, cy,
                              character == null ? Integer.MIN_VALUE : character.GetID());
        mBattle.GiveOrder(order);
        return true;
    }

    /**
     * The castle's side closed the connection: the battle is over, won by the attacker when the
     * view saw every defender die.
     */
    public void HandleException(Exception e)
    {
        // Only a win the local state proves for the attacker, with every defender dead, is
        // reported as such. An undecided state or a defender win goes to the castle's owner.
        int iOwnerID = mBattle.mCastle.GetOwnerID();
        int iWinner = mState.GetWinner(iOwnerID);
        mBattle.End(iWinner == mState.GetAttackerID() ? iWinner : iOwnerID);
    }
}
