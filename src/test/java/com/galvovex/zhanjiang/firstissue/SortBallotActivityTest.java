package com.galvovex.zhanjiang.firstissue;

import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.zhanjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SortBallotActivityTest
{
	/**
	 * The vote count sits inside a JSON string under "extproperty" and is itself a string value,
	 * not a number.
	 */
	private static HashMap<String, String> ballot(String title, String votes)
	{
		HashMap<String, String> item = new HashMap<>();
		item.put("title", title);
		item.put("extproperty", "{\"voteCount\":\"" + votes + "\"}");
		return item;
	}

	@Test
	public void theBallotsAreRankedByVotesEachOnceEvenWhenTied()
	{
		ArrayList<HashMap<String, String>> ballots = new ArrayList<>();
		// 霞山区 and 麻章区 tie at 5 votes. The tie checks that tied ballots are neither dropped nor
		// shown twice.
		ballots.add(ballot("霞山区", "5"));
		ballots.add(ballot("赤坎区", "12"));
		ballots.add(ballot("麻章区", "5"));
		// setDatas is static, so the data must be set before the activity is built.
		SortBallotActivity.setDatas(ballots);
		SortBallotActivity activity = Robolectric.buildActivity(SortBallotActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.sort_ballot_list);
		StringBuilder shown = new StringBuilder();
		// Header and footer rows are skipped, so only ballot rows are read.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
		{
			android.view.View row = list.getAdapter().getView(i, null, list);
			shown.append(((TextView) row.findViewById(R.id.sort_ballot_listview_title)).getText())
					.append(((TextView) row.findViewById(R.id.sort_ballot__listview_counter)).getText()).append(' ');
		}
		// The list is ranked by votes, highest first. In the tie, the later-added 麻章区 comes before
		// 霞山区.
		assertEquals("赤坎区12 麻章区5 霞山区5 ", shown.toString());
	}
}
