/*
 * Holds the whole state of one game client and drives its start-up and tear-down. The constructor
 * shows the intro screen after loading only the intro resources, then starts a thread that runs
 * run: it loads the other four resource sets, creates the enemy and the castle map, and finally
 * the game screen. NotifyStartGame then swaps in the game screen and starts the army-movement
 * events. When mRoninSPClient is set, attacks and chat go to the server; otherwise battles start
 * locally. Battles are tracked in a list and a counter, changed only by synchronized methods, and
 * ShutDown also clears the static state of shared services.
 */
package dravanor.ronin;

import dravanor.digs.ServiceClient;
import dravanor.gawk.GuiCanvas;
import dravanor.ronin.castle.Castle;
import dravanor.ronin.castle.Daituko;
import dravanor.ronin.castle.Hiro;
import dravanor.ronin.castle.Kokushi;
import dravanor.ronin.castle.Mibu;
import dravanor.ronin.castle.Nakagawa;
import dravanor.ronin.castle.Ryu;
import dravanor.ronin.castle.Sasagacha;
import dravanor.ronin.castle.Sosumi;
import dravanor.ronin.castle.Toyotaya;
import dravanor.ronin.castle.Watanabe;
import dravanor.ronin.castle.Yamaguchi;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.DaimyoTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.NinjaTemplate;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.character.ScoutTemplate;
import dravanor.ronin.character.ZenArcherTemplate;
import dravanor.ronin.gui.ClientGadget;
import dravanor.ronin.gui.GameIntroGadget;
import dravanor.ronin.gui.MessageBox;
import dravanor.util.DeletionLinkedListEnumeration;
import dravanor.util.ExceptionHandler;
import dravanor.util.ExceptionManager;
import dravanor.util.Graph;
import dravanor.util.Heap;
import dravanor.util.LinkedList;
import dravanor.util.RealtimeQueue;
import dravanor.util.RectGridGraphPathFinder;
import dravanor.util.ResourceManager;
import dravanor.util.ResourceSet;
import dravanor.util.TimeoutException;
import dravanor.util.UninitializedException;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains all of the top-level state for a Ronin client instance.
 * If you have a reference to a Client object, you have access to all relevant
 * data.
 */
public class Client implements ExceptionHandler, Runnable 
{
    //Attributes
    private GuiCanvas mGuiCanvas;
    /**
     * The game screen. It stays null until the loading thread creates it as its last step, which
     * is what AwaitGameScreen waits for.
     */
    private ClientGadget mClientGadget;
    private GameIntroGadget mGameIntroGadget;
    /**
     * Hub connection passed in by HandleNewServiceClient; Reset and ShutDown close it and clear
     * it.
     */
    public ServiceClient mServiceClient;
    /**
     * Non-null only while connected to a game server; IsNetGame, HandleAttackRequest, SendChat and
     * Reset all branch on it.
     */
    public RoninSPClient mRoninSPClient;
    public Player mPlayer;
    public Player mEnemy;
    /**
     * Count of running battles: each StartBattle adds one, EndBattle subtracts one and
     * EndAllBattles sets it to zero.
     */
    public int miBattles;
    /**
     * The eleven castles in InitCastles order; the graph edges are defined by these indices.
     */
    public Vector mCastles;
    public Graph mCastleGraph;
    public LinkedList mRelationships;
    /**
     * Running Battle objects, matched to castles by EndBattle.
     */
    private LinkedList mBattles;
    /**
     * Kept so the loading thread can size the game screen it builds later.
     */
    private int miWindowWidth;
    private int miWindowHeight;

    public ResourceSet mUIResourceSet;
    public ResourceSet mMapResourceSet;
    public ResourceSet mCardResourceSet;
    public ResourceSet mBattleResourceSet;
    public ResourceSet mIntroResourceSet;

    public static final String NAV_QUIT = "Quit";
    public static final String NAV_HELP = "Help";
    public static final String NAV_CREW = "Crew";
    public static final String NAV_MAP = "Map";
    public static final String NAV_KOKU = "Koku";

