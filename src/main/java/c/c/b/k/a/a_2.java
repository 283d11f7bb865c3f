/*
 * An interface with no members, so any class can implement it without adding code.
 */
package c.c.b.k.a;

public interface a_2 {
}
