/*
 * Mibu, the castle at map point (60, 190) with income 2, garrisoned by a Guard and a Scout.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.ScoutTemplate;

public class Mibu extends Castle
{
    public Mibu(Client client)
    {
        super(client, "Mibu", 60, 190, 2, new CharacterTemplate[] {
            GuardTemplate.Get(), ScoutTemplate.Get()});
    }
}
