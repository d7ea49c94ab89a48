/*
 * Base for terrain that changes during a battle and runs itself on the realtime queue. Start
 * records whether it runs on the server or the client and queues it. Each time the queue runs
 * Execute, it calls Update and requeues itself if Update returned a positive delay. Stop sets a
 * flag so the next Execute neither updates nor requeues. Subclasses supply per-tile images,
 * passive orders and point building. A helper points characters' current orders at this element
 * when they hold a matching terrain response.
 */
package dravanor.ronin.terrain;

import dravanor.ronin.BattleClient;
import dravanor.ronin.BattleNode;
import dravanor.ronin.BattleServer;
import dravanor.ronin.BattleState;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.order.Order;
import dravanor.ronin.order.OrderList;
import dravanor.ronin.order.RespondToTerrain;
import dravanor.ronin.order.Traverse;
import dravanor.util.RealtimeEvent;
import dravanor.util.RealtimeQueue;

import java.awt.Image;
import java.util.Enumeration;

public abstract class ActiveTerrainElement extends RealtimeEvent
{
    /**
     * Identifier that RespondToTerrain orders compare against to find the orders aimed at this
     * element.
     */
    private int miID;

    // RealtimeEvent variables
    private boolean mbStopped;

    /**
     * Exactly one of the server and client references is non-null after Start, and both are null
     * after Stop; subclasses test mBattleServer to run server-only logic.
     */
    protected BattleServer mBattleServer;
    protected BattleClient mBattleClient;
    protected BattleState mBattleState;

    public ActiveTerrainElement()
        {
            super(0L);
        }

    public abstract Image GetImage(int x, int y);
    public abstract Image GetBlueImage(int x, int y);

    public abstract OrderList GetPassiveOrders(int x, int y);
    public abstract boolean CanAddPoint(int x, int y, TerrainElement te);
    public abstract void AddPoint(int x, int y, TerrainElement te);
    public abstract TerrainElement Relinquish(int x, int y);

    // Returns the delay until the next update; zero or less stops rescheduling
    public int Update(long frame)
        {
            return 0;
        }
    
    public void Trigger()
        {
        }

    public void HandleSimpleEvent(int x, int y, int eventPropertyMask)
        {
        }
    
    /**
     * The delay returned by Update is added to the current frame to give the next run time. For
     * example, frame 1000 with a return of 500 reschedules at frame 1500. A return of zero or less
     * lets the element drop off the queue.
     */
    public void Execute(long frame, RealtimeQueue rq)
        {
            if(!mbStopped)
                {
                    int timeAmount = Update(frame);
                    if(timeAmount > 0)
                        {
                            mlTime = frame + timeAmount;
                            rq.Push(this);
                        }
                }
        }
    
    /**
     * Any node that is not a BattleServer is cast to BattleClient, so callers must pass one of the
     * two. Start clears the stopped flag and pushes onto the global queue, which resumes updates
     * after a Stop.
     */
    public void Start(BattleNode bn)
        {
            if(bn instanceof BattleServer)
                {
                    mBattleClient = null;
                    mBattleServer = (BattleServer)bn;
                }
            else
                {
                    mBattleClient = (BattleClient)bn;
                    mBattleServer = null;
                }
            mBattleState = bn.GetBattleState();
            
            mbStopped = false;
            RealtimeQueue.GetQ().Push(this);
        }
    
    /**
     * Dropping the node references makes server-only checks in subclasses fail from now on, even
     * if an event is still queued.
     */
    public void Stop()
        {
            mbStopped = true;

            mBattleClient = null;
            mBattleServer = null;
        }

    public void Reset()
        {
        }

    public void SetID(int id)
        {
            miID = id;
        }

    public int GetID()
        {
            return miID;
        }
    
    /**
     * ORs together the masks of every Traverse order among the tile's passive orders; a tile with
     * no Traverse orders yields 0.
     */
    public int GetTraversalMask(int tileX, int tileY)
        {
            int mask = 0;
            OrderList orders = GetPassiveOrders(tileX, tileY);
            for(Enumeration e = orders.GetEnumeration(); e.hasMoreElements(); )
                {
                    Object order = e.nextElement();
                    if(order instanceof Traverse)
                        mask |= ((Traverse)order).GetMask();
                }
            return mask;
        }

    // only does something on the server
    protected void SetCurrentOrderToRespondToTerrain()
        {
            if(mBattleServer != null)
                {
                    for(Enumeration e = mBattleServer.GetBattleState().GetCharacters().GetEnumeration(); 
                        e.hasMoreElements();)
                        {
                            RoninCharacter character = (RoninCharacter)e.nextElement();
                            for(Enumeration f = character.GetActiveOrderList().GetEnumeration();
                                f.hasMoreElements();)
                                {
                                    Order order = (Order)f.nextElement();
                                    if(order instanceof RespondToTerrain)
                                        {
                                            if(((RespondToTerrain)order).GetActiveTerrainID() == miID)
                                                {
                                                    character.SetCurrentOrder(order);
                                                    break;
                                                }
                                        }
                                }
                        }
                }
        }
    
}
