/*
 * Sasagacha, the castle at map point (450, 320) with income 3, garrisoned by two Guards and an
 * Archer.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.GuardTemplate;

public class Sasagacha extends Castle
{
    public Sasagacha(Client client)
    {
        super(client, "Sasagacha", 450, 320, 3, new CharacterTemplate[] {
            GuardTemplate.Get(), GuardTemplate.Get(), ArcherTemplate.Get()});
    }
}
