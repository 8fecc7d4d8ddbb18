// Stand-in for the messenger's pay SDK: a request the app sends to the messenger app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
