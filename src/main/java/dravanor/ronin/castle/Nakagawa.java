/*
 * Nakagawa, the castle at map point (520, 200) with income 4, garrisoned by a Samurai, a Ninja and
 * an Archer.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.NinjaTemplate;
import dravanor.ronin.character.SamuraiTemplate;

public class Nakagawa extends Castle
{
    public Nakagawa(Client client)
    {
        super(client, "Nakagawa", 520, 200, 4, new CharacterTemplate[] {
            SamuraiTemplate.Get(), NinjaTemplate.Get(), ArcherTemplate.Get()});
    }
}
