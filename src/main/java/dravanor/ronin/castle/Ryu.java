/*
 * Ryu, the castle at map point (580, 300) with income 5, garrisoned by two Samurai, a Ninja and a
 * ZenArcher.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.NinjaTemplate;
import dravanor.ronin.character.SamuraiTemplate;
import dravanor.ronin.character.ZenArcherTemplate;

public class Ryu extends Castle
{
    public Ryu(Client client)
    {
        super(client, "Ryu", 580, 300, 5, new CharacterTemplate[] {
            SamuraiTemplate.Get(), SamuraiTemplate.Get(),
            NinjaTemplate.Get(), ZenArcherTemplate.Get()});
    }
}
