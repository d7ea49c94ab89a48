/*
 * Toyotaya, the castle at map point (140, 260) with income 3, garrisoned by a Guard and a Samurai.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.SamuraiTemplate;

public class Toyotaya extends Castle
{
    public Toyotaya(Client client)
    {
        super(client, "Toyotaya", 140, 260, 3, new CharacterTemplate[] {
            GuardTemplate.Get(), SamuraiTemplate.Get()});
    }
}
