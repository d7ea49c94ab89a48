package dravanor.ronin;

import dravanor.io.MessageReceivingThread;
import dravanor.io.MessageSocket;
import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.order.Order;
import dravanor.util.LinkedListEnumeration;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;

/**
 * One battle for a castle. Attacking with no address it is a local battle: a BattleServer and a
 * BattleClient share one state. With the owner's address the view connects to the owner's castle,
 * which runs the server. Made by a castle from an accepted socket it is that server alone.
 */
public class Battle implements Runnable
{
    private static final int PORT = 7100;

    public Castle mCastle;
    Client mClient;
    private Army mArmy;
    private InetAddress mAddress;
    private BattleState mState;
    private BattleServer mServer;
    private BattleClient mBattleClient;
    private volatile MessageSocket mSocket;
    private MessageReceivingThread mThread;
    private volatile boolean mbShutDown;

    /**
     * The army's living characters take the attackers' start cells. With an address the castle's
     * own garrison is dropped from the view: the owner's side sends its characters.
     */
    public Battle(Client client, Castle castle, InetAddress ia, Army army)
    {
        mClient = client;
        mCastle = castle;
        mArmy = army;
        mAddress = ia;
        mState = castle.CreateBattleState();
        if(ia != null)
            mState.RemoveAllCharacters();

        for(Enumeration e = new LinkedListEnumeration(army.GetCharacters()); e.hasMoreElements();)
        {
            RoninCharacter character = (RoninCharacter)e.nextElement();
            if(character.GetHitPoints() > 0)
                mState.PlaceAttacker(character);
        }
        mBattleClient = new BattleClient(this, mState);

        if(ia == null)
        {
            mServer = new BattleServer(this, mState, null);
            mServer.Start();
        }
        else
            new Thread(this).start();
    }

    /**
     * The castle's side of a net battle: server only, no view, no report.
     */
    public Battle(Client client, Castle castle, MessageSocket socket)
    {
        mClient = client;
        mCastle = castle;
        mSocket = socket;
        mState = castle.CreateBattleState();
        mServer = new BattleServer(this, mState, socket);
        mThread = new MessageReceivingThread(mServer, socket);
        mThread.start();
        mServer.Start();
    }

    /**
     * Connects the view to the owner's castle and sends the army's characters. A failed
     * connection ends the attack with the owner as winner.
     */
    public void run()
    {
        try
        {
            mSocket = new MessageSocket(mAddress.getHostAddress(), PORT + mCastle.GetIndex());
            // In the order they were placed, so the castle's side places them on the same cells
            for(Enumeration e = new LinkedListEnumeration(mArmy.GetCharacters()); e.hasMoreElements();)
            {
                RoninCharacter character = (RoninCharacter)e.nextElement();
                if(character.GetHitPoints() > 0)
                    mSocket.Put(character);
            }
            mSocket.Flush();
            mThread = new MessageReceivingThread(mBattleClient, mSocket);
            mThread.start();
        }
        catch(IOException e)
        {
            End(mCastle.GetOwnerID());
        }
    }

    public BattleClient GetBattleClient()
    {
        return mBattleClient;
    }

    void GiveOrder(Order order)
    {
        if(mServer != null)
        {
            mServer.Post(order);
            return;
        }
        // Still connecting
        if(mSocket == null)
            return;
        try
        {
            mSocket.Put(order);
            mSocket.Flush();
            mState.GetCharacters().FindCharacter(order.GetCharacterID()).SetCurrentOrder(order);
        }
        catch(IOException e)
        {
            mClient.HandleException(e);
        }
    }

    /**
     * The dead leave the army and the winner is reported; the castle's side only shuts down. A
     * battle already shut down (the client reset) reports nothing.
     */
    void End(int iWinner)
    {
        if(mArmy == null)
        {
            ShutDown();
            return;
        }
        if(mbShutDown)
            return;
        synchronized(mClient)
        {
            if(mbShutDown)
                return;
            mArmy.GetCharacters().RemoveDeadCharacters();
            if(mClient.IsNetGame())
            {
                try
                {
                    mClient.mRoninSPClient.EndBattle(mCastle.mName, iWinner);
                }
                catch(IOException e)
                {
                    mClient.HandleException(e);
                }
            }
            else
                mClient.UpdateCastleStatus(mCastle.mName, iWinner, false);
            mClient.EndBattle(mCastle);
        }
    }

    public void ShutDown()
    {
        mbShutDown = true;
        if(mServer != null)
            mServer.Stop();
        if(mThread != null)
            mThread.ShutDown();
    }
}
