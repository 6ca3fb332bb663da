/*
 * Binding base for the item_channel_dual row. It exposes the root layout, the name text, the
 * favorite icon and the playing mark, plus three bindable variables: a Vod item, a playing flag
 * and a presenter. Their setters are abstract and ItemChannelDualBindingImpl implements them. The
 * static inflate and bind methods create a binding for this layout or attach one to an existing
 * view.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.domain.live.Vod;
import tv.galsato.x5.impl.IBaseBindingPresenter;

public abstract class ItemChannelDualBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout channelItemRoot;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView playingMark;

  /**
   * Boxed, so it can be null, and the implementation treats null as not playing.
   */
  @Bindable
  protected Boolean mIsPlaying;

  @Bindable
  protected Vod mItem;

  @Bindable
  protected IBaseBindingPresenter mItemPresenter;

  /**
   * Stores the four view references once, after the base constructor has run.
   */
  public ItemChannelDualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout channelItemRoot, TextView channelName, ImageView favoriteIcon,
      TextView playingMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelItemRoot = channelItemRoot;
    this.channelName = channelName;
    this.favoriteIcon = favoriteIcon;
    this.playingMark = playingMark;
  }

  public abstract void setIsPlaying(@Nullable Boolean isPlaying);

  @Nullable
  public Boolean getIsPlaying() {
    return mIsPlaying;
  }

  public abstract void setItem(@Nullable Vod item);

  @Nullable
  public Vod getItem() {
    return mItem;
  }

  public abstract void setItemPresenter(@Nullable IBaseBindingPresenter itemPresenter);

  @Nullable
  public IBaseBindingPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @NonNull
  public static ItemChannelDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with a null component, so inflation uses the default binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemChannelDualBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload that takes an Object component, so the view is
    // inflated with no parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemChannelDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every overload produces an item_channel_dual view.
    return ViewDataBinding.<ItemChannelDualBinding>inflateInternal(inflater, R.layout.item_channel_dual, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemChannelDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelDualBinding>inflateInternal(inflater, R.layout.item_channel_dual, null, false, component);
  }

  public static ItemChannelDualBinding bind(@NonNull View view) {
    // For a view that is already inflated, such as one created elsewhere from item_channel_dual.
    return bind(view, null);
  }

  @Deprecated
  public static ItemChannelDualBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChannelDualBinding)bind(component, view, R.layout.item_channel_dual);
  }
}
