/*
 * The opposing player: a Player with the fixed ID 0 and the name "Enemy". Its colour map swaps
 * three source colours for three others. Client.run creates the single instance and stores it in
 * smEnemy for GetEnemy.
 */
package dravanor.ronin;

import dravanor.util.SparseIntegerMapping;

public class EnemyPlayer extends Player
{
    private static final int ENEMY_ID=0;
    public static EnemyPlayer smEnemy;

    public static EnemyPlayer GetEnemy()
    {
        return smEnemy;
    }

    public EnemyPlayer(Client client)
    {
        super(client);

        miID = ENEMY_ID;
        mName = "Enemy";

        SparseIntegerMapping colormap = new SparseIntegerMapping();
        colormap.AddMapping(0x937700,0x7F0000);
        colormap.AddMapping(0xEBBB00,0xBF0000);
        colormap.AddMapping(0xFFFF00,0xFF0000);

        mColorMap = colormap;
    }
}
