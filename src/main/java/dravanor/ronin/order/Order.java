package dravanor.ronin.order;

import dravanor.io.Message;
import dravanor.ronin.BattleServer;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.event.CharacterMove;
import dravanor.util.RectGridGraphPath;
import dravanor.util.RectGridGraphPathFinder;

import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sends a character to a target cell, or after an enemy when miTargetID names one, one step per
 * battle step. A terrain element's passive orders are bare named orders.
 */
public class Order extends Message
{
    private static int smiClassID;

    protected String mName;
    protected int miCharacterID;
    protected int miX;
    protected int miY;
    protected int miTargetID = Integer.MIN_VALUE;

    public Order()
    {
    }

    public Order(String name)
    {
        mName = name;
    }

    public Order(int iCharacterID, int x, int y, int iTargetID)
    {
        mName = "Move";
        miCharacterID = iCharacterID;
        miX = x;
        miY = y;
        miTargetID = iTargetID;
    }

    protected int GetClassID()
    {
        return smiClassID;
    }

    protected void SetClassID(int iID)
    {
        smiClassID = iID;
    }

    public String GetName()
    {
        return mName;
    }

    public int GetCharacterID()
    {
        return miCharacterID;
    }

    public int GetX()
    {
        return miX;
    }

    public int GetY()
    {
        return miY;
    }

    /**
     * On a BattleServer the order is queued; the server makes it the character's current order at
     * its next step, on its own thread.
     */
    public void Execute(Object recipient) throws IOException
    {
        ((BattleServer)recipient).Post(this);
    }

    /**
     * One step of the order; true when it is done. An order after an enemy follows it and ends
     * when the enemy is gone or next to the character.
     */
    public boolean CarryOut(BattleServer server, RoninCharacter character)
    {
        if(miTargetID == Integer.MIN_VALUE)
            return Step(server, character, 0);

        RoninCharacter target = server.GetBattleState().GetCharacters().FindCharacter(miTargetID);
        if(target == null || target.GetHitPoints() <= 0)
            return true;
        miX = target.GetPosition().x;
        miY = target.GetPosition().y;
        // The enemy's own cell is occupied, so the walk ends next to it.
        return Step(server, character, 1);
    }

    /**
     * Moves one cell along the path to the target; true when within iTolerance of it or when no
     * cell gets nearer.
     */
    protected boolean Step(BattleServer server, RoninCharacter character, int iTolerance)
    {
        Point p = character.GetPosition();
        if(Math.max(Math.abs(p.x - miX), Math.abs(p.y - miY)) <= iTolerance)
            return true;

        RectGridGraphPath path = RectGridGraphPathFinder.FindPath(character, p, new Point(miX, miY),
            iTolerance, character.GetWidth() * character.GetHeight());
        if(path == null || path.GetLength() == 0)
            return true;

        Point next = (Point)path.GetPointList().elementAt(0);
        server.HandleEvent(new CharacterMove(miCharacterID, (short)next.x, (short)next.y));
        return false;
    }

    protected void PackMe(DataOutputStream out) throws IOException
    {
        Message.PackString(mName, out);
        out.writeInt(miCharacterID);
        out.writeInt(miX);
        out.writeInt(miY);
        out.writeInt(miTargetID);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        mName = Message.UnpackString(in);
        miCharacterID = in.readInt();
        miX = in.readInt();
        miY = in.readInt();
        miTargetID = in.readInt();
    }
}
