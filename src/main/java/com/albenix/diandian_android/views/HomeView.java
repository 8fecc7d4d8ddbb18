/*
 * Builds the home screen from one server response and sends taps on it to other screens. After the
 * layout is inflated and bound, initView wires listeners and initData asks HomeManager for the
 * home data. A successful response fills, in order, the banner carousel, the entrance grid, the
 * group grid, up to four recommended-store slots and the nearby-people list. Pull-to-refresh and
 * onAddressChanged both re-run the same request, and each response builds fresh adapters. Taps on
 * groups, people and the follow action first check UserManager and open LoginActivity when no user
 * is logged in.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.entity.response.HomeGroupEntity;
import com.albenix.diandian_android.component.entity.response.HomeRecommendStore;
import com.albenix.diandian_android.component.entity.response.HomeResponse;
import com.albenix.diandian_android.component.entity.response.NearByPeople;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.manager.HomeManager;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.feature.location.LocationActivity;
import com.albenix.diandian_android.feature.shop.EntranceOneActivity;
import com.albenix.diandian_android.feature.shop.SearchActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.diandian_android.feature.usermanger.views.CommodityListItemView;
import com.albenix.diandian_android.views.adapter.NearByPeopleListAdapter;
import com.albenix.diandian_android.widget.MyAdGallery;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.NoScrollListView;
import com.albenix.gangwantechlibrary.component.SimpleGridViewAdapter;
import com.albenix.gangwantechlibrary.component.VerticalScrollView;
import com.albenix.gangwantechlibrary.component.adapter.listener.OnItemChildClickListener;
import com.albenix.gangwantechlibrary.component.fragment.BaseFragment;
import com.albenix.gangwantechlibrary.component.imageview.RatioImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that the pull gesture registered in initView
 * calls onRefresh on this fragment.
 */
