/*
 * Drives CharacterAttack events through a BattleServer on a 3 by 3 field, checking that hit points
 * stay between 0 and the template's full value and that a dead character's cell is emptied for
 * good.
 */
package dravanor.ronin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dravanor.ronin.BattleServer;
import dravanor.ronin.BattleState;
import dravanor.ronin.character.RoninCharacter;
import dravanor.ronin.character.SamuraiTemplate;

import org.junit.jupiter.api.Test;

class CharacterAttackTest
{
    @Test
    void HealIsCappedAndTheDeadLeaveTheMapForGood()
    {
        BattleState state = new BattleState(3, 3);
        BattleServer server = new BattleServer(null, state, null);
        RoninCharacter c = new RoninCharacter(SamuraiTemplate.Get(), 1);
        state.AddCharacter(c, 1, 2);
        int iFull = SamuraiTemplate.Get().miHitPoints;

        server.HandleEvent(new CharacterAttack(7, c.GetID(), 5, false, 1, 2));
        assertEquals(iFull - 5, c.GetHitPoints());
        // A negative amount heals: from iFull - 5, taking off -20 would give iFull + 15, but the
        // result is capped at iFull.
        server.HandleEvent(new CharacterAttack(Integer.MIN_VALUE, c.GetID(), -20, false, 1, 2));
        assertEquals(iFull, c.GetHitPoints());
        assertEquals(c.GetID(), state.GetCharacterMap()[2][1]);

        server.HandleEvent(new CharacterAttack(7, c.GetID(), iFull + 3, false, 1, 2));
        assertEquals(0, c.GetHitPoints());
        // The map is indexed [y][x], so cell (1, 2) is [2][1]; after death it holds
        // Integer.MIN_VALUE, and the heal below leaves hit points at 0.
        assertEquals(Integer.MIN_VALUE, state.GetCharacterMap()[2][1]);
        server.HandleEvent(new CharacterAttack(Integer.MIN_VALUE, c.GetID(), -20, false, 1, 2));
        assertEquals(0, c.GetHitPoints());
    }
}
