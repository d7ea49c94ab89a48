/*
 * Drives a battle as a self-requeuing RealtimeEvent. Start sends the castle's characters when
 * there is a socket, starts every active terrain element and queues the first step STEP_TIME ms
 * ahead; each Execute then runs one Step and requeues until stopped. Orders and arriving attackers
 * come through Post but are applied only inside Step, so the state changes on the queue's thread.
 * Every event passes through HandleEvent, which applies it locally and forwards it to the remote
 * view. A failed send stops the server and shuts the battle down.
 */
package dravanor.ronin;

import dravanor.io.Message;
import dravanor.io.MessageSocket;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.event.CharacterAttack;
import dravanor.ronin.event.CharacterMove;
import dravanor.ronin.order.Order;
import dravanor.ronin.terrain.ActiveTerrainElement;
import dravanor.util.ExceptionHandler;
import dravanor.util.ExceptionManager;
import dravanor.util.LinkedListEnumeration;
import dravanor.util.RealtimeEvent;
import dravanor.util.RealtimeQueue;
import dravanor.util.ResourceManager;

import java.awt.Point;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs a battle on the RealtimeQueue, one step every STEP_TIME ms. With a socket it is the
 * castle's side of a net battle: it sends the castle's characters and every event to the remote
 * view, and waits for the attackers to arrive before the first step.
 */
public class BattleServer extends RealtimeEvent implements BattleNode, ExceptionHandler
{
    private static final int STEP_TIME = 500;

    private Battle mBattle;
    private BattleState mState;
    private MessageSocket mSocket;
    // Orders and arriving attackers, applied on the queue's thread at the next step.
    private Vector mPosted = new Vector();
    /**
     * False only in a net battle until the first attacker arrives; without a socket the attackers
     * are already placed, so it starts true.
     */
    private boolean mbReady;
    private volatile boolean mbStopped;

    public BattleServer(Battle battle, BattleState state, MessageSocket socket)
    {
        // The queue time is a placeholder here; Start sets the real first time.
        super(0L);
        mBattle = battle;
        mState = state;
        mSocket = socket;
        mbReady = (socket == null);
    }

    public BattleState GetBattleState()
    {
        return mState;
    }

    public void Start()
    {
        if(mSocket != null)
        {
            // The characters are sent as Messages so the remote view can rebuild the castle's
            // garrison.
            for(Enumeration e = new LinkedListEnumeration(mState.GetCharacters()); e.hasMoreElements();)
                Send((Message)e.nextElement());
        }
        for(Enumeration e = mState.GetActiveTerrainElements(); e.hasMoreElements();)
            ((ActiveTerrainElement)e.nextElement()).Start(this);
        mlTime = ResourceManager.GetTime() + STEP_TIME;
        RealtimeQueue.GetQ().Push(this);
    }

    public void Stop()
    {
        // Stop can be reached twice, from the end of Step and from HandleException, and this guard
        // keeps the elements from being stopped twice.
        if(mbStopped)
            return;
        mbStopped = true;
        for(Enumeration e = mState.GetActiveTerrainElements(); e.hasMoreElements();)
            ((ActiveTerrainElement)e.nextElement()).Stop();
    }

    public void Post(Message m)
    {
        mPosted.addElement(m);
    }

    /**
     * Applies the event to the state and sends it to the remote view, if there is one.
     */
    public void HandleEvent(Message event)
    {
        try
        {
            event.Execute(this);
        }
        catch(IOException e)
        {
            ExceptionManager.HandleException(e);
        }
        if(mSocket != null)
            Send(event);
    }

    private void Send(Message m)
    {
        try
        {
            mSocket.Put(m);
            mSocket.Flush();
        }
        catch(IOException e)
        {
            HandleException(e);
        }
    }

    /**
     * The remote view is gone: the battle stops.
     */
    public void HandleException(Exception e)
    {
        Stop();
        mBattle.ShutDown();
    }

    public void Execute(long lTime, RealtimeQueue rq)
    {
        // A stopped server drops out simply by not pushing itself back onto the queue.
        if(mbStopped)
            return;
        Step();
        if(!mbStopped)
        {
            // The next step is timed from the lTime the queue passed in, STEP_TIME later.
            mlTime = lTime + STEP_TIME;
            rq.Push(this);
        }
    }

