/*
 * Builds the game window and routes input through it. The constructor lays out five nav buttons
 * under the map area, then a chat line and a wrapped message label, with a side panel to the right
 * of the map, and shows the map and the crew. HearEvent turns button presses into a client reset,
 * the help dialog or a switch of the main view or side panel. SetMainView keeps exactly one main
 * view and remembers which battle it shows, so RemoveCastle can fall back to the map. KeyDown
 * takes every key while a chat line is open and passes keys on otherwise.
 */
package dravanor.ronin.gui;

import dravanor.gawk.BorderScheme;
import dravanor.gawk.Collage;
import dravanor.gawk.Gadget;
import dravanor.gawk.GenericGadget;
import dravanor.gawk.GuiEvent;
import dravanor.gawk.GuiEventListener;
import dravanor.gawk.ImageGadget;
import dravanor.gawk.LabelGadget;
import dravanor.gawk.RollOverGadget;
import dravanor.gawk.VariableWidthFont;
import dravanor.gawk.WallpaperScheme;
import dravanor.ronin.Battle;
import dravanor.ronin.Client;
import dravanor.ronin.Player;
import dravanor.ronin.castle.Castle;
import dravanor.ronin.character.RoninCharacter;
import dravanor.util.ExceptionManager;
import dravanor.util.LinkedListEnumeration;
import dravanor.util.ResourceManager;

import java.net.MalformedURLException;
import java.util.Enumeration;

/**
 * The game screen: the map or a battle in the main area, the crew or the Koku figures in the side
 * panel to its right, and below them the nav buttons, the chat line and the message line.
 */
public class ClientGadget extends Collage implements GuiEventListener
{
    /**
     * Replaced by Reset; ShowTroops and ShowKoku read the player from it.
     */
    private Client mClient;
    /**
     * Made anew by Reset, but the new map appears only at the next ShowMap.
     */
    private MapGadget mMapGadget;
    /**
     * The single gadget in the main area; null until the first SetMainView.
     */
    private GenericGadget mMainView;
    // The battle whose view is in the main area, or null
    private Battle mShownBattle;
    /**
     * Emptied and refilled by both ShowTroops and ShowKoku, so it shows only one of them at a
     * time.
     */
    private Collage mSidePanel;
    private LabelGadget mMessage;
    /**
     * Built once but a child only while mChat is non-null.
     */
    private LabelGadget mChatLine;
    // The line being typed, or null while no chat line is open
    private StringBuffer mChat;
    /**
     * Stays null if the marble image path is malformed; both schemes are handed to other gadgets
     * through the getters below.
     */
    private BorderScheme mMarble;
    private WallpaperScheme mUmber;
    private RollOverGadget mQuitButton;
    private RollOverGadget mHelpButton;
    private RollOverGadget mCrewButton;
    private RollOverGadget mMapButton;
    private RollOverGadget mKokuButton;

    private static final int GAP = 8;
    /**
     * Button i sits at x = 8 + 80 * i: Quit at 8, Help at 88, Crew at 168, Map at 248 and Koku at
     * 328.
     */
    private static final int BUTTON_SPACING = 80;
    private static final int BUTTON_HEIGHT = 24;
    /**
     * Each crew row is 64 + 4 = 68 pixels tall, with its text 48 + 4 = 52 pixels right of the
     * card.
     */
    private static final int CARD_WIDTH = 48;
    private static final int CARD_HEIGHT = 64;

    private static final String HELP_TEXT =
        "Click your army on the map to select it, then click a castle to march there. "
        + "Reaching a castle you do not hold starts a battle: click one of your characters, "
        + "then a cell to move there, an enemy to attack or an aquaduct to bash it.\n\n"
        + "Crew lists your characters, Koku your income and expenses, Map shows the map.\n"
        + "Enter opens the chat line; type and press Enter to send.\n"
        + "Quit starts a new game.";

