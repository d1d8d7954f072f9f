// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: one sharing
// platform and whether the member has authorised the app on it. Only the members the app calls.
package cn.sharesdk.framework;

public class Platform
{
	private final String name;
	private boolean authorised;
	private PlatformActionListener listener;

	public static final int SHARE_WEBPAGE = 4;
	public static final int SHARE_IMAGE = 2;
	/** The action code a share is reported under. */
	public static final int ACTION_SHARE = 9;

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

	/** Whether the platform's own app is installed: none is on this device. */
	public boolean isClientValid()
	{
		return false;
	}

	/** What is shared: title, text, link and picture. */
	public static class ShareParams
	{
		private String title;
		private String text;
		private String url;
		private String imageUrl;
		private String titleUrl;
		private String imagePath;
		private int shareType;

		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getText() { return text; }
		public void setText(String text) { this.text = text; }
		public String getUrl() { return url; }
		public void setUrl(String url) { this.url = url; }
		public String getImageUrl() { return imageUrl; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public String getTitleUrl() { return titleUrl; }
		public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
		public String getImagePath() { return imagePath; }
		public void setImagePath(String imagePath) { this.imagePath = imagePath; }
		public int getShareType() { return shareType; }
		public void setShareType(int shareType) { this.shareType = shareType; }
	}

	private final java.util.List<ShareParams> shared = new java.util.ArrayList<>();

	/** Hands a share to the platform; the stand-in keeps what it was handed. */
	public void share(ShareParams params)
	{
		// Completes at once and never reports an error or a cancel. ShareSDK reports the outcome
		// later, after the platform answers.
		shared.add(params);
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new java.util.HashMap<String, Object>());
	}

	/** Who hears the outcome of this platform's actions. */
	public void setPlatformActionListener(PlatformActionListener listener)
	{
		this.listener = listener;
	}

	/** The shares handed to this platform, oldest first. */
	public java.util.List<ShareParams> getShared()
	{
		return shared;
	}
}
