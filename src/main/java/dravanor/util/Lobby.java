/*
 * A login-and-lobby window built on AWT 1.0 event handling, whose concrete subclasses supply
 * Login, CreateGame, SendChat and JoinGame. The constructor shows either a single-player panel or,
 * in multiplayer mode, a login panel, with the lobby panel built but held back until LoginResponse
 * swaps it in. action checks the user's input and routes it to the abstract methods. AddGame,
 * AddPlayer and the Remove methods keep each record list in step with its on-screen list, using
 * the name as the key. Whichever panel is visible has its status bar set as the resource manager's
 * status handler.
 */
package dravanor.util;

import dravanor.graphics.FancyLabel;
import dravanor.graphics.FancyPanel;
import dravanor.graphics.MessageStatusBar;
import dravanor.graphics.OkDialog;
import dravanor.graphics.SmartGridBagConstraints;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Enumeration;

public abstract class Lobby extends Frame 
{    
	/**
	 * Name-and-description records behind mPlayerList and mGameList; the on-screen lists hold only
	 * names, and descriptions are looked up here when an entry is picked.
	 */
	private LinkedList mPlayerRecordList;
	private LinkedList mGameRecordList;

	private int miPlayerID;

	// Login panel variables
	protected Panel mLoginPanel;
	private TextField mPlayerName;
	private TextField mPassword;
	private TextArea mPlayerDescription;
	private Button mLoginButton;
	private MessageStatusBar mLoginStatusBar;

	// Main/lobby panel fields
	private Panel mMainPanel;
	private List mPlayerList;
	private List mGameList;
	private TextArea mDescriptionArea;
	private Button mJoinButton;
	private Button mCreateButton;
	private TextArea mChatHistory;
	private TextField mChatEntry;
	private TextField mGameName;
	private MessageStatusBar mMainStatusBar;

	// Single player panel variables
	private Panel mSinglePlayerPanel;
	private MessageStatusBar mSinglePlayerStatusBar;
	private Button mPlayRoninButton;

	// Constants
	protected static final Color BG_COLOR = new Color( 2, 30, 165 );
	protected static final Color FG_COLOR = Color.white;
	private static final int WIDTH = 400;
	private static final int HEIGHT = 400;
	/**
	 * Called from action only with a non-empty name and password; the description may be empty.
	 */
	public abstract void Login(String sPlayerName, String sPassword, 
			String sPlayerDescription);
	/**
	 * Called only with a non-empty name typed into the game name field.
	 */
	public abstract void CreateGame(String sGameName);
	/**
	 * Called only with non-empty chat text; the entry field is cleared afterwards.
	 */
	public abstract void SendChat(String sChatString);
	/**
	 * Receives null from the single-player button, otherwise the name selected in the game list.
	 */
	public abstract void JoinGame(String sGameName);

	/**
	 * In single-player mode only the single-player panel is built, so the login and lobby widgets
	 * stay null. In multiplayer mode both panels are built but only the login panel is added.
	 */
	public Lobby(String sGame, boolean bSinglePlayer, 
			String sWelcomeMessage)
	{

		super(sGame);
		resize(WIDTH, HEIGHT);
		mPlayerRecordList = new LinkedList();
		mGameRecordList = new LinkedList();

		setBackground(BG_COLOR);
		setForeground(FG_COLOR);

		// A 1x1 grid makes the one child panel fill the frame, which lets LoginResponse swap
		// panels by removing one and adding another.
		setLayout(new GridLayout(1, 1));

		if (bSinglePlayer)
		{
			BuildSinglePlayerPanel(sWelcomeMessage);
			add(mSinglePlayerPanel);
			ResourceManager.GetRM().SetStatusHandler(mSinglePlayerStatusBar);
		}
		else
		{
			BuildLoginPanel();
			BuildMainPanel();
			add(mLoginPanel);
			ResourceManager.GetRM().SetStatusHandler(mLoginStatusBar);
		}

		show();
		layout();
		toFront();
		requestFocus();
	}

