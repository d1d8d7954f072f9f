/*
 * Inflates the account header layout into itself and keeps its three text views. setAccountData
 * stores the account id, then fills in the name, the description and the follower count.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.wondertek.cj_yun.R;

/** An official account's header: name, description and followers. */
public class POAView extends LinearLayout
{
	private final TextView nameView, descriptionView, fansView;
	private String accountId;

	public POAView(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.poa_account_header, this, true);
		nameView = findViewById(R.id.poa_account_name);
		descriptionView = findViewById(R.id.poa_account_description);
		fansView = findViewById(R.id.poa_account_fans);
	}

	/** Shows the account; a null account leaves the header as it was. */
	public void setAccountData(POADetailEntity account, boolean showFans, String accountId)
	{
		// The id is stored even when the account is null, because this runs before the null check.
		this.accountId = accountId;
		if (account == null)
			return;
		nameView.setText(account.getName());
		descriptionView.setText(account.getDescription());
		// A count of 120, for example, is formatted into the poa_fans string; the text is set even
		// when showFans hides the line.
		fansView.setText(getContext().getString(R.string.poa_fans, account.getFans()));
		fansView.setVisibility(showFans ? VISIBLE : GONE);
	}
}
