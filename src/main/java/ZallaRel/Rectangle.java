/*
 * Keeps a mutable box as a top-left corner plus width and height. SetBounds, the setters and
 * MoveX/MoveY change it in place. The copy constructor takes the four values of another box, so a
 * box built from one sprite's bounds can be shifted into an attack or leg area without moving the
 * sprite's own box.
 */
package ZallaRel;

/**
 * Bounds of a sprite, an attack area or a leg area.
 */
public class Rectangle
{
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;

    public Rectangle()
    {
    }

    public Rectangle(int x, int y, int width, int height)
    {
        SetBounds(x, y, width, height);
    }

    /**
     * Only the four ints are taken, so later moves of either box leave the other one as it was.
     */
    public Rectangle(Rectangle rec)
    {
        SetBounds(rec.x, rec.y, rec.width, rec.height);
    }

    public void SetBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void SetLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void SetX(int x)
    {
        this.x = x;
    }

    public void SetY(int y)
    {
        this.y = y;
    }

    public int GetX()
    {
        return x;
    }

    public int GetY()
    {
        return y;
    }

    public void SetWidth(int width)
    {
        this.width = width;
    }

    public void SetHeight(int height)
    {
        this.height = height;
    }

    public int GetWidth()
    {
        return width;
    }

    public int GetHeight()
    {
        return height;
    }

    public void MoveX(int offset)
    {
        x += offset;
    }

    public void MoveY(int offset)
    {
        y += offset;
    }

    //Whether the two areas overlap
    public boolean Intersects(Rectangle rec)
    {
        // Edges are half-open, so boxes that only touch do not overlap. For example, a box with
        // x=0 and width=10 against one at x=10 gives 10 < 10, which is false.
        return x < rec.x + rec.width && rec.x < x + width
            && y < rec.y + rec.height && rec.y < y + height;
    }
}