    public ClientGadget(int w, int h, Client client)
        {
            super(0, 0, 0);

            VariableWidthFont font = RoninFont.GetNormal();
            // Everything below the map starts one gap under its height.
            int y = MapGadget.HEIGHT + GAP;

            try
                {
                    mMarble = new BorderScheme(ResourceManager.GetRM().GetImage(
                                                   "UI/Border/marble.gif", true), 8);
                } catch (MalformedURLException e)
                {
                    ExceptionManager.HandleException(e);
                }
            mUmber = new LightUmberWallpaperScheme();

            mQuitButton = AddButton(0, y, Client.NAV_QUIT);
            mHelpButton = AddButton(1, y, Client.NAV_HELP);
            mCrewButton = AddButton(2, y, Client.NAV_CREW);
            mMapButton = AddButton(3, y, Client.NAV_MAP);
            mKokuButton = AddButton(4, y, Client.NAV_KOKU);

            // The chat line's row is reserved below the buttons even while it is hidden, so the
            // message label never moves.
            y += BUTTON_HEIGHT + GAP;
            mChatLine = new LabelGadget("", font, GAP, y, 0);
            y += font.GetHeight() + GAP;
            // As wide as the map less a gap on each side.
            mMessage = new LabelGadget("", font, GAP, y, MapGadget.WIDTH - GAP - GAP, 0, true);
            AddGadget(mMessage);

            // Placed one gap right of the map and one gap down from the top.
            mSidePanel = new Collage(MapGadget.WIDTH + GAP, GAP, 0);
            AddGadget(mSidePanel);

            SetSize(w, h);
            AddBorderAndWallpaper(null, mUmber, 0);

            // Must follow the creation of mMessage and mChatLine, which Reset uses. ShowTroops
            // comes after it because it reads the player through mClient.
            Reset(client);
            ShowMap();
            ShowTroops();
        }

    private RollOverGadget AddButton(int i, int y, String label)
        {
            // The button reports presses to this gadget's HearEvent.
            RollOverGadget b = RoninButton.Create(GAP + i * BUTTON_SPACING, y, 0, label);
            b.AddListener(this, GuiEvent.BUTTON_PRESS);
            AddGadget(b);
            return b;
        }

    /**
     * Starts over against client's current Player: a fresh map, no message, no chat line.
     */
    public void Reset(Client client)
        {
            mClient = client;
            mMapGadget = new MapGadget(0, 0, 0, client);
            SetMessage("");
            // Any half-typed chat line is dropped and its label hidden.
            mChat = null;
            RemoveGadget(mChatLine);
        }

    public void HearEvent(Gadget g, GuiEvent e)
        {
            // Matched by identity, so events from any other gadget are ignored.
            if(g == mQuitButton)
                {
                    // Per the help text, this starts a new game.
                    mClient.Reset();
                }
            else if(g == mHelpButton)
                {
                    GetGuiCanvas().PushDialogBox(new HelpDialogBox(0, 0, 0, "Help", HELP_TEXT,
                                                                   this), true);
                }
            else if(g == mCrewButton)
                {
                    ShowTroops();
                }
            else if(g == mMapButton)
                {
                    ShowMap();
                }
            else if(g == mKokuButton)
                {
                    ShowKoku();
                }
        }

    /**
     * Synchronized with RemoveCastle so a check of the shown battle cannot interleave with a view
     * swap. The old view is removed before the new one is added, so the main area holds one view
     * at most.
     */
    private synchronized void SetMainView(GenericGadget view, Battle battle)
        {
            if(mMainView != null)
                {
                    RemoveGadget(mMainView);
                }
            mMainView = view;
            mShownBattle = battle;
            AddGadget(view);
        }

    public void ShowMap()
        {
            SetMainView(mMapGadget, null);
        }

    public void AddBattle(Battle battle)
        {
            // Shows the battle's view at once, replacing the map or any other battle.
            SetMainView(battle.GetBattleClient(), battle);
        }

    public synchronized void RemoveCastle(Castle castle)
        {
            // Only a battle at that castle that is on screen gives way to the map; battles not
            // shown are left alone.
            if(mShownBattle != null && mShownBattle.mCastle == castle)
                {
                    ShowMap();
                }
        }