    private static final Color BG_COLOR = new Color(227, 204, 134);
    private static final Color FG_COLOR = Color.black;

    private static final int BUILD_NUMBER = 69;

    public Client(int w, int h, Container c)
    {
	ResourceManager.GetPrintStream().println("Build: "+BUILD_NUMBER+
						 " (Blobby Version)");

        miWindowWidth = w;
        miWindowHeight = h;

        // The returned queue is not used; only the call's effect on the shared queue matters here.
        RealtimeQueue.GetQ();

        // All five sets are created now, but only the intro set loads synchronously, so the intro
        // screen can be built and shown before the rest load.
        mIntroResourceSet = new IntroResourceSet();
        mUIResourceSet = new UIResourceSet();
        mMapResourceSet = new MapResourceSet();
        mCardResourceSet = new CardResourceSet();
        mBattleResourceSet = new BattleResourceSet();

        ResourceManager.GetRM().LoadResources(mIntroResourceSet);

        mGameIntroGadget = new GameIntroGadget(w, h, this);
        mGuiCanvas = new GuiCanvas(mGameIntroGadget);

        c.add(mGuiCanvas);
        c.validate();
        mGuiCanvas.requestFocus();

        mPlayer = new Player(this);
        // Made before loading, so that a ShutDown during loading finds no battles to end
        mBattles = new LinkedList();

        // Set to 1 for the loading phase; NotifyStartGame sets it back to 0.
        RealtimeQueue.GetQ().SetPriority(1);
        
        (new Thread(this)).start();
    }

    /**
     * Runs on the thread started by the constructor. The four resource loads run one after
     * another, each reporting progress to the intro screen's status bar.
     */
    public void run()
    {
        ResourceManager.GetRM().LoadResources(mUIResourceSet, 
                                              mGameIntroGadget.GetStatusBar());

        ResourceManager.GetRM().LoadResources(mBattleResourceSet, 
                                              mGameIntroGadget.GetStatusBar());

        ResourceManager.GetRM().LoadResources(mMapResourceSet, 
                                              mGameIntroGadget.GetStatusBar());

        ResourceManager.GetRM().LoadResources(mCardResourceSet, 
                                              mGameIntroGadget.GetStatusBar());

        mRelationships = new LinkedList();

        // Kept in the static field too, so EnemyPlayer.GetEnemy returns it; ShutDown clears it.
        EnemyPlayer.smEnemy = new EnemyPlayer(this);
        mEnemy = EnemyPlayer.smEnemy;

        InitCastles();

        // Created after the castles and the enemy. A non-null mClientGadget is therefore the
        // signal AwaitGameScreen uses to know loading has finished.
        mClientGadget = new ClientGadget(miWindowWidth, miWindowHeight, this);

        mGameIntroGadget.NotifyDoneLoading();
    }

    /**
     * Needs run to have finished, because it installs mClientGadget as the root. From here on,
     * exceptions go to HandleException, and the first MoveArmiesEvent is queued with time 0.
     */
    public void NotifyStartGame()
    {
        mGuiCanvas.SetRootGadget(mClientGadget);

        ExceptionManager.SetExceptionHandler(this);

        RealtimeQueue.GetQ().Push(new MoveArmiesEvent(0L, this));
        RealtimeQueue.GetQ().SetPriority(0);
    }

    public ClientGadget GetClientGadget()
    {
        return mClientGadget;
    }

    public Enumeration GetBattles()
    {
        return mBattles.GetEnumeration();
    }

    public boolean IsNetGame()
    {
	if(mRoninSPClient == null)
	    return false;
	else
	    return true;        
    }

    public GuiCanvas GetGuiCanvas()
    {
        return mGuiCanvas;
    }