	/**
	 * Lays out one column of label and field pairs in rows 0 to 7, top to bottom. The constraints
	 * object is reused and changed between widgets, so every inset, fill and anchor set for one
	 * widget carries over to the following ones until reset.
	 */
	private void BuildLoginPanel()
	{
		mLoginPanel = new FancyPanel("Ui/Wallpaper/blue.jpg");

		GridBagLayout gbl = new GridBagLayout();
		SmartGridBagConstraints sgbc = new SmartGridBagConstraints();
		mLoginPanel.setLayout(gbl);

		sgbc.fill = GridBagConstraints.NONE;
		sgbc.anchor = GridBagConstraints.WEST;
		// WIDTH / 5 gives 80 pixels of side margin for every row except the status bar, which sets
		// them back to 0.
		sgbc.insets.left = WIDTH / 5;
		sgbc.insets.right = WIDTH / 5;
		FancyLabel label1 = new FancyLabel("Enter your login name:");
		sgbc.insets.top = 60;
		sgbc.insets.bottom = 0;
		sgbc.Set(0, 0);
		gbl.setConstraints(label1, sgbc);
		mLoginPanel.add(label1);

		mPlayerName = new TextField(25);
		mPlayerName.setBackground(BG_COLOR);
		sgbc.insets.top = 0;
		sgbc.insets.bottom = 5;
		sgbc.Set(0, 1);
		gbl.setConstraints(mPlayerName, sgbc);
		mLoginPanel.add(mPlayerName);

		FancyLabel label2 = new FancyLabel("Enter your password:");
		sgbc.insets.top = 5;
		sgbc.insets.bottom = 0;
		sgbc.Set(0, 2);
		gbl.setConstraints(label2, sgbc);
		mLoginPanel.add(label2);

		mPassword = new TextField(25);
		mPassword.setEchoCharacter('*');
		mPassword.setBackground(BG_COLOR);
		sgbc.insets.top = 0;
		sgbc.insets.bottom = 5;
		sgbc.Set(0, 3);
		gbl.setConstraints(mPassword, sgbc);
		mLoginPanel.add(mPassword);

		FancyLabel label3 = new FancyLabel(
		"Enter optional information (if new account):");
		sgbc.insets.top = 5;
		sgbc.insets.bottom = 0;
		sgbc.Set(0, 4);
		gbl.setConstraints(label3, sgbc);
		mLoginPanel.add(label3);

		mPlayerDescription = new TextArea(4, 30);
		mPlayerDescription.setBackground(BG_COLOR);
		sgbc.insets.top = 0;
		sgbc.insets.bottom = 5;
		sgbc.Set(0, 5);
		gbl.setConstraints(mPlayerDescription, sgbc);
		mLoginPanel.add(mPlayerDescription);

		mLoginButton = new Button("Login");
		// This 60-pixel bottom inset matches the 60-pixel top inset above the first label.
		sgbc.insets.top = 10;
		sgbc.insets.bottom = 60;
		sgbc.Set(0, 6);
		sgbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(mLoginButton, sgbc);
		mLoginPanel.add(mLoginButton);

		mLoginStatusBar = new MessageStatusBar(200, 25);
		sgbc.insets.top = 0;
		sgbc.insets.bottom = 10;
		sgbc.insets.left = 0;
		sgbc.insets.right = 0;
		sgbc.Set(0, 7);
		sgbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(mLoginStatusBar, sgbc);
		mLoginPanel.add(mLoginStatusBar);
	}

