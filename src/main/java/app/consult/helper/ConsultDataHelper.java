package app.consult.helper;

import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The consult start data, loaded from the server once: later callers get the kept copy, and
 * callers that ask while the load runs get its result too.
 */
public class ConsultDataHelper
{
	private static ConsultStartDataEntity startData;
	private static OpenCmsClient request;
	private static final List<Observer<ConsultStartDataEntity>> waiting = new ArrayList<>();

	public static void fetchStartData(Observer<ConsultStartDataEntity> observer)
	{
		if (startData != null)
		{
			observer.onNext(startData);
			observer.onCompleted();
			return;
		}
		// Queued before the running-load check, so a caller arriving mid-load still gets the
		// shared result.
		waiting.add(observer);
		if (request != null)
			return;
		request = CTMediaCloudRequest.getInstance().requestConsultStartData(ConsultStartDataEntity.class, new Observer<ConsultStartDataEntity>()
		{
			@Override
			public void onCompleted()
			{
			}

			@Override
			public void onError(Throwable e)
			{
				// Cleared first, so the next call retries; errors are not kept.
				request = null;
				for (Observer<ConsultStartDataEntity> each : drain())
					each.onError(e);
			}

			@Override
			public void onNext(ConsultStartDataEntity data)
			{
				request = null;
				// Stored before notifying, so a callback that asks again is answered from the kept
				// copy.
				startData = data;
				for (Observer<ConsultStartDataEntity> each : drain())
				{
					each.onNext(data);
					each.onCompleted();
				}
			}
		});
	}

	private static List<Observer<ConsultStartDataEntity>> drain()
	{
		// Copied and cleared before the loop, so an observer that asks again from its callback is
		// queued fresh, not notified twice.
		List<Observer<ConsultStartDataEntity>> all = new ArrayList<>(waiting);
		waiting.clear();
		return all;
	}

	/** Stops a load under way; its waiting callers get nothing. */
	public static void cancelRequests()
	{
		if (request != null)
			request.cancelRequests();
		request = null;
		waiting.clear();
	}
}