    /**
     * Edges refer to list positions, so reordering the addElement calls changes the map. For
     * example, index 0 (Daituko) links to 8 (Mibu), 7 (Sosumi), 6 (Toyotaya) and 1 (Yamaguchi).
     * Ryu (9) and Kokushi (10) each have one neighbour: Nakagawa (3) and Sosumi (7).
     */
    private void InitCastles()
    {
        mCastles = new Vector();
        mCastles.addElement(new Daituko(this));
        mCastles.addElement(new Yamaguchi(this));
        mCastles.addElement(new Hiro(this));
        mCastles.addElement(new Nakagawa(this));
        mCastles.addElement(new Sasagacha(this));
        mCastles.addElement(new Watanabe(this));
        mCastles.addElement(new Toyotaya(this));
        mCastles.addElement(new Sosumi(this));
        mCastles.addElement(new Mibu(this));
        mCastles.addElement(new Ryu(this));
        mCastles.addElement(new Kokushi(this));

        mCastleGraph = new Graph();

        // Every castle has to be a node before ConnectNodes refers to it.
        for(Enumeration e = mCastles.elements(); e.hasMoreElements();)
            mCastleGraph.AddNode(e.nextElement());

        mCastleGraph.ConnectNodes(mCastles.elementAt(0),mCastles.elementAt(8));
        mCastleGraph.ConnectNodes(mCastles.elementAt(0),mCastles.elementAt(7));
        mCastleGraph.ConnectNodes(mCastles.elementAt(0),mCastles.elementAt(6));
        mCastleGraph.ConnectNodes(mCastles.elementAt(0),mCastles.elementAt(1));
        mCastleGraph.ConnectNodes(mCastles.elementAt(1),mCastles.elementAt(2));
        mCastleGraph.ConnectNodes(mCastles.elementAt(1),mCastles.elementAt(3));
        mCastleGraph.ConnectNodes(mCastles.elementAt(1),mCastles.elementAt(4));
        mCastleGraph.ConnectNodes(mCastles.elementAt(1),mCastles.elementAt(5));
        mCastleGraph.ConnectNodes(mCastles.elementAt(1),mCastles.elementAt(6));
        mCastleGraph.ConnectNodes(mCastles.elementAt(1),mCastles.elementAt(7));
        mCastleGraph.ConnectNodes(mCastles.elementAt(2),mCastles.elementAt(7));
        mCastleGraph.ConnectNodes(mCastles.elementAt(2),mCastles.elementAt(3));
        mCastleGraph.ConnectNodes(mCastles.elementAt(3),mCastles.elementAt(4));
        mCastleGraph.ConnectNodes(mCastles.elementAt(3),mCastles.elementAt(9));
        mCastleGraph.ConnectNodes(mCastles.elementAt(4),mCastles.elementAt(5));
        mCastleGraph.ConnectNodes(mCastles.elementAt(5),mCastles.elementAt(6));
        mCastleGraph.ConnectNodes(mCastles.elementAt(6),mCastles.elementAt(8));
        mCastleGraph.ConnectNodes(mCastles.elementAt(7),mCastles.elementAt(10));
    }

    private void ResetCastles()
    {
	for(Enumeration e = mCastles.elements(); e.hasMoreElements();)
	{
	    ((Castle)e.nextElement()).Reset();
	}
    }

    public void SetMessage(String msg)
    {
        mClientGadget.SetMessage(msg);
    }

    /**
     * Shows the exception in the game screen's message line and on standard output. For an
     * IOException with message "closed", the text is "java.io.IOException: closed". It uses
     * mClientGadget, so it needs the game screen to exist.
     */
    public void HandleException(Exception e)
    {
	String msg = e.getClass().getName()+": "+e.getMessage();
        SetMessage(msg);
	System.out.println(msg);
    }

    /**
     * Linear search by exact name; compareTo returning 0 means the strings are equal. Returns null
     * if no castle matches.
     */
    public Castle FindCastle(String name)
    {
        for(Enumeration e = mCastles.elements(); e.hasMoreElements();)
        {
            Castle c = (Castle)e.nextElement();
            if(c.mName.compareTo(name) == 0)
                return c;
        }
        return null;
    }

    /**
     * Searches only the local player's armies and returns null when no ID matches.
     */
    private Army FindArmy(int iID)
    {
        for(Enumeration e = mPlayer.mArmies.GetEnumeration();
	    e.hasMoreElements();)
        {
            Army a = (Army)e.nextElement();
            if(a.miID == iID)
                return a;
        }
        return null;
    }

