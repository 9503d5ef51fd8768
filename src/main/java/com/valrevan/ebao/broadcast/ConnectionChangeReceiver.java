/*
 * On each broadcast it receives, while the network is available and ModelCache holds no first-page
 * list, it posts one request for that list, parses the JSON reply into SysFirstPageListInfo,
 * stores a non-empty list in ModelCache and then calls onResult on the registered holder. The
 * cache check means the fetch repeats only until a list is stored; once one is stored, later
 * broadcasts do nothing.
 */
package com.valrevan.ebao.broadcast;

import com.valrevan.ebao.config.ApiConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.firstpage.SysFirstPageListInfo;
import com.valrevan.ebao.model.ModelCache;
import com.valrevan.ebao.store.Callback;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.util.JsonUtil;
import com.jl.util.NetworkUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private Callback firstPageHolder;

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean netAvailable = NetworkUtils.isNetworkAvailable();
        if (netAvailable) {

            ModelCache cache= ModelCache.getInstance();
            // A failed request, an unparseable reply or an empty list leaves the cache null, so
            // the next broadcast that finds the network up tries again.
            if (null == cache.getFirstPages()) {
                RequestManager.post(ApiConfig.queryFirstPageImgsUrl, null, new RequestListener() {
                    @Override
                    public void requestSuccess(String result) {
                        if (!TextUtils.isEmpty(result)){
                            SysFirstPageListInfo  list = null;
                            try{
                                list = JsonUtil.jsonToBean(result, SysFirstPageListInfo.class);
                            }catch (Exception e){
                            }

                            if (list != null) {
                                if (list.getSysFirstPageList() != null && list.getSysFirstPageList().size() > 0) {
                                    ModelCache.getInstance().setFirstPages(list.getSysFirstPageList());
                                    // The holder is read when the reply arrives, not when the
                                    // request is sent, so a holder set in between is still told.
                                    if (firstPageHolder != null) {
                                        firstPageHolder.onResult();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {

                    }
                });


            }
        }
    }

    public Callback getFirstPageHolder() {
        return firstPageHolder;
    }

    public void setFirstPageHolder(Callback firstPageHolder) {
        this.firstPageHolder = firstPageHolder;
    }
}
