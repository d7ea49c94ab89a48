/*
 * A message naming a character by ID and a target cell given as two shorts. Execute finds the
 * character in the receiving node's battle state and moves it there, doing nothing if the ID is
 * unknown there.
 */
package dravanor.ronin.event;

import dravanor.io.Message;
import dravanor.ronin.BattleNode;
import dravanor.ronin.BattleState;
import dravanor.ronin.character.RoninCharacter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Moves a character to a cell of the battlefield.
 */
public class CharacterMove extends Message
{
    private static int smiClassID;

    private int miID;
    /**
     * Shorts, so each coordinate must fit in -32768 to 32767.
     */
    private short miX;
    private short miY;

    public CharacterMove()
    {
    }

    public CharacterMove(int iID, short x, short y)
    {
        miID = iID;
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

    public void Execute(Object recipient) throws IOException
    {
        BattleState state = ((BattleNode)recipient).GetBattleState();
        RoninCharacter character = state.GetCharacters().FindCharacter(miID);
        if(character != null)
            state.MoveCharacter(character, miX, miY);
    }

    /**
     * An int then two shorts, in the same order UnPackMe reads them.
     */
    protected void PackMe(DataOutputStream out) throws IOException
    {
        out.writeInt(miID);
        out.writeShort(miX);
        out.writeShort(miY);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        miID = in.readInt();
        miX = in.readShort();
        miY = in.readShort();
    }
}
