package app.evrilix;

/**
 * chromaticity coordinates x, y
 */
public class ChromaCoords {
    /**
     * Both are divided by x + y + z, so z = 1 − x − y.
     */
    public float chromaX;
    public float chromaY;
}
