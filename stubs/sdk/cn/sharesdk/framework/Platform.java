// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: one sharing
// platform and whether the member has authorised the app on it. Only the members the app calls.
package cn.sharesdk.framework;

public class Platform
{
	private final String name;
	private boolean authorised;

	public Platform(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** Records an authorisation the member gave on this platform. */
	public void authorise()
	{
		authorised = true;
	}

	public boolean isAuthValid()
	{
		return authorised;
	}

	/** Drops the authorisation (removeCookie: also the platform's web cookies, none here). */
	public void removeAccount(boolean removeCookie)
	{
		authorised = false;
	}
}
