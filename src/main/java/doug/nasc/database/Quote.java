/*
 * Holds one quote's text, id and favourite flag, plus a number that the adapter prints before the
 * text when listing by author.
 */
package doug.nasc.database;

public class Quote {
    public String text;
    public String id;
    public int number = 0;
    public String favorite = "";

    public Quote(String text, String id, String fav) {
        this.text = text;
        this.id = id;
        this.favorite = fav;
    }
    public String getText() { return text; }
}
