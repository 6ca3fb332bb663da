/*
 * Declares remote text-input operations on a browser page: state query, text edits, cursor moves,
 * enter, dismiss.
 */
package tv.galsato.x5.remote.browser.input;

public interface BrowserInputBridge {
    void requestState();

    void commitText(String text);

    void deleteSurroundingText(int count);

    void moveCursor(int start, int end);

    void clearText();

    void pressEnter();

    void dismiss();
}
