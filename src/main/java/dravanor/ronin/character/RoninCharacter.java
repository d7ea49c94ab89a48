package dravanor.ronin.character;

import dravanor.io.Message;
import dravanor.ronin.BattleNode;
import dravanor.ronin.BattleServer;
import dravanor.ronin.BattleState;
import dravanor.ronin.order.Order;
import dravanor.ronin.order.OrderList;
import dravanor.util.RectGridGraph;
import dravanor.util.RectGridGraphPathFinder;

import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One fighter: its template, ID, owner, hit points and, in a battle, its cell. As a RectGridGraph
 * it is the battlefield as this character may walk it. As a Message it carries an attacker's
 * characters to the owner's castle and the castle's characters back to the attacker's view.
 */
public class RoninCharacter extends Message implements RectGridGraph
{
    private static int smiClassID;
    // IDs start at a random point so characters made by two clients meet in a battle unmixed.
    private static int smiNextID = (int)(Math.random() * 0x40000000);

    public CharacterTemplate mTemplate;
    private int miID;
    private int miOwnerID;
    private int miHitPoints;
    private Point mPosition = new Point();
    private OrderList mActiveOrderList = new OrderList();
    private Order mCurrentOrder;
    private BattleState mBattleState;

    public RoninCharacter()
    {
    }

    public RoninCharacter(CharacterTemplate template, int iOwnerID)
    {
        mTemplate = template;
        miOwnerID = iOwnerID;
        miHitPoints = template.miHitPoints;
        miID = NextID();
    }

    private static synchronized int NextID()
    {
        return smiNextID++;
    }

    protected int GetClassID()
    {
        return smiClassID;
    }

    protected void SetClassID(int iID)
    {
        smiClassID = iID;
    }

    public int GetID()
    {
        return miID;
    }

    public int GetOwnerID()
    {
        return miOwnerID;
    }

    public void SetOwnerID(int iOwnerID)
    {
        miOwnerID = iOwnerID;
    }

    public int GetHitPoints()
    {
        return miHitPoints;
    }

    public void SetHitPoints(int iHitPoints)
    {
        miHitPoints = iHitPoints;
    }

    public Point GetPosition()
    {
        return mPosition;
    }

    public void SetPosition(int x, int y)
    {
        mPosition = new Point(x, y);
    }

    public void SetBattleState(BattleState state)
    {
        mBattleState = state;
    }

    public OrderList GetActiveOrderList()
    {
        return mActiveOrderList;
    }

    public Order GetCurrentOrder()
    {
        return mCurrentOrder;
    }

    public void SetCurrentOrder(Order order)
    {
        mCurrentOrder = order;
    }

    public int GetWidth()
    {
        return mBattleState.GetWidth();
    }

    public int GetHeight()
    {
        return mBattleState.GetHeight();
    }

    /**
     * 1, or INVALID_COST where the cell's mask shares no bit with the template's or another living
     * character stands (the dead have left the character map).
     */
    public int GetCost(Point p)
    {
        if((mBattleState.GetTraversalMask(p.x, p.y) & mTemplate.miMask) == 0)
            return RectGridGraphPathFinder.INVALID_COST;
        int iID = mBattleState.GetCharacterMap()[p.y][p.x];
        if(iID != Integer.MIN_VALUE && iID != miID)
            return RectGridGraphPathFinder.INVALID_COST;
        return 1;
    }

    /**
     * On a BattleServer (the castle's side) an arriving attacker is queued for placing. On a view
     * the castle's character is added at its cell, or one it already has is moved there.
     */
    public void Execute(Object recipient) throws IOException
    {
        if(recipient instanceof BattleServer)
        {
            ((BattleServer)recipient).Post(this);
            return;
        }
        BattleState state = ((BattleNode)recipient).GetBattleState();
        RoninCharacter character = state.GetCharacters().FindCharacter(miID);
        if(character == null)
            state.AddCharacter(this, mPosition.x, mPosition.y);
        else
            state.MoveCharacter(character, mPosition.x, mPosition.y);
    }

    protected void PackMe(DataOutputStream out) throws IOException
    {
        Message.PackString(mTemplate.mName, out);
        out.writeInt(miID);
        out.writeInt(miOwnerID);
        out.writeInt(miHitPoints);
        out.writeShort(mPosition.x);
        out.writeShort(mPosition.y);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        mTemplate = CharacterTemplate.Find(Message.UnpackString(in));
        miID = in.readInt();
        miOwnerID = in.readInt();
        miHitPoints = in.readInt();
        int x = in.readShort();
        mPosition = new Point(x, in.readShort());
    }
}
