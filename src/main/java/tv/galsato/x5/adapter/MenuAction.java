/*
 * Callback for plain menu clicks and for choosing a ratio option.
 */
package tv.galsato.x5.adapter;

public interface MenuAction {
    void onMenuClick(MenuItem item);
    void onHzSelected(MenuItem item, MenuItem.HzOption option, int index);
}
