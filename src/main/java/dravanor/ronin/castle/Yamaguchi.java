/*
 * Yamaguchi, the castle at map point (320, 200) with the highest income, 6, and the largest
 * garrison: a Daimyo, a Samurai, an Archer, a ZenArcher and a Guard.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.DaimyoTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.character.ZenArcherTemplate;

public class Yamaguchi extends Castle
{
    public Yamaguchi(Client client)
    {
        super(client, "Yamaguchi", 320, 200, 6, new CharacterTemplate[] {
            DaimyoTemplate.Get(), SamuraiTemplate.Get(), ArcherTemplate.Get(),
            ZenArcherTemplate.Get(), GuardTemplate.Get()});
    }
}
