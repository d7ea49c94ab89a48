package dravanor.ronin.order;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A terrain element's passive order saying who may enter: characters whose template mask shares a
 * bit with GetMask().
 */
public class Traverse extends Order
{
    private static int smiClassID;

    private int miMask;

    public Traverse()
    {
    }

    public Traverse(int iMask)
    {
        super("Traverse");
        miMask = iMask;
    }

    protected int GetClassID()
    {
        return smiClassID;
    }

    protected void SetClassID(int iID)
    {
        smiClassID = iID;
    }

    public int GetMask()
    {
        return miMask;
    }

    protected void PackMe(DataOutputStream out) throws IOException
    {
        super.PackMe(out);
        out.writeInt(miMask);
    }

    protected void UnPackMe(DataInputStream in) throws IOException
    {
        super.UnPackMe(in);
        miMask = in.readInt();
    }
}
