package dravanor.ronin;

/**
 * A side of a battle that holds a battlefield: the server that runs it or a view of it.
 */
public interface BattleNode
{
    BattleState GetBattleState();
}
