package app.text;

/**
 * Root of the text search hierarchy; it declares no members.
 */
public abstract class TextSearchBase {

}
