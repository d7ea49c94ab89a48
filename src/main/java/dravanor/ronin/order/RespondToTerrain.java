/*
 * A move order that walks a character until it is next to a target cell, then bashes that cell if
 * the active terrain element is an Aquaduct. It reuses Order's Step with a tolerance of 1 and no
 * enemy, and packs the terrain element's ID after the base fields.
 */
package dravanor.ronin.order;

import dravanor.ronin.BattleServer;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.terrain.ActiveTerrainElement;
import dravanor.ronin.terrain.Aquaduct;

import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Walks next to an active terrain element's cell and responds to it there, then is done.
 */
public class RespondToTerrain extends Order
{
    public static final String BASH_AQUADUCT = "Bash Aquaduct";

    private static int smiClassID;

    private int miActiveTerrainID;

    public RespondToTerrain()
    {
    }

    public RespondToTerrain(int iCharacterID, int x, int y, int iActiveTerrainID)
    {
        // Integer.MIN_VALUE as the target marks no enemy, which keeps Order's follow logic out;
        // the name then replaces the "Move" that the super call set.
        super(iCharacterID, x, y, Integer.MIN_VALUE);
        mName = BASH_AQUADUCT;
        miActiveTerrainID = iActiveTerrainID;
    }

    protected int GetClassID()
    {
        return smiClassID;
    }

    protected void SetClassID(int iID)
    {
        smiClassID = iID;
    }

    public int GetActiveTerrainID()
    {
        return miActiveTerrainID;
    }

    public boolean CarryOut(BattleServer server, RoninCharacter character)
    {
        // A false result keeps the order running for another battle step.
        if(!Step(server, character, 1))
            return false;

        // Step is also done when no cell gets nearer; only a character next to the cell responds.
        Point p = character.GetPosition();
        ActiveTerrainElement ate = server.GetBattleState().FindActiveTerrain(miActiveTerrainID);
        // Matches Step's square distance: a character at (4,5) is next to the cell (5,6) and
        // bashes it, while one at (3,5), two away, does not.
        if(Math.abs(p.x - miX) <= 1 && Math.abs(p.y - miY) <= 1 && ate instanceof Aquaduct)
            ((Aquaduct)ate).Bash(miX, miY);
        return true;
    }

    protected void PackMe(DataOutputStream out) throws IOException
    {
        super.PackMe(out);
        // Written after every base field, so UnPackMe must read it in that same place.
        out.writeInt(miActiveTerrainID);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        super.UnPackMe(in);
        miActiveTerrainID = in.readInt();
    }
}
