/*
 * Hands SortBallotActivity a list of ballot maps through its static setDatas, builds the activity
 * and reads each row between the headers and footers as title followed by count. The tests check
 * ranking by votes, that tied ballots each appear once, and that a ballot without a count shows 0.
 */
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
	private static HashMap<String, String> ballot(String title, String votes)
	{
		HashMap<String, String> item = new HashMap<>();
		item.put("title", title);
		// The vote count is a string inside the extproperty JSON, for example {"voteCount":"5"}.
		item.put("extproperty", "{\"voteCount\":\"" + votes + "\"}");
		return item;
	}

	@Test
	public void theBallotsAreRankedByVotesEachOnceEvenWhenTied()
	{
		ArrayList<HashMap<String, String>> ballots = new ArrayList<>();
		ballots.add(ballot("霞山区", "5"));
		ballots.add(ballot("赤坎区", "12"));
		ballots.add(ballot("麻章区", "5"));
		// 12 ranks first. The two ballots tied at 5 both appear, in the reverse of the order they
		// were added.
		assertEquals("赤坎区12 麻章区5 霞山区5 ", shown(ballots));
	}

	/** A ballot item the server sends without a vote count is ranked last with 0 votes. */
	@Test
	public void aBallotWithNoCountIsRankedWithZeroVotes()
	{
		ArrayList<HashMap<String, String>> ballots = new ArrayList<>();
		HashMap<String, String> noCount = new HashMap<>();
		noCount.put("title", "遂溪县");
		ballots.add(noCount);
		ballots.add(ballot("赤坎区", "3"));
		// The map without extproperty sorts below 3 and shows 0.
		assertEquals("赤坎区3 遂溪县0 ", shown(ballots));
	}

	/** Opens the ranking of ballots and reads each row as title then count. */
	private static String shown(ArrayList<HashMap<String, String>> ballots)
	{
		// The data is handed over statically before the build, because the activity takes no
		// intent here.
		SortBallotActivity.setDatas(ballots);
		SortBallotActivity activity = Robolectric.buildActivity(SortBallotActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.sort_ballot_list);
		StringBuilder shown = new StringBuilder();
		// The bounds skip header and footer views, so only ballot rows are read.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
		{
			android.view.View row = list.getAdapter().getView(i, null, list);
			shown.append(((TextView) row.findViewById(R.id.sort_ballot_listview_title)).getText())
					.append(((TextView) row.findViewById(R.id.sort_ballot__listview_counter)).getText()).append(' ');
		}
		return shown.toString();
	}
}