public class HomeView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.layoutPoint)
    LinearLayout layoutPoint;

    @BindView(R.id.contentView)
    MyAdGallery contentView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gridViewType)
    AutoExpendGridView gridViewType;

    @BindView(R.id.gridViewCommodity)
    AutoExpendGridView gridViewCommodity;

    @BindView(R.id.scrollView)
    VerticalScrollView scrollView;

    @BindView(R.id.textView58)
    TextView textView58;

    @BindView(R.id.textView59)
    TextView textView59;

    @BindView(R.id.linearLayoutShop)
    LinearLayout linearLayoutShop;

    @BindView(R.id.linearLayout32)
    LinearLayout linearLayout32;

    @BindView(R.id.linearLayoutContent)
    LinearLayout linearLayoutContent;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.imageFavorable)
    CircleImageView imageFavorable;

    @BindView(R.id.textViewFavorable)
    TextView textViewFavorable;
    @BindView(R.id.textViewFavorable1)
    TextView textViewFavorable1;

    @BindView(R.id.imageViewGarment)
    CircleImageView imageViewGarment;

    @BindView(R.id.textViewGarment)
    TextView textViewGarment;

    @BindView(R.id.ivStoreIcon1)
    com.albenix.gangwantechlibrary.component.imageview.CircleImageView ivStoreIcon1;

    @BindView(R.id.tvStoreName1)
    TextView tvStoreName1;

    @BindView(R.id.tvPreferentialInfo1)
    TextView tvPreferentialInfo1;
    @BindView(R.id.ivStoreIcon2)
    com.albenix.gangwantechlibrary.component.imageview.CircleImageView ivStoreIcon2;

    @BindView(R.id.tvStoreName2)
    TextView tvStoreName2;
    @BindView(R.id.layoutShop1)
    LinearLayout layoutShop1;

    @BindView(R.id.layoutShop2)
    RelativeLayout layoutShop2;
    @BindView(R.id.layoutShop3)
    LinearLayout layoutShop3;
    @BindView(R.id.layoutShop4)
    LinearLayout layoutShop4;

    @BindView(R.id.ivHomeADD)
    ImageView ivHomeADD;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.imageViewRecommend)
    RatioImageView imageViewRecommend;

    @BindView(R.id.nslvNearByPeople)
    NoScrollListView nslvNearByPeople;

    /**
     * Used with LocationActivity; because it is started through
     * getActivity().startActivityForResult, the result goes to the host activity's
     * onActivityResult, not this fragment's.
     */
    public static final int REQUESTCODE_ADDRESS = 0x1;

    /**
     * Set from getActivity() in onCreateView and used later for intents and item views, so it is
     * null until the view has been created.
     */
    private Context context;

    @BindView(R.id.goto_search)
    LinearLayout gotoSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.main_home_view, container, false);
        // Binding must happen before initView and initData, which read the annotated view fields;
        // those fields are null until this call.
        ButterKnife.bind(this, view);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on, and it is set on the host activity's
        // window, so it affects the whole activity, not just this fragment.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        initData();

        LocationManager.getInstance().getLocal(tvAddress);
        return view;
    }

    /**
     * Both callbacks stop the refresh spinner, so a refresh started by onRefresh ends whether the
     * request succeeds or fails; errors then go to the base callback's handling.
     */
    private void initData() {
        HomeManager.getInstance(getActivity()).getHomeNearBy(new OnJsonCallBack<HomeResponse>() {

            @Override
            public void onResponse(HomeResponse data) {

                swipeRefreshLayout.setRefreshing(false);

                // A null list makes the banner, entrance and group builders return early and leave
                // the previous content on screen, while addGridView hides the store section
                // instead.
                addBannerView(data.getLbanner());
                addGridViewType(data.getLentrance());
                addGridViewCommodity(data.getGroups());
                addGridView(data.getRecommendShop());
                initNearByPeople(data.getUsers());
            }

            @Override
            public void onError(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                super.onError(msg);
            }
        });
    }

    /**
     * A new adapter is built over the given list on every response, and both click handlers index
     * that same captured list, so a position always matches the row the adapter drew.
     */
    private void initNearByPeople(List<NearByPeople> users) {

        NearByPeopleListAdapter listAdapter = new NearByPeopleListAdapter(getActivity(), users);
        nslvNearByPeople.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // A child-view tap goes to the login screen when logged out, or to the follow
                // request when logged in.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    NearByPeople byPeople = users.get(position);
                    attention(byPeople, listAdapter);
                }
            }
        });

        nslvNearByPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on a whole row opens PersonalInfoActivity with the person's user id under
                // "targetId", again only when logged in.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    intent.putExtra("targetId", users.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends a follow request for the user id. On success it marks the entity with isFriend "1",
     * asks the adapter to redraw it, and posts an EventCenter on the default EventBus so
     * subscribers elsewhere can react. On failure only the base callback runs, and the row stays
     * unchanged.
     */
    private void attention(NearByPeople entity, NearByPeopleListAdapter listAdapter) {
        AccountManager.getInstance(getContext()).attention(entity.getUserId(), new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                entity.setIsFriend("1");
                listAdapter.replaceEntity(entity);
                EventCenter center = new EventCenter(2562);
                EventBus.getDefault().post(center);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    private void initView() {

        // Alpha is on a 0 to 255 scale, so 150 leaves the search bar background about 59 percent
        // opaque.
        gotoSearch.getBackground().setAlpha(150);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A transparent selector removes the grid's default press highlight; the item views draw
        // their own look.
        gridViewType.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewCommodity.setSelector(new ColorDrawable(Color.TRANSPARENT));

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, LocationActivity.class);
                // Started on the activity rather than on the fragment, so the REQUESTCODE_ADDRESS
                // result reaches the activity.
                getActivity().startActivityForResult(intent, REQUESTCODE_ADDRESS);

            }
        });

        ivHomeADD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchUserActivity.class));
            }
        });

    }

    @OnClick(R.id.goto_search)
    public void search() {
        Intent intent = new Intent(context, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Fills four fixed store slots from the first four entries, and ignores any beyond four. Each
     * slot is first cleared of text, image and click listener, then filled only if the list is
     * long enough. The reset is needed because a refresh can return fewer stores than before. For
     * example, with 2 stores slots one and two show shops and are clickable, while slots three and
     * four stay blank with no listener. A null or empty list hides the whole section.
     */
    private void addGridView(final List<HomeRecommendStore> entrances) {

        if (entrances == null || entrances.size() < 1) {
            linearLayoutShop.setVisibility(View.GONE);
            return;
        }
        linearLayoutShop.setVisibility(View.VISIBLE);

        textViewFavorable1.setText("");
        textViewFavorable.setText("");
        clear(imageFavorable);
        layoutShop1.setOnClickListener(null);
        if (entrances.size() >= 1) {
            textViewFavorable1.setText(entrances.get(0).getShopName());
            textViewFavorable.setText(entrances.get(0).getPreferentialInfo());
            // Glide loads the shop image into the circular view asynchronously, tied to the
            // activity's lifecycle.
            Glide.with(getActivity()).load(entrances.get(0).getShopImage()).into(imageFavorable);
            layoutShop1.setOnClickListener(new LayoutShopClick(entrances.get(0)));
        }
        textViewGarment.setText("");
        tvPreferentialInfo1.setText("");
        clear(imageViewGarment);
        layoutShop2.setOnClickListener(null);
        if (entrances.size() >= 2) {
            textViewGarment.setText(entrances.get(1).getShopName());
            tvPreferentialInfo1.setText(entrances.get(1).getPreferentialInfo());
            Glide.with(getActivity()).load(entrances.get(1).getShopImage()).into(imageViewGarment);
            layoutShop2.setOnClickListener(new LayoutShopClick(entrances.get(1)));
        }

        tvStoreName1.setText("");
        clear(ivStoreIcon1);
        layoutShop3.setOnClickListener(null);
        if (entrances.size() >= 3) {
            tvStoreName1.setText(entrances.get(2).getShopName());
            Glide.with(getActivity()).load(entrances.get(2).getShopImage()).into(ivStoreIcon1);
            layoutShop3.setOnClickListener(new LayoutShopClick(entrances.get(2)));
        }

        tvStoreName2.setText("");
        clear(ivStoreIcon2);
        layoutShop4.setOnClickListener(null);
        if (entrances.size() >= 4) {
            tvStoreName2.setText(entrances.get(3).getShopName());
            Glide.with(getActivity()).load(entrances.get(3).getShopImage()).into(ivStoreIcon2);
            layoutShop4.setOnClickListener(new LayoutShopClick(entrances.get(3)));
        }

    }

    /**
     * Does nothing when the view holds no drawable; otherwise it removes the color filter,
     * detaches the drawable and asks for garbage collection, which the VM is free to ignore.
     */
    private void clear(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            return;
        }
        // Glide sets a SquaringDrawable for a square picture, a bitmap or transition drawable
        // otherwise; any of them has its filter cleared.
        imageView.getDrawable().clearColorFilter();
        imageView.setImageDrawable(null);
        System.gc();
    }

    /**
     * Wraps each group in a CommodityListItemView, in list order, so grid position i maps to
     * entrances.get(i). An empty list gives an empty grid, while null leaves the previous adapter
     * in place.
     */
    private void addGridViewCommodity(final List<HomeGroupEntity> entrances) {
        if (entrances == null) {
            return;
        }
        final SimpleGridViewAdapter gridViewAdapter = new SimpleGridViewAdapter();

        for (int i = 0; i < entrances.size(); i++) {
            CommodityListItemView listItemView = new CommodityListItemView(context);
            listItemView.setGroupInfo(entrances.get(i));
            gridViewAdapter.addView(listItemView);
        }
        gridViewCommodity.setAdapter(gridViewAdapter);
        gridViewAdapter.notifyDataSetChanged();

        gridViewCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Logged-in users do not go straight to the group screen; the join check
                        // runs first and decides which mode GroupInfoActivity opens in.
                        checkUserIsJoin(entrances.get(position));
                    }

            }
        });

    }

    /**
     * Parses the response's toString() as JSON and reads "isJoin". Only the exact string "1" gives
     * true, and a missing key gives the empty string and so false. GroupInfoActivity always gets
     * the entity and that boolean. Any parse or start failure is caught and nothing opens. Network
     * errors fall to the base callback, since onError is not overridden here.
     */
    private void checkUserIsJoin(HomeGroupEntity homeGroupEntity) {

        GroupManager.getInstance(getActivity()).checkUserIsJoinGroup(homeGroupEntity.getGroupId(), new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String isJoin = jsonObject.optString("isJoin");

                    Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
                    intent.putExtra("homeGroupEntity", homeGroupEntity);
                    if (isJoin.equals("1")) {
                        intent.putExtra("isJoin", true);
                    } else {
                        intent.putExtra("isJoin", false);
                    }
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    private void showContactManagerDialog(HomeGroupEntity homeGroupEntity) {
        new AlertDialog.Builder(getActivity())
                .setMessage("您还未加入该群组，是否联系管理员申请加入?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RongIM.getInstance().startPrivateChat(getActivity(),
                                homeGroupEntity.getOwnerId(),
                                homeGroupEntity.getGroupName() + "管理员");
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Builds one HomeTypeView per module; a tap opens EntranceOneActivity with the module at that
     * position under the "module" extra.
     */
    private void addGridViewType(final List<com.albenix.diandian_android.component.model.Module> entrances) {
        if (entrances == null) {
            return;
        }
        SimpleGridViewAdapter gridViewAdapter = new SimpleGridViewAdapter();

        for (int i = 0; i < entrances.size(); i++) {
            HomeTypeView homeTypeView = new HomeTypeView(context);
            homeTypeView.setLentranceData(entrances.get(i));
            gridViewAdapter.addView(homeTypeView);

        }
        gridViewType.setAdapter(gridViewAdapter);
        gridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.albenix.diandian_android.component.model.Module bean = entrances.get(position);
                Intent intent = new Intent(context, EntranceOneActivity.class);
                intent.putExtra("module", bean);
                context.startActivity(intent);
            }
        });
        // The adapter is attached before notifyDataSetChanged, so the grid lays out the views
        // added in the loop.
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the banner image addresses in server order and hands them to the gallery, along
     * with the dot container and the focused and normal dot drawables. The int array is created
     * with one zero entry per image. An empty list still reaches start with empty collections;
     * only null skips it.
     */
    private void addBannerView(List<HomeResponse.LbannerBean> lbanners) {
        if (lbanners == null) {
            return;
        }
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < lbanners.size(); i++) {
            imgs.add(lbanners.get(i).getImage());
        }

        contentView.start(getActivity(), imgs, new int[imgs.size()], 2000, layoutPoint, R.drawable.dot_focused, R.drawable.dot_normal, false);
    }

    /**
     * Just re-runs initData, and initData's callbacks end the spinner that the gesture started.
     */
    @Override
    public void onRefresh() {
        initData();
    }


    /**
     * Acts only when the address is non-empty and LocationManager's change flag is set. It then
     * shows the new address, reloads the home data and clears the flag, so a repeated call with no
     * new change does nothing. The flag is cleared right after the request starts, not when the
     * response arrives.
     */
    public void onAddressChanged(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (!LocationManager.getInstance().isChangeAdd()) {
            return;
        }
        tvAddress.setText(address);
        initData();
        LocationManager.getInstance().setIsChangeAdd(false);
    }

    /**
     * Click listener for one recommended-store slot, created per slot on each response so that it
     * captures the store shown at that moment.
     */
    class LayoutShopClick implements View.OnClickListener {

        private HomeRecommendStore recommendStore;

        public LayoutShopClick(HomeRecommendStore recommendStore) {
            this.recommendStore = recommendStore;
        }

        @Override
        public void onClick(View v) {
            // A null store makes the click a no-op; otherwise ShopActivity gets the shop id
            // converted to a string, so an id of 42 is sent as "42".
            if (recommendStore != null) {
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("shopId", String.valueOf(recommendStore.getShopId()));
                context.startActivity(intent);
            }
        }
    }
}
