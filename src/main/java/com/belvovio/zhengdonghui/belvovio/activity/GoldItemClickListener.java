/*
 * Click handler for one row of ExperienceProfitActivity's gold list. It acts only when checkAuth()
 * returns false: it stores the row's interest and invest id in emptyText and lastText, which
 * ExperienceProfitCallback later encrypts, shows the loading screen, and then either reloads the
 * list with pendingAction 3 or calls requestTotal.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GoldItemClickListener extends ThrottledClickListener{

    final ExperienceProfitActivity.GoldAdapter owner;
    /**
     * Index into goldList fixed when the row's listener is created; it must still be valid when
     * the row is clicked.
     */
    final int position;

    GoldItemClickListener(ExperienceProfitActivity.GoldAdapter owner ,int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    protected void onThrottledClick(View v) {
        if(!owner.activity.checkAuth()){
            owner.activity.emptyText =owner.activity.goldList.get(position).getInvest_interest();
            owner.activity.lastText =owner.activity.goldList.get(position).getGold_invest_id();
            Log.i("tag","goldInvest="+ owner.activity.emptyText+",goldinvestId="+ owner.activity.lastText);
            owner.activity.dialog.showFullScreenLoading(owner.activity);
            if(owner.activity.tokenManager.isTokenExpired(owner.activity)){
                // Value 3 marks the row click, next to 1 and 2 set by LoadFirstPageTask and
                // LoadSecondPageTask, so the request that follows can tell which action started
                // it.
                owner.activity.pendingAction = 3;
                owner.activity.requestGoldList();
            }else{
                owner.activity.requestTotal();
            }
        }
    }
}
