package com.raltalor.purple.android.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * Subclass of {@link android.widget.ArrayAdapter} for use with items, which
 * each have a related {@link View}.
 * <p>
 * This is analogous to Google's {@code ViewHolder} pattern in adapters. This
 * adapter uses {@link ViewHolder} to bind each item to its view.
 * </p>
 *
 * @param <T> the type of the items to be presented in the list.
 */
public abstract class HolderArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Built once from the constructor's context and reused for every row this adapter inflates.
     */
    protected final LayoutInflater inflater;

    /**
     * Zero when the one-argument constructor is used; subclasses then have to override createView,
     * because inflating resource id 0 fails.
     */
    private final int layoutResId;

    /**
     * Creates a new instance of this adapter.
     *
     * @param context the context this adapter is associated with.
     */
    public HolderArrayAdapter(final Context context) {
        this(context, 0);
    }

    /**
     * Creates a new instance of this adapter.
     *
     * @param context     the context this adapter is associated with.
     * @param layoutResId layout resource of item. Will be inflated by the
     *                    default implementation of {@link #createView(int, ViewGroup)}
     */
    public HolderArrayAdapter(final Context context, final int layoutResId) {
        // The resource passed to ArrayAdapter is 0 because getView is final here, so
        // ArrayAdapter's own inflation never runs.
        super(context, 0);
        this.layoutResId = layoutResId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Get a {@link android.view.View} that displays the data at the specified
     * position in the data set. This goes through the following
     * process:
     * <ul>
     * <li>
     * If {@code convertView} is {@code null}, calls {@link #createView(int, ViewGroup)}
     * and sets the {@link ViewHolder} of the new view using {@link #createViewHolder(View, int)
     * }</li>
     * <li>
     * Binds the item to the view using {@link #bindView(int, View)}</li>
     * </ul>
     *
     * @param position    The position of the item within the adapter's data set.
     * @param convertView Reuse the supplied view if not {@code null}.
     * @param parent      The parent that this view will eventually be attached to.
     * @return The view in which to display the data for the item at the
     * specified {@code position}.
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Only fresh views get a holder; a recycled convertView keeps the holder stored in its tag
        // on its first pass through here.
        View view = convertView;
        if (view == null) {
            view = createView(position, parent);
            // The position given to createViewHolder is only the first one this view shows; the
            // same holder is later rebound to other positions through bind.
            final ViewHolder<T> holder = createViewHolder(view, position);
            view.setTag(holder);
        }
        // Runs for new and recycled views alike, so every call rebinds the item for the current
        // position.
        bindView(position, view);
        return view;
    }

    /**
     * Inflate view for the given item. Default implementation will be inflated
     * based on the layout passed in the constructor of this class.
     * <p>
     * Subclasses can overwrite this method and inflate the view by themselves.
     * </p>
     *
     * @param position the position of the item in the list.
     * @param parent   the view to which the view will be attached to.
     * @return the inflated view, not attached to {@code parent}.
     */
    protected View createView(final int position, final ViewGroup parent) {
        // Passing false attaches nothing to parent; parent still supplies the layout params for
        // the inflated root.
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * Binds the {@code item} to the {@code view} by using the {@link ViewHolder} of {@code view}.
     *
     * @param position the position of the item in the list.
     * @param view     the view to bind the {@code item} to.
     */
    protected final void bindView(final int position, final View view) {
        // If a subclass replaces the tag with something other than a ViewHolder, the row is
        // silently left unbound.
        final Object tag = view.getTag();
        if (tag instanceof ViewHolder<?>) {
            // The tag set in getView comes from createViewHolder, which returns ViewHolder<T>, so
            // the cast matches.
            @SuppressWarnings("unchecked")
            final ViewHolder<T> holder = (ViewHolder<T>) tag;
            final T item = getItem(position);
            holder.bind(item, position);
        }
    }

    /**
     * Create a {@link ViewHolder} for the given newly created view.
     *
     * @param view     the view to create the {@link ViewHolder} for.
     * @param position the position of the view in the list.
     * @return the {@link ViewHolder} for {@code view}.
     */
    protected abstract ViewHolder<T> createViewHolder(View view, int position);

    /**
     * Abstract superclass for decoupling the binding of an item to its view.
     *
     * @param <T> the type of the items to be presented in the list.
     */
    public static abstract class ViewHolder<T> {

        /**
         * The view the holder was created for; it stays the same while the holder is rebound to
         * different items.
         */
        public final View rootView;

        /**
         * Construct a new instance of this class. This is analogous to creating
         * an anonymous class of type {@link ViewHolder}. This method will be
         * called from within the implementation of
         * {@link HolderArrayAdapter#createViewHolder(View, int)}
         * of the enclosing class {@link HolderArrayAdapter}.
         *
         * @param rootView the view to which this holder will be bound.
         */
        protected ViewHolder(final View rootView) {
            this.rootView = rootView;
        }

        /**
         * Bind the view to the item.
         *
         * @param item     the item to bind the view to.
         * @param position the position of the view (and the item) in the list.
         */
        public abstract void bind(T item, int position);
    }
}
