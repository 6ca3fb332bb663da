/*
 * Base binding for the horizontal-list menu row. It holds a LinearLayout container, a TextView and
 * the MenuItem field that subclasses set. The overloads without a component use DataBindingUtil's
 * default and forward to deprecated overloads. Those pass R.layout.item_menu_hzlist to
 * ViewDataBinding, either to inflate it or to bind an existing view.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.adapter.MenuItem;

public abstract class ItemMenuHzlistBinding extends ViewDataBinding {
  /**
   * Found by its view id rather than by a binding tag, through the id map in the subclass.
   */
  public final TextView hzText;

  public final LinearLayout menuHzContainer;

  protected MenuItem mItem;

  /**
   * The subclass passes the views from its binding array: the container from slot 0 and hzText
   * from slot 1.
   */
  public ItemMenuHzlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hzText, LinearLayout menuHzContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hzText = hzText;
    this.menuHzContainer = menuHzContainer;
  }

  public abstract void setItem(MenuItem Item);

  public MenuItem getItem() {
    return mItem;
  }

  public static ItemMenuHzlistBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuHzlistBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemMenuHzlistBinding>inflateInternal(inflater, R.layout.item_menu_hzlist, root, attachToRoot, component);
  }

  public static ItemMenuHzlistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuHzlistBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemMenuHzlistBinding>inflateInternal(inflater, R.layout.item_menu_hzlist, null, false, component);
  }

  public static ItemMenuHzlistBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuHzlistBinding bind(View view, Object component) {
    // The cast holds only for a view inflated from item_menu_hzlist.
    return (ItemMenuHzlistBinding)bind(component, view, R.layout.item_menu_hzlist);
  }
}
