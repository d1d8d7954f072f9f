/*
 * Lists the member's questions still awaiting an answer in a RecyclerView, reusing the answer-row
 * layout with its answer view always hidden. setList replaces the list with a copy of what it
 * receives, while addList appends to the current one and getList returns that live list, so a
 * caller that changes it directly must notify the adapter itself.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/** The member's questions that wait for an answer. */
public class PlatformQuestionAdapter extends RecyclerView.Adapter<PlatformQuestionAdapter.Holder>
{
	private List<POAItemEntity> list = new ArrayList<>();

	public PlatformQuestionAdapter(Context context)
	{
	}

	public void setList(Context context, List<POAItemEntity> list)
	{
		this.list = new ArrayList<>(list);
		notifyDataSetChanged();
	}

	public void addList(List<POAItemEntity> items)
	{
		list.addAll(items);
		notifyDataSetChanged();
	}

	public List<POAItemEntity> getList()
	{
		return list;
	}

	@Override
	public int getItemCount()
	{
		return list.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_answer_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position)
	{
		POAItemEntity item = list.get(position);
		holder.question.setText(item.getQuestion());
		// Unlike MyAnswerAdapter, the info line shows the account the question went to, not the
		// asker's nickname.
		holder.info.setText(item.getAccountname() + "  " + item.getPublished());
		holder.answer.setVisibility(View.GONE);
	}

	static class Holder extends RecyclerView.ViewHolder
	{
		/**
		 * Looked up once per holder so each bind avoids repeated findViewById calls.
		 */
		final TextView question, info, answer;

		Holder(View view)
		{
			super(view);
			question = view.findViewById(R.id.poa_question);
			info = view.findViewById(R.id.poa_question_info);
			answer = view.findViewById(R.id.poa_answer);
		}
	}
}
