// Stand-in for the Easemob chat UI's ChatAllHistoryFragment: shows an empty conversation list,
// since no chat server is reached.
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ChatAllHistoryFragment extends Fragment {

    public ChatAllHistoryFragment() {
    }

    /**
     * Builds its view in code and always shows an empty list with the empty-state text, whereas
     * the Easemob chat UI's fragment lists the user's conversations from the chat SDK.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);

        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, new ArrayList<String>()));

        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);

        root.addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list shows the empty view while it has no items.
        list.setEmptyView(empty);
        return root;
    }
}
