/*
 * Builds the user center screen: a list of icon-and-text entries from EventDispatcher, with a
 * login header, a contact footer and a publish button in the title bar. A receiver for
 * "broadcast_userinfo_update" is registered on the host activity in onAttach and unregistered in
 * onDestroy, so those two calls have to stay paired. refreshList lets other code redraw the rows,
 * and onResume refreshes the user session each time the screen comes back.
 */
package com.valnorix.meimiao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.adapter.IconTextAdapter;
import com.valnorix.meimiao.model.StateListener;
import com.valnorix.meimiao.utils.EventDispatcher;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.ContactInfoView;
import com.valnorix.meimiao.views.UserLoginView;

public class UserCenterFragment extends Fragment {

    UserLoginView loginView;

    ContactInfoView contactInfoView;

    ListView listView;

    IconTextAdapter adapter;

    private BroadcastReceiver userInfoReceiver;
    StateListener userInfoListener = new UserCenterLoginCallback(this);

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A new receiver is created on each attach and kept in this field, so onDestroy
        // unregisters the most recent one.
        userInfoReceiver = new UserInfoUpdateReceiver(this);
        activity.registerReceiver(userInfoReceiver, new IntentFilter("broadcast_userinfo_update"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("UserCenterFragment", "UserCenterFragment#onCreateView() ====");
        View rootView = inflater.inflate(R.layout.frg_user_center, container, false);
        TypefaceUtils.applyTypeface(rootView);
        // Despite its name, this holds the host activity; it is passed with the fragment to the
        // publish click listener.
        final FragmentActivity actionBar = getActivity();

        TextView backText = (TextView) rootView.findViewById(R.id.back_text);
        backText.setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.user_center_title);
        ImageView publishImage = (ImageView) rootView.findViewById(R.id.subtitle_image);
        publishImage.setVisibility(View.VISIBLE);
        publishImage.setImageResource(R.drawable.pers_btn_pub);
        publishImage.setOnClickListener(new UserCenterPublishClickListener(this, actionBar));

        FragmentActivity context = getActivity();
        loginView = new UserLoginView(context);
        contactInfoView = new ContactInfoView(context);
        TypefaceUtils.applyTypeface(loginView);
        TypefaceUtils.applyTypeface(contactInfoView);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        // Header and footer are added before setAdapter, because on older platform versions
        // ListView rejects addHeaderView once an adapter is set.
        listView.addHeaderView(loginView);
        listView.addFooterView(contactInfoView);
        adapter = new IconTextAdapter(context);
        // The rows come from EventDispatcher only when the view is created; refreshList redraws
        // them but does not fetch a new list.
        adapter.replaceAll(EventDispatcher.getInstance(context).getModels(context));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserCenterItemClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        Logger.log("UserCenterFragment", "UserCenterFragment#onResume() ====");
        super.onResume();
        // The instance returned by getInstance is discarded; the refresh itself goes through the
        // static refreshSession.
        UserSession.getInstance();
        UserSession.refreshSession();
    }

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public final void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("UserCenterFragment", "UserCenterFragment#onDestroy() ====");
        // Unregisters through getActivity(), so the fragment must still have its host activity at
        // this point.
        getActivity().unregisterReceiver(userInfoReceiver);
        super.onDestroy();
    }

}
