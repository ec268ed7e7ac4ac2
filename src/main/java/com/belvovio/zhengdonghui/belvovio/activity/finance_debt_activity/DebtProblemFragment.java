/*
 * Shows the debt_info HTML of one debt in a WebView. onCreateView inflates the layout, sets up the
 * WebView, reads the debt id from the arguments and starts a detail request. DebtProblemCallback
 * parses the answer and posts it to debtHandler, which loads the HTML. The handler holds the
 * fragment only weakly, so a response that arrives after the fragment is gone is dropped.
 * handleBackPress lets the hosting activity send the back key into the web history.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtBean;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * First page of FinanceDebtContentActivity. The debt detail is loaded for the id in the arguments
 * and its debt_info text is shown in a WebView.
 */
public class DebtProblemFragment extends Fragment {

    WebView webView;
    private String debtId;
    private RequestQueue requestQueue;
    /**
     * Created together with the fragment, before any view exists; handleMessage checks webView
     * itself, so a message that comes before onCreateView is ignored.
     */
    DebtProblemHandler debtHandler = new DebtProblemHandler(this);

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_content, null);
        PushAgent.getInstance(getActivity()).onAppStart();
        webView = (WebView) view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        Bundle bundle = this.getArguments();
        // The "id" argument that FinanceDebtContentActivity.initViews sets; it goes into the
        // request unchanged.
        debtId = bundle.getString("id");
        // The queue is kept across onCreateView calls, so recreating the view does not create a
        // second queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        loadDebtDetail();
        return view;
    }

    private void loadDebtDetail() {
        // Query string built by hand, e.g. id 42 gives "id=42&type=debt&username=" followed by the
        // saved user's name; it is then passed through ApiClient.buildParams.
        String param = "id=" + debtId + "&type=debt&username=" + AppPrefs.getSavedUser(getActivity()).getUsername();
        try {
            new ApiClient().getDebtDetail(getActivity(), ApiClient.buildParams(getActivity(), param), requestQueue, new DebtProblemCallback(this));
        } catch (Exception e) {
            // A failure while building or sending the request is only printed, so the page stays
            // empty.
            e.printStackTrace();
        }
    }

    //响应Activity传递过来的返回键事件，网页可后退时后退并返回true
    public boolean handleBackPress() {
        boolean flag = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        }
        return flag;
    }

    /**
     * Shows the debt_info of the loaded debt; links opened from it stay in the same WebView.
     */
    static class DebtProblemHandler extends Handler {
        WeakReference<DebtProblemFragment> fragmentRef;

        DebtProblemHandler(DebtProblemFragment fragment) {
            fragmentRef = new WeakReference<DebtProblemFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DebtProblemFragment fragment = fragmentRef.get();
            NewDebtBean debt = (NewDebtBean) msg.obj;
            // A collected fragment, a view not yet created or a null bean all end here without
            // output.
            if (fragment == null || fragment.webView == null || debt == null) {
                return;
            }
            fragment.webView.setWebViewClient(new DebtWebViewClient(this));
            // A missing debt_info loads an empty page.
            String info = debt.getDebt_info() == null ? "" : debt.getDebt_info();
            fragment.webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
        }
    }
}