    /**
     * Resolves the castle name and army ID, then defers to the synchronized overload; a failed
     * lookup is passed on as null.
     */
    public void StartBattle(String castle, int iArmyID, InetAddress ia)
    {
        StartBattle(FindCastle(castle), FindArmy(iArmyID), ia);
    }

    public void StartBattle(String castle, Army a, InetAddress ia)
    {
        StartBattle(FindCastle(castle), a, ia);
    }

    /**
     * A null address means a local battle, which is what HandleAttackRequest passes when offline.
     * Synchronized so the counter and the list change together.
     */
    public synchronized void StartBattle(Castle castle, Army a, 
					 InetAddress ia)
    {
        miBattles++;
        Battle b = new Battle(this, castle, ia, a);
        mClientGadget.AddBattle(b);
        mBattles.Add(b);
    }

    /**
     * Shuts down each battle and removes its castle from the screen, then empties the list and
     * zeroes the counter. Reset and ShutDown both call it, which is why the constructor creates
     * mBattles before loading.
     */
    public synchronized void EndAllBattles()
    {
        for(Enumeration e = mBattles.GetEnumeration(); e.hasMoreElements();)
        {
            Battle b = (Battle)e.nextElement();
            b.ShutDown();
            mClientGadget.RemoveCastle(b.mCastle);
        }
        mBattles.Empty();
        miBattles = 0;
    }

    /**
     * Matches battles by castle identity. The deletion enumeration lets the matching battle be
     * removed while the list is being iterated; only the first match is shut down and removed.
     * Dead characters of the local player are cleared whenever a battle ends.
     */
    public synchronized void EndBattle(Castle castle)
    {
        mClientGadget.RemoveCastle(castle);
        miBattles--;
        mPlayer.mCharacters.RemoveDeadCharacters();

        DeletionLinkedListEnumeration enumeration =
	    mBattles.GetDeletionEnumeration();

        while(enumeration.hasMoreElements())
        {
            Battle b = (Battle)(enumeration.nextElement());
            if(b.mCastle == castle)
            {
                b.ShutDown();
                enumeration.DeleteCurrentElement();
                return;
            }
        }
    }

    /**
     * Given a connection, this waits for the game screen and then builds the protocol client on
     * top of it. Given null, it only stores null, so the game stays offline.
     */
    void HandleNewServiceClient(ServiceClient sc)
	throws UnknownHostException, UninitializedException, 
	    IOException, TimeoutException
    {
	if(sc != null)
	{
	    AwaitGameScreen();
	    mRoninSPClient = new RoninSPClient(sc, this);
	}
	mServiceClient = sc;
    }

    /**
     * The server's messages are taken once the castles and the game screen exist.
     */
    void AwaitGameScreen()
    {
	// Gives up the processor until run assigns mClientGadget; returns at once if it is already
	// set.
	while(mClientGadget == null)
	    Thread.yield();
    }

    /**
     * Offline, the battle starts at once. Online, only the castle name and army ID are sent to the
     * server. A send failure is shown through HandleException and not thrown.
     */
    void HandleAttackRequest(Castle castle, Army army)
    {
        if(mRoninSPClient == null)
        {
            StartBattle(castle, army, null);
        }
        else
        {
            try
            {
		mRoninSPClient.AttackCastle(castle.mName, army.miID);
            }
            catch(IOException e)
            {
		HandleException(e);
            }
        }
    }

    /**
     * Applies the server's status to the castle with that name. The local-ownership flag comes
     * from comparing owner with the local player's ID, and the collage is rebuilt after all three
     * values are set.
     */
    synchronized void UpdateCastleStatus(String name, int owner, 
                                         boolean bUnderAttack)
    {
	for(Enumeration e = mCastles.elements(); e.hasMoreElements();)
        {
	    Castle castle = (Castle)(e.nextElement());
	    if(castle.mName.compareTo(name) == 0)
	    {
		castle.SetOwnerID(owner);
		castle.SetUnderAttack(bUnderAttack);
		castle.SetOwnedByLocalPlayer(owner == mPlayer.miID);
		castle.CreateCollage();
	    }
        }
    }

