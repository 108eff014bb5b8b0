/*
 * Declares one query, made per swipe key, that a console implements.
 */
package indi.shinado.piping.bridge;

/** A console whose swipes ("keyboard", "down", "up") can be turned off in the settings. */
public interface ISwipe {
    boolean isSwipeEnabled(String key);
}
