/*
 * Abstract binding for activity_live that exposes four views by their ids. The views are the
 * WebView container, the remote-info label, the menu container and the exit-menu list.
 * ActivityLiveBindingImpl finds and passes them in.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.galsato.x5.R;

/**
 * Binding for the activity_live layout: the WebView container, the remote address label, the
 * channel-menu container and the exit-menu list. It has no variables.
 */
public abstract class ActivityLiveBinding extends ViewDataBinding {
  public final RecyclerView exitMenuList;

  public final FrameLayout liveWebViewContainer;

  public final FrameLayout menuContainer;

  public final TextView remoteInfo;

  /**
   * The views arrive already found and cast by the subclass. This constructor only stores them.
   */
  public ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView exitMenuList, FrameLayout liveWebViewContainer, FrameLayout menuContainer,
      TextView remoteInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitMenuList = exitMenuList;
    this.liveWebViewContainer = liveWebViewContainer;
    this.menuContainer = menuContainer;
    this.remoteInfo = remoteInfo;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to its own
   * hierarchy.
   */
  public static ActivityLiveBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, null, false, DataBindingUtil.getDefaultComponent());
  }
}
