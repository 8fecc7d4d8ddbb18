// Stand-in for the messenger's pay SDK, a billing stand-in: a pay request is answered UNPAID (user cancelled) through the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashSet;
import java.util.Set;

public class WXAPIFactory {
    private static final String EXTRA_PAY_ANSWER = "stub_wx_pay_answer";
    private static final int ERR_USER_CANCEL = -2;
    private static final Set<String> registeredApps = new HashSet<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredApps.add(appId);
            return true;
        }

        /**
         * This stand-in plays the installed messenger app.
         */
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        /**
         * A pay request of a registered app opens the app's WXPayEntryActivity with the answer:
         * always unpaid (user cancelled).
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!registeredApps.contains(((PayReq) req).appId)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_PAY_ANSWER, true);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(EXTRA_PAY_ANSWER)) {
                return false;
            }
            // the answer is unpaid whatever the intent holds
            PayResp resp = new PayResp();
            resp.errCode = ERR_USER_CANCEL;
            handler.onResp(resp);
            return true;
        }
    }
}
