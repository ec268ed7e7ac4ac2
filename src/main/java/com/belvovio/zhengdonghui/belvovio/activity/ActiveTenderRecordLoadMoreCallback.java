package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载更多请求回调。
 *
 * <p>每次请求前页码加一，成功时通过 Handler 转发，由 {@link ActiveTenderRecordActivity#loadMoreHandler}
 * 追加数据到列表。
 */
class ActiveTenderRecordLoadMoreCallback implements ApiService.ApiCallback {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordLoadMoreCallback(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ActiveTenderRecordResult result = (ActiveTenderRecordResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.loadMoreHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // page is incremented each time the parameters are built, so the first load more after a
        // refresh asks for p=2. onError rolls page back, so the next attempt asks for the same
        // page again.
        activity.page++;
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("id", activity.debtId);
        headers.put("p", activity.page + "");
        headers.put("username", activity.userName);
        headers.put("token", activity.token.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        // 加载更多失败不显示错误，只结束加载状态
        activity.page--;
        activity.listView.stopLoadMore();
    }
}