	/**
	 * Places the player and game lists stacked on the left with the read-only description area
	 * beside them. The join and create controls and the game name field go below, then the chat
	 * history, chat entry and status bar. As in BuildLoginPanel, the shared constraints object
	 * carries each setting forward to the next widget.
	 */
	private void BuildMainPanel()
	{
		mMainPanel = new FancyPanel("Ui/Wallpaper/blue.jpg");

		GridBagLayout gbl = new GridBagLayout();
		SmartGridBagConstraints sgbc = new SmartGridBagConstraints();
		mMainPanel.setLayout(gbl);

		sgbc.fill = GridBagConstraints.NONE;
		sgbc.anchor = GridBagConstraints.WEST;
		sgbc.insets.left = 10;
		sgbc.insets.right = 10;
		FancyLabel label1 = new FancyLabel("Players logged in:");
		sgbc.insets.top = 10;
		sgbc.Set(0, 0, 4, 1);
		gbl.setConstraints(label1, sgbc);
		mMainPanel.add(label1);

		sgbc.insets.top = 0;
		mPlayerList = new List(5);
		mPlayerList.setBackground(BG_COLOR);
		// The lists stretch to fill their cells; fill goes back to NONE for the next label.
		sgbc.fill = GridBagConstraints.BOTH;
		sgbc.Set(0, 1, 4, 1);
		gbl.setConstraints(mPlayerList, sgbc);
		mMainPanel.add(mPlayerList);

		FancyLabel label2 = new FancyLabel("Games in progress:");
		sgbc.fill = GridBagConstraints.NONE;
		sgbc.Set(0, 2, 4, 1);
		gbl.setConstraints(label2, sgbc);
		mMainPanel.add(label2);

		mGameList = new List(5);
		mGameList.setBackground(BG_COLOR);
		sgbc.fill = GridBagConstraints.BOTH;
		sgbc.Set(0, 3, 4, 1);
		gbl.setConstraints(mGameList, sgbc);
		mMainPanel.add(mGameList);

		mJoinButton = new Button("Join Game");
		sgbc.fill = GridBagConstraints.NONE;
		sgbc.anchor = GridBagConstraints.CENTER;
		sgbc.Set(0, 4, 2, 1);
		gbl.setConstraints(mJoinButton, sgbc);
		mMainPanel.add(mJoinButton);

		mCreateButton = new Button("Create Game");
		sgbc.Set(2, 4, 2, 1);
		gbl.setConstraints(mCreateButton, sgbc);
		mMainPanel.add(mCreateButton);

		// Pressing Enter here reaches the same branch of action as the Create Game button.
		mGameName = new TextField(18);
		sgbc.Set(4, 4, 1, 1);
		gbl.setConstraints(mGameName, sgbc);
		mMainPanel.add(mGameName);

		// Filled by action when a player or game entry is chosen; the user cannot type into it.
		mDescriptionArea = new TextArea(10, 20);
		mDescriptionArea.setEditable(false);
		sgbc.anchor = GridBagConstraints.WEST;
		sgbc.fill = GridBagConstraints.VERTICAL;
		sgbc.Set(4, 1, 1, 3);
		gbl.setConstraints(mDescriptionArea, sgbc);
		mMainPanel.add(mDescriptionArea);

		mChatHistory = new TextArea(5, 50);
		mChatHistory.setEditable(false);
		sgbc.fill = GridBagConstraints.NONE;
		sgbc.Set(0, 5, 5, 1);
		gbl.setConstraints(mChatHistory, sgbc);
		mMainPanel.add(mChatHistory);

		FancyLabel label3 = new FancyLabel("Say: ");
		sgbc.anchor = GridBagConstraints.EAST;
		// Dropping the right inset on the label, and below the left inset on the entry, keeps
		// "Say: " next to the chat field.
		sgbc.insets.right = 0;
		sgbc.Set(0, 6, 1, 1);
		gbl.setConstraints(label3, sgbc);
		mMainPanel.add(label3);

		mChatEntry = new TextField(40);
		mChatEntry.setBackground(BG_COLOR);
		sgbc.anchor = GridBagConstraints.WEST;
		sgbc.insets.bottom = 10;
		sgbc.insets.right = 10;
		sgbc.insets.left = 0;
		sgbc.Set(1, 6, 4, 1);
		gbl.setConstraints(mChatEntry, sgbc);
		mMainPanel.add(mChatEntry);

		mMainStatusBar = new MessageStatusBar(200, 25);
		sgbc.insets.left = 0;
		sgbc.insets.right = 0;
		sgbc.insets.top = 0;
		sgbc.insets.bottom = 10;
		sgbc.Set(0, 7, 5, 1);
		sgbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(mMainStatusBar, sgbc);
		mMainPanel.add(mMainStatusBar);
	}

