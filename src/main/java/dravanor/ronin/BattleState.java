/*
 * Holds one battle's grid and the characters on it. Terrain, active terrain and the character map
 * are arrays sized at construction. The map holds each cell's occupant ID or Integer.MIN_VALUE,
 * and AddCharacter and MoveCharacter update it together with the character's own position.
 * Characters enter at the first free start cell of their side. GetWinner decides the battle from
 * which side still has living characters.
 */
package dravanor.ronin;

import dravanor.ronin.character.CharacterSet;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.order.OrderList;
import dravanor.ronin.terrain.ActiveTerrainElement;
import dravanor.ronin.terrain.TerrainElement;
import dravanor.util.LinkedListEnumeration;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The battlefield of one battle: the terrain element of each cell, the active elements over some
 * cells, the start cells of both sides and the characters with the map of the cells they stand
 * on. Arrays are indexed [y][x].
 */
public class BattleState
{
    private int miWidth;
    private int miHeight;
    private TerrainElement[][] mTerrain;
    private ActiveTerrainElement[][] mActiveTerrain;
    private Vector mActiveTerrainElements = new Vector();
    private CharacterSet mCharacters = new CharacterSet();
    private int[][] miCharacterMap;
    private Vector mDefenderStarts = new Vector();
    private Vector mAttackerStarts = new Vector();
    /**
     * Integer.MIN_VALUE until the first PlaceAttacker; until then every character counts as a
     * defender in GetWinner.
     */
    private int miAttackerID = Integer.MIN_VALUE;

    public BattleState(int iWidth, int iHeight)
    {
        miWidth = iWidth;
        miHeight = iHeight;
        mTerrain = new TerrainElement[iHeight][iWidth];
        mActiveTerrain = new ActiveTerrainElement[iHeight][iWidth];
        miCharacterMap = new int[iHeight][iWidth];
        // A new int array is all zeros, so each cell is set to Integer.MIN_VALUE, the value the
        // rest of the code reads as empty.
        ClearCharacterMap();
    }

    private void ClearCharacterMap()
    {
        for(int y = 0; y < miHeight; y++)
            for(int x = 0; x < miWidth; x++)
                miCharacterMap[y][x] = Integer.MIN_VALUE;
    }

    public int GetWidth()
    {
        return miWidth;
    }

    public int GetHeight()
    {
        return miHeight;
    }

    public void SetTerrain(int x, int y, TerrainElement te)
    {
        mTerrain[y][x] = te;
    }

    public TerrainElement GetTerrain(int x, int y)
    {
        return mTerrain[y][x];
    }

    /**
     * Gives the element its ID, the index by which FindActiveTerrain and the events find it.
     */
    public void AddActiveTerrain(ActiveTerrainElement ate)
    {
        // The ID is the element's index, so the first element is 0 and the next 1. This class has
        // no way to remove an element, so the IDs stay valid.
        ate.SetID(mActiveTerrainElements.size());
        mActiveTerrainElements.addElement(ate);
    }

    public void SetActiveTerrain(int x, int y, ActiveTerrainElement ate)
    {
        mActiveTerrain[y][x] = ate;
    }

    public ActiveTerrainElement GetActiveTerrain(int x, int y)
    {
        return mActiveTerrain[y][x];
    }

    public ActiveTerrainElement FindActiveTerrain(int iID)
    {
        // An ID that was never given makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return (ActiveTerrainElement)mActiveTerrainElements.elementAt(iID);
    }

    public Enumeration GetActiveTerrainElements()
    {
        return mActiveTerrainElements.elements();
    }

    public int GetTraversalMask(int x, int y)
    {
        // A cell with no active element reads its base terrain, so such a cell needs SetTerrain
        // called first.
        if(mActiveTerrain[y][x] != null)
            return mActiveTerrain[y][x].GetTraversalMask(x, y);
        return mTerrain[y][x].GetTraversalMask();
    }