    /**
     * A card, the name, hit points and cost of each of the player's characters.
     */
    public void ShowTroops()
        {
            int y = 0;

            // Rebuilt from scratch on each call, so hit points are read fresh every time.
            mSidePanel.RemoveAllGadgets();
            // Walks with its own enumeration rather than the list's shared one.
            for(Enumeration e = new LinkedListEnumeration(mClient.mPlayer.mCharacters);
                e.hasMoreElements();)
                {
                    RoninCharacter rc = (RoninCharacter)e.nextElement();
                    // A card that fails to load is reported, but its text label is still added.
                    try
                        {
                            mSidePanel.AddGadget(new ImageGadget(ResourceManager.GetRM().GetImage(
                                                     rc.mTemplate.mCard, true), 0, y, 0));
                        } catch (MalformedURLException ex)
                        {
                            ExceptionManager.HandleException(ex);
                        }
                    mSidePanel.AddGadget(new LabelGadget(rc.mTemplate.mName + "\nHit points: "
                                                         + rc.GetHitPoints() + "\nCost: "
                                                         + rc.mTemplate.miCost,
                                                         RoninFont.GetNormal(), CARD_WIDTH + 4,
                                                         y, 0));
                    // Rows stack 68 pixels apart, so the third character starts at y 136.
                    y += CARD_HEIGHT + 4;
                }
        }

    private void ShowKoku()
        {
            Player p = mClient.mPlayer;
            VariableWidthFont font = RoninFont.GetNormal();
            GenericGadget gg;

            // Recomputes the texts and miKoku before they are read below.
            p.UpdateKoku();
            mSidePanel.RemoveAllGadgets();
            gg = new LabelGadget("Income\n" + p.mIncomeText, font, 0, 0, 0);
            mSidePanel.AddGadget(gg);
            // Stacked from measured heights: with a 40-pixel income label, expenses start at 48.
            gg = new LabelGadget("Expenses\n" + p.mExpenseText, font, 0,
                                 gg.GetRect().height + GAP, 0);
            mSidePanel.AddGadget(gg);
            // Placed under the expenses label, at its y plus its height plus a gap; a 30-pixel
            // expenses label at 48 puts this at 86.
            mSidePanel.AddGadget(new LabelGadget("Koku: " + p.miKoku, font, 0,
                                                 gg.GetRect().y + gg.GetRect().height + GAP,
                                                 0));
        }

    public void SetMessage(String msg)
        {
            mMessage.SetText(msg);
        }

    /**
     * Enter opens the chat line; while it is open every key is taken: Enter sends a line that is
     * not empty and closes it, backspace deletes. With no chat line other keys go to the children.
     */
    public boolean KeyDown(int key)
        {
            // Both line feed and carriage return count as Enter.
            boolean bEnter = (key == '\n' || key == '\r');

            if(mChat == null)
                {
                    if(!bEnter)
                        {
                            return super.KeyDown(key);
                        }
                    // Opening the line takes the Enter key; the label then reads "Chat: _".
                    mChat = new StringBuffer();
                    AddGadget(mChatLine);
                }
            else if(bEnter)
                {
                    // The text is read before mChat is cleared, and the method returns early so
                    // the closed label is not redrawn.
                    String line = mChat.toString();
                    mChat = null;
                    RemoveGadget(mChatLine);
                    if(line.length() > 0)
                        {
                            mClient.SendChat(line);
                        }
                    return true;
                }
            else if(key == 8)
                {
                    // Backspace on an empty line does nothing.
                    if(mChat.length() > 0)
                        {
                            mChat.setLength(mChat.length() - 1);
                        }
                }
            else if(key >= ' ' && key < 127)
                {
                    // Only printable ASCII (32 to 126) is added; other keys are still swallowed
                    // while the line is open.
                    mChat.append((char)key);
                }
            // Redrawn after every key with a trailing cursor: after typing "hi" it reads "Chat:
            // hi_".
            mChatLine.SetText("Chat: " + mChat + "_");
            return true;
        }

    public MapGadget GetMapGadget()
        {
            return mMapGadget;
        }

    public BorderScheme GetMarbleBorderScheme()
        {
            // Null if the marble image could not be loaded in the constructor.
            return mMarble;
        }

    public WallpaperScheme GetUmberScheme()
        {
            return mUmber;
        }
}
