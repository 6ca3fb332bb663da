/*
 * Base RecyclerView adapter in which every row is inflated from one layout id through data
 * binding. onBindViewHolder fetches the item at the position and lets the subclass bind it in
 * doBindViewHolder. It then runs the pending bindings at once.
 */
package tv.galsato.x5.impl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter whose rows are one data-bound layout; subclasses bind each row in
 * doBindViewHolder, and the bindings run before the row is shown.
 */
public abstract class BaseBindingAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseViewHolder<B>> {
    private final List<T> data;
    private final int layoutId;
    /**
     * Nothing in this class sets or reads it. Subclasses assign and use it.
     */
    protected IBaseBindingPresenter itemPresenter;

    protected BaseBindingAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void doBindViewHolder(BaseViewHolder<B> holder, T item);

    @Override
    public BaseViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false,
                DataBindingUtil.getDefaultComponent());
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<B> holder, int position) {
        doBindViewHolder(holder, data.get(position));
        // Flushes the bindings set in doBindViewHolder, so the row is correct before it is drawn.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called for one.
        return data == null ? 0 : data.size();
    }
}
