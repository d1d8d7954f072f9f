/*
 * Stand-in for the Aliyun player demo UI module (com.aliplayer.model), which no registry serves:
 * only the members this app calls, written from its callers. It plays nothing; it keeps what it
 * is given and reports a source as prepared.
 */
package com.aliplayer.model.interfaces;

public interface ViewAction
{
	enum HideType
	{
		Normal, End
	}
}
