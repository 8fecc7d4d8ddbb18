/*
 * A singleton that splits an amount between up to two superior users, sends each one a red-packet
 * message over RongIM, and reports the split to the server as rebates. sendRedPacket uses the
 * superior ids cached in UserManager when both are present. Otherwise it fetches them through
 * AccountManager and caches them there. processingDistribution fills rebateList and then calls
 * refreshAmount, so orderId and rebateList are shared state that each new call overwrites.
 */
package com.albenix.diandian_android.message;

import android.text.TextUtils;
import android.util.Log;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.component.entity.response.DistributionSystemResponse;
import com.albenix.diandian_android.component.entity.response.PersonalEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Rebate;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RongIMUtil {

    private static RongIMUtil rongIMUtil;
    private static final Integer INTEGER = 0;
    /**
     * Formats amounts to two decimals for the message text; for example 10.01 × 0.7 = 7.007 is
     * shown as "7.01".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Cleared at the start of each distribution and read by refreshAmount, so it holds only the
     * latest order's rebates.
     */
    List<Rebate> rebateList = new ArrayList<>();
    /**
     * Later parsed with Long.parseLong, so it has to be numeric text.
     */
    private String orderId;


    private List<String> targetIdList;

    private RongIMUtil() {

    }

    public static RongIMUtil getInstance() {
        if (rongIMUtil == null) {
            synchronized (RongIMUtil.class) {
                if (rongIMUtil == null) {
                    rongIMUtil = new RongIMUtil();
                }
            }
        }
        return rongIMUtil;
    }

    public void sendRedPacket(String orderId, final String money) {
        this.orderId = orderId;
        targetIdList = UserManager.getInstance().getSuperUserId();
        // Indexes 0 and 1 are read directly, so the list has to hold at least two entries.
        String targetId_1 = targetIdList.get(0);
        String targetId_2 = targetIdList.get(1);
        if (!TextUtils.isEmpty(targetId_1) && !TextUtils.isEmpty(targetId_2)) {
            processingDistribution(targetId_1, targetId_2, money);
        } else {
            // With no user code, nothing is fetched or sent.
            if (TextUtils.isEmpty(UserManager.getInstance().getUser().getUserCode())) {
                return;
            }
            // Cached superior ids are incomplete, so fetch them from the server first
            AccountManager.getInstance(App.getInstance()).getSuperUserInfo(new OnJsonCallBack() {
                @Override
                public void onResponse(Object data) {
                    DistributionSystemResponse response = new Gson().fromJson(data.toString(), DistributionSystemResponse.class);
                    // The superior list is read without a null check, and an empty list ends the
                    // flow without sending anything.
                    if (response != null && !response.getSuper_class().isEmpty()) {
                        final PersonalEntity one = response.getSuper_class().get(0);
                        if (one == null || TextUtils.isEmpty(one.getUserId())) {
                            return;
                        }
                        // The first superior's id is cached so later calls can skip this fetch.
                        UserManager.getInstance().setSuperUserId("superUserId_1", one.getUserId());
                        List<PersonalEntity> second = response.getGrandSuper_class();
                        // When the second-level list is null, empty or starts with null, the whole
                        // amount goes to the first superior alone.
                        if (second != null) {
                            if (second.isEmpty() || second.get(0) == null) {
                                processingDistribution(one.getUserId(), "", money);
                            } else {
                                final PersonalEntity two = second.get(0);
                                UserManager.getInstance().setSuperUserId("superUserId_2", two.getUserId());
                                processingDistribution(one.getUserId(), two.getUserId(), money);
                            }
                        } else {
                            processingDistribution(one.getUserId(), "", money);
                        }
                    }
                }
            });
        }
    }

    /**
     * With two ids the amount is split 70/30. For money "10.01", the messages show "7.01" and
     * "3.00", while the rebates record the unrounded 7.007 and 3.003. With one id, the original
     * string is sent and recorded as its parsed double.
     */
    private void processingDistribution(String targetId_1, String targetId_2, String money) {
        // Returns early only when both the first id and the amount are empty.
        if (TextUtils.isEmpty(targetId_1) && TextUtils.isEmpty(money)) {
            return;
        }
        rebateList.clear();
        if (!TextUtils.isEmpty(targetId_2)) {
            double money_1 = Double.parseDouble(money) * 0.7;
            double money_2 = Double.parseDouble(money) * 0.3;
            sendRedEnvelope(targetId_1, df.format(money_1));
            sendRedEnvelope(targetId_2, df.format(money_2));
            rebateList.add(new Rebate(Long.parseLong(orderId), money_1, Long.parseLong(targetId_1)));
            rebateList.add(new Rebate(Long.parseLong(orderId), money_2, Long.parseLong(targetId_2)));
        } else {
            sendRedEnvelope(targetId_1, money);
            rebateList.add(new Rebate(Long.parseLong(orderId), Double.parseDouble(money), Long.parseLong(targetId_1)));
        }
        // Runs straight after the sends are queued, without waiting for their callbacks.
        refreshAmount();
    }

    private void sendRedEnvelope(String targetId, String money) {
        // The sender's nickname and avatar come from the current user.
        RedPacketMessage redPacketMessage = RedPacketMessage.obtain(UserManager.getNickName(), money, UserManager.getInstance().getUser().getAvatar());
        // The same text is used as both the push content and the push data.
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, redPacketMessage, "您收到一个红包", "您收到一个红包", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                // A failed send is only logged; the rebate for it is still reported.
                Log.e("oncustom", "error---------");
            }

            @Override
            public void onSuccess(Integer integer) {
                Log.e("oncustom", "send---------");
            }
        });
    }

    /**
     * Posts the current rebateList to the server and shows any non-empty response string as a
     * toast.
     */
    public void refreshAmount() {
        AccountManager.getInstance(App.getInstance()).refreshAmount(rebateList, new OnJsonCallBack<String>() {
            @Override
            public void onResponse(String data) {
                if (!TextUtils.isEmpty(data)) {
                    T.show(data);
                }
            }
        });
    }
}
