/*
 * Keeps the main screen's views in step with a menu object and sends two button clicks to a
 * handler. Setters and observed-field callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits and clears them, reads the menu, its now
 * object and their lists, and applies only the visibility, text and listener updates whose bits
 * are set. The menu is observed in slot 0 and menu.now in slot 2, and slot 1 handles the included
 * exit dialog binding. That dialog binding is invalidated, bound and given the lifecycle owner
 * together with this one.
 */
package tv.galsato.x5.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.galsato.x5.R;
import tv.galsato.x5.generated.callback.OnClickListener;

public class ActivityMainBindingImpl extends ActivityMainBinding implements OnClickListener.Listener {

    /**
     * Describes one included layout, dialog_exit_main, placed inside the view in slot 0; its
     * binding is stored in slot 14 of the 20-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array; slots 15 to 19 are filled this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"dialog_exit_main"},
            new int[] {14},
            new int[] { R.layout.dialog_exit_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webviewWrapper, 15);
        sViewsWithIds.put(R.id.fullscreen, 16);
        sViewsWithIds.put(R.id.tvMenu, 17);
        sViewsWithIds.put(R.id.tvMenuTitle, 18);
        sViewsWithIds.put(R.id.jdBtn, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Like mboundView2, a layout with no id that only this class holds, so that executeBindings
     * can set its visibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 is wired to nextBtn and mCallback2 to reloadBtn; each passes its source id (1 or
     * 2) to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view tree and fills a 20-slot array with the tagged views, the
     * included dialog binding and the id-mapped views; the private constructor then unpacks that
     * array.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observable slots, which matches the three cases in
        // onFieldChange; each other argument casts one slot of the bindings array to the
        // superclass field it fills.
        super(bindingComponent, root, 3
            , (tv.galsato.x5.databinding.DialogExitMainBinding) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            );
        // Marks the included dialog binding as contained in this one, so it is driven by this
        // binding.
        setContainedBinding(this.exitDialog);
        // The four menu buttons get fixed string tags, while every other bound view has its tag
        // cleared to null.
        this.hzBtn.setTag("menu_hz");
        this.hzsView.setTag(null);
        this.jdsView.setTag(null);
        // initialize mboundView2
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // initialize mboundView4
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // initialize mboundView5
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // initialize mboundView7
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.nextBtn.setTag("menu_next");
        this.rateBtn.setTag("menu_rate");
        this.ratesView.setTag(null);
        this.reloadBtn.setTag("menu_reload");
        this.webViewContainer.setTag(null);
        this.xjBtn.setTag("menu_xj");
        this.xjsView.setTag(null);
        // Tags the root so this binding can be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Runs last so that the first executeBindings sees the full-invalidation bit and binds
        // every view, including the click listeners, which are set only under that bit.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x10 instead of OR-ing, because 0x10 alone passes every gate
     * that tests 0x15, 0x11 or 0x10. The included dialog is invalidated as well before a rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        exitDialog.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit of this binding is set or if the included dialog still has
     * pending bindings; the bits are read under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (exitDialog.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id, 4 for menu and 5 for menuTitleHandler; any other id leaves state
     * untouched and returns false, so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: menu
        if (4 == variableId) {
            setMenu((tv.galsato.x5.domain.DetailMenu) variable);
        }
        // 5: menuTitleHandler
        else if (5 == variableId) {
            setMenuTitleHandler((tv.galsato.x5.BaseWebViewActivity.MenuTitleHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves observation in slot 0 to the new menu before storing it, so only the current menu's
     * changes reach onChangeMenu. It then marks bit 0x1, notifies listeners of property 4 and
     * requests a rebind.
     */
    @Override
    public void setMenu(@Nullable tv.galsato.x5.domain.DetailMenu Menu) {
        updateRegistration(0, Menu);
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The handler is not observed; the click callbacks read mMenuTitleHandler when a click
     * arrives, so a new handler takes effect on the next click.
     */
    @Override
    public void setMenuTitleHandler(@Nullable tv.galsato.x5.BaseWebViewActivity.MenuTitleHandler MenuTitleHandler) {
        this.mMenuTitleHandler = MenuTitleHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Passes the lifecycle owner on to the included dialog binding too.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.exitDialog.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object in a slot changes. It returns true only when a dirty bit was
     * set, and that is what leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenu((tv.galsato.x5.domain.DetailMenu) object, fieldId);
            case 1 :
                return onChangeExitDialog((tv.galsato.x5.databinding.DialogExitMainBinding) object, fieldId);
            case 2 :
                return onChangeMenuNow((tv.galsato.x5.domain.DetailNow) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the menu dirty (0x1); a change reported under any other property id
     * returns false and triggers nothing.
     */
    private boolean onChangeMenu(tv.galsato.x5.domain.DetailMenu Menu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeMenu, setting 0x2 for the dialog binding.
     */
    private boolean onChangeExitDialog(tv.galsato.x5.databinding.DialogExitMainBinding ExitDialog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting 0x4, so a change to menu.now reruns only the blocks gated by 0x15.
     */
    private boolean onChangeMenuNow(tv.galsato.x5.domain.DetailNow MenuNow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives during a pass sets
     * fresh bits for the next pass. 0x15 covers menu, menu.now and full invalidation; 0x11 covers
     * menu and full invalidation. The higher bits are OR-ed only into the local copy, to carry
     * decisions from the read blocks to later blocks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.galsato.x5.domain.DetailMenu menu = mMenu;
        tv.galsato.x5.BaseWebViewActivity.MenuTitleHandler menuTitleHandler = mMenuTitleHandler;
        java.util.List<tv.galsato.x5.domain.HzItem> menuHzs = null;
        java.lang.String menuTab = null;
        java.util.List<tv.galsato.x5.domain.RateItem> menuRates = null;
        int menuHzsSize = 0;
        int menuRatesSize = 0;
        boolean menuTabEqualsRate = false;
        boolean menuTabEqualsXj = false;
        boolean menuTabEqualsJd = false;
        boolean menuTabEqualsHz = false;
        boolean menuHzsNotEmpty = false;
        boolean menuRatesNotEmpty = false;
        int menuTabEqualsRateVisibility = 0;
        int menuTabEqualsXjVisibility = 0;
        int menuTabEqualsJdVisibility = 0;
        int menuTabEqualsHzVisibility = 0;
        int menuHzsVisibility = 0;
        int menuRatesVisibility = 0;
        java.lang.Boolean menuVideo = null;
        tv.galsato.x5.domain.DetailNow menuNow = null;
        boolean menuVideoSafeUnbox = false;
        tv.galsato.x5.domain.RateItem menuNowRate = null;
        tv.galsato.x5.domain.HzItem menuNowHz = null;
        java.lang.String menuVideoXjZb = null;
        java.lang.String menuNowRateName = null;
        java.lang.String menuNowHzName = null;
        java.lang.String rateBtnText = null;
        java.util.List<tv.galsato.x5.domain.JdItem> menuJds = null;
        boolean menuJdsNotEmpty = false;
        int menuJdsVisibility = 0;
        java.util.List<tv.galsato.x5.domain.XjItem> menuXjs = null;
        int menuXjsSize = 0;
        boolean menuXjsNotEmpty = false;
        tv.galsato.x5.domain.XjItem menuNowXj = null;
        java.lang.Integer menuNowXjIndex = null;
        boolean hasNextXj = false;
        int hasNextXjVisibility = 0;

        // Example: a change to menu.now alone leaves 0x4. 0x4 & 0x15 is non-zero but 0x4 & 0x11 is
        // zero, so the hz and rate texts and the next-xj visibility are recomputed, while the tab
        // panels and list rows keep their old values.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {

                // With a null menu the lists and tab stay null, the sizes become 0 and every tab
                // comparison stays false, so all tab panels and list rows go GONE.
                if (menu != null) {
                    // read menu.hzs
                    menuHzs = menu.getHzs();
                    // read menu.tab
                    menuTab = menu.getTab();
                    // read menu.rates
                    menuRates = menu.getRates();
                }

                // read menu.hzs.size()
                menuHzsSize = (menuHzs != null) ? menuHzs.size() : 0;

                // A null tab, or one matching none of the four strings, hides all four tab panels.
                if (menuTab != null) {
                    // read menu.tab.equals("rate")
                    menuTabEqualsRate = menuTab.equals("rate");
                    // read menu.tab.equals("xj")
                    menuTabEqualsXj = menuTab.equals("xj");
                    // read menu.tab.equals("jd")
                    menuTabEqualsJd = menuTab.equals("jd");
                    // read menu.tab.equals("hz")
                    menuTabEqualsHz = menuTab.equals("hz");
                }
                // Records which branch each comparison took in high bits of the local copy only;
                // mDirtyFlags itself is not touched.
                if((dirtyFlags & 0x11L) != 0) {
                    if(menuTabEqualsRate) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(menuTabEqualsXj) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(menuTabEqualsJd) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(menuTabEqualsHz) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read menu.rates.size()
                menuRatesSize = (menuRates != null) ? menuRates.size() : 0;
                // read menu.hzs.size() > 0
                menuHzsNotEmpty = menuHzsSize > 0;
                // read menu.tab.equals("rate") ? View.VISIBLE : View.GONE
                menuTabEqualsRateVisibility = ((menuTabEqualsRate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read menu.tab.equals("xj") ? View.VISIBLE : View.GONE
                menuTabEqualsXjVisibility = ((menuTabEqualsXj) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read menu.tab.equals("jd") ? View.VISIBLE : View.GONE
                menuTabEqualsJdVisibility = ((menuTabEqualsJd) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read menu.tab.equals("hz") ? View.VISIBLE : View.GONE
                menuTabEqualsHzVisibility = ((menuTabEqualsHz) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read menu.rates.size() > 0
                menuRatesNotEmpty = menuRatesSize > 0;
                if((dirtyFlags & 0x11L) != 0) {
                    if(menuHzsNotEmpty) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(menuRatesNotEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read menu.hzs.size() > 0 ? View.VISIBLE : View.GONE
                menuHzsVisibility = ((menuHzsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read menu.rates.size() > 0 ? View.VISIBLE : View.GONE
                menuRatesVisibility = ((menuRatesNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // menu.video and menu.now are read whenever 0x15 is set, because the xj button
                // text and the hz and rate texts depend on them.
                if (menu != null) {
                    // read menu.video
                    menuVideo = menu.getVideo();
                    // read menu.now
                    menuNow = menu.getNow();
                }
                // Re-registers slot 2 on each pass through this block, so it follows whichever now
                // object the menu currently holds; a change inside that object then sets 0x4.
                updateRegistration(2, menuNow);


                // read safeUnbox(menu.video)
                menuVideoSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(menuVideo);
            // 0x40 triggers the jds read below
            if((dirtyFlags & 0x11L) != 0) {
                // safeUnbox turns a null video into false. A true video sets 0x40, which enables
                // the jds read below; otherwise 0x40 stays clear and menuJdsNotEmpty stays false.
                if(menuVideoSafeUnbox) {
                        dirtyFlags |= 0x10000040L;
                }
                else {
                        dirtyFlags |= 0x8000020L;
                }
            }
            // 0x1000 triggers the xjs read below
            if((dirtyFlags & 0x15L) != 0) {
                // Gated by the wider 0x15 mask, so a menu.now change alone still sets 0x1000 and
                // refreshes the xjs count used by the next-xj check.
                if(menuVideoSafeUnbox) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // A null now leaves both the rate name and the hz name null.
            if (menuNow != null) {
                // read menu.now.rate
                menuNowRate = menuNow.getRate();
                // read menu.now.hz
                menuNowHz = menuNow.getHz();
            }
            // Picks the xj string for video menus and the zb string otherwise, including when
            // video is null.
            if ((dirtyFlags & 0x11L) != 0) {
                // read safeUnbox(menu.video) ? @string/xj : @string/zb
                menuVideoXjZb = xjBtn.getResources().getString(menuVideoSafeUnbox ? R.string.xj : R.string.zb);
            }
            // read menu.now.rate.name
            menuNowRateName = (menuNowRate != null) ? menuNowRate.getName() : null;
            // read menu.now.hz.name
            menuNowHzName = (menuNowHz != null) ? menuNowHz.getName() : null;
            // read @string/rate + menu.now.rate.name
            rateBtnText = rateBtn.getResources().getString(R.string.rate) + menuNowRateName;
        }
        // Only a jds list with at least one entry makes menuJdsNotEmpty true; a null menu or a
        // null list counts as size 0.
        if ((dirtyFlags & 0x40L) != 0) {


                if (menu != null) {
                    // read menu.jds
                    menuJds = menu.getJds();
                }


                // read menu.jds.size() > 0
                menuJdsNotEmpty = ((menuJds != null) ? menuJds.size() : 0) > 0;
        }
        // The xjs size is kept in menuXjsSize so the next-xj check can fall back to it.
        if ((dirtyFlags & 0x1000L) != 0) {


                if (menu != null) {
                    // read menu.xjs
                    menuXjs = menu.getXjs();
                }


                // read menu.xjs.size()
                menuXjsSize = (menuXjs != null) ? menuXjs.size() : 0;
                // read menu.xjs.size() > 0
                menuXjsNotEmpty = menuXjsSize > 0;
        }
        // Example: video false with three jds gives menuJdsNotEmpty false, so the jds row is GONE.
        if ((dirtyFlags & 0x11L) != 0) {
            // jds only count for video
            if (!menuVideoSafeUnbox) {
                menuJdsNotEmpty = false;
            }
            if(menuJdsNotEmpty) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            menuJdsVisibility = ((menuJdsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // xjs only count for video
            if (!menuVideoSafeUnbox) {
                menuXjsNotEmpty = false;
            }
            // 0x100000 triggers the next-xj check below
            if(menuXjsNotEmpty) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
        }
        else {
            // Without a menu, now or full rebind the xj flag is cleared, so 0x100000 is never set
            // and the next-xj check below is skipped.
            menuXjsNotEmpty = false;
        }
        // Example: four xjs with current index 2 gives 2 + 1 < 4, so the next row shows; index 3
        // gives 4 < 4, which is false, so the row is hidden. A null now or xj unboxes the index to
        // 0, so with one xj the test is 1 < 1 and the row is hidden.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (menu != null) {
                    // read menu.xjs
                    menuXjs = menu.getXjs();
                }
                if (menuNow != null) {
                    // read menu.now.xj
                    menuNowXj = menuNow.getXj();
                }
                // read menu.xjs.size()
                int xjsCount = (menuXjs != null) ? menuXjs.size() : menuXjsSize;
                if (menuNowXj != null) {
                    // read menu.now.xj.index
                    menuNowXjIndex = menuNowXj.getIndex();
                }
                // read menu.now.xj.index + 1 < menu.xjs.size()
                hasNextXj = androidx.databinding.ViewDataBinding.safeUnbox(menuNowXjIndex) + 1 < xjsCount;
        }
        // Unless a video menu has a non-empty xjs list, the next row stays hidden whatever the
        // index is.
        if ((dirtyFlags & 0x15L) != 0) {
            if (!menuXjsNotEmpty) {
                hasNextXj = false;
            }
            if(hasNextXj) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
            hasNextXjVisibility = ((hasNextXj) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The hz and rate texts and the next row's visibility are applied on a menu, now or full
        // rebind.
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.hzBtn, menuNowHzName);
            this.mboundView2.setVisibility(hasNextXjVisibility);
            TextViewBindingAdapter.setText(this.rateBtn, rateBtnText);
        }
        // The tab panels, list rows and xj button text change only on a menu or full rebind, since
        // menu.now does not affect them.
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1

            this.hzsView.setVisibility(menuTabEqualsHzVisibility);
            this.jdsView.setVisibility(menuTabEqualsJdVisibility);
            this.mboundView4.setVisibility(menuJdsVisibility);
            this.mboundView5.setVisibility(menuHzsVisibility);
            this.mboundView7.setVisibility(menuRatesVisibility);
            this.ratesView.setVisibility(menuTabEqualsRateVisibility);
            TextViewBindingAdapter.setText(this.xjBtn, menuVideoXjZb);
            this.xjsView.setVisibility(menuTabEqualsXjVisibility);
        }
        // Listeners are attached only on full invalidation; the invalidateAll call in the
        // constructor makes sure this happens on the first pass.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.nextBtn.setOnClickListener(mCallback1);
            this.reloadBtn.setOnClickListener(mCallback2);
        }
        // Runs the included dialog binding's pending bindings in the same pass.
        executeBindingsOn(exitDialog);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback1 on nextBtn and 2 from mCallback2 on reloadBtn. The
        // handler is read into a local once, and a null handler makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                tv.galsato.x5.BaseWebViewActivity.MenuTitleHandler menuTitleHandler = mMenuTitleHandler;
                if (menuTitleHandler != null) {
                    // menuTitleHandler.reloadBtn()
                    menuTitleHandler.reloadBtn();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                tv.galsato.x5.BaseWebViewActivity.MenuTitleHandler menuTitleHandler = mMenuTitleHandler;
                if (menuTitleHandler != null) {
                    // menuTitleHandler.nextBtn()
                    menuTitleHandler.nextBtn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: menu
        0x2L: exitDialog
        0x4L: menu.now
        0x8L: menuTitleHandler
        0x10L: all (invalidateAll)
    flag mapping end*/
}
