/*
 * A message that carries an active terrain element's ID and a cell as an int and two shorts.
 * Execute finds that element in the receiving node's battle state and calls its HandleSimpleEvent
 * with the cell and 0.
 */
package dravanor.ronin.event;

import dravanor.io.Message;
import dravanor.ronin.BattleNode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the active terrain element with that ID that something happened at a cell of it.
 */
public class SimpleActiveTerrainEvent extends Message
{
    private static int smiClassID;

    private int miTerrainID;
    private short miX;
    private short miY;

    public SimpleActiveTerrainEvent()
    {
    }

    public SimpleActiveTerrainEvent(int iTerrainID, short x, short y)
    {
        miTerrainID = iTerrainID;
        miX = x;
        miY = y;
    }

    protected int GetClassID()
    {
        return smiClassID;
    }

    protected void SetClassID(int iID)
    {
        smiClassID = iID;
    }

    /**
     * The ID is looked up in the receiver's own battle state, so both sides must have registered
     * the element under the same ID.
     */
    public void Execute(Object recipient) throws IOException
    {
        ((BattleNode)recipient).GetBattleState().FindActiveTerrain(miTerrainID)
            .HandleSimpleEvent(miX, miY, 0);
    }

    /**
     * The same int, short, short order that UnPackMe reads.
     */
    protected void PackMe(DataOutputStream out) throws IOException
    {
        out.writeInt(miTerrainID);
        out.writeShort(miX);
        out.writeShort(miY);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        miTerrainID = in.readInt();
        miX = in.readShort();
        miY = in.readShort();
    }
}
