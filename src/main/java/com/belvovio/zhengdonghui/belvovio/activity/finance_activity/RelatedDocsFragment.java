/*
 * Shows a grid of a borrow item's related images, each with a title, and opens a full-screen pager
 * when one is tapped. onCreateView reads "id" and "type", shows a loading dialog and requests page
 * 1 through ApiClient.images; RelatedDocsCallback parses each response and posts it to
 * RelatedDocsHandler. Each page with rows is appended to items and triggers a request for the next
 * page, so pages load one after another until an empty or failed response closes the dialog. items
 * is shared with BorrowAdapter and ImageItemClickListener, which both read it by position.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.photo_activity.ImagePagerActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBorrodeBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RelatedDocsFragment extends Fragment {
    private BorrowAdapter adapter;
    private String borrowId;
    private String borrowType;
    /**
     * Last page that brought rows; replaced by each later one.
     */
    private NewBorrodeBean borrowData;
    private DialogHelper dialogHelper;
    /**
     * Empty-state view, hidden once a page adds rows and shown whenever items is still empty after
     * a response.
     */
    LinearLayout emptyLayout;
    private GridView gridView;
    /**
     * Accumulates rows across all pages; created empty in the constructor, so getCount and the
     * size check in the handler start from zero.
     */
    List<NewBorrodeBean.ListBean> items;
    /**
     * Next page to request; starts at 1 and rises only after a page with rows.
     */
    private int page;
    private RequestQueue requestQueue;
    private View rootView;
    private String type;

    /**
     * Binds items to finance_grid_item cells, reusing recycled views through a ViewHolder kept in
     * each view's tag.
     */
    class BorrowAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private class ViewHolder {
            ImageView cover;
            TextView title;

            private ViewHolder() {
            }
        }

        public BorrowAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return RelatedDocsFragment.this.items == null ? 0 : RelatedDocsFragment.this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row itself, and an out-of-range position throws from List.get.
            return getBorrowItem(position);
        }

        public NewBorrodeBean.ListBean getBorrowItem(int position) {
            return (NewBorrodeBean.ListBean) RelatedDocsFragment.this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled cell, so a cell is inflated and its two child
            // views cached; otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.finance_grid_item, parent, false);
                holder.cover = (ImageView) convertView.findViewById(R.id.item_img);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String cover = ((NewBorrodeBean.ListBean) RelatedDocsFragment.this.items.get(position)).getCover_image();
            holder.title.setText(((NewBorrodeBean.ListBean) RelatedDocsFragment.this.items.get(position)).getPicname());
            // ImageLoader's shared instance must be initialised before this runs, or displayImage
            // throws.
            ImageLoader.getInstance().displayImage(cover, holder.cover);
            return convertView;
        }
    }

    /**
     * Handles every image-list response on the handler's looper, and each page that brings rows
     * starts the next request from here.
     */
    static class RelatedDocsHandler extends Handler {
        WeakReference<RelatedDocsFragment> fragmentRef;

        RelatedDocsHandler(RelatedDocsFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RelatedDocsFragment fragment = (RelatedDocsFragment) this.fragmentRef.get();
            NewBorrodeBean borrowData = (NewBorrodeBean) msg.obj;
            // A null result, null list or empty list ends the chain: only the loading dialog is
            // closed, and page and items stay as they were.
            if (borrowData == null || borrowData.getList() == null || borrowData.getList().size() <= 0) {
                fragment.dialogHelper.dismissAnimDialog();
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.borrowData = borrowData;
                fragment.items.addAll(borrowData.getList());
                fragment.adapter.notifyDataSetChanged();
                // With rows on pages 1 and 2 and an empty page 3, page ends at 3 and items holds
                // both pages' rows.
                fragment.page = fragment.page + 1;
                // keep requesting pages until one comes back empty
                fragment.loadData();
            }
            // Checked after both branches, so the empty view appears when the first response
            // brings nothing and stays hidden once any page has added rows.
            if (fragment.items.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    RelatedDocsHandler handler;

    /**
     * The handler and the empty list are built here so they exist before onCreateView sends the
     * first request.
     */
    public RelatedDocsFragment() {
        this.page = 1;
        this.items = new ArrayList();
        this.handler = new RelatedDocsHandler(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_finance_data, null);
        PushAgent.getInstance(getActivity()).onAppStart();
        this.gridView = (GridView) this.rootView.findViewById(R.id.finance_gridview);
        this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.linearLayout);
        // The queue is made once per fragment instance; page and items are not reset either, so a
        // second onCreateView continues from the current page.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getActivity());
        }
        this.dialogHelper = new DialogHelper();
        Bundle bundle = getArguments();
        this.borrowId = bundle.getString("id");
        this.type = bundle.getString("type");
        // Type "3" or "4" is sent as borrow_type unchanged, and any other value sends "2"; the
        // arguments must carry "type", since it is compared directly.
        if (this.type.equals("3") || this.type.equals("4")) {
            this.borrowType = this.type;
        } else {
            this.borrowType = "2";
        }
        this.dialogHelper.showFullScreenLoading(getActivity());
        // Volley delivers responses asynchronously, so the adapter set just below exists by the
        // time the handler calls notifyDataSetChanged.
        loadData();
        this.adapter = new BorrowAdapter(getActivity());
        this.gridView.setAdapter(this.adapter);
        return this.rootView;
    }

    private void loadData() {
        // E.g. page 2, id 7 and borrow type "4" give type=borrower&p=2&borrow_id=7&borrow_type=4
        // before encryption.
        String param = ApiClient.encryptParam(getActivity(), "type=borrower&p=" + this.page + "&borrow_id=" + this.borrowId + "&borrow_type=" + this.borrowType);
        try {
            new ApiClient().images(getActivity(), param, this.requestQueue, new RelatedDocsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh item listener is set on each resume, replacing the previous one; it reads items
        // at tap time.
        this.gridView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends every cover URL and the start index as "image_urls" and "image_index" to
     * ImagePagerActivity; the fragment must be attached, since getActivity() supplies the context
     * and launcher.
     */
    final void openImagePager(int position, String[] imageUrls) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }

    public void refresh() {
    }
}
