/*
 * Holds the figures of one kind of character and derives its image and card paths from its name.
 * Find maps a name back to its shared template, which RoninCharacter needs when it unpacks a
 * message.
 */
package dravanor.ronin.character;

/**
 * The figures shared by every character of one kind. Each kind has one instance, from its Get().
 */
public abstract class CharacterTemplate
{
    public String mName;
    public int miCost;
    public int miHitPoints;
    public int miDamage;
    public int miRange;
    /**
     * Compared bit by bit with a cell's traversal mask in RoninCharacter.GetCost; the character
     * may enter only cells that share a bit with it.
     */
    public int miMask;
    public String mImage;
    public String mCard;

    protected CharacterTemplate(String name, int iCost, int iHitPoints, int iDamage,
                                int iRange, int iMask)
    {
        mName = name;
        miCost = iCost;
        miHitPoints = iHitPoints;
        miDamage = iDamage;
        miRange = iRange;
        miMask = iMask;
        // Lower-cased, so "ZenArcher" gives "Characters/zenarcher.gif" and "Cards/zenarcher.gif".
        mImage = "Characters/" + name.toLowerCase() + ".gif";
        mCard = "Cards/" + name.toLowerCase() + ".gif";
    }

    /**
     * The shared template with this name, or null.
     */
    public static CharacterTemplate Find(String name)
    {
        // Calling each Get creates any template not yet made; a kind left out of this list could
        // not be found by name.
        CharacterTemplate[] templates = {ArcherTemplate.Get(), DaimyoTemplate.Get(),
                                         GuardTemplate.Get(), NinjaTemplate.Get(),
                                         SamuraiTemplate.Get(), ScoutTemplate.Get(),
                                         ZenArcherTemplate.Get()};
        for(int i = 0; i < templates.length; i++)
        {
            // An exact, case-sensitive comparison, so "archer" finds nothing and returns null.
            if(templates[i].mName.compareTo(name) == 0)
                return templates[i];
        }
        return null;
    }
}