	/**
	 * Centres the welcome label and the Ronin button, with the status bar beneath; HEIGHT / 4 puts
	 * 100 pixels below the button.
	 */
	private void BuildSinglePlayerPanel(String sWelcomeMessage)
	{
		mSinglePlayerPanel = new FancyPanel("Ui/Wallpaper/blue.jpg");

		GridBagLayout gbl = new GridBagLayout();
		SmartGridBagConstraints sgbc = new SmartGridBagConstraints();
		mSinglePlayerPanel.setLayout(gbl);

		sgbc.fill = GridBagConstraints.NONE;
		sgbc.anchor = GridBagConstraints.CENTER;
		sgbc.insets.left = WIDTH / 5;
		sgbc.insets.right = WIDTH / 5;
		FancyLabel label1 = new FancyLabel(sWelcomeMessage);
		sgbc.insets.top = 120;
		sgbc.insets.bottom = 0;
		sgbc.Set(0, 0);
		gbl.setConstraints(label1, sgbc);
		mSinglePlayerPanel.add(label1);		

		mPlayRoninButton = new Button("Play Ronin (Single Player)");
		sgbc.insets.top = 10;
		sgbc.insets.bottom = HEIGHT / 4;
		sgbc.Set(0, 1);
		gbl.setConstraints(mPlayRoninButton, sgbc);
		mSinglePlayerPanel.add(mPlayRoninButton);

		mSinglePlayerStatusBar = new MessageStatusBar(200, 25);
		sgbc.insets.top = 0;
		sgbc.insets.bottom = 10;
		sgbc.insets.left = 0;
		sgbc.insets.right = 0;
		sgbc.Set(0, 2);
		gbl.setConstraints(mSinglePlayerStatusBar, sgbc);
		mSinglePlayerPanel.add(mSinglePlayerStatusBar);
	}

