package dravanor.ronin;

import dravanor.io.BadMessageRecipientException;
import dravanor.io.Message;
import dravanor.util.Lobby;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What the server knows of one castle in a game: its owner (0 for none) and any attack on it.
 * The game record sends it to the game's connections whenever it changes.
 */
public class RoninSPCastleRecord extends Message
    {
    //--Class ID--------------------------------------------------------
    static private int smiClassID;

    protected int GetClassID()
        {
        return smiClassID;
        }

    protected void SetClassID(final int iID)
        {
        smiClassID = iID;
        }

    //--Interactions with other objects--------------------------------
    public void Execute(final Object o) throws IOException
        {
        if(o instanceof Client)
            {
            ((Client)o).UpdateCastleStatus(mName, miOwnerID, mbUnderAttack);
            }
        // Servers and lobbies have no castles to show.
        else if(!(o instanceof RoninSPConnection) && !(o instanceof Lobby))
            {
            throw new BadMessageRecipientException(getClass(), o.getClass());
            }
        }

    protected void PackMe(final DataOutputStream dataout) throws IOException
        {
        Message.PackString(mName, dataout);
        dataout.writeInt(miOwnerID);
        dataout.writeBoolean(mbUnderAttack);
        dataout.writeInt(miAttackerID);
        }

    protected void UnPackMe(final DataInputStream datain) throws IOException
        {
        mName = Message.UnpackString(datain);
        miOwnerID = datain.readInt();
        mbUnderAttack = datain.readBoolean();
        miAttackerID = datain.readInt();
        }

    // e.g. "Mibu owner 2, under attack by 3"
    public String toString()
        {
        return mName + " owner " + miOwnerID +
            (mbUnderAttack ? ", under attack by " + miAttackerID : "");
        }

    //--Member variables-----------------------------------------------
    String mName;
    int miOwnerID;
    boolean mbUnderAttack;
    int miAttackerID;
    }
