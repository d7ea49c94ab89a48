package dravanor.ronin;

import dravanor.io.Message;
import dravanor.util.DeletionLinkedListEnumeration;
import dravanor.util.LinkedList;

import java.io.IOException;
import java.util.Enumeration;

/**
 * One game's shared state: the castles the server knows about and the connections to notify. The
 * handlers that change or broadcast this state are synchronized on this record, so a castle's
 * ownership and attack fields change under one lock.
 */
public class RoninSPGameRecord
    {
    //--Constructor----------------------------------------------------
    public RoninSPGameRecord(final String sName)
        {
        mName = sName;
        mCastleList = new LinkedList();
        mPlayerList = new LinkedList();
        mConnectionList = new LinkedList();
        }

    //--Returns a text description of the game state
    public synchronized String GetStateString()
        {
        // Start with a header
        String sReply = "Game: " + mName + "\n\n" +
            "Castles on record:\n";

        // List all the castles that the environment server knows about:
        for(Enumeration e = mCastleList.GetEnumeration(); e.hasMoreElements();)
            {
            // Each castle is described by its own toString. An empty castle list leaves only the
            // header and a blank line.
            String sDescrip = e.nextElement().toString();
            sReply += "     " + sDescrip + "\n";
            }
        sReply += "\n";

        return sReply;
        }

    //--Called when a player logs out.  Does nothing.
    public void Logout(final RoninSPPlayerRecord player)
        {
        }

    /**
     * Writes and flushes each connection in turn; a failed or closing connection does not keep the
     * message from the others. It is private and called only from the synchronized handlers, which
     * hold this record's lock.
     */
    private void Broadcast(Message message) throws IOException
        {
        for(Enumeration e = mConnectionList.GetEnumeration(); e.hasMoreElements();)
            {
            RoninSPConnection connection = (RoninSPConnection)e.nextElement();
            connection.Send(message);
            }        
        }
    
    // /////////////////////////////////
    //
    // HandleRelinquish
    //
    // Handles the relinquish request by releasing ownership of the
    // castle and sending out a broadcast message indicating the
    // relinquish action.
    synchronized void HandleRelinquish(final RoninSPPlayerRecord player,
                                      final String sCastle) throws IOException
        {
        // A deletion enumeration is needed because the matching record is removed from the list
        // while it is being walked.
        DeletionLinkedListEnumeration e = mCastleList.GetDeletionEnumeration();
        while(e.hasMoreElements())
            {
            RoninSPCastleRecord castle = (RoninSPCastleRecord)e.nextElement();

            // If the name is not the same, skip this castle...
            if(castle.mName.compareTo(sCastle) != 0)
                {
                continue;
                }

            // Only the owner may relinquish the castle
            if(castle.miOwnerID != player.miID)
                {
                // A request from anyone but the owner ends here silently, with no state change and
                // no message.
                return;
                }

            // Release ownership of the castle
            castle.miOwnerID = 0;
            // The attack fields are cleared too, so the broadcast record shows a castle with no
            // owner and no battle.
            castle.mbUnderAttack = false;
            castle.miAttackerID = 0;

            // Broadcast a message to all clients indicating that
            // this connection relinquished control of the castle.
            String sMessage = sCastle + " relinquished by " +
                player.mName + ".";

            // Broadcast the message
            RoninSPMessage broadcast = new RoninSPMessage();
            broadcast.InitText(sMessage);
            Broadcast(broadcast);

            // Broadcast the castle new state
            Broadcast(castle);

            // The record is removed only after its cleared state has gone out, so clients learn
            // the castle is free. A later attack on this name creates a fresh record.
            e.DeleteCurrentElement();
            // Only the first castle with this name is handled.
            break;
            }
        }

    // ///////////////////////////////////////
    //
    // SendAllCastleInfo
    //
    // Sends information about all known castles to the new connection.
    private void SendAllCastleInfo(final RoninSPConnection connection) throws IOException
        {
        // Every record is put before a single flush. An empty castle list sends only the flush.
        for(Enumeration e = mCastleList.GetEnumeration(); e.hasMoreElements();)
            {
            RoninSPCastleRecord c = (RoninSPCastleRecord)e.nextElement();

            connection.mSocket.Put(c);
            }

        connection.mSocket.Flush();
        }

    //--Adds the connection to those notified and sends it the castles on record
    synchronized void Join(final RoninSPConnection connection) throws IOException
        {
        mConnectionList.Add(connection);
        SendAllCastleInfo(connection);
        }

    // /////////////////////////////////
    //
    // HandleAttack
    //
    // Handles messages asking to attack a castle.
    //
    synchronized void HandleAttack(final RoninSPConnection connection,
                                  final int iArmyID,
                                  final String sCastleName) throws IOException
        {
        // The connection must already have a player record. Its ID is recorded on the castle as
        // the attacker.
        RoninSPPlayerRecord attacker = connection.mPlayer;
        // Check if the castle has already been seen.  If it has, and
        // it is not under attack yet, mark the castle as being under attack.
        Enumeration e = mCastleList.GetEnumeration();
        while(e.hasMoreElements())
            {
            RoninSPCastleRecord castle = (RoninSPCastleRecord)e.nextElement();

            // If the name is not the same, skip this castle...
            if(castle.mName.compareTo(sCastleName) != 0)
                {
                continue;
                }

            // Check to see if a battle is already in progress...
            if(castle.mbUnderAttack == true)
                {
                // Only one battle may run per castle. A second attacker gets an error sent to it
                // alone, and the castle is left unchanged.
                String sMessage = "Error: " + sCastleName +
                    " is already under attack.";
                
                RoninSPMessage textMessage = new RoninSPMessage();
                textMessage.InitText(sMessage);                
                connection.mSocket.Put(textMessage);
                connection.mSocket.Flush();
                return;
                }

            // The castle is found, and it is not already in use: put it into use.
            castle.mbUnderAttack = true;
            // A listed castle that is not under attack always has a nonzero owner. Every path that
            // leaves the owner at 0 either deletes the record or leaves it under attack.
            castle.miAttackerID = attacker.miID;

            // Broadcast a message announcing the state of affairs
            RoninSPMessage broadcastMessage = new RoninSPMessage();
            broadcastMessage.InitText(attacker.mName + " attacking " +
                sCastleName + ".");                
            Broadcast(broadcastMessage);

            // Get the current connection of the castle owner
            RoninSPConnection owner = FindConnection(castle.miOwnerID);

            // Send a message to the attacking player, containing the
            // address of the castle owner
            RoninSPMessage unicastMessage = new RoninSPMessage();
            // The attacker receives the owner's address for the battle. iArmyID goes out unchanged
            // in the message's ID field. An owner with no connection here has no one to defend
            // the castle, so the attacker fights alone, as at an unknown castle.
            if(owner == null)
                unicastMessage.InitBeginBattleAlone(sCastleName, iArmyID);
            else
                unicastMessage.InitBeginBattle(sCastleName,
                    iArmyID, owner.mSocket.GetInetAddress());                
            connection.mSocket.Put(unicastMessage);

            // Send a broadcast message to all connections indicating
            // the change of status
            Broadcast(castle);

            // Only the first record with this name is acted on.
            return;
            }

        // The castle to attack is not found, create a record for it... and
        // tell the client thread to handle it.
        RoninSPCastleRecord castle = new RoninSPCastleRecord();
        // An unknown castle has no owner to fight, so the record is created already under attack
        // and the attacker gets a solo battle. Later attackers reach the "already under attack"
        // branch.
        castle.mName = sCastleName;
        castle.miOwnerID = 0; // no owner to begin with
        castle.mbUnderAttack = true;
        castle.miAttackerID = attacker.miID;

        // Add the new castle record to the server's castle list...
        mCastleList.Add(castle);

        // Send a broadcast message to all connections indicating
        // the change of status
        RoninSPMessage sendText = new RoninSPMessage();
        sendText.InitText(attacker.mName + " attacking " + sCastleName + ".");                
        Broadcast(sendText);

        // The castle can now be attacked safely by just one person.
        // Send back a begin battle in single-player mode request.
        RoninSPMessage sendBattle = new RoninSPMessage();
        // No address is sent for a solo battle.
        sendBattle.InitBeginBattleAlone(sCastleName, iArmyID);                
        connection.mSocket.Put(sendBattle);

        // Send a broadcast message to all connections indicating
        // the change of status        
        Broadcast(castle);
        }

    // Search through the list of connections... return the one
    // that has the matching player ID.
    private RoninSPConnection FindConnection (final int id)
        {
        // Search the connection list
        for(Enumeration e = mConnectionList.GetEnumeration(); e.hasMoreElements();)
            {
            RoninSPConnection connection = (RoninSPConnection)e.nextElement();
            // Connections that have no player record yet are skipped. The result is the first
            // match, or null when no connected player has this ID.
            if(connection.mPlayer != null && connection.mPlayer.miID == id)
                {
                return connection;
                }
            }

        return null;
        }

    // /////////////////////////////////
    //
    // HandleEndBattle
    //
    // Handles the end battle request by giving ownership of the
    // castle to the winner and sending out a broadcast message
    // announcing the result.
    //
    synchronized void HandleEndBattle(final RoninSPPlayerRecord player,
                                     final String sCastle,
                                     final int iWinnerID) throws IOException
        {
        // A deletion enumeration is used because a record with no winner is removed mid-walk.
        DeletionLinkedListEnumeration e = mCastleList.GetDeletionEnumeration();
        while(e.hasMoreElements())
            {
            RoninSPCastleRecord castle = (RoninSPCastleRecord)e.nextElement();

            // If the name is not the same, skip this castle...
            if(castle.mName.compareTo(sCastle) != 0)
                {
                continue;
                }

            // Only a battle in progress can end, and only its
            // participants may report the result
            if(!castle.mbUnderAttack ||
                (castle.miAttackerID != player.miID &&
                 castle.miOwnerID != player.miID))
                {
                // The request is ignored silently when no battle is running or the reporter is
                // neither the attacker nor the owner.
                return;
                }

            // The winner must be one of the participants, or no one
            if(iWinnerID != 0 &&
                iWinnerID != castle.miAttackerID &&
                iWinnerID != castle.miOwnerID)
                {
                // Example: with attacker 5 and owner 2, a winner of 5, 2 or 0 is accepted, while 7
                // is ignored.
                return;
                }

            // Assign ownership to winner
            castle.mbUnderAttack = false;
            // The winner becomes the owner. A winner of 0 leaves the castle unowned, and that
            // record is deleted after its state is broadcast.
            castle.miOwnerID = iWinnerID;
            castle.miAttackerID = 0;

            // Broadcast a message to all clients indicating that
            // the battle is over.
            String sMessage = "Battle at " + sCastle +
                " is over.  Winner: " + iWinnerID;

            // Broadcast the message
            RoninSPMessage broadcast = new RoninSPMessage();
            broadcast.InitText(sMessage);            
            Broadcast(broadcast);

            // Broadcast the new castle state
            Broadcast(castle);

            // Delete the castle record if no one wins the battle...
            if(iWinnerID == 0)
                e.DeleteCurrentElement();

            // Only the first castle with this name is handled.
            break;
            }
        }

    // /////////////////////////////////
    //
    // HandleLogout
    //
    // Deletes any castle records owned by this player.  Tells the
    // clients that these castles were abandoned.
    //
    synchronized void HandleLogout(final RoninSPConnection connection) throws IOException
        {
        // The player record is read before the connection is dropped from the list, so none of the
        // broadcasts below reach the departing connection.
        RoninSPPlayerRecord player = connection.mPlayer;

        // Remove the connection to this player from the list
        mConnectionList.Remove(connection);

        // Check all castles.  If this player was owner or attacker,
        // remove the ownership record and notify all players.
        DeletionLinkedListEnumeration enumC = mCastleList.GetDeletionEnumeration();
        while(enumC.hasMoreElements())
            {
            RoninSPCastleRecord castle = (RoninSPCastleRecord)enumC.nextElement();
            // This clears castles the player owns, and unowned castles it was attacking. A castle
            // owned by someone else that this player is attacking is left as it is.
            if(castle.miOwnerID == player.miID ||
                (castle.miOwnerID == 0 && castle.miAttackerID == player.miID))
                {
                castle.miOwnerID = 0;
                castle.mbUnderAttack = false;
                castle.miAttackerID = 0;

                // The cleared state is broadcast before the record is deleted, so clients see the
                // castle abandoned.
                Broadcast (castle);
                
                // Delete the castle from the list.
                enumC.DeleteCurrentElement();
                }
            }

        // Finally, send out a message indicating that the player
        // logged out.
        RoninSPMessage broadcast = new RoninSPMessage();
        // The logout notice goes out only after all castle updates.
        broadcast.InitText("Player " + player.mName + " logged out");
        Broadcast(broadcast);
        }

    // /////////////////////////////////////////
    //
    // HandleChat
    //
    // Relays the chat message to all the players
    synchronized void HandleChat(final RoninSPPlayerRecord player,
                                 final String sMessage) throws IOException
        {
        RoninSPMessage broadcast = new RoninSPMessage();
        // Chat text is prefixed with the sender's name, e.g. "name: hello".
        broadcast.InitChat(player.mName + ": " + sMessage);
        Broadcast(broadcast);
        }

    // ///////////////////////////
    //
    // mName
    //
    // The name of this game
    String mName;
    
    //--Private member variables---------------------------------------
    private LinkedList mCastleList;
    private LinkedList mPlayerList;
    private LinkedList mConnectionList;
    }
