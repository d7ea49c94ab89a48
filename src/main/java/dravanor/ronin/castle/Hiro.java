/*
 * Hiro, the castle at map point (470, 80) with income 3, garrisoned by a Guard, an Archer and a
 * Scout.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.ScoutTemplate;

public class Hiro extends Castle
{
    public Hiro(Client client)
    {
        super(client, "Hiro", 470, 80, 3, new CharacterTemplate[] {
            GuardTemplate.Get(), ArcherTemplate.Get(), ScoutTemplate.Get()});
    }
}
