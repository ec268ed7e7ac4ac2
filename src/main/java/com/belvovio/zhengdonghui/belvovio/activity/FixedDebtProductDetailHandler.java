/*
 * Renders a product-detail reply. On code "0000" it stores the data, otherwise it shows the server
 * message, and in both cases it closes the loading animation. When product data is present, it
 * fills five text fields from the protection and borrow-info lists, builds one banner entry per
 * picture path and asks the activity to load the banners.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtProductDetailResult;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

import java.util.ArrayList;

class FixedDebtProductDetailHandler extends Handler {
    final FixedDebtProductDetailActivity activity;

    FixedDebtProductDetailHandler(FixedDebtProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        FixedDebtProductDetailResult productDetailResult = (FixedDebtProductDetailResult) msg.obj;
        // productDetail is not cleared on a failed reply, so the views below are filled again from
        // whatever detail the activity held before.
        if (productDetailResult.getCode().equals("0000")) {
            this.activity.dialogHelper.dismissAnimDialog();
            this.activity.productDetail = productDetailResult.getData();
        } else {
            this.activity.dialogHelper.dismissAnimDialog();
            DialogHelper.showDialogMessage(this.activity, productDetailResult.getMsg());
        }
        if (this.activity.productDetail != null) {
            // Both getProtect_way and getBorrow_info need at least three entries, or get throws
            // IndexOutOfBoundsException.
            this.activity.txtProductOne.setText("保障机构：" +
                    ((String)this.activity.productDetail.getProtect_way().get(0)));
            this.activity.txtProductThree.setText("PICC风控评分：" +
                    ((String)this.activity.productDetail.getProtect_way().get(2)));
            this.activity.txtProductFour.setText("借款原因：" +
                    ((String)this.activity.productDetail.getBorrow_info().get(0)));
            this.activity.txtProductFive.setText("借款用途：" +
                    ((String)this.activity.productDetail.getBorrow_info().get(1)));
            this.activity.txtProductSix.setText("还款来源：" +
                    ((String)this.activity.productDetail.getBorrow_info().get(2)));
            this.activity.imageUrls = this.activity.productDetail.getPicfile();

            // 组装图片数据
            this.activity.posters = new ArrayList();
            // posters is replaced on each reply, so entries never pile up across replies, and a
            // null picture list leaves it empty.
            if (this.activity.imageUrls != null) {
                for (String src : this.activity.imageUrls) {
                    NewBannerBean.PosterBean posterBean = new NewBannerBean.PosterBean();
                    // Each picture path is prefixed with the site address, and the other banner
                    // fields are set to empty values.
                    posterBean.setCover_image("https://www.invest-platform.example" + src);
                    posterBean.setId("");
                    posterBean.setSort("");
                    posterBean.setTarget("");
                    posterBean.setTitle("");
                    this.activity.posters.add(posterBean);
                }
            }
            if (this.activity.posters != null && this.activity.posters.size() != 0) {
                // 加载图片
                this.activity.loadBanners();
            }
        }
    }
}
