package unnamed;

/**
 * One row of the artist list: the artist's name and how many albums it has.
 */
public final class ArtistItem {
    public String name;
    public int count;
}
