/*
 * A two-level category picker: one list of top categories and one of their subcategories, each row
 * showing a name and a goods count. init must be called first, because the constructors don't
 * inflate the layout, bind the lists or attach the adapters. updateView then loads the top
 * categories. Tapping a top category either fills the sub list or, if it has no children, hides
 * the whole picker and reports the category's id and name through UpdateInterface. Tapping a
 * subcategory likewise hides the picker and reports it.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.ClassifyDetail;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailView extends RelativeLayout {

    @BindView(R.id.classify_listview)
    ListView classifyListview;
    @BindView(R.id.children_listview)
    ListView childrenListview;
    /**
     * Set by init; both adapters inflate their rows with it, so no row can be built before init.
     */
    Context context;
    private ClassifyAdapter classifyAdapter;
    private ChildAdapter childAdapter;


    public ClassifyDetailView(Context context) {
        super(context);
    }

    public ClassifyDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassifyDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this runs, the list and adapter fields are null and updateView would fail. A second
     * call inflates the layout into this view again.
     */
    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.classify_listview, this);
        ButterKnife.bind(this, view);
        classifyAdapter = new ClassifyAdapter();
        childAdapter = new ChildAdapter();
        classifyListview.setAdapter(classifyAdapter);
        childrenListview.setAdapter(childAdapter);
    }

    /**
     * A null list leaves the top list untouched and only hides the sub list. Each call attaches a
     * new tap listener, so picks go to the updateInterface passed most recently.
     */
    public void updateView(final ArrayList<ClassifyDetail> classifyDetails, final UpdateInterface updateInterface) {
        if (classifyDetails != null) {
            classifyListview.setVisibility(View.VISIBLE);
            classifyAdapter.setClassifyDetails(classifyDetails);
            classifyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads through the tapped list's own adapter, so the position maps to the
                    // list given to updateView.
                    ClassifyDetail classifyDetail = (ClassifyDetail) parent.getAdapter().getItem(position);
                    // getChildren must not return null here; an empty list means the top category
                    // itself is the pick.
                    if (classifyDetail.getChildren().size() > 0) {
                        childrenListview.setVisibility(View.VISIBLE);
                        childAdapter.setClassifyDetails(classifyDetail.getChildren());
                        // Set again on each top-level tap so that it reports to the
                        // updateInterface captured by this updateView call.
                        childrenListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ClassifyDetail classifyDetail = (ClassifyDetail) parent.getAdapter().getItem(position);
                                // This is the enclosing picker's setVisibility, so the whole
                                // picker closes, not just the list.
                                setVisibility(GONE);
                                updateInterface.updateClassify(classifyDetail.getClassifyId(), classifyDetail.getClassifyName());
                            }
                        });
                        // Needed because setClassifyDetails only swaps the list reference and does
                        // not tell the list view.
                        childAdapter.notifyDataSetChanged();
                    } else {
                        setVisibility(GONE);
                        updateInterface.updateClassify(classifyDetail.getClassifyId(), classifyDetail.getClassifyName());
                    }
                }
            });
            classifyAdapter.notifyDataSetChanged();
        } else {
            // With no data, the sub list is hidden while the top list keeps its state.
            childrenListview.setVisibility(View.GONE);
        }

    }


    public class ChildAdapter extends BaseAdapter {
        /**
         * Starts empty, so the list shows no rows before data arrives.
         */
        private List<ClassifyDetail> classifyDetails = new ArrayList<>();

        /**
         * Stores the caller's list without a copy; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setClassifyDetails(List<ClassifyDetail> classifyDetails) {
            this.classifyDetails = classifyDetails;
        }

        @Override
        public int getCount() {
            return classifyDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and tags a holder only for a new row; a recycled row reuses the holder from
            // its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.classify_listview_item_child, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.childrenName.setText(classifyDetails.get(position).getClassifyName());
            // Appending an empty string turns the count into text, so a count of 5 is shown as
            // "5".
            viewHolder.childrenNum.setText(classifyDetails.get(position).getGoodsSize() + "");
            return convertView;

        }

        class ViewHolder {
            @BindView(R.id.children_name)
            TextView childrenName;
            @BindView(R.id.children_num)
            TextView childrenNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public class ClassifyAdapter extends BaseAdapter {
        private List<ClassifyDetail> classifyDetails = new ArrayList<>();

        public ClassifyAdapter() {
        }

        /**
         * Takes a raw List, so the elements are not checked against ClassifyDetail here. A wrong
         * element type fails only when a row or a tap casts it.
         */
        public void setClassifyDetails(List classifyDetails) {
            this.classifyDetails = classifyDetails;
        }


        @Override
        public int getCount() {
            return classifyDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.classify_listview_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reuses the same holder pattern as the sub list, with a separate row layout.
            viewHolder.classifyName.setText(classifyDetails.get(position).getClassifyName());
            viewHolder.classifyNum.setText(classifyDetails.get(position).getGoodsSize() + "");
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.classify_name)
            TextView classifyName;
            @BindView(R.id.classify_num)
            TextView classifyNum;
            @BindView(R.id.arrow)
            ImageView arrow;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives the picked category's id and name, after the picker has already been hidden.
     */
    public interface UpdateInterface {
        void updateClassify(long classifyId, String ClassifyName);
    }
}
