/*
 * A battle message that carries one attack: attacker and target IDs, an amount, a ranged flag and
 * a cell. It travels as five ints and a boolean, and Execute applies it to the battle state of the
 * node that receives it.
 */
package dravanor.ronin.event;

import dravanor.io.Message;
import dravanor.ronin.BattleNode;
import dravanor.ronin.BattleState;
import dravanor.ronin.character.RoninCharacter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Takes miDamage off the target's hit points; a negative amount heals, up to the template's hit
 * points. At 0 the character is dead and leaves the character map. The aquaduct heals with
 * attacker Integer.MIN_VALUE.
 */
public class CharacterAttack extends Message
{
    private static int smiClassID;

    private int miAttackerID;
    private int miTargetID;
    private int miDamage;
    private boolean mbRanged;
    private int miX;
    private int miY;

    public CharacterAttack()
    {
    }

    public CharacterAttack(int iAttackerID, int iTargetID, int iDamage, boolean bRanged, int x, int y)
    {
        miAttackerID = iAttackerID;
        miTargetID = iTargetID;
        miDamage = iDamage;
        mbRanged = bRanged;
        miX = x;
        miY = y;
    }

    protected int GetClassID()
    {
        return smiClassID;
    }

    protected void SetClassID(int iID)
    {
        smiClassID = iID;
    }

    public void Execute(Object recipient) throws IOException
    {
        BattleState state = ((BattleNode)recipient).GetBattleState();
        RoninCharacter target = state.GetCharacters().FindCharacter(miTargetID);
        // Unknown or already dead targets are skipped, so a second attack on a character that has
        // just died changes nothing.
        if(target == null || target.GetHitPoints() <= 0)
            return;

        // The cap applies to healing. A target at 30 of 35 hit points hit for -10 gets min(40, 35)
        // = 35. A target at 10 hit for 12 gets -2, which becomes 0 and removes it from the map.
        int iHitPoints = Math.min(target.GetHitPoints() - miDamage, target.mTemplate.miHitPoints);
        if(iHitPoints <= 0)
        {
            iHitPoints = 0;
            state.RemoveFromMap(target);
        }
        // A dead character stays in the character list at 0 hit points; only its map entry is
        // removed.
        target.SetHitPoints(iHitPoints);
    }

    /**
     * The write order must match UnPackMe's read order exactly.
     */
    protected void PackMe(DataOutputStream out) throws IOException
    {
        out.writeInt(miAttackerID);
        out.writeInt(miTargetID);
        out.writeInt(miDamage);
        out.writeBoolean(mbRanged);
        out.writeInt(miX);
        out.writeInt(miY);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        miAttackerID = in.readInt();
        miTargetID = in.readInt();
        miDamage = in.readInt();
        mbRanged = in.readBoolean();
        miX = in.readInt();
        miY = in.readInt();
    }
}