    private void Step()
    {
        while(!mPosted.isEmpty())
        {
            // Posted items are taken oldest first, so attackers are placed in the order they were
            // sent.
            Object posted = mPosted.elementAt(0);
            mPosted.removeElementAt(0);
            if(posted instanceof RoninCharacter)
            {
                RoninCharacter character = (RoninCharacter)posted;
                mState.PlaceAttacker(character);
                mbReady = true;
                Point p = character.GetPosition();
                // The arrival is announced as a move to the cell Place chose, so the remote view
                // shows the attacker on the same cell.
                HandleEvent(new CharacterMove(character.GetID(), (short)p.x, (short)p.y));
            }
            else
                GiveOrder((Order)posted);
        }
        // Until an attacker arrives nobody acts, so the garrison cannot act before the attackers
        // are on the field.
        if(!mbReady)
            return;

        for(Enumeration e = new LinkedListEnumeration(mState.GetCharacters()); e.hasMoreElements();)
        {
            RoninCharacter character = (RoninCharacter)e.nextElement();
            if(character.GetHitPoints() > 0)
                Act(character);
        }

        // The winner is checked after all living characters have acted, and Integer.MIN_VALUE
        // means the battle goes on.
        int iWinner = mState.GetWinner(mBattle.mCastle.GetOwnerID());
        if(iWinner != Integer.MIN_VALUE)
        {
            Stop();
            mBattle.End(iWinner);
        }
    }

    private void GiveOrder(Order order)
    {
        RoninCharacter character = mState.GetCharacters().FindCharacter(order.GetCharacterID());
        if(character == null)
            return;
        // A new order replaces all queued ones rather than being added behind them.
        character.GetActiveOrderList().Empty();
        character.GetActiveOrderList().Add(order);
        character.SetCurrentOrder(order);
    }

    /**
     * Attacks an enemy within range, else carries out the current order one step. A defender with
     * no order goes for the nearest attacker.
     */
    private void Act(RoninCharacter character)
    {
        RoninCharacter enemy = FindNearestEnemy(character, character.mTemplate.miRange);
        if(enemy != null)
        {
            Point p = enemy.GetPosition();
            HandleEvent(new CharacterAttack(character.GetID(), enemy.GetID(), character.mTemplate.miDamage,
                                            character.mTemplate.miRange > 1, p.x, p.y));
            return;
        }

        Order order = character.GetCurrentOrder();
        // An attacker with no order stands still, while a defender with no order is sent after the
        // nearest enemy's current cell.
        if(order == null && character.GetOwnerID() != mState.GetAttackerID())
        {
            enemy = FindNearestEnemy(character, Integer.MAX_VALUE);
            if(enemy == null)
                return;
            order = new Order(character.GetID(), enemy.GetPosition().x, enemy.GetPosition().y, enemy.GetID());
            GiveOrder(order);
        }
        // CarryOut returning true means the order is finished, so it is cleared and the character
        // waits for the next one.
        if(order != null && order.CarryOut(this, character))
        {
            character.GetActiveOrderList().Remove(order);
            character.SetCurrentOrder(null);
        }
    }

    /**
     * The nearest living character of another owner within iRange cells (diagonals count as one),
     * or null.
     */
    private RoninCharacter FindNearestEnemy(RoninCharacter character, int iRange)
    {
        RoninCharacter nearest = null;
        Point p = character.GetPosition();

        for(Enumeration e = new LinkedListEnumeration(mState.GetCharacters()); e.hasMoreElements();)
        {
            RoninCharacter other = (RoninCharacter)e.nextElement();
            if(other.GetHitPoints() <= 0 || other.GetOwnerID() == character.GetOwnerID())
                continue;
            Point q = other.GetPosition();
            // Distance counts diagonals as single steps, so (0,0) to (3,1) is 3.
            int iDistance = Math.max(Math.abs(p.x - q.x), Math.abs(p.y - q.y));
            if(iDistance <= iRange)
            {
                nearest = other;
                // Shrinking the range to distance minus one makes later candidates qualify only
                // when strictly closer. With range 5 and a first enemy at 3, an enemy at 3 is
                // skipped and one at 2 replaces it, so ties keep the earliest in the set.
                iRange = iDistance - 1;
            }
        }
        return nearest;
    }
}
