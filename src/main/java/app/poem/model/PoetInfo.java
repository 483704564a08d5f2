package app.poem.model;

/**
 * One row of the poet table.
 */
public class PoetInfo {
    /**
     * Matches Poem.poemId, which holds a poem's poet_id.
     */
    public int poetId;
    public String content;
    public String description;
    public int fav;
}
