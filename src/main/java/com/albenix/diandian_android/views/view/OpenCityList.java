/*
 * Shows open cities in a single-choice list, with letter section headers and a side letter bar for
 * jumping. init builds an empty adapter. setDatas fills it, and setDefaultCity checks the rows
 * whose name matches. A row tap clears all checks, checks the tapped row and reports its city to
 * the optional listener. Checked state is kept in the adapter as flags keyed by position.
 */
package com.albenix.diandian_android.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.CityEntity;
import com.albenix.diandian_android.views.listener.OnSelectCityListener;
import com.albenix.gangwantechlibrary.component.CustomPageView;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;

import java.util.ArrayList;
import java.util.List;

public class OpenCityList extends CustomPageView {
    /**
     * Set by setDatas alongside the adapter; side bar jumps search this list.
     */
    protected List<CityEntity> list;//开放城市数据源
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;

    private OpenCityListAdapter cityListAdapter;
    private OnSelectCityListener mOnSelectCityListener;

    public void setOnSelectCityListener(OnSelectCityListener onSelectCityListener) {
        this.mOnSelectCityListener = onSelectCityListener;
    }

    public OpenCityList(Context context) {
        super(context);
    }

    public OpenCityList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.contact_list_view, this);
        ButterKnife.bind(rootView, this);
        initView();
    }

    private void initView() {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // With no data there is no jump; otherwise the list scrolls to the first city
                // whose first letter matches, ignoring case.
                if (list == null || list.size() < 1) return;
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Starts with no data; setDatas supplies the cities later.
        cityListAdapter = new OpenCityListAdapter(getContext(), null);
        listView.setAdapter(cityListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first means check always sets the flag, so exactly one row ends up
                // checked after a tap.
                cityListAdapter.clearSelect();
                cityListAdapter.check(position);
                CityEntity cityEntity = cityListAdapter.getItem(position);
                // The listener is optional; without one, the tap only changes the check mark.
                if (mOnSelectCityListener != null) {
                    mOnSelectCityListener.onSelectCity(cityEntity);
                }
            }
        });
    }

    public void setDatas(List<CityEntity> list) {
        this.list = list;
        // The adapter's position flags are not touched here, so existing checks stay on the same
        // indices.
        cityListAdapter.clearAddData(this.list);
    }

    /**
     * Matching scans the adapter's current data, so this only has an effect after setDatas has
     * supplied cities.
     */
    public void setDefaultCity(CityEntity defaultCity) {
        List<CityEntity> defaultCitys = new ArrayList<>();
        defaultCitys.add(defaultCity);
        cityListAdapter.setDefaultCities(defaultCitys);
    }

    class OpenCityListAdapter extends BaseListAdapter<CityEntity> {
        /**
         * Checked flags keyed by row position.
         */
        private SparseBooleanArray checkStates;

        public OpenCityListAdapter(Context context, List<CityEntity> list) {
            super(context, R.layout.item_city, list);
            checkStates = new SparseBooleanArray(0);
        }

        @Override
        protected void fillData(ViewHolderHelper viewHolderHelper, int position, final CityEntity info) {
            TextView tvCatalog = viewHolderHelper.getView(R.id.catalog);
            ImageView ivSelectStatus = viewHolderHelper.getView(R.id.ivSelectStatus);

            //根据position获取分类的首字母
            String catalog = info.getFirstLetter();
            //如果当前位置等于该分类首字母第一次出现的位置，则显示分类标题
            if (position == getPositionForSection(catalog)) {
                tvCatalog.setVisibility(View.VISIBLE);
                tvCatalog.setText(info.getFirstLetter().toUpperCase());
            } else {
                tvCatalog.setVisibility(View.GONE);
            }
            viewHolderHelper.setText(R.id.name, info.getCityName());

            // Absent keys read as false, so rows are unselected by default.
            if (checkStates.get(position)) {
                ivSelectStatus.setImageResource(R.mipmap.selected);
            } else {
                ivSelectStatus.setImageResource(R.mipmap.unselected);
            }
        }

        /**
         * 清空选中state
         */
        public void clearSelect() {
            checkStates.clear();
            notifyDataSetChanged();
        }

        /**
         * Toggles the flag, then redraws; in a click this always follows clearSelect.
         */
        public void check(int position) {
            if (checkStates.get(position)) {
                checkStates.delete(position);
            } else {
                checkStates.put(position, true);
            }
            notifyDataSetChanged();
        }

        /**
         * 获取该分类首字母第一次出现的位置，没有则返回-1
         */
        public int getPositionForSection(String catalog) {
            // Returns the first case-insensitive match for the letter, or -1 if there is none.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = mDatas.get(i).getFirstLetter();
                if (catalog.equalsIgnoreCase(sortStr)) {
                    return i;
                }
            }
            return -1;
        }

        public void setDefaultCities(List<CityEntity> defaultCities) {
            // Null or empty input is ignored, without a refresh.
            if (defaultCities == null || defaultCities.size() < 1) {
                return;
            }
            for (int i = 0; i < defaultCities.size(); i++) {
                findCityFromDatas(defaultCities.get(i));
            }
            notifyDataSetChanged();
        }

        private void findCityFromDatas(CityEntity city) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Names are compared exactly. Each matching row is checked without clearing
                // earlier checks, so several rows can end up checked until the next tap clears
                // them.
                if (city.getCityName().equals(mDatas.get(i).getCityName())) {
                    checkStates.put(i, true);
                }
            }
        }
    }
}
