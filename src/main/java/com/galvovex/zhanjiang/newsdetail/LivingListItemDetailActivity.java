package com.galvovex.zhanjiang.newsdetail;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.newsdetail.bean.SeeLiving;
import com.galvovex.zhanjiang.newsdetail.fragments.DetailLivingFragment;

/**
 * A live article (extra "seeLiving", or news_id and news_title of its article) shown by its
 * live-event list, newest events first until the list turns the order (isDesc).
 */
public class LivingListItemDetailActivity extends FragmentActivity
{
	/**
	 * 1 means newest first and 0 oldest first; it starts at newest first.
	 */
	public int isDesc = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.living_detail_content);
		setContentView(content);
		SeeLiving seeLiving = (SeeLiving) getIntent().getSerializableExtra("seeLiving");
		if (seeLiving == null)
		{
			seeLiving = new SeeLiving();
			// Without seeLiving, the article id serves as both fileId and linkID. A missing
			// news_id gives "0".
			seeLiving.fileId = String.valueOf(getIntent().getIntExtra("news_id", 0));
			seeLiving.linkID = seeLiving.fileId;
			seeLiving.title = getIntent().getStringExtra("news_title");
		}
		// Only on a fresh start, since the fragment manager restores the list after recreation.
		if (savedInstanceState == null)
		{
			Bundle args = new Bundle();
			args.putSerializable("seeLiving", seeLiving);
			args.putString("aid", seeLiving.fileId);
			DetailLivingFragment list = new DetailLivingFragment();
			list.setArguments(args);
			// commitNow adds the list before onCreate returns, not on a later pass of the main
			// thread.
			getSupportFragmentManager().beginTransaction().add(R.id.living_detail_content, list).commitNow();
		}
	}

	/** The order the list asks for next: 1 newest first, 0 oldest first. */
	public void updateLiveOrderInfo(int isDesc)
	{
		this.isDesc = isDesc;
	}
}
