/*
 * Watanabe, the castle at map point (290, 330) with income 4, garrisoned by a Samurai, an Archer
 * and a Scout.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.character.ScoutTemplate;

public class Watanabe extends Castle
{
    public Watanabe(Client client)
    {
        super(client, "Watanabe", 290, 330, 4, new CharacterTemplate[] {
            SamuraiTemplate.Get(), ArcherTemplate.Get(), ScoutTemplate.Get()});
    }
}
