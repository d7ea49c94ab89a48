/*
 * Sosumi, the castle at map point (300, 60) with income 4, garrisoned by a Ninja, a ZenArcher and
 * a Guard.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.NinjaTemplate;
import dravanor.ronin.character.ZenArcherTemplate;

public class Sosumi extends Castle
{
    public Sosumi(Client client)
    {
        super(client, "Sosumi", 300, 60, 4, new CharacterTemplate[] {
            NinjaTemplate.Get(), ZenArcherTemplate.Get(), GuardTemplate.Get()});
    }
}
