/*
 * Fragment that shows only the empty-channel layout. ChannelPagerAdapter uses it as the single
 * page when a loaded channel list is empty.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.purple.AppResources;

public class EmptyChannelFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(AppResources.LayoutIds.fragment_empty_channel, container, false);
    }
}
