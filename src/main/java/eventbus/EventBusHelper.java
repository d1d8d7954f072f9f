package eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus. A subscriber registers one of its public methods by name for one event
 * class; post hands an event, on the posting thread, to every method registered for its class or
 * a superclass of it.
 */
public class EventBusHelper
{
	/**
	 * A single bus for the app; getInstance and getDefault both return it.
	 */
	private static final EventBusHelper instance = new EventBusHelper();

	private static class Registration
	{
		final Object subscriber;
		final Method method;
		final Class<?> eventType;

		Registration(Object subscriber, Method method, Class<?> eventType)
		{
			this.subscriber = subscriber;
			this.method = method;
			this.eventType = eventType;
		}
	}

	private final List<Registration> registrations = new ArrayList<Registration>();

	public static EventBusHelper getInstance()
	{
		return instance;
	}

	public static EventBusHelper getDefault()
	{
		return instance;
	}

	public synchronized void register(Object subscriber, String methodName, Class<?> eventType)
	{
		try
		{
			// getMethod finds only public methods, inherited ones included, whose parameter type
			// is exactly eventType.
			Method method = subscriber.getClass().getMethod(methodName, eventType);
			// Nothing prevents duplicates: registering the same method twice delivers each event
			// to it twice.
			registrations.add(new Registration(subscriber, method, eventType));
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException(subscriber.getClass().getName() + " has no public " + methodName + "(" + eventType.getSimpleName() + ")", e);
		}
	}

	public synchronized void unregister(Object subscriber)
	{
		// Walks backwards, so removing an entry does not skip the one after it.
		for (int i = registrations.size() - 1; i >= 0; i--)
		{
			if (registrations.get(i).subscriber == subscriber)
				registrations.remove(i);
		}
	}

	public void post(Object event)
	{
		// The targets are collected under the lock and invoked outside it. Subscribers can then
		// register, unregister or post during delivery without breaking the loop or blocking other
		// threads.
		List<Registration> targets = new ArrayList<Registration>();
		synchronized (this)
		{
			for (Registration registration : registrations)
			{
				// isInstance also matches subclasses of the registered type. A null event matches
				// nothing and is dropped.
				if (registration.eventType.isInstance(event))
					targets.add(registration);
			}
		}
		for (Registration registration : targets)
		{
			try
			{
				registration.method.invoke(registration.subscriber, event);
			}
			catch (ReflectiveOperationException e)
			{
				// The first failing subscriber stops delivery to the ones after it. A subscriber's
				// own exception arrives wrapped as the cause.
				throw new RuntimeException("Delivering " + event.getClass().getSimpleName() + " failed", e);
			}
		}
	}

	/** Registers every public one-argument onEvent... method of the subscriber for its argument's class. */
	public synchronized void register(Object subscriber)
	{
		for (Method method : subscriber.getClass().getMethods())
		{
			// getMethods also lists inherited public methods; any name starting with onEvent with
			// one parameter counts.
			if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1)
				registrations.add(new Registration(subscriber, method, method.getParameterTypes()[0]));
		}
	}

	/** Whether subscriber has any method registered. */
	public synchronized boolean isRegistered(Object subscriber)
	{
		for (Registration registration : registrations)
		{
			if (registration.subscriber == subscriber)
				return true;
		}
		return false;
	}
}