    /**
     * Shows a "Resetting" box, and Update draws it before the work starts. Logout failure is
     * reported, but the protocol client is still shut down and cleared. Battles and castles are
     * then reset, a new Player replaces the old one, the box is removed, and the map and troops
     * are shown again.
     */
    public synchronized void Reset()
    {
        MessageBox box = new MessageBox(0, 0, 0, "Resetting Ronin...",
				       mClientGadget);

        mGuiCanvas.PushDialogBox(box, true);
	mGuiCanvas.Update();

        if(mRoninSPClient != null)
        {
            try
            {
		mRoninSPClient.Logout();
            }
            catch(IOException e)
            {
		HandleException(e);
            }
            mRoninSPClient.ShutDown();
            mRoninSPClient = null;
        }

        if(mServiceClient != null)
        {
            mServiceClient.ShutDown();
            mServiceClient = null;
        }

        EndAllBattles();
	ResetCastles();

        // mEnemy is kept; only the local player starts over.
        mPlayer = new Player(this);
        mClientGadget.Reset(this);

        mGuiCanvas.PopDialogBox(box);

        mClientGadget.ShowMap();
        mClientGadget.ShowTroops();
    }

    /**
     * Tears down the client, its window and the static state of the Ronin
     * classes.
     */
    public void ShutDown()
    {
        ResourceManager.GetPrintStream().print("Shutting down...");
        
        // The receiving thread ends first, so the end of the connection is not reported as an
        // error. The server logs out a client whose connection closes.
        if(mRoninSPClient != null)
	    mRoninSPClient.ShutDown();
	// The hub connection of a full-screen login closes too
	if(mServiceClient != null)
	    mServiceClient.ShutDown();
	
	// Disposes every ClientWindow or ClientApp ancestor: a full-screen window and the frame that
	// owns it. When embedded in an applet there is none, so nothing is disposed.
	Container c = mGuiCanvas.getParent();
	while(c != null)
	{
	    if(c instanceof ClientWindow || c instanceof ClientApp)
	    {
		Window w = (Window)c;
		w.dispose();
	    }
	    c = c.getParent();
	}

	// Static state outlives this Client in the same VM, so battles are ended and each shared
	// service, cache and character template is shut down explicitly.
	EndAllBattles();
	RealtimeQueue.GetQ().ShutDown();
	ResourceManager.GetRM().ShutDown();
	RectGridGraphPathFinder.ShutDown();
	LinkedList.ClearLinkCache();
	Heap.ShutDown();
	ArcherTemplate.ShutDown();
	DaimyoTemplate.ShutDown();
	GuardTemplate.ShutDown();
	NinjaTemplate.ShutDown();
	SamuraiTemplate.ShutDown();
	ScoutTemplate.ShutDown();
	ZenArcherTemplate.ShutDown();

	// Dropping every reference, and clearing the static enemy, leaves the game objects with
	// nothing holding them, just before System.gc is requested.
	mGuiCanvas = null;
	mClientGadget = null;
	mServiceClient = null;
	mRoninSPClient = null;
	mPlayer = null;
	mEnemy = null;
	mCastles = null;
	mCastleGraph = null;
	mRelationships = null;
	mBattles = null;

	EnemyPlayer.smEnemy = null;

	System.gc();

        ResourceManager.GetPrintStream().println("done");
    }

    /**
     * Offline, the text is echoed locally, so "hello" appears as "self: hello". Online, it goes to
     * the server, and a send failure is reported through HandleException.
     */
    public void SendChat(String msg)
    {
	if(mRoninSPClient == null)
        {
            SetMessage(new StringBuffer("self: ").append(msg).toString());
            return;
        }
        try
        {
            mRoninSPClient.Speak(msg);
        }
        catch(IOException e)
        {
            HandleException(e);
        }
    }
}