    public OrderList GetPassiveOrders(int x, int y)
    {
        if(mActiveTerrain[y][x] != null)
            return mActiveTerrain[y][x].GetPassiveOrders(x, y);
        return mTerrain[y][x].GetPassiveOrderList();
    }

    public void AddDefenderStart(int x, int y)
    {
        mDefenderStarts.addElement(new Point(x, y));
    }

    public void AddAttackerStart(int x, int y)
    {
        mAttackerStarts.addElement(new Point(x, y));
    }

    public void PlaceDefender(RoninCharacter character)
    {
        Place(character, mDefenderStarts);
    }

    /**
     * The attackers' owner is the side that wins once no defender lives.
     */
    public void PlaceAttacker(RoninCharacter character)
    {
        // The owner is recorded even if no free start cell is found below.
        miAttackerID = character.GetOwnerID();
        Place(character, mAttackerStarts);
    }

    private void Place(RoninCharacter character, Vector starts)
    {
        for(Enumeration e = starts.elements(); e.hasMoreElements();)
        {
            Point p = (Point)e.nextElement();
            // Start cells are tried in the order they were added. When all are taken the character
            // is not added at all, so it is not in mCharacters either.
            if(miCharacterMap[p.y][p.x] == Integer.MIN_VALUE)
            {
                AddCharacter(character, p.x, p.y);
                return;
            }
        }
    }

    /**
     * Orders left from an earlier battle are dropped.
     */
    public void AddCharacter(RoninCharacter character, int x, int y)
    {
        character.SetBattleState(this);
        character.SetCurrentOrder(null);
        character.GetActiveOrderList().Empty();
        character.SetPosition(x, y);
        // The cell is written without checking for an occupant, so Place does that check before
        // calling here.
        miCharacterMap[y][x] = character.GetID();
        mCharacters.Add(character);
    }

    /**
     * Used by a remote view, whose castle characters come from the castle's side.
     */
    public void RemoveAllCharacters()
    {
        // Start cells are kept, so attackers can still be placed afterwards.
        mCharacters.Empty();
        ClearCharacterMap();
    }

    public void MoveCharacter(RoninCharacter character, int x, int y)
    {
        RemoveFromMap(character);
        miCharacterMap[y][x] = character.GetID();
        character.SetPosition(x, y);
    }

    public void RemoveFromMap(RoninCharacter character)
    {
        Point p = character.GetPosition();
        // The cell is cleared only if it still holds this character, so a character leaving does
        // not erase another one that has since taken the cell.
        if(miCharacterMap[p.y][p.x] == character.GetID())
            miCharacterMap[p.y][p.x] = Integer.MIN_VALUE;
    }

    public CharacterSet GetCharacters()
    {
        return mCharacters;
    }

    public int[][] GetCharacterMap()
    {
        return miCharacterMap;
    }

    public int GetAttackerID()
    {
        return miAttackerID;
    }

    /**
     * iOwnerID (the castle's) once no attacker lives, the attackers' owner once every defender is
     * dead, else Integer.MIN_VALUE.
     */
    public int GetWinner(int iOwnerID)
    {
        boolean bAttackers = false;
        boolean bDefenders = false;
        boolean bAnyDefender = false;

        // Example: attackers alive and two defenders at 0 HP gives the attacker's ID. No living
        // attacker gives iOwnerID, which is checked first and so wins even when both sides are
        // dead. A view with no defenders yet stays undecided while attackers live.
        for(Enumeration e = new LinkedListEnumeration(mCharacters); e.hasMoreElements();)
        {
            RoninCharacter character = (RoninCharacter)e.nextElement();
            boolean bAlive = character.GetHitPoints() > 0;
            if(character.GetOwnerID() == miAttackerID)
                bAttackers |= bAlive;
            else
            {
                bAnyDefender = true;
                bDefenders |= bAlive;
            }
        }
        if(!bAttackers)
            return iOwnerID;
        if(bAnyDefender && !bDefenders)
            return miAttackerID;
        return Integer.MIN_VALUE;
    }
}