	/**
	 * Works only in multiplayer mode, since mMainPanel is built only then. The status handler
	 * moves to the lobby's bar first. Because the swap happens after the frame is shown, the new
	 * panel and the frame are invalidated and validated so they get laid out, then repainted.
	 */
	public void LoginResponse(int iPlayerID)
	{	
		miPlayerID = iPlayerID;
		remove(mLoginPanel);
		ResourceManager.GetRM().SetStatusHandler(mMainStatusBar);
		add(mMainPanel);
		mMainPanel.invalidate();
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Routes AWT 1.0 action events by their target. The Ronin and Login branches return true; the
	 * rest do their work and fall through to return false, so the event keeps propagating.
	 */
	public boolean action(Event event, Object object)
	{
		if (event.target == mPlayRoninButton)
		{
			JoinGame(null);
			return true;
		}
		else if (event.target == mLoginButton)
		{
			String sName = mPlayerName.getText();
			String sPassword = mPassword.getText();
			String sDescription = mPlayerDescription.getText();

			// Both name and password must be non-empty; otherwise a dialog asks for them and Login
			// is not called.
			if (sName != null && sName.length() > 0 &&
					sPassword != null && sPassword.length() > 0)
			{	
				Login(sName, sPassword, sDescription);
			}		
			else
			{
				ShowMessage("You must provide a login name and password!");
			}

			return true;
		}
		else if (event.target == mJoinButton)
		{
			// getSelectedItem returns null when no item is selected.
			String sGameName = mGameList.getSelectedItem();

			if (sGameName != null)
			{
				JoinGame(sGameName);
			}
			else
			{
				ShowMessage("You must select a game to join!");
			}
		}
		else if (event.target == mCreateButton || event.target == mGameName)
		{
			String sGameName = mGameName.getText();

			if (sGameName != null && sGameName.length() > 0)
			{
				CreateGame(sGameName);
				mGameName.setText("");
			}
			else
			{
				ShowMessage("Please name your game before creating it!");
			}
		}
		else if (event.target == mChatEntry)
		{
			String sChatString = mChatEntry.getText();

			// Empty chat lines are silently ignored.
			if (sChatString != null && sChatString.length() > 0)
			{
				SendChat(sChatString);
				mChatEntry.setText("");
			}
		}
		else if (event.target == mPlayerList)
		{
			// The event argument is taken as the chosen entry's text and used as the lookup key; a
			// record with no description leaves the area unchanged.
			LobbyRecord record = FindRecord(mPlayerRecordList, (String)object);

			if (record != null && record.mDescription != null)
			{
				mDescriptionArea.setText(record.mDescription);
			}
		}
		else if (event.target == mGameList)
		{
			LobbyRecord record = FindRecord(mGameRecordList, (String)object);

			if (record != null && record.mDescription != null)
			{
				mDescriptionArea.setText(record.mDescription);
			}
		}

		return false;
	}

	/**
	 * Closing the window disposes the frame, and the event still goes on to the superclass.
	 */
	public boolean handleEvent(Event event)
	{
		if (event.id == Event.WINDOW_DESTROY) 
		{
			dispose();
		} 

		return super.handleEvent(event);
	}

	/**
	 * A null message shows nothing.
	 */
	public void ShowMessage(String sMessage)
	{
		if (sMessage != null)
		{
			new OkDialog(this, sMessage, true, null);
		}
	}

	/**
	 * Names are unique keys: a new name adds both a record and a list entry, while a known name
	 * only replaces the description. For example, AddGame("A", "x") then AddGame("A", "y") leaves
	 * one "A" showing "y".
	 */
	public void AddGame(String sGameName, String sDescription)
	{
		LobbyRecord record = FindRecord(mGameRecordList, sGameName);

		if (record == null)
		{
			mGameRecordList.Add(new LobbyRecord(sGameName, sDescription));
			mGameList.add(sGameName);
		}
		else
		{
			record.mDescription = sDescription;
		}
	}

	/**
	 * Drops the first matching record and list entry; java.awt.List.remove throws
	 * IllegalArgumentException if the name is not listed.
	 */
	public void RemoveGame(String sGameName)
	{
		RemoveRecord(mGameRecordList, sGameName);
		mGameList.remove(sGameName);
	}

	/**
	 * Unlike AddGame, a name already present is ignored entirely, so its description is not
	 * updated.
	 */
	public void AddPlayer(String sPlayerName, String sPlayerDescription)
	{
		LobbyRecord record = FindRecord(mPlayerRecordList, sPlayerName);

		if (record == null)
		{
			mPlayerRecordList.Add(
				new LobbyRecord(sPlayerName, sPlayerDescription));
			mPlayerList.add(sPlayerName);
		}
	}

	public void RemovePlayer(String sPlayerName)
	{
		RemoveRecord(mPlayerRecordList, sPlayerName);
		mPlayerList.remove(sPlayerName);
	}

	/**
	 * appendText adds no line break, so each line must end with its own.
	 */
	public void AppendChatHistory(String sChatString)
	{
		mChatHistory.appendText(sChatString);
	}

	/**
	 * Stops after deleting the first match. Matching calls equals on each stored name, so stored
	 * names must be non-null; a null key matches nothing.
	 */
	private void RemoveRecord(LinkedList recordList, String sKey)
	{
		DeletionLinkedListEnumeration enumeration =
			recordList.GetDeletionEnumeration();
		while (enumeration.hasMoreElements())
		{
			LobbyRecord record = (LobbyRecord)enumeration.nextElement();
			if (record.mName.equals(sKey))
			{
				enumeration.DeleteCurrentElement();
				return;
			}
		}
	}

	/**
	 * Scans linearly in list order and returns the first record whose name equals the key, or null
	 * if none does.
	 */
	private LobbyRecord FindRecord(LinkedList recordList, String sKey)
	{

		Enumeration enumeration = recordList.GetEnumeration();
		while (enumeration.hasMoreElements())
		{
			LobbyRecord record = (LobbyRecord)enumeration.nextElement();

			if (record.mName.equals(sKey))
			{
				return record;
			}
		}	    

		return null;
	}
}
