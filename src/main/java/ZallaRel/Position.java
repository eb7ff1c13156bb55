/*
 * Holds a fixed x and y pair that the constructor sets once and the getters only read.
 */
package ZallaRel;

/**
 * Text cursor of ThaiManager.
 */
public class Position
{
    private int x;
    private int y;

    public Position(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }
}
