/*
 * Static helpers for official-account rows. openAccount starts the account screen with the
 * account's id and then applies the activity animation. createAccountViewHolder inflates a row
 * into an AccountHolder, and bindAccount casts the holder and fills in the name, the description
 * and the bottom line. The viewType parameters are taken but not read.
 */
package poa.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.activity.POAAccountActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.wondertek.cj_yun.R;

/** Official-account rows and the way to an account's page. */
public class AccountItems
{
	public static void openAccount(Context context, POAAccountEntity account)
	{
		Intent intent = new Intent(context, POAAccountActivity.class);
		intent.putExtra("accountid", account.getAccountid());
		context.startActivity(intent);
		AnimationUtil.setActivityAnimation(context, 0);
	}

	public static RecyclerViewWithHeaderFooter.BaseViewHolder createAccountViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated against the parent without attaching, so the RecyclerView adds the row itself.
		return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_account_item, parent, false));
	}

	/**
	 * The holder must come from createAccountViewHolder, or the cast throws.
	 */
	public static void bindAccount(RecyclerViewWithHeaderFooter.BaseViewHolder holder, POAAccountEntity account, int viewType)
	{
		((AccountHolder) holder).bind(account);
	}

	public static class AccountHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder
	{
		/**
		 * Found once per holder and reused each time it is rebound.
		 */
		private final TextView nameView, descriptionView;
		private final View lineView;

		public AccountHolder(View view)
		{
			super(view);
			nameView = view.findViewById(R.id.poa_account_name);
			descriptionView = view.findViewById(R.id.poa_account_description);
			lineView = view.findViewById(R.id.line);
		}

		public void bind(POAAccountEntity account)
		{
			nameView.setText(account.getName());
			descriptionView.setText(account.getDescription());
			// GONE frees the line's space on rows that hide it.
			lineView.setVisibility(account.isBottomVisible() ? View.VISIBLE : View.GONE);
		}
	}
}
