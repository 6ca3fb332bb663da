/*
 * Shows and hides a RecyclerView of MenuItems as the exit menu. It wires a MenuItemAdapter over
 * the same list that refresh searches. Visibility is the only state: isShowing reads it, and show
 * and hide change it.
 */
package tv.galsato.x5.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.galsato.x5.adapter.MenuAction;
import tv.galsato.x5.adapter.MenuItem;
import tv.galsato.x5.adapter.MenuItemAdapter;

/**
 * The exit menu: a list of MenuItems over the live page.
 */
public class ExitMenuHelper {
    private final RecyclerView list;
    private final List<MenuItem> items;

    public ExitMenuHelper(RecyclerView list, List<MenuItem> items, MenuAction action) {
        this.list = list;
        this.items = items;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new MenuItemAdapter(items, action));
    }

    public boolean isShowing() {
        return list.getVisibility() == View.VISIBLE;
    }

    public void show() {
        list.setVisibility(View.VISIBLE);
        // Posted so focus is requested after the visibility change is queued, rather than while
        // the list is still gone.
        list.post(list::requestFocus);
    }

    public void hide() {
        list.setVisibility(View.GONE);
    }

    /** Re-binds one item after its value or selection changed. */
    public void refresh(MenuItem item) {
        // The row is found with indexOf, so the item must be an element of the list given at
        // construction.
        list.getAdapter().notifyItemChanged(items.indexOf(item));
    }
}
