/*
 * Builds a fixed set of help topics from string resources and shows them in an expandable list,
 * one group per topic with its body text as the only child. onCreate sets the layout, binds the
 * views, fills `parent` in initData and only then attaches the adapter in initView. The adapter is
 * an inner class that reads the activity's `parent` list directly on every call, so that list must
 * be filled before the adapter is set. Groups appear in the order they are added to `parent`.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 帮助界面
 */
public class HelpActivity extends BaseActionBarActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    @BindView(R.id.topGroup)
    FrameLayout topGroup;

    List<StrValue> parent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding has to come after setContentView, because the views it looks up belong to the
        // inflated layout; earlier, both bound fields would stay unset.
        ButterKnife.bind(this);
        setTitle(R.string.help_center);
        // initData runs before initView because every adapter method dereferences `parent`, which
        // is null until initData assigns it.
        initData();
        initView();
    }

    private void initView() {
        expandableListView.setAdapter(new ExpandableAdapter());
        // A null indicator removes the list's default expand/collapse arrow from every group row.
        expandableListView.setGroupIndicator(null);
    }

    /**
     * Each topic becomes one StrValue with a title and a single-item contents list, so every group
     * has exactly one child. Note that strValue5 is added before strValue4, giving nine groups in
     * this order: consultation, discount, pay, send, service, refund, callme, jion, disclaimer.
     */
    public void initData() {
        parent = new ArrayList<>();
        StrValue strValue = new StrValue();
        strValue.setTitle(getResources().getString(R.string.consultation));
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.consultation_content));
        strValue.setContents(list);

        StrValue strValue1 = new StrValue();
        strValue1.setTitle(getResources().getString(R.string.discount));
        List<String> list1 = new ArrayList<>();
        list1.add(getResources().getString(R.string.discount_content));
        strValue1.setContents(list1);

        StrValue strValue2 = new StrValue();
        strValue2.setTitle(getResources().getString(R.string.pay));
        List<String> list2 = new ArrayList<>();
        list2.add(getResources().getString(R.string.pay_content));
        strValue2.setContents(list2);

        StrValue strValue3 = new StrValue();
        strValue3.setTitle(getResources().getString(R.string.send));
        List<String> list3 = new ArrayList<>();
        list3.add(getResources().getString(R.string.send_content));
        strValue3.setContents(list3);

        StrValue strValue5 = new StrValue();
        strValue5.setTitle(getResources().getString(R.string.service));
        List<String> list5 = new ArrayList<>();
        list5.add(getResources().getString(R.string.service_content));
        strValue5.setContents(list5);

        StrValue strValue4 = new StrValue();
        strValue4.setTitle(getResources().getString(R.string.refund));
        List<String> list4 = new ArrayList<>();
        list4.add(getResources().getString(R.string.refund_content));
        strValue4.setContents(list4);

        StrValue strValue6 = new StrValue();
        strValue6.setTitle(getResources().getString(R.string.callme));
        List<String> list6 = new ArrayList<>();
        list6.add(getResources().getString(R.string.callme_content));
        strValue6.setContents(list6);

        StrValue strValue7 = new StrValue();
        strValue7.setTitle(getResources().getString(R.string.jion));
        List<String> list7 = new ArrayList<>();
        list7.add(getResources().getString(R.string.jion_content));
        strValue7.setContents(list7);

        StrValue strValue8 = new StrValue();
        strValue8.setTitle(getResources().getString(R.string.disclaimer));
        List<String> list8 = new ArrayList<>();
        list8.add(getResources().getString(R.string.disclaimer_content));
        strValue8.setContents(list8);

        parent.add(strValue);
        parent.add(strValue1);
        parent.add(strValue2);
        parent.add(strValue3);
        parent.add(strValue5);
        parent.add(strValue4);
        parent.add(strValue6);
        parent.add(strValue7);
        parent.add(strValue8);
    }


    /**
     * Holds one help topic: the group title and the list of child texts shown under it.
     */
    private class StrValue {
        String title;
        List<String> contents;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getContents() {
            return contents;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

    }


    /**
     * Group positions index `parent` and child positions index that group's contents list. With
     * the data from initData, getGroupCount is 9 and getChildrenCount is 1 for every group.
     */
    protected class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parent.get(groupPosition).getContents().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return parent.get(groupPosition).getContents().size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parents) {
            // A recycled row is reused as is, and a new one is inflated only when none is offered.
            // Inflating with a null root means the XML root's layout params are not applied.
            View view = convertView;
            String key = parent.get(groupPosition).getContents().get(childPosition);
            if (convertView == null) { // 应该对convertView进行判断
                LayoutInflater inflater = (LayoutInflater) HelpActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.activity_help_children, null);

            }
            // The child text view is found again on every call and refilled, so a recycled row
            // shows the current topic's text.
            TextView tv = (TextView) view.findViewById(R.id.second_textview);
            tv.setText(key);
            return tv;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return parent.get(groupPosition).getContents().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the whole StrValue, not just its title.
            return parent.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parent.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The topic list never changes after initData, so a group's position can serve as its
            // id.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parents) {
            View view = convertView;
            // The title comes from the same `parent` entry that getGroup returns for this
            // position.
            StrValue strValue = parent.get(groupPosition);
            if (convertView == null) { // 应该对convertView进行判断
                LayoutInflater inflater = (LayoutInflater) HelpActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.activity_help_parent, null);

            }
            // The title is looked up by id in the possibly recycled row and overwritten each time.
            TextView tv = (TextView) view.findViewById(R.id.parent_textview);
            tv.setText(strValue.getTitle());
            return tv;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
}
