/*
 * Shows the event center screen: a custom title bar with a back button, and a list whose adapter
 * always supplies two rows inflated from the same item layout. The list and a fresh adapter are
 * set up in onResume rather than onCreate, so each return to the screen rebuilds them. onResume
 * and onPause also report the page start and end to Umeng analytics.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**活动中心 */
public class EventCenterActivity extends AppCompatActivity {
	private TextView title_name;
	private ImageButton backBtn, rightBtn;
	private ListView listView;
	private View view;
	private EventAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_center);
		
		// Needed for the custom title bar set next to appear.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
		
		PushAgent.getInstance(this).onAppStart();
		title_name = (TextView) findViewById(R.id.title_name);
		rightBtn = (ImageButton) findViewById(R.id.right_btn);

		title_name.setText("活动中心");
		rightBtn.setVisibility(View.GONE);

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new EventCenterCloseListener(this));

	};

	@Override
	protected void onResume() {
		super.onResume();
		listView = (ListView) findViewById(R.id.event_center_listview);
		adapter = new EventAdapter(this);
		listView.setAdapter(adapter);
		MobclickAgent.onPageStart("活动中心");
		MobclickAgent.onResume(this);
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活动中心");
		MobclickAgent.onPause(this);
	}

	/**
	 * Fixed at two rows, and items and ids are just their positions, so no data backs the rows.
	 */
	class EventAdapter extends BaseAdapter {
		private Context context;

		public EventAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and does not reuse convertView.
			View itemView = null;
			ImageView img = null;
			if (itemView == null) {
				itemView = LayoutInflater.from(context).inflate(R.layout.event_center_list_item, null);
				img = (ImageView) findViewById(R.id.event_center_img);
			}
			return itemView;
		}

	}
}
