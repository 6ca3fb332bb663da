/*
 * Holds the single Button of R.layout.item_channel and the Vod shown on it, and provides the
 * static inflate and bind entry points for that layout. setVod is left to a subclass, which stores
 * the value in mVod and schedules the rebind that writes the Vod's name onto channelButton; getVod
 * returns that field. Overloads without a component fetch the default component and delegate to
 * their deprecated counterparts.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.domain.live.Vod;

public abstract class ItemChannelBinding extends ViewDataBinding {
  @NonNull
  public final Button channelButton;

  /**
   * Null until a subclass's setVod assigns it, so getVod may return null.
   */
  @Bindable
  protected Vod mVod;

  protected ItemChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button channelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelButton = channelButton;
  }

  /**
   * ItemChannelBindingImpl stores the value in mVod, sets its dirty bit, notifies property 7 and
   * requests a rebind.
   */
  public abstract void setVod(@Nullable Vod vod);

  @Nullable
  public Vod getVod() {
    return mVod;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_channel under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemChannelBinding>inflateInternal(inflater, R.layout.item_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the Button comes back detached and without parent layout parameters.
    return ViewDataBinding.<ItemChannelBinding>inflateInternal(inflater, R.layout.item_channel, null, false, component);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding made for item_channel being an ItemChannelBinding.
    return (ItemChannelBinding)bind(component, view, R.layout.item_channel);
  }
}
