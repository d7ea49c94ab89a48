/*
 * Kokushi, the castle at map point (170, 35) with income 2, garrisoned by a Scout and an Archer.
 */
package dravanor.ronin.castle;

import dravanor.ronin.Client;
import dravanor.ronin.character.ArcherTemplate;
import dravanor.ronin.character.CharacterTemplate;
import dravanor.ronin.character.ScoutTemplate;

public class Kokushi extends Castle
{
    public Kokushi(Client client)
    {
        super(client, "Kokushi", 170, 35, 2, new CharacterTemplate[] {
            ScoutTemplate.Get(), ArcherTemplate.Get()});
    }
}
