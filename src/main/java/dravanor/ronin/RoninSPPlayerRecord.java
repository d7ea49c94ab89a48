/*
 * Holds one player's name, password, description and numeric ID, all fixed by the constructor. The
 * game record compares miID with castle owner and attacker IDs, and puts mName in broadcast text.
 */
package dravanor.ronin;

// /////////////////////////////////////////
//
// class RoninSPPlayerRecord
//
// Records all you need to know about a player.
//
// /////////////////////////////////////////
class RoninSPPlayerRecord
    {
    //--Constructor----------------------------------------------------
    public RoninSPPlayerRecord(final String sName, final String sPassword,
                              final String sDescription, final int iID)
        {
        mName = sName;
        mPassword = sPassword;
        mDescription = sDescription;
        miID = iID;
        }

    public String toString()
        {
        // Name and ID joined by a colon, e.g. a player named Ash with ID 3 gives "Ash:3".
        return mName + ":" + miID;
        }
    //--Member variables-----------------------------------------------
    String mName;
    String mPassword;
    String mDescription;
    int miID;
    
    }
