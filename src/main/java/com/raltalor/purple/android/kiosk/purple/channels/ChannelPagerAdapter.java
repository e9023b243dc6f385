/*
 * Pager adapter that makes one fragment per channel publication through the fragment factory, or a
 * single empty-channel page once data has arrived with no channels. Before the first setChannels
 * call the adapter has no pages. setChannels keeps the previous list in shownChannels before it
 * swaps in the new one. The notifyDataSetChanged call that follows makes the pager ask
 * getItemPosition which existing fragments can stay.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Pair;

import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

class ChannelPagerAdapter extends FragmentStatePagerAdapter
{

    /**
     * the list of channels
     */
    private final List<Publication2> channels = new ArrayList<Publication2>();

    /**
     * the channels shown before the last setChannels call
     */
    private final List<Publication2> shownChannels = new ArrayList<Publication2>();

    private final KioskFragmentFactory fragmentFactory;

    private Pair<ChannelConfig, ChannelConfig> highlightPair;

    /**
     * Stays false until setChannels runs. It separates not loaded yet (zero pages) from loaded but
     * empty (one empty page).
     */
    private boolean hasData;

    ChannelPagerAdapter(FragmentManager fm, KioskFragmentFactory fragmentFactory)
    {
        super(fm);
        this.fragmentFactory = fragmentFactory;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Only reached with position 0, because getCount returns 1 for an empty loaded list.
        if (channels.isEmpty())
        {
            return new EmptyChannelFragment();
        }
        Publication2 channel = channels.get(position);
        return fragmentFactory.createChannelFragment(channel, highlightPair, position == 0);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Switching between the empty state and a filled list discards the old page type. For
        // example, after an empty list, a setChannels call with two channels removes the
        // EmptyChannelFragment.
        final boolean channelsFilledAndIsEmptyFragment = object instanceof EmptyChannelFragment && !channels.isEmpty();
        final boolean emptyChannelsAndIsFragment = object instanceof KioskChannelFragment && channels.isEmpty();
        if (channelsFilledAndIsEmptyFragment || emptyChannelsAndIsFragment)
        {
            return POSITION_NONE;
        }
        if (object instanceof KioskChannelFragment)
        {
            final String publicationId = ((KioskChannelFragment) object).getArguments().getString("ARG_PUBLICATION_ID");
            if (publicationId != null)
            {
                final int index = indexOfPublication(publicationId);
                // channel fragments are kept while their publication is still present at the same position;
                // FragmentStatePagerAdapter holds its pages by position, so a moved channel is recreated
                final boolean samePosition = index != -1 && index < shownChannels.size() && publicationId.equals(shownChannels.get(index).getId());
                // Example: with shown [A, B] and new [B, A], A gets index 1 while shownChannels
                // holds B there, so A's fragment is dropped. With new [A, B, C], A stays at 0.
                return samePosition ? index : POSITION_NONE;
            }
        }
        // Fragments without a publication id argument stay where they are.
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount()
    {
        return hasData && channels.isEmpty() ? 1 : channels.size();
    }

    /**
     * Returns an unmodifiable List of channels
     *
     * @return List of channels
     */
    public List<Publication2> getChannels()
    {
        return Collections.unmodifiableList(channels);
    }

    /**
     * Sets the channels that will be shown by this adapter.
     *
     * @param channels      List of channels to show
     */
    public void setChannels(List<Publication2> channels, Pair<ChannelConfig, ChannelConfig> highlightPair)
    {
        this.hasData = true;
        this.highlightPair = highlightPair;
        // The old list must be copied before the new one replaces it, because getItemPosition
        // compares new indexes against it. The caller's elements are copied, so changing that list
        // later has no effect here.
        this.shownChannels.clear();
        this.shownChannels.addAll(this.channels);
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    private int indexOfPublication(@Nonnull String id)
    {
        for (int i = 0, size = channels.size(); i < size; i++)
        {
            final Publication2 channel = channels.get(i);
            if (id.equals(channel.getId()))
            {
                return i;
            }
        }
        return -1;
    }
}
