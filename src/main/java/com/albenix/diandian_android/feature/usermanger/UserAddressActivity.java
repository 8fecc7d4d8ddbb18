/*
 * Lists the user's saved shipping addresses. Users can make one the default, edit it or delete it.
 * When the screen is opened with fromOrder set, tapping a row returns that address to the caller
 * instead. onResume requests the list. The processor callback parses it with Gson, rebuilds the
 * default-checkbox state map keyed by row index and calls updateView to install a new adapter.
 * Set-default and delete requests share setProcessor, which on success requests the list again, so
 * the same refresh path always redraws the screen. The toolbar's add item opens AddAddressActivity
 * for a result.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.CustomDialog;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Address;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressActivity extends BaseActionBarActivity implements CommonTop.IProcessorActivity{

    @BindView(R.id.listView)
    ListView listview;
    @BindView(R.id.address_null_lay)
    LinearLayout addressNullLay;

    /**
     * Replaced wholesale by each successful fetch. It can become null when the server's data field
     * parses to null.
     */
    private ArrayList<Address> addressesList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Read once in initView from the launching intent. It decides whether rows act as pickers and
     * whether a newly added address is passed back.
     */
    boolean fromOrder;
    /**
     * Maps a row index, as a string, to whether that row's checkbox should be checked. updateView
     * and getView both read and write it, and it is not cleared between fetches.
     */
    HashMap<String,Boolean> states = new HashMap<String,Boolean>();

    /**
     * Handles the address-list response. Only statusCode 0 updates the screen. Other codes and
     * unparsable JSON are ignored, so the previous list stays on screen.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                final JSONObject js = new JSONObject(result);
                final int statusCode = js.getInt("statusCode");
                switch (statusCode) {
                    case 0:
                        Gson gson = new Gson();
                        addressesList = gson.fromJson(js.getString("data"), new TypeToken<List<Address>>(){}.getType());
                        // A null list shows the server message as a toast. updateView is still
                        // called, and it then shows the empty-address layout.
                        if (addressesList == null) {
                            Toast.makeText(context, js.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        updateView();
                        break;
                    default:
                }
            } catch (JSONException e) {
            }
        }
    };

    /**
     * Shared by the set-default and delete requests. On statusCode 0 it fetches the list again so
     * the checkboxes and rows match the server. Either way the server message is toasted.
     */
    private IProcessor setProcessor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                final JSONObject js = new JSONObject(result);
                final int statusCode = js.getInt("statusCode");
                switch (statusCode) {
                    case 0:
                        /*操作成功后再次请求数据，更新界面*/
                        requestData();
                        Toast.makeText(context, js.getString("message"), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, js.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.user_address);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);
        // initView must run before any data arrives, because the fromOrder flag it reads is used
        // when rows are bound.
        initView();
        /*标题栏菜单点击监听*/
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the add item is handled here. Returning false for other items lets them
                // fall through to default handling.
                if (menuItem.getItemId() == R.id.action_newadd) {
                    editActivity();
                    return true;
                }
                return false;
            }
        });
    }

    private void requestData() {
        // The user id comes from UserManager's current user, so this expects a logged-in user.
        HttpUtil.getWeb(HttpResource.getAddressURL(String.valueOf(UserManager.getInstance().getUser().getUserId())), processor);
    }

    private void setDefaultAddress(String addressId) {
        HttpUtil.getWeb(HttpResource.setDefaultAddressURL(addressId), setProcessor);
    }

    private void deleteAddress(String addressId){
        HttpUtil.getWeb(HttpResource.deleteAddressURL(addressId), setProcessor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume also refreshes the list after returning from the edit screen,
        // which is started without a result.
        requestData();/*进入该界面就请求网络更新地址信息*/


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //增加地址页面点击完成返回数据
        if (requestCode == 1 && resultCode == 1 && fromOrder) {
            Address address =(Address) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("address",address);
            setResult(1003, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        setTitle("管理收货地址");
        /*是否从订单界面跳转过来，如果是，地址列表点击具有地址选择赋值作用*/
        fromOrder = getIntent().getBooleanExtra("fromOrder", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_newadd, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 更新地址列表信息
     */
    private void updateView() {
        // A fresh adapter is built on every refresh. It is attached to the list only when there is
        // at least one address.
        myAdapter = new MyAdapter(addressesList);
        if (addressesList == null ||addressesList.size() == 0) {
            /*地址数据为空，显示空界面，隐藏地址列表*/
            addressNullLay.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            // Rebuilds the checkbox state from the server's default flag. For example, three
            // addresses where only the second is default give {"0":false, "1":true, "2":false}, so
            // only row 1 shows checked.
            for (int i = 0; i < addressesList.size(); i++) {
                if (addressesList.get(i).isDefault()) {
                    states.put(String.valueOf(i), true);
                }else {
                    states.put(String.valueOf(i), false);
                }
            }
            addressNullLay.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void titleToActivity() {
    }

    /**
     * Called from the toolbar menu. Request code 1 is what onActivityResult checks for.
     */
    @Override
    public void editActivity() {
        Intent intent = new Intent(UserAddressActivity.this, AddAddressActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 设置默认收货地址提示框
     */
    public void setDialog(final String addressId) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.builder = new CustomDialog.Builder(this);
        customDialog.builder.setMessage("将此地址设为默认地址？");
        customDialog.builder.setTitle("提示");
        customDialog.builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setDefaultAddress(addressId);
                dialog.dismiss();
            }
        });
        customDialog.builder.setNegativeButton("放弃",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        /*创建对话框*/
        customDialog.builder.create().show();
    }

    /**
     * 删除地址对话框
     */
    public void deleteDialog(final String addressId) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.builder = new CustomDialog.Builder(this);
        customDialog.builder.setMessage("将此地址删除？");
        customDialog.builder.setTitle("提示");
        customDialog.builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(addressId);
                dialog.dismiss();
            }
        });
        customDialog.builder.setNegativeButton("放弃",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        customDialog.setCanceledOnTouchOutside(false);
        /*创建对话框*/
        customDialog.builder.create().show();
    }

    /**
     * Adapter over the list handed in by updateView. Rows are reused through the ViewHolder stored
     * in each view's tag.
     */
    public class MyAdapter extends BaseAdapter {
        protected ArrayList<Address> addressList = new ArrayList<>();

        protected MyAdapter(ArrayList<Address> addressList) {
            this.addressList = addressList;
        }

        @Override
        public int getCount() {
            return addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new row is inflated and bound only when there is no view to reuse. Otherwise the
            // holder saved in the tag is used, so every listener and value below must be reset for
            // the new position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.user_address_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.addressName.setText(addressList.get(i).getReceiveName());
            // The full address is city, street address and additional address joined with no
            // separator.
            holder.addressInfo.setText(addressList.get(i).getCityName() + addressList.get(i).getAddress() + addressList.get(i).getAdditionalAddr());
            holder.addressPhone.setText(addressList.get(i).getReceivePhoneNo());
            final ViewHolder boxHolder = holder;
            //默认地址选择框点击事件
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked reflects the state after the tap, so the dialog only opens when a
                    // box is being ticked. Unticking the default box sends no request.
                    if (boxHolder.selectBox.isChecked()) {
                        setDialog(String.valueOf(addressList.get(i).getAddressId()));
                    }
                }
            });
            boolean flag = false;
            // A missing or false entry means unchecked. The false is then stored, so later redraws
            // find an entry for this index.
            if (states.get(String.valueOf(i)) != null && states.get(String.valueOf(i))) {
                flag = true;
            } else {
                states.put(String.valueOf(i), false);
            }
            holder.selectBox.setChecked(flag);
            /*点击编辑监听地址对象*/
            holder.addressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*跳转地址编辑界面*/
                    Intent intent = new Intent(context, AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", addressList.get(i));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            holder.addressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*弹出删除确认框*/
                    deleteDialog(String.valueOf(addressList.get(i).getAddressId()));
                }
            });
            /*从订单结算进入时，点击条目选择地址*/
            if (fromOrder) {
                holder.checkBoxLay.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Address address = addressList.get(i);
                        Intent intent = new Intent();
                        intent.putExtra("address",address);
                        setResult(1003, intent);
                        finish();
                    }
                });
            }
            return view;
        }

        /**
         * Holds the views of one address row. ButterKnife fills them through
         * UserAddressActivity$MyAdapter$ViewHolder_ViewBinding when the row is first inflated.
         */
        class ViewHolder {
            @BindView(R.id.address_name)
            TextView addressName;
            @BindView(R.id.address_phone)
            TextView addressPhone;
            @BindView(R.id.address_info)
            TextView addressInfo;
            @BindView(R.id.checkBox_lay)
            LinearLayout checkBoxLay;
            @BindView(R.id.select_box)
            CheckBox selectBox;
            @BindView(R.id.address_edit)
            TextView addressEdit;
            @BindView(R.id.address_delete)
            TextView addressDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
