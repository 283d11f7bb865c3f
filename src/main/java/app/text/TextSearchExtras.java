/*
 * Declares no members; TextSearch inherits through it from TextSearchCore.
 */
package app.text;

public abstract class TextSearchExtras extends TextSearchCore {

}
