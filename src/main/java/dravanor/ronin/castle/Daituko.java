/*
 * Daituko, the castle at map point (150, 110) with income 5, garrisoned by two Samurai, an Archer
 * and a Guard.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.GuardTemplate;
import dravanor.ronin.character.SamuraiTemplate;

public class Daituko extends Castle
{
    public Daituko(Client client)
    {
        super(client, "Daituko", 150, 110, 5, new CharacterTemplate[] {
            SamuraiTemplate.Get(), SamuraiTemplate.Get(),
            ArcherTemplate.Get(), GuardTemplate.Get()});
    }
}
