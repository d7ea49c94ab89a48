/*
 * A tagged network message for the game. Each Init method sets a type code and only the fields
 * that type uses. PackMe writes the type byte and then just those fields, and UnPackMe reads them
 * back in the same order, so both ends must agree on each type's layout. Execute dispatches on the
 * receiver's class: a server-side RoninSPConnection, or the game record it points to, handles
 * requests; a Client starts battles, stores its ID and shows text; a Lobby records login replies,
 * players, games, chat and text. An object of any other class raises BadMessageRecipientException.
 */
package dravanor.ronin;

import dravanor.io.BadMessageRecipientException;
import dravanor.io.Message;
import dravanor.util.Lobby;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;

public class RoninSPMessage extends Message
    {
    //--Class ID--------------------------------------------------------
    static private int smiClassID;
/////////////////////////////////
//
// GetClassID
//
// Returns the value of smiClassID
///////////////////////////////////
    protected int GetClassID()
        {
        return smiClassID;
        }
/////////////////////////////////
//
// SetClassID
//
// Sets the value of smiClassID.
///////////////////////////////////
    protected void SetClassID(final int iID)
        {
        // smiClassID is static, so setting it through any instance changes it for every
        // RoninSPMessage.
        smiClassID = iID;
        }

    //--Initializors---------------------------------------------------
    public void InitLogin (final String sPlayerName,
                         final String sPassword,
                         final String sPlayerDescrip)
        {
        // LOGIN is the only type that packs a password, and one of three that also pack a
        // description.
        miType = LOGIN;
        mText = sPlayerName;
        mPassword = sPassword;
        mDescription = sPlayerDescrip;
        }

    public void InitLogout ()
        {
        miType = LOGOUT;
        }

    public void InitAttack (final String sCastleName, final int iArmyID)
        {
        miType = ATTACK;
        mText = sCastleName;
        // The army's ID is packed as the ID. The server sends it back in the battle's start.
        miID = iArmyID;
        }
    
    public void InitRelinquish (final String sText)
        {
        miType = RELINQUISH;
        mText = sText;
        }

    public void InitEndBattle (final String sCastleName, final int iPlayerID)
        {
        miType = END_BATTLE;
        mText = sCastleName;
        // On the server miID becomes HandleEndBattle's iWinnerID; 0 means no one won, and that
        // castle record is then deleted.
        miID = iPlayerID;
        }

    public void InitText (final String sText)
        {
        miType = TEXT;
        mText = sText;
        }

    public void InitBeginBattleAlone (final String sText, final int iID)
        {
        miType = BEGIN_BATTLE_ALONE;
        // No address is carried; Execute passes null in its place when starting the battle.
        miID = iID;
        mText = sText;
        }

    public void InitBeginBattle (final String sText, final int iID, final InetAddress addValue)
        {
        miType = BEGIN_BATTLE;
        mText = sText;
        miID = iID;
        // mAddress is packed only for BEGIN_BATTLE; for every other type it is neither written nor
        // read.
        mAddress = addValue;
        }

    public void InitReportID (final int iID)
        {
        // REPORT_ID packs only the type and the ID, with no text.
        miType = REPORT_ID;
        miID = iID;
        }

    public void InitAnnouncePlayer (final String sPlayer, final String sPlayerDescrip)
        {
        miType = ANNOUNCE_PLAYER;
        mText = sPlayer;
        mDescription = sPlayerDescrip;
        }

    public void InitAnnounceGame (final String sGame, final String sGameDescrip)
        {
        // ANNOUNCE_GAME goes both ways: a connection treats it as a request to create the named
        // game, and a lobby adds the game with its description.
        miType = ANNOUNCE_GAME;
        mText = sGame;
        mDescription = sGameDescrip;
        }

    public void InitChat (final String sText)
        {
        miType = CHAT;
        mText = sText;
        }

    public void InitJoin (final String sGame)
        {
        miType = JOIN;
        mText = sGame;
        }

    //--Interactions with other objects--------------------------------
    public void Execute(final Object o) throws IOException
        {
        // If we're a server-side connection, we do one thing...
        if(o instanceof RoninSPConnection)
            {
            RoninSPConnection connection = (RoninSPConnection)o;
            // Requests from a client; ATTACK, RELINQUISH and END_BATTLE act on the game held in
            // connection.mGame.
            switch(miType)
                {
                // If it's an begin login, handle the login process
                case RoninSPMessage.LOGIN:
            	    connection.Login(mText, mPassword, mDescription);
            	    break;

            	case RoninSPMessage.JOIN:
            	    connection.JoinGame(mText);
            	    break;
            	    
            	case RoninSPMessage.ANNOUNCE_GAME:
            	    connection.CreateGame(mText);
            	    break;
	    
            	case RoninSPMessage.LOGOUT:
            	    connection.Logout();
            	    break;
            	    
                // If client wants to attack, pass it along to be handled.
            	case RoninSPMessage.ATTACK:
                	// miID arrives as HandleAttack's iArmyID argument.
                	connection.mGame.HandleAttack(connection, miID, mText);
                	break;

                // If client wants to relinquish, pass it along...
            	case RoninSPMessage.RELINQUISH:
                	// The player comes from the connection, not the message, so only the logged-in
                	// owner's ID can pass the owner check.
                	connection.mGame.HandleRelinquish(connection.mPlayer, mText);
                	break;

                // If it's an end of battle message, handle it as well...
                case RoninSPMessage.END_BATTLE:
                    connection.mGame.HandleEndBattle(connection.mPlayer, mText, miID);
                    break;

                // If we're sending a chat message, handle it...
                case RoninSPMessage.CHAT:
                    // Chat goes through the connection rather than straight to the game record.
                    connection.HandleChat(mText);
                    break;
                    
            	// Types meant for clients, such as TEXT or BEGIN_BATTLE, are ignored if they reach
            	// a connection.
            	default:
                	break;
	            }               
            }

        // If we're a client, we do another thing...
        else if(o instanceof Client)
            {
            Client client = (Client)o;
            switch(miType)
                {
				case RoninSPMessage.BEGIN_BATTLE_ALONE:
                    // No opponent address is carried for a solo battle, so null is passed.
                    client.StartBattle(mText, miID, null);
                    break;
				    
                case RoninSPMessage.BEGIN_BATTLE:
                    client.StartBattle(mText, miID, mAddress);
                    break;

                case RoninSPMessage.REPORT_ID:
                    client.mPlayer.SetID (miID);
                    break;

                // Chat and plain text are shown the same way on a client.
                case RoninSPMessage.CHAT:
                case RoninSPMessage.TEXT:
                    client.SetMessage (mText);
                    break;

                default:
                    break;
                }
            }
        else if(o instanceof Lobby)
            {
            Lobby lobby = (Lobby)o;
            // This switch has no default, so any type not listed is ignored by a lobby.
            switch(miType)
                {
				case RoninSPMessage.REPORT_ID:
				    lobby.LoginResponse(miID);
				    break;

				case RoninSPMessage.ANNOUNCE_PLAYER:
				    lobby.AddPlayer(mText, mDescription);
				    break;

				case RoninSPMessage.ANNOUNCE_GAME:
				    lobby.AddGame(mText, mDescription);
				    break;

				case RoninSPMessage.CHAT:
				    lobby.AppendChatHistory(mText);
				    break;

				case RoninSPMessage.TEXT:
				    lobby.ShowMessage (mText);
				    break;					
                }
            }
        // Otherwise, we freak out!
        else
            {
            throw new BadMessageRecipientException(getClass(), o.getClass());
            }
        }

    protected void PackMe(final DataOutputStream dataout) throws IOException
        {
        // The type goes out as one byte; the codes 1 to 13 fit, and readByte gives them back
        // unchanged.
        dataout.writeByte(miType);

        // The ID comes first after the type, and only for these five types. For example, ATTACK
        // packs byte 2, the army ID, then the castle name.
        if(miType == REPORT_ID || miType == END_BATTLE || miType == ATTACK || miType == BEGIN_BATTLE
			|| miType == BEGIN_BATTLE_ALONE)
            {
            dataout.writeInt(miID);
            }

        // Text is written for every type except REPORT_ID and LOGOUT. A LOGIN thus packs byte 1,
        // name, password, description, with no ID.
        if(miType != REPORT_ID && miType != LOGOUT)
            Message.PackString(mText, dataout);

        if(miType == BEGIN_BATTLE)
            Message.PackInetAddress(mAddress, dataout);

        if(miType == LOGIN)
            Message.PackString(mPassword, dataout);

        if(miType == LOGIN || miType == ANNOUNCE_PLAYER || miType == ANNOUNCE_GAME)
            Message.PackString(mDescription, dataout);
        }

    protected void UnPackMe(final DataInputStream datain) throws IOException
        {
        // Each condition here must match its counterpart in PackMe exactly; one mismatch shifts
        // every later read in the stream.
        miType = datain.readByte();

        if(miType == REPORT_ID || miType == END_BATTLE || miType == ATTACK || miType == BEGIN_BATTLE
			|| miType == BEGIN_BATTLE_ALONE)
            {
            miID = datain.readInt();
            }

        if(miType != REPORT_ID && miType != LOGOUT)
            {
            mText = Message.UnpackString(datain);
            }

        if(miType == BEGIN_BATTLE)
            {
            mAddress = Message.UnpackInetAddress(datain);
            }

        if(miType == LOGIN)
            mPassword = Message.UnpackString(datain);

        if(miType == LOGIN || miType == ANNOUNCE_PLAYER || miType == ANNOUNCE_GAME)
            mDescription = Message.UnpackString(datain);
        }

    //--Constants------------------------------------------------------
    static private final int LOGIN = 1;            // login request
    static private final int ATTACK = 2;           // attack request
    static private final int RELINQUISH = 3;       // relinquish request
    static private final int END_BATTLE = 4;       // end of battle
    static private final int TEXT = 5;             // Some text message
    static private final int BEGIN_BATTLE = 6;     // Begin battle on the client
	static private final int BEGIN_BATTLE_ALONE=7; // Begin battle without an opposing player
    static private final int REPORT_ID = 8;        // Report the ID of the player
    static private final int LOGOUT = 9;           // Logout request
    static private final int ANNOUNCE_PLAYER = 10; // Player announcement


	/**
	 * Codes are sent on the wire as bytes, so new ones must stay below 128 and must not repeat.
	 */
	static private final int ANNOUNCE_GAME=11;
    static private final int CHAT = 12;
    static private final int JOIN = 13;
    
    //--Private member variables---------------------------------------
    private int miType;
    /**
     * Main string, whose meaning depends on the type: player, castle or game name, or message
     * text.
     */
    private String mText;
    private String mPassword;
    private String mDescription;
    private InetAddress mAddress;
    /**
     * Army ID for ATTACK and the battle starts, winner ID for END_BATTLE, player ID for REPORT_ID.
     */
    private int miID;
    }
