// Stand-in for the messenger's pay SDK: the messenger app's answer to a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /**
     * 5: the type of every pay answer.
     */
    @Override
    public int getType() {
        return 5;
    }
}
